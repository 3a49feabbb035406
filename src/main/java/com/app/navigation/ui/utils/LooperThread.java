/*
 * Thread that prepares its own Looper, passes it to onLooperPrepared and then loops. The factory
 * starts one such thread and blocks until a Handler bound to the new looper exists. The caller and
 * the new thread share a one-element array that serves as both the result slot and the monitor for
 * this hand-off.
 */
package com.app.navigation.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class LooperThread extends Thread {
    private int priority = Process.THREAD_PRIORITY_DEFAULT;
    private Looper looper;

    public static Handler createHandlerThread(final String name, Runnable task, final Handler.Callback callback) {
        final Handler[] handlers = new Handler[1];
        LooperThread thread = new LooperThread() {

            @Override
            public void run() {
                // The optional task runs on the new thread before its looper is prepared, so the
                // caller stays blocked until the task finishes.
                if (task != null) task.run();
                super.run();
            }
            @Override
            protected void onLooperPrepared(Looper looper) {
                //保证主线程，子线程都化有序
                synchronized (handlers) {
                    handlers[0] = new Handler(looper, callback);
                    handlers.notifyAll();
                }
            }
        };
        // The caller holds the monitor from before start until wait releases it, so
        // onLooperPrepared's synchronized block cannot notify before the caller is waiting.
        synchronized (handlers) {
            try {
                if (name != null) {
                    thread.setName(name);
                }

                thread.start();
                handlers.wait();
            } catch (Throwable e) {
                CrashLogger.INSTANCE.logException(e);
            }
        }
        // Can be null if start or wait threw before the handler was created.
        return handlers[0];
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        return createHandlerThread(name, null, callback);
    }

   @Deprecated
    public void onBeforeRun() {

    }

    protected void onStarted() {

    }

    /**
     * The base version throws; run catches and prints the error, so a LooperThread without an
     * override ends before Looper.loop.
     */
    protected void onLooperPrepared(Looper looper) {
        throw new NullPointerException();
    }

    @Override
    public void run() {
        try {
            this.onBeforeRun();
            Looper.prepare();
            synchronized (this) {
                looper = Looper.myLooper();
                notifyAll();
            }
            Process.setThreadPriority(priority);
            onLooperPrepared(looper);
            onStarted();
            Looper.loop();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
