package app.privacy.agreement.utils;

import android.content.Context;

/**
 * Converts dp sizes to pixels with the density of the context given to init.
 */
public final class DensityUtils {
    private static float density = 1f;

    private DensityUtils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int getSize(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
