/*
 * Singleton relay for home actions: dispatch stores the code as the last action and then calls
 * each registered listener, and isInsertAllowed judges by that stored code. Listeners stay
 * strongly held until unregistered.
 */
package com.orange.fm.home;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the home screen's actions to its listeners. 1: home closed, 3: sign-in, 5: wallpaper,
 * 6: wallpaper guide shown, 7: permissions.
 */
public class HomeActionManager {

    public interface HomeActionListener {
        void onHomeAction(int actionType);
    }

    private static final HomeActionManager instance = new HomeActionManager();

    private final List<HomeActionListener> listeners = new ArrayList<>();
    private int lastAction;

    public static HomeActionManager getInstance() {
        return instance;
    }

    public void register(HomeActionListener listener) {
        // contains uses equals, so registering the same listener twice still gets it one call per
        // dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(HomeActionListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(int actionType) {
        lastAction = actionType;
        // Iterating over a copy lets a listener register or unregister during its callback without
        // a ConcurrentModificationException; such changes take effect from the next dispatch.
        for (HomeActionListener listener : new ArrayList<>(listeners)) {
            listener.onHomeAction(actionType);
        }
    }

    /**
     * No insert ad over a screen or dialog that a home action opened; allowed again once the home
     * screen closed.
     */
    public boolean isInsertAllowed() {
        // 0 is the value before any dispatch. Example: after dispatch(5) this is false, stays
        // false through dispatch(6), and turns true on dispatch(1).
        return lastAction == 0 || lastAction == 1;
    }
}
