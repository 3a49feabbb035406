/*
 * An image view that is inflated from layout, adds no behaviour of its own and takes the
 * touch-down capture handling of BaseMagicImageView; it requires a non-null AttributeSet.
 */
package com.veltalin.layeredimageview;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class ControlImageView extends BaseMagicImageView {
    public ControlImageView( Context context,   AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");

    }
}
