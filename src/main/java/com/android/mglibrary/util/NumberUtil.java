/*
 * Formats a double with exactly two decimals; for example, 2 gives "2.00".
 */
package com.android.mglibrary.util;

import java.text.DecimalFormat;

/**
 * 数字格式化。
 */
public class NumberUtil {

    /**
     * 保留两位小数。
     */
    public static String formatDouble(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
