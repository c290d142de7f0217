/*
 * Computes the first and last instant of a month counted back from the current one, in the default
 * time zone and locale calendar. A monthsBack of 0 gives the current month.
 */
package com.talrator.ebox.phone.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 按月的日期范围：monthsBack 为往前的月数，1 为上个月，2 为上上个月
 */
public class DateRangeUtils {

    private DateRangeUtils() {
    }

    /**
     * 该月第一天 00:00:00
     */
    public static Date getStartDate(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        // The month is moved before the day is set. For example, on March 31 going back 1 first
        // clamps to the end of February, then day 1 gives February 1.
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 该月最后一天 23:59:59
     */
    public static Date getEndDate(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        // getActualMaximum is read after the month move, so going back to February gives 28 or 29.
        // 23:59:59.999 is the last millisecond of that day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
