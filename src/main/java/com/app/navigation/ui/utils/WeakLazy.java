/*
 * Holds a value only through a WeakReference, using Kotlin delegate-style getValue and setValue.
 * thisRef is ignored and property is only checked for non-null. The initializer runs once, in the
 * constructor, so nothing is computed lazily, and once the referent is collected getValue returns
 * null.
 */
package com.app.navigation.ui.utils;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WeakLazy<T> {
   private WeakReference<T> ref;

   public WeakLazy() {
      this(NullInitializer.INSTANCE);
   }

   public WeakLazy(Function0<? extends T> initializer) {
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      this.ref = new WeakReference<>(initializer.invoke());
   }

   public final void setValue( Object thisRef,  KProperty<?> property, T value) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.ref = new WeakReference<>(value);
   }

   public final T getValue(Object thisRef,  KProperty<?> property) {
      Intrinsics.checkNotNullParameter(property, "property");
      return this.ref.get();
   }
}
