/*
 * Callback base for the privacy dialog: hosts must implement the two link-click handlers, while
 * the lifecycle, permission and result hooks default to no-ops.
 */
package app.privacy.agreement;

public abstract class PolicyCallback {
    /**
     * 点击用户协议
     */
    public abstract void onUserAgreementClick();

    /**
     * 点击隐私政策
     */
    public abstract void onPrivacyPolicyClick();

    public void onCancel(){};

    public void onDismiss(){};

    /**
     * 同意按钮的逻辑
     * @return 同意按钮是否能点击 false不能 true可以
     */
    public boolean isAgreeAllowed() {
        return false;
    };

    /**
     * 同意结果
     * @param agree
     */
    public void onAgreeResult(boolean agree) {};

    public void onShow() {};
}
