/*
 * Draws a horizontal bar filled from the left edge in proportion to a progress value.
 * `onSizeChanged` records the view size, and `setProgress` stores the value and requests a redraw.
 * `onDraw` then fills that fraction of the width in the current paint colour.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hf.qiaotianca.R;

public final class ProgressView extends View {
    private Paint paint;
    /**
     * Read as a percentage. It is not clamped, so values above 100 draw wider than the view and
     * are clipped.
     */
    private int progress;
    private int height;
    private int width;


    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    private final void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10.0f);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The multiply and divide are integer arithmetic, so the result is truncated before
        // conversion to float. Example: width 333 and progress 50 give 16650 / 100 = 166.
        float right = width * progress / 100;
        float bottom = height;
        canvas.drawRect(0.0f, 0.0f, right, bottom, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Affects only later draws. Unlike `setProgress`, it does not call invalidate.
     */
    public final void setColor(int color) {
        paint.setColor(color);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
