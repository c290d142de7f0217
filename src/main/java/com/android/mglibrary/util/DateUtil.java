/*
 * Formats and parses dates with a new SimpleDateFormat on each call, always in the Chinese locale.
 * The offset and month-start helpers adjust a Calendar set to now before formatting.
 */
package com.android.mglibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。
 */
public class DateUtil {

    /**
     * 无法解析时返回 null。
     */
    public static Date parseDate(String value, String pattern) {
        try {
            // parse reads from the start of the text and may stop early, so trailing characters
            // after a match are not rejected.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 当前时间在 calendarField 上加 amount 后格式化，例如 (“yyyyMM”, Calendar.MONTH, -1) 为上月。
     */
    public static String formatOffset(String pattern, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        // add carries into larger fields: going back one MONTH from January gives December of the
        // year before.
        calendar.add(calendarField, amount);
        return format(calendar.getTime(), pattern);
    }

    public static String formatOffsetDate(String pattern, int calendarField, int amount) {
        return formatOffset(pattern, calendarField, amount);
    }

    /**
     * 本月第一天。
     */
    public static String formatMonthStart(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), pattern);
    }
}
