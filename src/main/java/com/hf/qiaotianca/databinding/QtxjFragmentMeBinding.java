/*
 * Connects the profile layout, rooted at a NestedScrollView, to typed fields for four
 * ConstraintLayout rows and three TextViews. inflate creates the view tree and hands it to bind.
 * bind checks eleven child IDs in order and builds the binding only when all of them exist;
 * otherwise it throws an exception naming the first missing ID. Four of the ImageViews it looks up
 * are required to exist but are not exposed as fields.
 */
package com.hf.qiaotianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hf.qiaotianca.R;

public final class QtxjFragmentMeBinding implements ViewBinding {
    /**
     * Kept as NestedScrollView so getRoot returns the concrete scroll container that bind casts
     * the root to.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The four ConstraintLayout fields are row containers that callers can reach directly after
     * binding, for example to attach click listeners.
     */
    @NonNull
    public final ConstraintLayout hwMineAbout;

    @NonNull
    public final ConstraintLayout hwMineLineUs;

    @NonNull
    public final ConstraintLayout hwMinePrivacyPolicy;

    @NonNull
    public final ConstraintLayout hwMineUserAgreement;

    /**
     * The three TextView fields are the only text views exposed; each is final and set once by the
     * constructor.
     */
    @NonNull
    public final TextView invitationCode;

    @NonNull
    public final TextView qqText;

    @NonNull
    public final TextView txtUsername;

    /**
     * barView, contactUsArrowRight, imageHeadImage and imageHeadImageBg are received but not
     * stored, so only the seven other children become fields.
     */
    private QtxjFragmentMeBinding(@NonNull NestedScrollView rootView, @NonNull ImageView barView,
            @NonNull ImageView contactUsArrowRight, @NonNull ConstraintLayout hwMineAbout,
            @NonNull ConstraintLayout hwMineLineUs,
            @NonNull ConstraintLayout hwMinePrivacyPolicy,
            @NonNull ConstraintLayout hwMineUserAgreement, @NonNull ImageView imageHeadImage,
            @NonNull ImageView imageHeadImageBg, @NonNull TextView invitationCode,
            @NonNull TextView qqText, @NonNull TextView txtUsername) {
        this.rootView = rootView;
        this.hwMineAbout = hwMineAbout;
        this.hwMineLineUs = hwMineLineUs;
        this.hwMinePrivacyPolicy = hwMinePrivacyPolicy;
        this.hwMineUserAgreement = hwMineUserAgreement;
        this.invitationCode = invitationCode;
        this.qqText = qqText;
        this.txtUsername = txtUsername;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static QtxjFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent without attaching, then added by hand when
        // requested; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.qtxj_fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Going through bind means an inflated layout that lacks any required ID fails right away
        // instead of leaving a null field.
        return bind(root);
    }

    @NonNull
    public static QtxjFragmentMeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so after a break id holds the first missing ID; for example,
        // if hw_mine_about is absent, bar_view and contact_us_arrow_right pass and the message
        // names hw_mine_about.
        missingId: {
            // bar_view is checked first, so its absence is reported before any other problem with
            // the layout.
            id = R.id.bar_view;
            ImageView barView = rootView.findViewById(id);
            if (barView == null) {
                break missingId;
            }

            id = R.id.contact_us_arrow_right;
            ImageView contactUsArrowRight = rootView.findViewById(id);
            if (contactUsArrowRight == null) {
                break missingId;
            }

            id = R.id.hw_mine_about;
            ConstraintLayout hwMineAbout = rootView.findViewById(id);
            if (hwMineAbout == null) {
                break missingId;
            }

            id = R.id.hw_mine_line_us;
            ConstraintLayout hwMineLineUs = rootView.findViewById(id);
            if (hwMineLineUs == null) {
                break missingId;
            }

            id = R.id.hw_mine_privacy_policy;
            ConstraintLayout hwMinePrivacyPolicy = rootView.findViewById(id);
            if (hwMinePrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.hw_mine_user_agreement;
            ConstraintLayout hwMineUserAgreement = rootView.findViewById(id);
            if (hwMineUserAgreement == null) {
                break missingId;
            }

            // The two head image views are required here even though the binding keeps neither of
            // them.
            id = R.id.image_head_image;
            ImageView imageHeadImage = rootView.findViewById(id);
            if (imageHeadImage == null) {
                break missingId;
            }

            id = R.id.image_head_image_bg;
            ImageView imageHeadImageBg = rootView.findViewById(id);
            if (imageHeadImageBg == null) {
                break missingId;
            }

            id = R.id.invitation_code;
            TextView invitationCode = rootView.findViewById(id);
            if (invitationCode == null) {
                break missingId;
            }

            id = R.id.qq_text;
            TextView qqText = rootView.findViewById(id);
            if (qqText == null) {
                break missingId;
            }

            // txt_username is the last check, so reaching the constructor below means all eleven
            // lookups returned non-null views.
            id = R.id.txt_username;
            TextView txtUsername = rootView.findViewById(id);
            if (txtUsername == null) {
                break missingId;
            }

            // Casting the root to NestedScrollView throws ClassCastException if the layout uses a
            // different root type, even though every child was found.
            return new QtxjFragmentMeBinding((NestedScrollView) rootView, barView,
                    contactUsArrowRight, hwMineAbout, hwMineLineUs, hwMinePrivacyPolicy,
                    hwMineUserAgreement, imageHeadImage, imageHeadImageBg, invitationCode, qqText,
                    txtUsername);
        }
        // Runs only after a break; the resource name from getResources makes the failure message
        // readable instead of a bare integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
