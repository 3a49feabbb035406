/*
 * Singleton logging entry points. Every method rejects null arguments through the Kotlin intrinsic
 * check and does no further work with them, and the one-argument logException forwards with an
 * empty message.
 */
package com.app.navigation.ui.utils;

import kotlin.jvm.internal.Intrinsics;

public final class CrashLogger {
   public static final CrashLogger INSTANCE = new CrashLogger();

   private CrashLogger() {
   }

   public final void logException( Throwable t) {
      Intrinsics.checkNotNullParameter(t, "t");
      this.logException(t, "");
   }

   public final void logException( Throwable t,  String msg) {
      Intrinsics.checkNotNullParameter(t, "t");
      Intrinsics.checkNotNullParameter(msg, "msg");
   }

   public final void log( String msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
   }
}
