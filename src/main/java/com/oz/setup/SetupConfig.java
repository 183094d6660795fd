/*
 * Supplies the video channel from the "video_channel" setting, or "video" when that setting is
 * null.
 */
package com.oz.setup;

import com.oz.sdk.settings.AppSettings;

public class SetupConfig {

    /**
     * Read when asked: the config is created before AppSettings is initialised.
     */
    public String getVideoChannel() {
        String channel = AppSettings.getInstance().getString("video_channel");
        return channel == null ? "video" : channel;
    }
}
