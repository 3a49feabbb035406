/*
 * Base image view for views placed inside a LayeredImageViewContainer. On the first touch-down it
 * registers itself as the capture view of the container's middle layer, then handles the touch
 * normally only if it is clickable.
 */
package com.veltalin.layeredimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public class BaseMagicImageView extends AppCompatImageView {
    public BaseMagicImageView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public BaseMagicImageView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public final LayeredImageViewContainer getContainer() {
        ViewParent parent;
        // Walks up the parent chain until it reaches a LayeredImageViewContainer, so the view may
        // be nested at any depth below it.
        for(parent = this.getParent(); !(parent instanceof LayeredImageViewContainer); parent = parent.getParent()) {
        }

        return (LayeredImageViewContainer)parent;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {

        Intrinsics.checkNotNullParameter(event, "event");
        // On ACTION_DOWN the first view touched claims the middle layer's capture slot, and later
        // views do not replace it while it is set.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            LayeredImageViewContainer container = this.getContainer();
            if (container.getMMiddleLayer().getMCaptureView() == null) {
                container.getMMiddleLayer().setMCaptureView(this);
            }
        }

        // A non-clickable view returns false on ACTION_DOWN, so it gets no further events of that
        // gesture, although it has already registered for capture.
        return this.isClickable() ? super.onTouchEvent(event) : false;
    }
}
