/*
 * Shows a text in which up to two phrases are drawn bold in a given colour and made clickable,
 * either from layout attributes at construction or through highlightSpans. The constructor reads
 * the attributes and builds the styled text at once when the full text, a colour and at least one
 * phrase are present. A tap on a phrase reaches a ClickableSpan through LinkMovementMethod, and
 * that span calls the user or private callback. Both callbacks start as shared no-op lambdas and
 * can be replaced at any time.
 */
package com.app.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hf.qiaotianca.StyleableArrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A custom TextView that allows partly colouring the text
 * and handle clicks on specific text parts.
 */
public final class DiscolorationTextView extends AppCompatTextView {
    /**
     * Stays 0 when no colour attribute is given, which makes readAttributes skip highlighting.
     */
    private int highlightColor;
    /**
     * Defaults to a shared no-op lambda, so a tap before any callback is set does nothing.
     */
    private Function0<Unit> userClickCallback = NoOpUserCallback.instance;
    private Function0<Unit> privateClickCallback = NoOpPrivateCallback.instance;
    /**
     * The phrases and the full text stay null when the constructor gets no AttributeSet, and
     * readAttributes then applies no spans.
     */
    private String userText;
    private String privateText;
    private  String text;

    public DiscolorationTextView(Context context, AttributeSet attr) {
        super(context, attr);
        Intrinsics.checkNotNull(context);
        this.readAttributes(attr);


    }

    private void readAttributes(AttributeSet attr) {
        if (attr != null) {
            // Index 0 fills text, 1 the colour (0 when absent), 2 userText and 3 privateText;
            // recycle returns the TypedArray, so it must not be read after that.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attr, StyleableArrays.styleableAttrsAlt);
            this.highlightColor = typedArray.getColor(1, 0);
            this.userText = typedArray.getString(2);
            this.privateText = typedArray.getString(3);
            this.text = typedArray.getString(0);
            typedArray.recycle();
        }

        // Needs non-empty text and at least one non-empty phrase; a phrase that does not occur in
        // the text is filtered out later in highlightSpans.
        if(!TextUtils.isEmpty(this.text) && (!TextUtils.isEmpty(this.userText) || !TextUtils.isEmpty(this.privateText))) {
            if (this.highlightColor != 0) {
                highlightSpans(text, userText, privateText, highlightColor);
            }

        }

    }

    public final Function0<Unit> getPrivateClickCallback() {
        return this.privateClickCallback;
    }

    public final Function0<Unit> getUserClickCallback() {
        return this.userClickCallback;
    }


    public final boolean isNullOrEmpty(CharSequence chars) {
        return chars == null || chars.length() == 0;
    }

    /**
     * A phrase that is empty or does not occur in text is left without spans; the other one is
     * still highlighted.
     */
    public final void highlightSpans(String text, String user, String priv, int color) {


        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Intrinsics.checkNotNull(text);
        boolean hasUser = !this.isNullOrEmpty(user) && text.contains(user);
        boolean hasPriv = !this.isNullOrEmpty(priv) && text.contains(priv);
        // Each span covers only the first occurrence: for text "Read user terms and privacy" and
        // user "user terms", indexOf gives 5 and userEnd is 5 + 10 = 15, so characters 5 to 14 are
        // styled.
        int userEnd = hasUser ? text.indexOf(user) + user.length() : 0;
        int privateEnd = hasPriv ? text.indexOf(priv) + priv.length() : 0;

        // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not extend the span.
        if (hasUser) builder.setSpan(new ClickableSpan() {
            // The callback is fetched through the getter when the tap happens, so a callback set
            // after the constructor built these spans is still the one invoked.
            @Override
            public void onClick( View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                    DiscolorationTextView.this.getUserClickCallback().invoke();
            }

            // Draws the phrase in the paint's link colour and turns off the underline that
            // ClickableSpan adds by default.
            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, text.indexOf(user), userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (hasPriv) builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick( View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                DiscolorationTextView.this.getPrivateClickCallback().invoke();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, text.indexOf(priv), privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to ClickableSpan.onClick.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        // The colour and bold spans use the same start and end as the clickable spans, so each
        // phrase gets all three styles over one range.
        if (hasUser) {
            builder.setSpan(new ForegroundColorSpan(color), text.indexOf(user), userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (hasPriv) {
            builder.setSpan(new ForegroundColorSpan(color), text.indexOf(priv), privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (hasUser) builder.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(user), userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (hasPriv) builder.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(priv), privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the whole text, including any spans from an earlier call.
        setText(builder);
    }

    public final void setPrivateClickCallback( Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.privateClickCallback = callback;
    }

    public final void setUserClickCallback( Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.userClickCallback = callback;
    }
}
