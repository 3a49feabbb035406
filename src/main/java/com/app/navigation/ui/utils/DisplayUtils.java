/*
 * Converts dp with the system resources' density rather than an activity's, and reads screen width
 * from the same metrics.
 */
package com.app.navigation.ui.utils;

import android.content.res.Resources;

public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public final int dpToPx(float dp) {
        // Rounds to nearest: 10 dp at density 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dp2px(dp) + 0.5f);
    }

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static final class Screen {
        public static int getScreenWidth() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }
}
