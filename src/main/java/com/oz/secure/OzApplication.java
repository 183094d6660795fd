/*
 * Fills the three setup hooks of BaseApplication: SDK setup with its config and handlers,
 * registration of the early and late modules, and startup of the app monitor and log manager.
 */
package com.oz.secure;

import com.orange.fm.core.monitor.AppMonitor;
import com.oz.base.BaseApplication;
import com.oz.logger.LogManager;
import com.oz.sdk.SdkCore;
import com.oz.sdk.settings.AppSettings;
import com.oz.setup.EarlyModule;
import com.oz.setup.LateModule;
import com.oz.setup.SetupConfig;
import com.oz.setup.SetupEventHandler;
import com.oz.setup.SetupStatsHandler;

public class OzApplication extends BaseApplication {

    @Override
    protected void initSdk() {
        SdkCore.setup(new SetupConfig(), null, new SetupEventHandler(), new SetupStatsHandler());
        SdkCore.register(new EarlyModule());
        // Replaces the 20000 ms default timeout in AppSettings with 3500 ms.
        AppSettings.getInstance().setTimeoutMs(3500L);
    }

    @Override
    protected void initModules() {
        SdkCore.register(new LateModule());
    }

    @Override
    protected void initMonitors() {
        AppMonitor.getInstance().init(this);

        LogManager.getInstance(this).start();
    }

}
