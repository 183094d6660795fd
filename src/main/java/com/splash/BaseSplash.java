/*
 * Subclasses only name the target; it is resolved inside this app's package, so
 * getTargetActivityName must return a fully qualified class name.
 */
package com.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A splash that only forwards: it starts the activity named by getTargetActivityName with the
 * extras it was started with, then finishes.
 */
public abstract class BaseSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = new Intent();
        target.setClassName(this, getTargetActivityName());
        // getExtras is null when the start intent carried none, so the copy happens only when
        // there are extras.
        if (getIntent().getExtras() != null) {
            target.putExtras(getIntent().getExtras());
        }
        startActivity(target);
        // Finishing takes the splash off the back stack, so Back from the target does not return
        // here.
        finish();
    }

    protected abstract String getTargetActivityName();
}
