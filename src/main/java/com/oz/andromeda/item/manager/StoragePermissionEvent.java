/*
 * Holds the action to retry once storage is readable; run forwards to it on whichever thread calls
 * it.
 */
package com.oz.andromeda.item.manager;

/**
 * Posted (sticky) when something needs storage that the app may not read yet: the home screen
 * asks for the permission and, once granted, runs the action.
 */
public class StoragePermissionEvent {

    private final Runnable action;

    public StoragePermissionEvent(Runnable action) {
        this.action = action;
    }

    public void run() {
        action.run();
    }
}
