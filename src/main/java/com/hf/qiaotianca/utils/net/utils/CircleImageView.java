/*
 * Draws its image clipped to a circle or to a rectangle with separately rounded corners, with an
 * optional stroked border. The shape, border, corner radii and an optional width-to-height ratio
 * are read once from styled attributes in the constructor. Each `onDraw` renders the drawable, or
 * the background if there is none, to a new bitmap. It then builds a matrix that mimics the view's
 * scale type and installs that bitmap as a shader on the shared paint. Finally it fills a circle
 * or a rounded path with that paint. `onMeasure` uses the ratio, when one is set, to force exact
 * sizes.
 */
package com.hf.qiaotianca.utils.net.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.util.NoSuchElementException;

import com.hf.qiaotianca.StyleableArrays;

@SuppressLint({"AppCompatCustomView"})
public final class CircleImageView extends ImageView {
    // Defaults to Circle until the attribute is read. An attribute value other than 1 or 2 makes
    // `fromValue` throw during construction.
    private ShapeType shapeType;
    // Reused by `drawRoundRect` on each draw, together with `path`, to avoid allocating per frame.
    private final RectF rectF;
    private final Path path;
    private final Paint paint;
    private final Paint borderPaint;
    private int borderColor;
    private int borderWidth;
    private int topLeftRadius;
    private int bottomLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    // Stays 0 unless both ratio attributes are non-zero, and 0 disables the ratio logic in
    // `onMeasure`.
    private float aspectRatio;

