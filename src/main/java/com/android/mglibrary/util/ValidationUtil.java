/*
 * Null-safe checks: isEmpty for null or zero-length text, and isPhoneNumber for exactly eleven
 * digits beginning with 1.
 */
package com.android.mglibrary.util;

/**
 * 输入校验。
 */
public class ValidationUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 11 位、以 1 开头的手机号。
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
