/*
 * Builds a vertical, rounded-background panel for a privacy agreement prompt entirely in code. The
 * panel has a close-icon row at the top, then the agreement text inflated from a layout found by
 * resource name, then a divider, then an agree/disagree button pair stacked vertically. The
 * constructor first converts all fixed sizes to pixels through DensityUtils and then adds the four
 * sections in that order, so every size field is set before initViews reads it. Link clicks in the
 * text go to the two shared click handlers, which forward them to the callback registered with
 * PrivacyDialogManager. Callers reach the close row and both buttons through getters to attach
 * their own listeners.
 */
package app.privacy.agreement;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hf.qiaotianca.R;
import com.app.navigation.ui.utils.ResourceUtils;
import com.app.sdk.DiscolorationTextView;

import app.privacy.agreement.ui.DensityUtils;

public final class AgreementLayout extends LinearLayout {
    /**
     * Assigned while the constructor runs, so this getter and the button getters return views once
     * the constructor has returned.
     */
    private LinearLayout closeLayout;
    private DiscolorationTextView contentView;
    private TextView agreeButton = null;
    private TextView disAgreeButton = null;
    /**
     * Pixel sizes filled in by init; they stay 0 until then, which is why init must run before
     * initViews.
     */
    private int iconSize = 0;
    private int dividerHeight = 0;
    private int dividerBottomMargin = 0;
    private int horizontalMargin = 0;
    private int contentHorizontalMargin = 0;
    private int disAgreeVerticalPadding = 0;
    private int disAgreeBottomPadding = 0;
    private int agreeVerticalPadding = 0;
    private int disAgreeTextSize = 0;
    private int agreeTextSize = 0;

    /**
     * Order matters: init computes the sizes, and initViews then uses them for margins, paddings
     * and text sizes.
     */
    public AgreementLayout(Context context) {
        super(context);
        init();
        initViews();
    }

    /**
     * Initializes DensityUtils with this view's context before asking it for any size, then keeps
     * the values the layout needs; for example, dividerHeight comes from getSize(1) and
     * agreeTextSize from getSize(14).
     */
    private final void init() {
        DensityUtils.init(getContext());
        this.dividerHeight = DensityUtils.getSize(1);
        DensityUtils.getSize(3);
        this.disAgreeBottomPadding = DensityUtils.getSize(5);
        DensityUtils.getSize(7);
        this.dividerBottomMargin = DensityUtils.getSize(8);
        this.agreeVerticalPadding = DensityUtils.getSize(10);
        this.iconSize = DensityUtils.getSize(12);
        this.agreeTextSize = DensityUtils.getSize(14);
        this.horizontalMargin = DensityUtils.getSize(15);
        DensityUtils.getSize(16);
        this.disAgreeTextSize = DensityUtils.getSize(17);
        this.contentHorizontalMargin = DensityUtils.getSize(18);
        this.disAgreeVerticalPadding = DensityUtils.getSize(20);
        DensityUtils.getSize(22);
        DensityUtils.getSize(32);
        DensityUtils.getSize(50);
    }

    /**
     * Builds a row holding only the close icon, right-aligned and kept in closeLayout so callers
     * can attach a listener to it.
     */
    private final View createCloseIconPanel() {
        this.closeLayout = new LinearLayout(getContext());
        if (this.closeLayout != null) {
            this.closeLayout.setOrientation(VERTICAL);
        }
        ImageView icon = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both dimensions are overwritten with iconSize, so the icon is a square of iconSize
        // pixels despite the MATCH_PARENT/WRAP_CONTENT constructor arguments.
        iconParams.height = this.iconSize;
        iconParams.width = this.iconSize;
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageResource(R.drawable.ic_close);
        if (this.closeLayout != null) {
            // Pushes the icon to the end of the row.
            this.closeLayout.setGravity(Gravity.RIGHT);
        }
        if (this.closeLayout != null) {
            this.closeLayout.addView(icon, iconParams);
        }
        return this.closeLayout;
    }

    /**
     * Returns the whole row, not the icon, so a click listener set on it covers the full row
     * width.
     */
    public final LinearLayout getCloseLayoutView() {
        return this.closeLayout;
    }

