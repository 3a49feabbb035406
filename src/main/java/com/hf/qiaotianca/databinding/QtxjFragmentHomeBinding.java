/*
 * Connects the home layout, rooted at a NestedScrollView, to typed fields for five image views and
 * one RecyclerView. inflate builds the view tree from the layout resource and passes it to bind.
 * bind looks up each required child by ID in a fixed order. It returns a binding holding the
 * children only when every lookup succeeds, and otherwise throws an exception that names the first
 * missing ID.
 */
package com.hf.qiaotianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hf.qiaotianca.R;

public final class QtxjFragmentHomeBinding implements ViewBinding {
    /**
     * Stored as the concrete NestedScrollView so getRoot can return that type without a cast at
     * the call site.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView ivChuntian;

    @NonNull
    public final ImageView ivGudian;

    @NonNull
    public final ImageView ivHuahai;

    @NonNull
    public final ImageView ivLvxing;

    @NonNull
    public final ImageView ivPingtu;

    /**
     * The only list in this binding; the five image views beside it are plain fields set once in
     * the constructor.
     */
    @NonNull
    public final RecyclerView rvTemplateKind;

    /**
     * fragmentPic is taken as a parameter but not kept, so callers cannot reach it, yet bind still
     * fails when that view is absent.
     */
    private QtxjFragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout fragmentPic,
            @NonNull ImageView ivChuntian, @NonNull ImageView ivGudian, @NonNull ImageView ivHuahai,
            @NonNull ImageView ivLvxing, @NonNull ImageView ivPingtu,
            @NonNull RecyclerView rvTemplateKind) {
        this.rootView = rootView;
        this.ivChuntian = ivChuntian;
        this.ivGudian = ivGudian;
        this.ivHuahai = ivHuahai;
        this.ivLvxing = ivLvxing;
        this.ivPingtu = ivPingtu;
        this.rvTemplateKind = rvTemplateKind;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static QtxjFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false while still passing parent lets the parent's layout
        // parameters apply; if attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.qtxj_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QtxjFragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before searching, so a break leaves id on the first view
        // not found; for example, if iv_gudian is absent, fragment_pic and iv_chuntian pass and
        // the error names iv_gudian.
        missingId: {
            id = R.id.fragment_pic;
            FrameLayout fragmentPic = rootView.findViewById(id);
            if (fragmentPic == null) {
                break missingId;
            }

            id = R.id.iv_chuntian;
            ImageView ivChuntian = rootView.findViewById(id);
            if (ivChuntian == null) {
                break missingId;
            }

            id = R.id.iv_gudian;
            ImageView ivGudian = rootView.findViewById(id);
            if (ivGudian == null) {
                break missingId;
            }

            id = R.id.iv_huahai;
            ImageView ivHuahai = rootView.findViewById(id);
            if (ivHuahai == null) {
                break missingId;
            }

            id = R.id.iv_lvxing;
            ImageView ivLvxing = rootView.findViewById(id);
            if (ivLvxing == null) {
                break missingId;
            }

            id = R.id.iv_pingtu;
            ImageView ivPingtu = rootView.findViewById(id);
            if (ivPingtu == null) {
                break missingId;
            }

            id = R.id.rv_template_kind;
            RecyclerView rvTemplateKind = rootView.findViewById(id);
            if (rvTemplateKind == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView, so a layout with another root type fails here
            // with a ClassCastException even when every child was found.
            return new QtxjFragmentHomeBinding((NestedScrollView) rootView, fragmentPic, ivChuntian,
                    ivGudian, ivHuahai, ivLvxing, ivPingtu, rvTemplateKind);
        }
        // Reached only by a break from the block above; getResourceName turns the numeric ID into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
