/*
 * Zero-argument Kotlin function whose invoke always returns null; WeakLazy's no-argument
 * constructor uses it, so the reference starts empty.
 */
package com.app.navigation.ui.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullInitializer extends Lambda implements Function0 {
   public static final NullInitializer INSTANCE = new NullInitializer();

   NullInitializer() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return null;
   }
}
