/*
 * Returns a ConstraintLayout as the root view through getRoot, the single member that the
 * ViewBinding interface requires.
 */
package com.hf.qiaotianca.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QtxjFragmentWebviewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
