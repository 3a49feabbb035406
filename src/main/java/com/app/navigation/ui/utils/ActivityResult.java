/*
 * Value holder for an activity's request code, result code and optional Intent. Equality and
 * hashing use all three fields, and the intents are compared with Kotlin's null-safe areEqual, so
 * two null intents count as equal.
 */
package com.app.navigation.ui.utils;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResult {
   private int requestCode;
   private final int resultCode;
   private final Intent data;

   public ActivityResult(int requestCode, int resultCode, Intent data) {
      this.requestCode = requestCode;
      this.resultCode = resultCode;
      this.data = data;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActivityResult)) {
         return false;
      } else {
         ActivityResult result = (ActivityResult)other;
         if (this.requestCode != result.requestCode) {
            return false;
         } else if (this.resultCode != result.resultCode) {
            return false;
         } else {
            return Intrinsics.areEqual(this.data, result.data);
         }
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself. For example, requestCode 1, resultCode -1 and
      // null data give (1*31 - 1)*31 + 0 = 930.
      int hash = Integer.hashCode(this.requestCode) * 31 + Integer.hashCode(this.resultCode);
      Intent data = this.data;
      return hash * 31 + (data == null ? 0 : data.hashCode());
   }

   @Override
   public String toString() {
      return "ActivityResult(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ")";
   }
}
