/*
 * Returns a FrameLayout as the root view through getRoot, the single member required by
 * ViewBinding.
 */
package com.hf.qiaotianca.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QtxjFragmentCutoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
