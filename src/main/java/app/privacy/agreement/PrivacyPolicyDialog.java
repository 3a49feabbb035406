/*
 * Shows a no-title policy dialog around a caller-supplied body view and routes its taps and its
 * dismissal to the registered PolicyCallback, click tracking and crash logging. The policyType
 * given at construction is compared with the touch-cancel and default modes read from
 * PrivacyDialogManager. Only in touch-cancel mode does a tap on the content close the dialog and a
 * dismissal record a default track; only in default mode does agreeing record one. Agree closes
 * the dialog and records agreement, while disagree only runs the dismiss action and does not call
 * dismiss itself.
 */
package app.privacy.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.navigation.ui.utils.AgreementChecker;
import com.app.navigation.ui.utils.ClickTracker;
import com.app.navigation.ui.utils.CrashLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.privacy.agreement.ui.DensityUtils;
import app.privacy.agreement.ui.RoundLayout;

public final class PrivacyPolicyDialog extends Dialog{
    private View bodyView;
    /**
     * Mode value matched against getTouchCancelMode and getDefaultMode. It is also passed to
     * PrivacyAgreementView and written into log lines.
     */
    private int policyType;
    private PrivacyAgreementView contentView;
    /**
     * Run on disagree only. It defaults to a no-op so it can be invoked without a null check.
     */
    private Function0<Unit> dismissAction = NoOpAction.INSTANCE;

    public PrivacyPolicyDialog(final Activity activity,int theme, final View bodyView,int policyType, boolean showUser) {
        super(activity, theme);
        this.policyType = policyType;
        this.bodyView = bodyView;
        DensityUtils.init(getContext());
        initView();
    }
    public PrivacyPolicyDialog(final Activity activity, final View bodyView,int policyType, boolean showUser) {
        // Theme 0 makes Dialog use the default dialog style of the activity's theme.
        this(activity, 0, bodyView, policyType, showUser);
    }


    /**
     * Runs for every dismissal, including the one onAgreeClick triggers. So an agree in
     * touch-cancel mode reports onDismiss as well as onShow.
     */
    private static final void onDismiss( PrivacyPolicyDialog dialog, DialogInterface it) {
        CrashLogger.INSTANCE.log("dialog dismiss：" + dialog.policyType);
        if (dialog.policyType == PrivacyDialogManager.Companion.getTouchCancelMode()) {
            ClickTracker.INSTANCE.trackDefault();
        }
        final PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onDismiss();
        }
    }


    /**
     * Tracks the tap and forwards it to onUserAgreementClick without closing the dialog.
     */
    private static final void onUserTextClick( View it) {
        ClickTracker.INSTANCE.trackUserText(true);
        PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onUserAgreementClick();
        }

    }

    private static final void onCloseClick( PrivacyPolicyDialog dialog, View it) {
        // Outside touch-cancel mode a tap on the content does nothing.
        if (dialog.policyType == PrivacyDialogManager.Companion.getTouchCancelMode()) {
            dialog.dismiss();
        }

    }

    private static final void onDisagreeClick( PrivacyPolicyDialog dialog, View it) {

            // No dismiss call here; the dialog stays shown unless the dismiss action closes it.
            dialog.dismissAction.invoke();
        ClickTracker.INSTANCE.trackDismiss(0);

    }

    private static final void onAgreeClick( PrivacyPolicyDialog dialog, View it) {
        // Example: with policyType equal to the default mode, this tap adds one trackDefault
        // below. With the touch-cancel mode, the default track comes from onDismiss instead, which
        // this dismiss triggers through the listener bound in bindListeners.
        dialog.dismiss();
        AgreementChecker.INSTANCE.setAgreed();
        CrashLogger.INSTANCE.log("Agree policy：" + dialog.policyType);
        if (dialog.policyType == PrivacyDialogManager.Companion.getDefaultMode()) {
            ClickTracker.INSTANCE.trackDefault();

        }
        PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onShow();
        }

    }

    /**
     * Tracks the tap and forwards it to onPrivacyPolicyClick; the dialog stays open.
     */
    private static final void onPrivateTextClick( View it) {
        ClickTracker.INSTANCE.trackPrivateText(true);
        PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onPrivacyPolicyClick();
        }
    }

    private void initView() {
        // Requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded content visible instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        RoundLayout layout = new RoundLayout(this.getContext());
        // bodyView and policyType are handed to PrivacyAgreementView, so both must be set before
        // initView runs, as the constructor does.
        this.contentView = new PrivacyAgreementView(this.getContext(), this.bodyView, this.policyType);
        PrivacyAgreementView agreementView = this.contentView;
        if (agreementView != null ) {
            agreementView.setOnClickListener((view)   -> {PrivacyPolicyDialog.onCloseClick(this, view);});
        }

        layout.addView(this.contentView);
        this.setContentView(layout);
        this.bindListeners();
    }

    private void bindListeners() {
        // Bound on the dialog itself, so every path that closes it, not just the buttons, reaches
        // onDismiss.
        this.setOnDismissListener((it)   -> {
            PrivacyPolicyDialog.onDismiss(this, it);
        });
        // A null getter result leaves that control without a listener, and the other controls are
        // still bound.
        View button;
        PrivacyAgreementView agreementView = this.contentView;
        if (agreementView != null) {
            button = agreementView.getDisAgreeBtn();
            if (button != null) {
                button.setOnClickListener((view)  -> {
                    PrivacyPolicyDialog.onDisagreeClick(this, view);
                });
            }
        }

        agreementView = this.contentView;
        if (agreementView != null) {
            button = agreementView.getAgreeBtn();
            if (button != null) {
                button.setOnClickListener((view) -> {
                    PrivacyPolicyDialog.onAgreeClick(this, view);

                });
            }
        }

        agreementView = this.contentView;
        if (agreementView != null) {

            TextView userText = agreementView.getUserText();
            if (userText != null) {
                userText.setOnClickListener((view) -> {
                    PrivacyPolicyDialog.onUserTextClick(view);

                });
            }

        }

        agreementView = this.contentView;
        if (agreementView != null) {
            TextView privateText = agreementView.getPrivateText();
            if (privateText != null) {
                privateText.setOnClickListener((view) -> {
                    PrivacyPolicyDialog.onPrivateTextClick(view);
                });
            }
        }

    }

    /**
     * Replaces the no-op default. It must not be null, because onDisagreeClick invokes it
     * unchecked.
     */
    public final void setDismissAction( Function0<Unit> action) {
        this.dismissAction = action;
    }

    /**
     * Singleton default for dismissAction. Lambda arity 0 matches Function0, and invoke only
     * returns Unit.
     */
    static final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpAction INSTANCE;

        NoOpAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            this.noOp();
            return Unit.INSTANCE;
        }

        public final void noOp() {
        }

        static {
            INSTANCE = new NoOpAction();
        }
    }


}
