/*
 * Starts each activity the app declares in the pages, demo or bcruoz25 packages and checks that it
 * shows a layout of its own: the root view's source layout needs the expected name prefix, and the
 * distinct layouts are counted.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.hf.qiaotianca.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StaticPagesTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyStaticPageOpensWithItsOwnLayout() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.hf.qiaotianca", PackageManager.GET_ACTIVITIES).activities;
        Set<Integer> layouts = new HashSet<>();
        for (ActivityInfo info : activities) {
            if (!info.name.matches("com\\.hf\\.qiaotianca\\.ui\\.(pages|demo|bcruoz25)\\..*")) continue;
            Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(info.name)).setup().get();
            ViewGroup content = page.findViewById(android.R.id.content);
            // The first child of the content frame is the root view set by setContentView.
            int layout = content.getChildAt(0).getSourceLayoutResId();
            assertTrue(info.name, page.getResources().getResourceEntryName(layout).startsWith("qtxj_com_hf_qiaotianca_ui_"));
            layouts.add(layout);
        }
        // The set drops repeats, so 85 means 85 distinct layouts; two pages sharing one fails
        // here.
        assertEquals(85, layouts.size());
    }
}
