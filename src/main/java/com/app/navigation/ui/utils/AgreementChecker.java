package com.app.navigation.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has agreed to the user agreement and privacy policy, kept in the app's
 * preferences so later launches skip the privacy dialog.
 */
public final class AgreementChecker {
    public static final AgreementChecker INSTANCE = new AgreementChecker();
    private static final String KEY_AGREED = "agreed";

    private AgreementChecker() {
    }

    private SharedPreferences preferences() {
        return BaseApplication.Companion.getApp().getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE);
    }

    public final boolean isAgreed() {
        // False until setAgreed has run; nothing here clears it.
        return preferences().getBoolean(KEY_AGREED, false);
    }

    public final void setAgreed() {
        // apply writes to disk in the background; a following isAgreed already sees true.
        preferences().edit().putBoolean(KEY_AGREED, true).apply();
    }
}