    public CircleImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.shapeType = ShapeType.Circle;
        this.rectF = new RectF();
        this.path = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        this.paint = paint;
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint = borderPaint;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableArrays.styleableAttrs, defStyleAttr, defStyleRes);
        int shapeValue = typedArray.getInt(9, this.shapeType.getValue());
        this.shapeType = ShapeType.Companion.fromValue(shapeValue);
        this.borderColor = typedArray.getColor(0, Color.BLACK);
        this.borderWidth = typedArray.getDimensionPixelSize(1, 0);
        // The single radius is the fallback for each corner, so setting only it rounds all four
        // corners equally.
        int radius = typedArray.getDimensionPixelSize(2, 0);
        this.topLeftRadius = typedArray.getDimensionPixelSize(4, radius);
        this.bottomLeftRadius = typedArray.getDimensionPixelSize(3, radius);
        this.topRightRadius = typedArray.getDimensionPixelSize(8, radius);
        this.bottomRightRadius = typedArray.getDimensionPixelSize(7, radius);
        int widthRatio = typedArray.getInteger(6, 0);
        int heightRatio = typedArray.getInteger(5, 0);
        if (widthRatio != 0 && heightRatio != 0) {
            // Multiplying by 1.0f makes this float division. A 16 to 9 ratio gives about 1.78
            // instead of the integer 1.
            this.aspectRatio = widthRatio * 1.0f / heightRatio;
        }
        typedArray.recycle();
    }

    // CLAMP repeats edge pixels beyond the bitmap, so areas the matrix leaves uncovered take the
    // border colour of the image instead of staying empty.
    private final void applyShader(Bitmap bitmap, Matrix matrix, Paint paint) {
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
    }

    // Intrinsic sizes are -1 for drawables without a natural size, such as plain colours. The max
    // with 1 turns those into a 1x1 bitmap. The first bitmap is then redrawn at display density: a
    // bitmap reported at a lower density than the screen is scaled up, and the unscaled copy is
    // recycled. A new bitmap is allocated on every call.
    private final Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(sourceBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.save();
        canvas.restore();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int scaledWidth = sourceBitmap.getScaledWidth(displayMetrics);
        int scaledHeight = sourceBitmap.getScaledHeight(displayMetrics);
        Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
        Canvas scaledCanvas = new Canvas(scaledBitmap);
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        RectF rectF = new RectF(0.0f, 0.0f, scaledWidth, scaledHeight);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        scaledCanvas.drawBitmap(sourceBitmap, rect, rectF, paint);
        scaledCanvas.save();
        scaledCanvas.restore();
        sourceBitmap.recycle();
        System.gc();
        return scaledBitmap;
    }

    // Reproduces the placement that ImageView applies for each scale type, so the shader lines up
    // where the plain image would be drawn. Offsets are rounded to whole pixels.
    private final Matrix computeScaleMatrix(int viewWidth, int viewHeight, int bitmapWidth, int bitmapHeight) {
        float dx;
        ImageView.ScaleType scaleType = getScaleType();
        Matrix matrix = new Matrix();
        if (scaleType == ImageView.ScaleType.CENTER) {
            matrix.setTranslate((float) Math.rint((viewWidth - bitmapWidth) * 0.5f), (float) Math.rint((viewHeight - bitmapHeight) * 0.5f));
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale;
            float dy = 0.0f;
            // This compares aspect ratios without division. A relatively wider bitmap is scaled to
            // the view height and centred horizontally. Example: view 100x100 and bitmap 200x100
            // give scale 1 and dx -50, so 50 px are cut from each side.
            if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
                scale = (float) viewHeight / bitmapHeight;
                dx = (viewWidth - (bitmapWidth * scale)) * 0.5f;
            } else {
                scale = (float) viewWidth / bitmapWidth;
                dx = 0.0f;
                dy = (viewHeight - (bitmapHeight * scale)) * 0.5f;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate((float) Math.rint(dx), (float) Math.rint(dy));
        } else {
            float scale = 1.0f;
            if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // Only shrinks, never enlarges. A bitmap smaller than the view keeps scale 1 and
                // is just centred.
                if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
                    scale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate((float) Math.rint((viewWidth - (bitmapWidth * scale)) * 0.5f), (float) Math.rint((viewHeight - (bitmapHeight * scale)) * 0.5f));
            } else {
                RectF sourceRect = new RectF(0.0f, 0.0f, bitmapWidth, bitmapHeight);
                RectF targetRect = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
                // FILL covers FIT_XY and any other scale type not listed, such as MATRIX, by
                // stretching the bitmap to the full view.
                Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.FILL;
                if (scaleType == ImageView.ScaleType.FIT_START) {
                    scaleToFit = Matrix.ScaleToFit.START;
                } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                    scaleToFit = Matrix.ScaleToFit.CENTER;
                } else if (scaleType == ImageView.ScaleType.FIT_END) {
                    scaleToFit = Matrix.ScaleToFit.END;
                }
                matrix.setRectToRect(sourceRect, targetRect, scaleToFit);
            }
        }
        return matrix;
    }

    private final void drawCircleImage(Canvas canvas, int width, int height) {
        // The radius is reduced by the stroke width because the stroke is centred on the circle's
        // edge. Example: view 100x80 with border 4 gives radius 38, and the stroke then reaches 40
        // px from the centre, the edge of the shorter side. The circle stays centred on the view
        // whatever the matrix does.
        float radius = (Math.min(width, height) - this.borderWidth) / 2.0f;
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        canvas.drawCircle(centerX, centerY, radius, this.paint);
        if (this.borderWidth > 0) {
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            canvas.drawCircle(centerX, centerY, radius, this.borderPaint);
        }
    }

    // Works out the rectangle the scaled bitmap covers from the matrix, clipped to the view, and
    // rounds that area rather than the whole view.
    private final void drawRoundRect(Canvas canvas, int width, int height, Matrix matrix, int bitmapWidth, int bitmapHeight) {
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = 0.0f;
        }
        // Slots 2 and 5 hold the x and y translation, and slots 0 and 4 the x and y scale.
        // Negative offsets, as from centre-crop, are clamped to 0, and the far edges are clamped
        // to the view size.
        matrix.getValues(values);
        float top = 0.0f;
        float left = values[2] < 0.0f ? 0.0f : values[2];
        if (!(values[5] < 0.0f)) {
            top = values[5];
        }
        float right = (values[0] * bitmapWidth) + left;
        if (right > width) {
            right = width;
        }
        float bottom = top + (values[4] * bitmapHeight);
        if (bottom > height) {
            bottom = height;
        }
        float border = this.borderWidth;
        // Inset by half the border so the centred stroke stays inside the image area.
        this.rectF.set(left + (border / 2.0f), top + (border / 2.0f), right - (border / 2.0f), bottom - (border / 2.0f));
        this.path.reset();
        // The radii array takes an x and y radius for each corner in order: top-left, top-right,
        // bottom-right, bottom-left.
        this.path.addRoundRect(this.rectF, new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius}, Path.Direction.CW);
        canvas.drawPath(this.path, this.paint);
        if (this.borderWidth > 0) {
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            canvas.drawPath(this.path, this.borderPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is used only when no image drawable is set. With neither, nothing is
        // drawn at all.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getBackground();
        }
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        int width = getWidth();
        int height = getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = computeScaleMatrix(width, height, bitmapWidth, bitmapHeight);
        applyShader(bitmap, matrix, this.paint);
        switch (this.shapeType) {
            case Circle:
                drawCircleImage(canvas, width, height);
                break;
            case Round:
                drawRoundRect(canvas, width, height, matrix, bitmapWidth, bitmapHeight);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio applies only when one was configured.
        if (!(this.aspectRatio == 0.0f)) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            float widthF = width;
            float heightF = height;
            // Shrinks whichever side is too long so the result keeps the ratio within the offered
            // sizes. Example: ratio 2, offered 300x300 gives 300x150. With no height offered
            // (0), the height follows from the width.
            if (height == 0 || (1.0f * widthF) / heightF < this.aspectRatio) {
                height = (int) (widthF / this.aspectRatio);
            } else {
                width = (int) (heightF * this.aspectRatio);
            }
            // EXACTLY makes the superclass adopt these sizes as they are instead of measuring the
            // drawable.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public enum ShapeType {
        Circle(1),
        Round(2);

        public static final Companion Companion = new Companion();
        private final int value;

        public static final class Companion {
            private Companion() {
            }

            /**
             * Maps the attribute integer to a constant by linear search. An unknown value throws
             * NoSuchElementException instead of returning a default.
             */
            public final ShapeType fromValue(int value) {
                for (ShapeType shapeType : ShapeType.values()) {
                    if (shapeType.getValue() == value) {
                        return shapeType;
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        }

        ShapeType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
