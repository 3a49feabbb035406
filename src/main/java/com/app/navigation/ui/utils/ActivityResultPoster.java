package com.app.navigation.ui.utils;

import kotlin.jvm.internal.Intrinsics;

import common.bus.live.EventBus;

public final class ActivityResultPoster {
   public static final ActivityResultPoster INSTANCE = new ActivityResultPoster();

   private ActivityResultPoster() {
   }

   /**
    * Hands the value to EventBus under the key "ActivityResultPoster", the simple class name.
    */
   public final void post( ActivityResult value) {
      Intrinsics.checkNotNullParameter(value, "value");
      EventBus.getChannel(INSTANCE.getClass().getSimpleName(), ActivityResult.class).post(value);
   }

}