    /**
     * Inflates the agreement layout, keeps only its core_layout child, and re-hosts that child in
     * a new vertical container with agreeVerticalPadding above and below.
     */
    private final View createContentView() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(VERTICAL);
        // Layout and ids are looked up by string name through ResourceUtils rather than through R,
        // so these names must match the resource names exactly.
        int contentId = ResourceUtils.getLayoutRes(getContext(), "dialog_user_un_agreement_new");
        View inflatedView = LayoutInflater.from(getContext()).inflate(contentId, null);
        int coreLayoutId = ResourceUtils.getIdRes(getContext(), "core_layout");
        int contentViewId = ResourceUtils.getIdRes(getContext(), "tv_content");
        ConstraintLayout coreLayout = (ConstraintLayout) inflatedView.findViewById(coreLayoutId);
        DiscolorationTextView contentTextView = (DiscolorationTextView) inflatedView.findViewById(contentViewId);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linParams.setMargins(0, this.agreeVerticalPadding, 0, this.agreeVerticalPadding);
        // Each handler is a singleton that reads the current PrivacyDialogManager callback at
        // click time, so a callback registered after this layout is built is still reached.
        contentTextView.setUserClickCallback(UserClickHandler.INSTANCE);
        contentTextView.setPrivateClickCallback(PrivacyClickHandler.INSTANCE);
        contentLayout.addView(coreLayout, linParams);
        return contentLayout;
    }

    public final View getAgreeBtn() {
        return this.agreeButton;
    }

    public final View getDisAgreeBtn() {
        return this.disAgreeButton;
    }

    /**
     * Builds the button column with agree above disagree; the default text, sizes, colours and
     * paddings are applied in code.
     */
    private final View createButtonPanel() {
        LinearLayout btnLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayout.setOrientation(VERTICAL);
        this.agreeButton = new TextView(getContext());
        if (this.agreeButton != null) {
            this.agreeButton.setGravity(Gravity.CENTER);
        }
        if (this.agreeButton != null) {
            this.agreeButton.setBackgroundResource(ResourceUtils.getDrawable(getContext(), "bg_btn_agree"));
        }
        // A registered style listener ends the panel build with an exception.
        DialogStyleHolder.DialogStyleListener textListener = PrivacyDialogManager.Companion.getTextListener();
        if (textListener != null) {
            textListener.getBgResId();
            throw null;
        }
        if (this.agreeButton != null) {
            textListener = PrivacyDialogManager.Companion.getTextListener();
            if (textListener != null) {
                textListener.getTitleText();
                throw null;
            }
            // The default label "同意" means "Agree".
            this.agreeButton.setText("同意");
        }
        if (this.agreeButton != null) {
            // Sizes from DensityUtils are already pixels.
            this.agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.agreeTextSize);
        }
        textListener = PrivacyDialogManager.Companion.getTextListener();
        if (textListener != null) {
            textListener.getTextSize();
            throw null;
        }
        if (this.agreeButton != null) {
            this.agreeButton.setTextColor(Color.WHITE);
        }
        textListener = PrivacyDialogManager.Companion.getTextListener();
        if (textListener != null) {
            textListener.getPrimaryColor();
            throw null;
        }
        if (this.agreeButton != null) {
            this.agreeButton.setPadding(0, this.agreeVerticalPadding, 0, this.agreeVerticalPadding);
        }
        // One LayoutParams object serves both buttons, so each button is full width and as tall as
        // its text plus padding.
        btnLayout.addView(this.agreeButton, btnLayoutParams);
        this.disAgreeButton = new TextView(getContext());
        if (this.disAgreeButton != null) {
            this.disAgreeButton.setGravity(Gravity.CENTER);
        }
        textListener = PrivacyDialogManager.Companion.getTextListener();
        if (textListener != null) {
            textListener.getTitleTextColor();
            throw null;
        }
        if (this.disAgreeButton != null) {
            textListener = PrivacyDialogManager.Companion.getTextListener();
            if (textListener != null) {
                textListener.getDisAgreeText();
                throw null;
            }
            // The default label "不同意，退出App" means "Disagree, exit App".
            this.disAgreeButton.setText("不同意，退出App");
        }
        if (this.disAgreeButton != null) {
            this.disAgreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.disAgreeTextSize);
        }
        textListener = PrivacyDialogManager.Companion.getTextListener();
        if (textListener != null) {
            textListener.getIconSize();
            throw null;
        }
        if (this.disAgreeButton != null) {
            this.disAgreeButton.setTextColor(-6579301);
        }
        textListener = PrivacyDialogManager.Companion.getTextListener();
        if (textListener != null) {
            textListener.getDisAgreeTextColor();
            throw null;
        }
        if (this.disAgreeButton != null) {
            // Unlike the agree button's equal padding, this uses disAgreeVerticalPadding on top
            // and the smaller disAgreeBottomPadding at the bottom.
            this.disAgreeButton.setPadding(0, this.disAgreeVerticalPadding, 0, this.disAgreeBottomPadding);
        }
        btnLayout.addView(this.disAgreeButton, btnLayoutParams);
        return btnLayout;
    }

    /**
     * Sets up the root and adds its children; the order of the addView calls (close row, content,
     * divider, buttons) is the on-screen order from top to bottom.
     */
    private final void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(ResourceUtils.getDrawable(getContext(), "bg_round"));
        setPadding(0, this.horizontalMargin, 0, 0);
        LinearLayout.LayoutParams closeIconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The right margin of horizontalMargin insets the right-aligned close icon from the panel
        // edge.
        closeIconLayoutParams.setMargins(0, 0, this.horizontalMargin, this.agreeVerticalPadding);
        addView(createCloseIconPanel(), closeIconLayoutParams);
        // Prepared here but used last, after the divider; it insets the buttons by
        // contentHorizontalMargin on both sides.
        LinearLayout.LayoutParams buttonPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        buttonPanelParams.setMargins(this.contentHorizontalMargin, this.agreeVerticalPadding, this.contentHorizontalMargin, this.disAgreeVerticalPadding);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.setMargins(this.horizontalMargin, 0, this.horizontalMargin, 0);
        buttonPanelParams.gravity = Gravity.CENTER;
        addView(createContentView(), contentParams);
        // A plain View that is dividerHeight pixels tall, with no background set here, inset on
        // the left only.
        View dividerView = new View(getContext());
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.dividerHeight);
        dividerLayoutParams.setMargins(this.horizontalMargin, 0, 0, this.dividerBottomMargin);
        addView(dividerView, dividerLayoutParams);
        addView(createButtonPanel(), buttonPanelParams);
    }
}
