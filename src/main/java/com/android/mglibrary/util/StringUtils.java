/*
 * Flags text containing any character outside ASCII letters and digits; null and empty text pass.
 */
package com.android.mglibrary.util;

/**
 * 字符串检查。
 */
public class StringUtils {

    /**
     * 单号只允许字母和数字，含其他字符即为不合法。
     */
    public static boolean containsIllegalChars(String text) {
        return text != null && !text.matches("[A-Za-z0-9]*");
    }
}
