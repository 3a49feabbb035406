/*
 * Exposes a LinearLayout as the root view that the ViewBinding interface asks for, through
 * getRoot, with no other members.
 */
package com.hf.qiaotianca.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QtxjComHfQiaotiancaUiZqmgww22ActivityQulnxg6Binding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
