/*
 * Shows the privacy agreement dialog and, when the user may not agree, a follow-up exit dialog.
 * The content view, policy callback and cancelable flag live in static fields set through
 * Companion and are read when a dialog is built or dismissed, so setContentView should run before
 * showPrivacyDialog. Each manager instance owns its own policy dialog and exit dialog. The policy
 * dialog's dismiss action chooses between reporting an agree result and showing the exit dialog,
 * and dismissing the exit dialog also closes the policy dialog.
 */
package app.privacy.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivacyDialogManager {
    public static final Companion Companion = new Companion();
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_TOUCH_CANCELABLE = 1;
    private static View dialogContentView;
    private static PolicyCallback policyCallback;
    private static DialogStyleHolder.DialogStyleListener textListener;
    private PrivacyExitDialog exitDialog;
    private PrivacyPolicyDialog privacyDialog;
    /**
     * Defaults to true; it is read when each dialog is built and again inside the dismiss action,
     * so a change made between show and dismiss affects only the dismiss decision.
     */
    private static boolean cancelable = true;

    /**
     * Static accessors over the manager-wide fields; applyCancelable, registerPolicyCallback and
     * setContentView simply delegate to the plain setters.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setDialogContentView(View view) {
            dialogContentView = view;
        }

        public final boolean isCancelable() {
            return cancelable;
        }

        public final PolicyCallback getPolicyCallback() {
            return policyCallback;
        }

        public final void setPolicyCallback(PolicyCallback policyCallback) {
            PrivacyDialogManager.policyCallback = policyCallback;
        }

        public final DialogStyleHolder.DialogStyleListener getTextListener() {
            return textListener;
        }

        public final int getDefaultMode() {
            return MODE_DEFAULT;
        }

        public final int getTouchCancelMode() {
            return MODE_TOUCH_CANCELABLE;
        }

        public final void setCancelable(boolean cancelable) {
            PrivacyDialogManager.cancelable = cancelable;
        }

        public final void applyCancelable(boolean cancelable) {
            setCancelable(cancelable);
        }

        public final void registerPolicyCallback(PolicyCallback privacyPolicyCallback) {
            setPolicyCallback(privacyPolicyCallback);
        }

        public final void setContentView(View view) {
            setDialogContentView(view);
        }
    }

    /**
     * Tolerates a null dialog and clears the reference, so the next showPrivacyDialog builds a
     * fresh dialog.
     */
    public final void dismissPrivacyDialog() {
        Dialog dialog = this.privacyDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.privacyDialog = null;
    }

    /**
     * Builds and shows a new policy dialog only when none is showing, so an existing hidden dialog
     * is replaced; without a content view set through Companion, nothing is shown.
     */
    public final void showPrivacyDialog(Activity activity) {
        Dialog dialog = this.privacyDialog;
        if (dialog == null || !dialog.isShowing()) {
            int mode = MODE_DEFAULT;
            View dialogView = dialogContentView;
            if (dialogView != null) {
                // With mode at MODE_DEFAULT, the else branch runs and touches outside the dialog
                // do not cancel it.
                this.privacyDialog = new PrivacyPolicyDialog(activity, dialogView, mode, cancelable);
                if (mode == MODE_TOUCH_CANCELABLE) {
                    if (this.privacyDialog != null) {
                        this.privacyDialog.setCanceledOnTouchOutside(true);
                    }
                } else {
                    if (this.privacyDialog != null) {
                        this.privacyDialog.setCanceledOnTouchOutside(false);
                    }
                }
                if (this.privacyDialog != null) {
                    this.privacyDialog.setDismissAction(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            handleDismiss();
                            return Unit.INSTANCE;
                        }

                        // When cancelable, the callback decides whether agreeing is allowed;
                        // otherwise the exit dialog is shown instead.
                        public final void handleDismiss() {
                            // Trace: with cancelable true and either no callback or isAgreeAllowed
                            // false, agree stays false and the exit dialog opens; with cancelable
                            // false, agree becomes true, the dialog is dismissed and
                            // onAgreeResult(true) is reported.
                            boolean agree = false;
                            if (PrivacyDialogManager.Companion.isCancelable()) {
                                PolicyCallback policyCallback = PrivacyDialogManager.Companion.getPolicyCallback();
                                if (policyCallback != null && policyCallback.isAgreeAllowed()) {
                                    agree = true;
                                }
                            } else {
                                agree = true;
                            }
                            if (!agree) {
                                PrivacyDialogManager.this.showExitDialog(activity);
                                return;
                            }
                            // Reads the field at call time, so it dismisses whichever dialog the
                            // manager holds when the action fires.
                            Dialog privacyDialog = PrivacyDialogManager.this.privacyDialog;
                            if (privacyDialog != null) {
                                privacyDialog.dismiss();
                            }
                            PolicyCallback resultCallback = PrivacyDialogManager.Companion.getPolicyCallback();
                            if (resultCallback != null) {
                                resultCallback.onAgreeResult(agree);
                            }
                        }
                    });
                }
                if (this.privacyDialog != null) {
                    this.privacyDialog.show();
                }
            }
        }
    }

    /**
     * The exit dialog is created once per manager and reused, so later calls only show it again;
     * its dismiss action closes and clears the policy dialog.
     */
    private final void showExitDialog(Activity activity) {
        if (this.exitDialog == null) {
            this.exitDialog = new PrivacyExitDialog(activity, cancelable);
            if (this.exitDialog != null) {
                this.exitDialog.setCanceledOnTouchOutside(false);
            }
            if (this.exitDialog != null) {
                this.exitDialog.setDismissAction(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        PrivacyDialogManager.this.dismissPrivacyDialog();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
        if (this.exitDialog != null) {
            this.exitDialog.show();
        }
    }
}
