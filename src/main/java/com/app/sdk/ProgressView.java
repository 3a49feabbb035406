/*
 * Draws a bar from the left edge whose width is the given percentage of the view's width. The bar
 * uses a paint whose colour comes from a colour resource and can be changed later. onSizeChanged
 * records the size that onDraw uses, and setProgress stores the value and requests a redraw.
 */
package com.app.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import common.ui.res.AttrIds;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressView extends View {
    private int progress;
    private int width;
    private int height;
    private Paint paint;

    public ProgressView( Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(10.0F);
        this.paint.setColor(ContextCompat.getColor(this.getContext(), AttrIds.progressColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Integer arithmetic truncates before the cast: a width of 250 and a progress of 33 give
        // 8250 / 100 = 82 pixels, and a progress of 100 fills the full width.
        float currentProgress = (float)(this.width * this.progress / 100);
        canvas.drawRect(0.0F, 0.0F, currentProgress, this.height, this.paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }
}
