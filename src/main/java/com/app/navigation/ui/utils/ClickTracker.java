/*
 * A stateless singleton whose four methods each write one info line under tag ClickTracker;
 * nothing is stored or sent elsewhere.
 */
package com.app.navigation.ui.utils;

import android.util.Log;

/**
 * Records the user's choices on the privacy dialogs in the log.
 */
public final class ClickTracker {
    public static final ClickTracker INSTANCE = new ClickTracker();
    private static final String TAG = "ClickTracker";

    private ClickTracker() {
    }

    public final void trackDefault() {
        Log.i(TAG, "agree");
    }

    /**
     * The flag is written into the message text, so both true and false calls produce a line.
     */
    public final void trackUserText(boolean clicked) {
        Log.i(TAG, "user agreement clicked: " + clicked);
    }

    public final void trackPrivateText(boolean clicked) {
        Log.i(TAG, "privacy policy clicked: " + clicked);
    }

    public final void trackDismiss(int which) {
        Log.i(TAG, "disagree: " + which);
    }
}
