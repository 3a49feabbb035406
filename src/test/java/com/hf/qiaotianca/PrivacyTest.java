/*
 * Robolectric tests of the privacy consent shown by the splash screen and of the policy page it
 * links to. Each test launches the splash, finds the consent dialog through ShadowDialog and
 * clicks its buttons by their visible text. Agreeing is stored in AgreementChecker and leads to
 * the main activity after the same idle(1100); refusing offers a second dialog whose exit button
 * starts the home screen and stores nothing. DiscolorationTextView's highlighting is also checked
 * directly.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.navigation.ui.utils.AgreementChecker;
import com.app.sdk.DiscolorationTextView;
import com.hf.qiaotianca.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.agreement.AgreementUrls;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends AppTest {

    private static QtxjSplashAct launch() {
        return Robolectric.buildActivity(QtxjSplashAct.class).setup().get();
    }

    private static void click(Dialog dialog, String text) {
        findByText(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void agreeingStoresTheChoiceOpensTheMainScreenAndIsNotAskedAgain() {
        QtxjSplashAct splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView welcome = dialog.findViewById(R.id.tv_private_content);
        // Two link phrases in the welcome text are highlighted, one colour span each.
        assertEquals(2, ((Spanned) welcome.getText()).getSpans(0, welcome.length(), ForegroundColorSpan.class).length);

        click(dialog, "同意");
        assertFalse(dialog.isShowing());
        assertTrue(AgreementChecker.INSTANCE.isAgreed());
        // The main activity is started only after a delay, so the splash is idled before its
        // started activities are read.
        idle(1100);
        assertEquals(QtxjIndexAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Reset so the latest dialog from the first launch does not count for the second; a stored
        // agreement means no dialog at all.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingThenLeavingStoresNothingAndGoesHome() {
        QtxjSplashAct splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "不同意");
        // Refusing opens a second, separate dialog rather than closing the first.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, exit);
        assertTrue(exit.isShowing());

        click(exit, "不同意，退出App");
        // The exit goes to the home screen through the application context, so it is read from the
        // application's shadow, not the splash's.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(AgreementChecker.INSTANCE.isAgreed());
        idle(1100);
        // After leaving, the splash must never go on to the main activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void disagreeingThenAgreeingGoesOnToTheMainScreen() {
        QtxjSplashAct splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "不同意");
        Dialog exit = ShadowDialog.getLatestDialog();
        click(exit, "同意");
        assertFalse(exit.isShowing());
        // Agreeing from the second dialog must close both dialogs.
        assertFalse(dialog.isShowing());
        assertTrue(AgreementChecker.INSTANCE.isAgreed());
        idle(1100);
        assertEquals(QtxjIndexAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWelcomeTextWithOnlyOneLinkPhraseHighlightsThatOne() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.alternationCxt, "请阅读《用户协议》")
                .addAttribute(R.attr.cdaTp, "#00C2FE")
                .addAttribute(R.attr.dthStl, "《用户协议》").build();
        // A welcome text containing only one link phrase.
        Spanned text = (Spanned) new DiscolorationTextView(launch(), attrs).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // "请阅读" is three characters, so the highlighted phrase starts at index 3.
        assertEquals(3, text.getSpanStart(spans[0]));
    }

    @Test
    public void policyLinkOpensThePolicyPageWithItsUrl() {
        launch();
        click(ShadowDialog.getLatestDialog(), "《隐私政策》");
        // The policy activity is started asynchronously after the click, so the test waits for it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QtxjPolicyWebAct.class.getName(), intent.getComponent().getClassName());

        // Built with the intent the link started, so it loads the URL that intent carries.
        QtxjPolicyWebAct page = Robolectric.buildActivity(QtxjPolicyWebAct.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(AgreementUrls.INSTANCE.getSecretUrl(), shadowOf(web).getLastLoadedUrl());
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        // The navigation button finishes the policy activity rather than going back inside it.
        assertTrue(page.isFinishing());
    }
}
