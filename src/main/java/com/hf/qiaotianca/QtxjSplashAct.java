/*
 * Runs the splash screen: it sets the layout, registers the privacy-policy callback and dialog
 * content, and configures the progress bar. It then shows the privacy dialog, or goes straight on
 * if agreement is already recorded. Going on means showing a LoadingOverlay whose completion
 * action opens QtxjIndexAct and finishes this activity. The callback sends taps on the two policy
 * links to the web activity at "/module_mine/index/secrets_hw" with the matching url, and calls
 * proceedToMain from onShow and from onAgreeResult(true).
 */
package com.hf.qiaotianca;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.navigation.ui.utils.BaseActivity;
import com.app.navigation.ui.utils.BaseApplication;
import com.app.navigation.ui.utils.AgreementChecker;
import com.app.navigation.ui.utils.CrashLogger;
import com.app.navigation.ui.utils.ResourceUtils;
import com.app.sdk.DiscolorationTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.loading.LoadingHelper;
import app.ui.loading.LoadingOverlay;
import app.ui.agreement.AgreementUrls;
import app.privacy.agreement.PolicyCallback;
import app.privacy.agreement.PrivacyDialogManager;
import app.privacy.agreement.PrivacyPolicy;

/**
 * 启动页
 */
public final class QtxjSplashAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        // The callback and dialog content have to be registered before checkUserAgreement can show
        // the dialog.
        showUserAgreementDialog();
        // The loading style and its duration of 1000 are set before navigateToIndex can show the
        // overlay.
        setupSplashLoading();
        checkUserAgreement();
    }

    public final void checkUserAgreement(){

        if (!AgreementChecker.INSTANCE.isAgreed()) {
            try {
                new PrivacyDialogManager().showPrivacyDialog(this);
            }catch (Throwable e){
                // If showing the dialog fails, the error is logged and the splash stays on screen
                // with no navigation.
                CrashLogger.INSTANCE.logException(e);
            }
        } else {
            navigateToIndex();
        }
    }

    /**
     * 进度条
     */
    private final void setupSplashLoading() {
        LoadingHelper.LoadingStyle ui = new LoadingHelper.LoadingStyle();
        ui.setProgressDrawableRes(R.drawable.progressbar_splash);
        LoadingHelper.INSTANCE.setDuration(1000);
        LoadingHelper.INSTANCE.setUiHelper(ui);
    }

    /**
     * 跳转主界面
     */
    public static final void proceedToMain(QtxjSplashAct activity) {
        // Static entry point used by the anonymous policy callback; it just forwards to the
        // private navigateToIndex.
        activity.navigateToIndex();
    }

    /**
     * 隐私政策
     */
    private final void showUserAgreementDialog() {
        final QtxjSplashAct splash = this;
        PrivacyPolicy.Companion.setPrivacyPolicyCallback(new PolicyCallback() {
            // Holds the tags of tapped links in tap order, each tag at most once.
            private List<String> scenes = new ArrayList<>();

            @Override
            public void onShow() {
                super.onShow();
                // Both privacy dialogs call onShow when the user agrees, so agreeing moves on to
                // the main screen.
                proceedToMain(splash);
                CrashLogger.INSTANCE.log("同意协议");
            }

            @Override
            public void onUserAgreementClick() {
                // "c_1" tags the user agreement link and "c_2" tags the privacy policy link.
                recordScene("c_1");
                //跳转
                ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", AgreementUrls.INSTANCE.getUserUrl()).navigation();
            }

            public final void recordScene(String scene) {
                if (!this.scenes.contains(scene)) {
                    this.scenes.add(scene);
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                recordScene("c_2");
                ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", AgreementUrls.INSTANCE.getSecretUrl()).navigation();
            }

            @Override
            public void onAgreeResult(boolean agreed) {
                super.onAgreeResult(agreed);
                CrashLogger.INSTANCE.log("未同意协议");
                // Only a true result moves on; a refusal leaves the splash in place.
                if(agreed){
                    proceedToMain(splash);
                }
            }
        });

        LayoutInflater inflater = getLayoutInflater();
        // Layout, id and string resources are looked up by name at run time through ResourceUtils
        // rather than through R fields.
        View dialogView = inflater.inflate(ResourceUtils.getLayoutRes(getBaseContext(), "dialog_user_agreement_new"), null);

        ConstraintLayout constraintLayout = dialogView.findViewById(ResourceUtils.getIdRes(getBaseContext(), "root_view"));

        DiscolorationTextView discolorationTextView = dialogView.findViewById(ResourceUtils.getIdRes(getBaseContext(), "tv_private_content"));
        // Builds the welcome text from app_name and user_private_content, then colours the two
        // bracketed link titles #00C2FE.
        discolorationTextView.highlightSpans("欢迎来到" + getString(ResourceUtils.getStringRes(BaseApplication.Companion.getApp(), "app_name")) + "！" + getString(R.string.user_private_content), "《用户协议》", "《隐私政策》", Color.parseColor("#00C2FE"));

        // Set on the companion before checkUserAgreement shows the dialog, so the dialog picks up
        // this content and cancelability.
        PrivacyDialogManager.Companion.setCancelable(true);
        PrivacyDialogManager.Companion.setContentView(constraintLayout);
    }

    /**
     * 启动页动画
     */
    private final void navigateToIndex() {
        // Kotlin Function0 handed to LoadingOverlay.show; invoke runs the navigation and returns
        // Unit as Kotlin lambdas must.
        final class NavigateAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                navigate();
                return Unit.INSTANCE;
            }

            public final void navigate() {
                CrashLogger.INSTANCE.log("进度条结束");
                Intent intent = new Intent(QtxjSplashAct.this, QtxjIndexAct.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the index screen
                // does not return to it.
                finish();
            }

            NavigateAction() {
                super(0);
            }
        }
        new LoadingOverlay().show(this, new NavigateAction());
    }
}
