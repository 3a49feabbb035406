/*
 * Returns a mirrored copy of a bitmap built with a scale matrix, through a single shared instance.
 */
package com.veltalin.layeredimageview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapFlipper {
    public static final BitmapFlipper instance;

    public final Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {

        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (horizontal) {
            // Scaling x by -1 mirrors left to right; with both flags the two scales combine into a
            // 180-degree turn, and with neither flag the matrix stays identity.
            matrix.postScale(-1.0F, 1.0F);
        }

        if (vertical) {
            matrix.postScale(1.0F, -1.0F);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    private BitmapFlipper() {
    }

    static {
        instance = new BitmapFlipper();
    }
}
