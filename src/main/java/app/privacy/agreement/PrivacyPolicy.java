/*
 * Public entry point for registering the policy callback: Companion.setPrivacyPolicyCallback hands
 * it to PrivacyDialogManager.registerPolicyCallback. The dialogs in this package read the callback
 * back through getPolicyCallback on their click, dismiss and agree events. PolicyStyle declares
 * accessors for the dialog's look and wording, such as colors, sizes, corner radius, shadow level,
 * button labels and the policy link. Boxed Integer and Float return types leave room for a value
 * to be absent.
 */
package app.privacy.agreement;

public final class PrivacyPolicy {
    /**
     * Created once in the static initializer; the private Companion constructor keeps it the only
     * instance.
     */
    public static final Companion Companion;

    public static final class Companion {
        public final void setPrivacyPolicyCallback( PolicyCallback privacyPolicyCallback) {
            // Passes the callback through unchanged; whether null is accepted is up to
            // registerPolicyCallback.
            PrivacyDialogManager.Companion.registerPolicyCallback(privacyPolicyCallback);
        }

        private Companion() {
        }
    }

    /**
     * Every getter uses a reference type except isShowCloseIcon, isShowAgreeBtn and
     * getCornerRadius, which return primitives and so always carry a value.
     */
    public static final class PolicyStyle {

        public final Integer getBgResId() {
            throw null;
        }

        public final Integer getBgColor() {
            throw null;
        }

        public final Float getIconSize() {
            throw null;
        }

        public final Integer getBorderColor() {
            throw null;
        }

        public final String getPolicyUrl() {
            throw null;
        }

        public final String getLinkText() {
            throw null;
        }

        public final Integer getShadowLevel() {
            throw null;
        }

        public final String getTitleText() {
            throw null;
        }

        public final Integer getTitleTextColor() {
            throw null;
        }

        public final String getContentText() {
            throw null;
        }

        public final Float getTextSize() {
            throw null;
        }

        public final Float getLineSpacing() {
            throw null;
        }

        public final String getUserText() {
            throw null;
        }

        public final String getPrivateText() {
            throw null;
        }

        public final String getDisAgreeText() {
            throw null;
        }

        public final Integer getDisAgreeTextColor() {
            throw null;
        }

        public final boolean isShowCloseIcon() {
            throw null;
        }

        public final boolean isShowAgreeBtn() {
            throw null;
        }

        public final String getAgreeText() {
            throw null;
        }

        public final Integer getAgreeTextColor() {
            throw null;
        }

        public final Integer getButtonColor() {
            throw null;
        }

        public final float getCornerRadius() {
            throw null;
        }

        public final Integer getPrimaryColor() {
            throw null;
        }


    }

    static {
    	Companion = new Companion();
    }

}
