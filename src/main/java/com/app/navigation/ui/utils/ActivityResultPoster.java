package com.app.navigation.ui.utils;

import kotlin.jvm.internal.Intrinsics;

import qtxjRa6.qtxjJhZ.qtxjv9l.qtxjxcHA;

public final class ActivityResultPoster {
   public static final ActivityResultPoster INSTANCE = new ActivityResultPoster();

   private ActivityResultPoster() {
   }

   /**
    * Hands the value to qtxjxcHA under the key "ActivityResultPoster", the simple class name.
    */
   public final void post( ActivityResult value) {
      Intrinsics.checkNotNullParameter(value, "value");
      qtxjxcHA.qtxjBecxR(INSTANCE.getClass().getSimpleName(), ActivityResult.class).qtxjzgShL(value);
   }

}
