/*
 * Rebuilds the clip path on every draw from the current width and height, so the corners follow
 * size changes; the 12 dp radius is fixed at construction.
 */
package app.privacy.agreement.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Frame that clips its children to a rectangle with rounded corners.
 */
public final class RoundLayout extends FrameLayout {
    private final Path clipPath = new Path();
    private final float radius;

    public RoundLayout(Context context) {
        super(context);
        radius = DensityUtils.getSize(12);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it limits only the children drawn by
        // super.dispatchDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
