/*
 * Runnable singleton posted to the main looper; running it enters BaseApplication's endless
 * Looper.loop cycle on the main thread.
 */
package com.app.navigation.ui.utils;

public final class MainLooperTask implements Runnable {
   public static final MainLooperTask INSTANCE = new MainLooperTask();

   private MainLooperTask() {
   }

   @Override
   public final void run() {
      BaseApplication.runMainLooper();
   }
}
