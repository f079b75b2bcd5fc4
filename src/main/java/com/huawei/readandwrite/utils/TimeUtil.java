/*
 * Date helpers that use one fixed yyyy-MM-dd pattern in the China locale. One returns the date a
 * given number of years before today, for the birthday picker. The other turns a birthday string
 * into whole years of age and never throws.
 */
package com.huawei.readandwrite.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the birthday picker and ages from birthdays ("yyyy-MM-dd").
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 今天往前 yearsAgo 年的日期，"yyyy-MM-dd"
     */
    public static String getTime(int yearsAgo) {
        Calendar calendar = Calendar.getInstance();
        // Only the year moves. On the 29th of February with a non-leap target year, Calendar.add
        // pins the day to the 28th.
        calendar.add(Calendar.YEAR, -yearsAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 生日（"yyyy-MM-dd"，或只有 "yyyy-MM"）到今天的周岁；无法解析时为 0
     */
    public static int BirthdayToAge(String birthday) {
        if (birthday == null) {
            return 0;
        }
        // The ParsePosition overload returns null instead of throwing, and it does not require the
        // whole text to be consumed, so characters after the day are ignored.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday.trim(), new ParsePosition(0));
        if (date == null) {
            // A year-month text fails the day pattern above and is read here as the first day of
            // that month.
            date = new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(birthday.trim(), new ParsePosition(0));
        }
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is taken off the year difference when this year's birthday has not come yet.
        // Example: a birthday on the 15th of the current month, checked on the 14th, gives the
        // difference minus one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }
}
