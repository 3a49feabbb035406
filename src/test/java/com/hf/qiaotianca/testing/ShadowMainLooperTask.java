package com.hf.qiaotianca.testing;

import com.app.navigation.ui.utils.MainLooperTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app restarts Looper.loop() from inside a posted task; the host drives the main looper from
 * the test instead, so that task does nothing here.
 */
@Implements(MainLooperTask.class)
public class ShadowMainLooperTask {
    /**
     * Empty: the tests drive the main looper themselves through idle().
     */
    @Implementation
    public void run() {
    }
}
