/*
 * Holds a status bar colour and whether its icons are dark; the setters return the same object, so
 * they chain after StatusBarConfigBuilder.create().
 */
package com.oz.statusbar.library.config;

public class StatusBarConfig {

    public int color;
    public boolean darkText;

    public static class StatusBarConfigBuilder {
        public static StatusBarConfig create() {
            return new StatusBarConfig();
        }
    }

    public StatusBarConfig setColor(int color) {
        this.color = color;
        return this;
    }

    public StatusBarConfig setDarkText(boolean darkText) {
        this.darkText = darkText;
        return this;
    }
}
