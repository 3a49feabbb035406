/*
 * Runs each task on one shared cached pool, which starts a new thread whenever all existing ones
 * are busy.
 */
package com.cp.sdk.common.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JavaThreadPool {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void doIt(Runnable task) {
        pool.execute(task);
    }
}
