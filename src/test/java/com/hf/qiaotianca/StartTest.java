/*
 * Robolectric test of a normal start for a user who has already agreed: the splash moves on to the
 * main activity, which opens on the home tab, and back closes it.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.navigation.ui.utils.AgreementChecker;
import com.hf.qiaotianca.testing.AppTest;
import com.hf.qiaotianca.ui.QtxjHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void agreedUserGoesFromSplashToMainScreenWithHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QtxjStartApp);
        // The home fragment is also reachable through ARouter's path.
        assertTrue(ARouter.getInstance().build("/module_flavors/home").navigation() instanceof QtxjHomeFragment);
        // Agreement is stored before the splash is built, so no consent dialog stops it.
        AgreementChecker.INSTANCE.setAgreed();

        QtxjSplashAct splash = Robolectric.buildActivity(QtxjSplashAct.class).setup().get();
        idle(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(QtxjIndexAct.class.getName(), next.getComponent().getClassName());
        // The splash finishes after starting the main activity, so back does not return to it.
        assertTrue(splash.isFinishing());

        QtxjIndexAct index = Robolectric.buildActivity(QtxjIndexAct.class, next).setup().get();
        idle(10);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof QtxjHomeFragment);
        // Back on the home tab finishes the main activity.
        index.onBackPressed();
        assertTrue(index.isFinishing());
    }
}
