/*
 * Zero-argument Kotlin function singleton that the agreement text invokes when its user-agreement
 * link is clicked. It forwards the click to whichever PolicyCallback PrivacyDialogManager holds at
 * that moment.
 */
package app.privacy.agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserClickHandler extends Lambda implements Function0 {
    public static final UserClickHandler INSTANCE = new UserClickHandler();

    UserClickHandler() {
        super(0);
    }

    @Override
    public Object invoke() {
        notifyUserAgreementClick();
        return Unit.INSTANCE;
    }

    /**
     * Does nothing when no callback is registered, so clicks before registration are dropped.
     */
    public final void notifyUserAgreementClick() {
        PolicyCallback policyCallback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (policyCallback != null) {
            policyCallback.onUserAgreementClick();
        }
    }
}
