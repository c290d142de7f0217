/*
 * Converts dp and sp to pixels and reads the screen width from the system display metrics.
 */
package com.talrator.ebox.phone.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算，使用系统的屏幕密度，不需要 Context
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static float spToPx(float sp) {
        // sp also applies the system font scale, and the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
