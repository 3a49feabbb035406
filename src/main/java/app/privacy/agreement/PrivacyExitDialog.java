/*
 * Shows a no-title dialog with an agreement layout and turns its close, disagree and agree taps
 * into calls to the registered PolicyCallback, click tracking and an optional dismiss action. The
 * constructor builds the view tree and then binds the button handlers. The static handlers look up
 * the callback from PrivacyDialogManager at click time, not at construction. On disagree, the
 * needCheck flag and the callback decide between two outcomes: the dismiss action runs, or the
 * user is sent to the home screen and, if that launch fails, the activity is finished.
 */
package app.privacy.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.navigation.ui.utils.AgreementChecker;
import com.app.navigation.ui.utils.ClickTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.privacy.agreement.ui.DensityUtils;
import app.privacy.agreement.ui.RoundLayout;

public final class PrivacyExitDialog extends Dialog {
    private AgreementLayout contentView;
    /**
     * Runs on agree, and on disagree when dismissal is allowed. It defaults to a no-op so the
     * handlers can invoke it without a null check.
     */
    private Function0<Unit> dismissAction = NoOpAction.INSTANCE;
    /**
     * When false, a disagree tap always counts as allowed. When true, the callback's
     * isAgreeAllowed decides, and a missing callback counts as not allowed.
     */
    private boolean needCheck;
    /**
     * Finished on disagree when the home screen cannot be opened.
     */
    private  Activity activity;

    public  PrivacyExitDialog(Activity activity,int theme, boolean needCheck) {
        super(activity, theme);

        this.activity = activity;
        this.needCheck = needCheck;

        // Runs before initView, which builds the views.
        DensityUtils.init(this.getContext());
        this.initView();
    }

    // Secondary constructor
    public PrivacyExitDialog( Activity activity, boolean needCheck) {
        // Theme 0 makes Dialog fall back to the default dialog style of the activity's theme.
        this(activity, 0, needCheck);
    }

    /**
     * Taps on the agreement layout itself, outside children that have their own listeners, only
     * report onCancel; the dialog stays open.
     */
    private static final void onContentClick( View it) {
        PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onCancel();
        }

    }

    /**
     * Close only dismisses the dialog: no callback, tracking or dismiss action.
     */
    private static final void onCloseClick(PrivacyExitDialog dialog, View it) {
        dialog.dismiss();
    }

    private static final void onDisagreeClick(PrivacyExitDialog dialog, View it) {
        // Example: needCheck is true and isAgreeAllowed returns false, so canDismiss is false. If
        // openHomeScreen then returns 0, the activity is finished and the dismiss action is
        // skipped. The dialog still closes and onAgreeResult(false) is reported.
        boolean canDismiss;
        if (dialog.needCheck) {
            PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
            boolean allowed;
            if (callback != null) {
                allowed = callback.isAgreeAllowed();
            } else {
                allowed = false;
            }

            canDismiss = allowed;
        } else {
            canDismiss = true;
        }

        // Not allowed to stay: send the user home, or close the activity if that fails
        if (!canDismiss) {
            int result = dialog.openHomeScreen(dialog.getContext());
            if (!(result == 1)) {
                Activity act = dialog.activity;
                if (act != null) {
                    act.finish();
                }
            }
        }

        if (canDismiss) {
            dialog.dismissAction.invoke();
        }

        // Dismissed in both branches, after any activity finish and before the result is reported.
        dialog.dismiss();
        PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onAgreeResult(canDismiss);
        }

        // Tracked for every disagree tap, whatever the outcome.
        ClickTracker.INSTANCE.trackDismiss(0);
    }

    private static final void onAgreeClick(PrivacyExitDialog dialog, View it) {
        // The dismiss action runs first; then the dialog closes, agreement is recorded and
        // tracked, and onShow is sent.
        dialog.dismissAction.invoke();
        dialog.dismiss();
        AgreementChecker.INSTANCE.setAgreed();
        ClickTracker.INSTANCE.trackDefault();
        PolicyCallback callback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (callback != null) {
            callback.onShow();
        }
    }

    private void initView() {
        // Requested before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background leaves only the content layout visible instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The agreement layout is wrapped in a RoundLayout, and that wrapper becomes the dialog
        // content.
        RoundLayout layout = new RoundLayout(this.getContext());
        this.contentView = new AgreementLayout(this.getContext());
        AgreementLayout agreementLayout = this.contentView;
        if (agreementLayout != null) {
            agreementLayout.setOnClickListener((view) -> {
                PrivacyExitDialog.onContentClick(view);
            });
        }

        layout.addView(this.contentView);
        this.setContentView(layout);
        // Bound only after the view tree exists, since the listeners are attached to child views
        // fetched from contentView.
        this.bindListeners();
    }

    /**
     * Each handler is static and receives this dialog explicitly. A child view the layout returns
     * as null gets no listener.
     */
    private void bindListeners() {
        LinearLayout closeLayout;
        AgreementLayout agreementLayout = this.contentView;
        if (agreementLayout != null) {
            closeLayout = agreementLayout.getCloseLayoutView();
            if (closeLayout != null) {
                closeLayout.setOnClickListener((view) -> {
                    PrivacyExitDialog.onCloseClick(this, view);
                });
            }
        }

        View button;
        agreementLayout = this.contentView;
        if (agreementLayout != null) {
            button = agreementLayout.getDisAgreeBtn();
            if (button != null) {
                button.setOnClickListener((view) -> {
                    PrivacyExitDialog.onDisagreeClick(this, view);
                });
            }
        }

        agreementLayout = this.contentView;
        if (agreementLayout != null) {
            button = agreementLayout.getAgreeBtn();
            if (button != null) {
                button.setOnClickListener((view) -> {
                    PrivacyExitDialog.onAgreeClick(this, view);
                });
            }
        }
    }

    /**
     * Replaces the no-op default and takes effect for the next agree or allowed disagree tap. It
     * must not be null, because the handlers invoke it unchecked.
     */
    public final void setDismissAction(Function0<Unit> action) {
        this.dismissAction = action;
    }

    // Opens the launcher home screen; returns 1 on success, 0 on failure
    public final int openHomeScreen( Context context) {
        boolean launched;
        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            // A new task is needed when context is not an Activity.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // Any Throwable, such as no activity matching the intent, is caught and reported as 0.
            context.startActivity(homeIntent);
            launched = true;
        } catch (Throwable e) {
            launched = false;
        }

        return launched ? 1 : 0;
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Singleton default for dismissAction. Lambda arity 0 matches Function0, and invoke does
     * nothing but return Unit.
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
