/*
 * Builds its whole child tree in the constructor, top to bottom: the body view stretched by
 * weight, a centred row holding the two link texts, then the two full-width buttons. Callers
 * attach click handling through the four getters, which return the same views created here. Every
 * size goes through DensityUtils.getSize, which uses a density of 1 until init has run, so an
 * uninitialised call yields 1 px per dp.
 */
package app.privacy.agreement;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.qiaotianca.R;

import app.privacy.agreement.ui.DensityUtils;

/**
 * Card of the privacy dialog: the caller's body, the user-agreement and privacy-policy links, then
 * the agree and disagree buttons. DensityUtils must be initialised first; the dialog mode (type)
 * does not change the card.
 */
public final class PrivacyAgreementView extends LinearLayout {
    private final TextView userText;
    private final TextView privateText;
    private final TextView agreeButton;
    private final TextView disAgreeButton;

    /**
     * The body gets height 0 with weight 1, so it takes whatever height the link row and buttons
     * leave over.
     */
    public PrivacyAgreementView(Context context, View body, int type) {
        super(context);
        int margin = DensityUtils.getSize(15);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_round);
        // Bottom padding is 5 dp against 15 dp on the other sides; at density 2 that is 10 px
        // against 30 px.
        setPadding(margin, margin, margin, DensityUtils.getSize(5));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout links = new LinearLayout(context);
        links.setGravity(Gravity.CENTER);
        userText = createLink(links, "《用户协议》");
        privateText = createLink(links, "《隐私政策》");
        addView(links, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        agreeButton = createButton("同意", Color.WHITE, DensityUtils.getSize(12));
        agreeButton.setBackgroundResource(R.drawable.bg_btn_agree);
        LayoutParams agreeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the agree button gets a top margin, which spaces the buttons from the link row; the
        // disagree button sits directly below it.
        agreeParams.topMargin = margin;
        addView(agreeButton, agreeParams);
        // The disagree button gets no background and less vertical padding (10 dp against 12 dp),
        // so it shows as grey text only.
        disAgreeButton = createButton("不同意", Color.GRAY, DensityUtils.getSize(10));
        addView(disAgreeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the new link to the given row and also returns it, so the caller keeps a reference for
     * click handling.
     */
    private TextView createLink(LinearLayout row, String text) {
        TextView link = new TextView(getContext());
        link.setText(text);
        link.setTextColor(Color.parseColor("#00C2FE"));
        int padding = DensityUtils.getSize(8);
        link.setPadding(padding, padding, padding, padding);
        row.addView(link);
        return link;
    }

    /**
     * Unlike createLink this does not attach the view; the constructor adds each button with its
     * own layout params. The text size 16 is in sp, the TextView default unit.
     */
    private TextView createButton(String text, int color, int verticalPadding) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setPadding(0, verticalPadding, 0, verticalPadding);
        return button;
    }

    public final View getAgreeBtn() {
        return agreeButton;
    }

    public final View getDisAgreeBtn() {
        return disAgreeButton;
    }

    public final TextView getUserText() {
        return userText;
    }

    public final TextView getPrivateText() {
        return privateText;
    }
}
