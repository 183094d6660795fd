/*
 * A Toolbar that adds nothing, usable from XML through its two-argument constructor.
 */
package com.oz.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class AppBarView extends Toolbar {

    public AppBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
