package com.oz.adwrapper;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's request parameters: the position (also called placement), the
 * container an ad is shown in, and the sizes asked for.
 */
public class AdParams {

    String position;
    ViewGroup container;
    int imageWidth, imageHeight, viewWidth, viewHeight, templateWidth, templateHeight;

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
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setViewHeight(int height) {
        viewHeight = height;
    }

    public void setTemplateWidth(int width) {
        templateWidth = width;
    }

    public void setTemplateHeight(int height) {
        templateHeight = height;
    }
}
