/*
 * Robolectric tests of the Me tab: the app name, copying the contact address, the two policy rows
 * and the about page. Setup opens the tab and keeps the Me fragment's view; tapRow resets the
 * router's push time, taps a row and returns whatever page ends up on top.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.navigation.ui.utils.FragmentRouter;
import com.hf.qiaotianca.testing.AppTest;
import com.hf.qiaotianca.ui.QtxjAboutFragment;
import com.hf.qiaotianca.ui.QtxjMeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.agreement.AgreementUrls;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {
    private static final String ADDRESS = "contact@support.example";
    private QtxjIndexAct index;
    private View me;

    @Before
    public void openMeTab() {
        index = Robolectric.buildActivity(QtxjIndexAct.class).setup().get();
        index.findViewById(R.id.tab_me).performClick();
        idle(200);
        // The Me fragment is found among the activity's fragments by type, not by container id.
        me = index.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QtxjMeFragment).findFirst().get().getView();
    }

    private Fragment tapRow(int row) {
        FragmentRouter.INSTANCE.setLastPushTime(0);
        me.findViewById(row).performClick();
        idle(500);
        return FragmentRouter.INSTANCE.findTopFragment();
    }

    @Test
    public void showsTheAppNameAndCopiesTheContactAddress() {
        assertEquals(index.getString(R.string.app_name), ((TextView) me.findViewById(R.id.txt_username)).getText().toString());
        // The address shown in the row is the same text the copy row puts on the clipboard.
        assertEquals(ADDRESS, ((TextView) me.findViewById(R.id.qq_text)).getText().toString());

        me.findViewById(R.id.hw_mine_line_us).performClick();
        ClipboardManager clipboard = (ClipboardManager) index.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ADDRESS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy also shows the "复制成功" toast.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyRowsOpenThePolicyPageAndTheArrowComesBack() {
        int[] rows = {R.id.hw_mine_user_agreement, R.id.hw_mine_privacy_policy};
        String[] urls = {AgreementUrls.INSTANCE.getUserUrl(), AgreementUrls.INSTANCE.getSecretUrl()};
        // rows[i] and urls[i] are paired, so each row must load its own policy URL.
        for (int i = 0; i < rows.length; i++) {
            Fragment policy = tapRow(rows[i]);
            assertTrue(policy instanceof QtxjPolicyWebFgm);
            WebView web = policy.getView().findViewById(R.id.webView);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            Toolbar toolbar = policy.getView().findViewById(R.id.toolbar);
            // The toolbar's navigation button is its ImageButton child; clicking it must pop the
            // policy page back to the Me fragment.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof ImageButton) toolbar.getChildAt(c).performClick();
            }
            idle(500);
            assertTrue(FragmentRouter.INSTANCE.findTopFragment() instanceof QtxjMeFragment);
        }
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Fragment about = tapRow(R.id.hw_mine_about);
        assertTrue(about instanceof QtxjAboutFragment);
        // The about fragment's root view is itself a TextView, holding both the app name and
        // "1.0".
        String text = ((TextView) about.getView()).getText().toString();
        assertTrue(text, text.contains(index.getString(R.string.app_name)) && text.contains("1.0"));
    }
}
