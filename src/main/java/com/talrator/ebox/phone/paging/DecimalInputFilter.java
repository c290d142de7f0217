/*
 * Filters edits to a money amount field. Each edit must be digits or a dot, may have at most two
 * decimals and must not exceed 9999.99. A refused edit returns "" or the replaced dest text in
 * place of the input.
 */
package com.talrator.ebox.phone.paging;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;
    private static final double MAX_AMOUNT = 9999.99;
    private static final String DOT = ".";
    private static final String ZERO = "0";

    Pattern NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // An empty source is a deletion, and returning "" lets it go through.
        if (TextUtils.isEmpty(sourceText))
            return "";

        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if (destText.contains(".")) {
            if (!matcher.matches())
                return "";

            if (DOT.equals(source.toString()))
                return "";

            //限制小数点后输入两位
            if ((dend - destText.indexOf(".")) > DECIMAL_DIGITS) {
                // For example, dest "12.34" with the cursor at 5 gives 5 - 2 = 3 > 2, so the digit
                // is refused; "12.3" with the cursor at 4 gives 2 and is allowed.
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches())
                return "";

            if (DOT.equals(source.toString())
                    && TextUtils.isEmpty(destText)) {
                return "";
            }

            // A field holding just "0" accepts only a dot next, so "05" cannot be formed but "0.5"
            // can.
            if (!DOT.equals(source.toString())
                    && ZERO.equals(destText))
                return "";
        }

        double sumText;
        try {
            // The edit is applied to a copy at dend. For example, "9999" plus "9" parses to 99999,
            // which is above MAX_AMOUNT, so the input is refused.
            sumText = Double.parseDouble(destText.substring(0, dend) + sourceText
                    + destText.substring(dend));
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_AMOUNT)
            return dest.subSequence(dstart, dend);

        return dest.subSequence(dstart, dend) + sourceText;
    }
}
