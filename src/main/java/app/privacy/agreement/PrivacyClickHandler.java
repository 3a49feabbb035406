/*
 * Zero-argument Kotlin function singleton that the agreement text invokes when its privacy-policy
 * link is clicked. It forwards the click to whichever PolicyCallback PrivacyDialogManager holds at
 * that moment.
 */
package app.privacy.agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrivacyClickHandler extends Lambda implements Function0 {
    public static final PrivacyClickHandler INSTANCE = new PrivacyClickHandler();

    PrivacyClickHandler() {
        super(0);
    }

    @Override
    public Object invoke() {
        notifyPrivacyClick();
        return Unit.INSTANCE;
    }

    /**
     * Does nothing when no callback is registered.
     */
    public final void notifyPrivacyClick() {
        PolicyCallback policyCallback = PrivacyDialogManager.Companion.getPolicyCallback();
        if (policyCallback != null) {
            policyCallback.onPrivacyPolicyClick();
        }
    }
}
