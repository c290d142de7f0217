/*
 * Converts dp to pixels using the screen density from the context's resources.
 */
package com.android.mglibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算。
 */
public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float dpToPx(Context context, float dp) {
        return dp * getDisplayMetrics(context).density;
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, so 5.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
