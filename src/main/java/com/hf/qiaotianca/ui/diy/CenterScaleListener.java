/*
 * Scales every visible RecyclerView child on each scroll callback so that items near the list's
 * horizontal center are drawn larger and items farther away are drawn smaller, never below 0.6.
 */
package com.hf.qiaotianca.ui.diy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动时「中间大两边小」效果（1.0 → 0.6）。
 */
public final class CenterScaleListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int center = recyclerView.getWidth() / 2;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            float dist = Math.abs(center - childCenter);
            float normalized = 1f - (dist / recyclerView.getWidth());
            // For example, a child centered exactly gives normalized 1 and scale 1.0, while one
            // centered at the edge gives 0 and scale 0.6.
            float scale = normalized * normalized * 0.4f + 0.6f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
