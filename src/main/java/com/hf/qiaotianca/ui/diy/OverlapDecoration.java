/*
 * Adds item offsets that shift every item except the first left by overlapOffset pixels, so
 * neighbours overlap when the value is negative.
 */
package com.hf.qiaotianca.ui.diy;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向叠加：item 左移 overlapOffset（负值生效）。
 */
public final class OverlapDecoration extends RecyclerView.ItemDecoration {

    private final int overlapOffset;

    public OverlapDecoration() {
        // By default each item is pulled 40 pixels over the item before it.
        this(-40);
    }

    public OverlapDecoration(int overlapOffset) {
        this.overlapOffset = overlapOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != 0) {
            outRect.left = overlapOffset;
        }
    }
}
