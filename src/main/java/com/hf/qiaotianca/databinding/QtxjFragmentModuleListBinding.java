/*
 * Returns a RelativeLayout as the root view through getRoot, the single member required by
 * ViewBinding.
 */
package com.hf.qiaotianca.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QtxjFragmentModuleListBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
