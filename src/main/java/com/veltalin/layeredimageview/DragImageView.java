/*
 * An image view created in code that keeps a reference to a source bitmap alongside what it
 * displays and stretches its image to fill its bounds.
 */
package com.veltalin.layeredimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class DragImageView extends BaseMagicImageView {
    private Bitmap originalBitmap;

    public final void setOriginalBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
    }

    public final Bitmap getOriginalBitmap() {
        return this.originalBitmap;
    }

    public DragImageView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Because the view is not clickable, BaseMagicImageView's onTouchEvent returns false after
        // the capture step on touch-down.
        this.setClickable(false);
        this.setScaleType(ImageView.ScaleType.FIT_XY);
        this.setAdjustViewBounds(true);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }
}
