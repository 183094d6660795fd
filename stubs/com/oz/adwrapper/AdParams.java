package com.oz.adwrapper;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's request parameters: the position (also called placement) and the
 * container an ad is shown in; the sizes asked for don't matter to the placeholder ad.
 */
public class AdParams {

    String position;
    ViewGroup container;

    public void setAdPosition(String position) {
        this.position = position;
    }

    public void setPlacement(String placement) {
        this.position = placement;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setImageWidth(int width) {
    }

    public void setImageHeight(int height) {
    }

    public void setViewWidth(int width) {
    }

    public void setViewHeight(int height) {
    }

    public void setTemplateWidth(int width) {
    }

    public void setTemplateHeight(int height) {
    }
}
