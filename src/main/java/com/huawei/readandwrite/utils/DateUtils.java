/*
 * Turns server time strings into shorter display forms, decides whether a chat message needs a
 * time shown above it, and passes birthdays on to TimeUtil for ages. Each parse makes its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.huawei.readandwrite.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ages and the short forms of the server's times ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

    /** 聊天记录中两条消息相隔超过此时长才再显示时间 */
    private static final long SHOW_TIME_GAP = 5 * 60 * 1000L;

    private DateUtils() {
    }

    /**
     * 周岁，数字串（"8"）；无法解析时为 "0"
     */
    public static String getAge(String birthday) {
        return String.valueOf(TimeUtil.BirthdayToAge(birthday));
    }

    /**
     * "yyyy-MM-dd…" → "MM-dd"
     */
    public static String YMD2MD(String time) {
        return reformat(time, "yyyy-MM-dd", "MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd HH:mm"
     */
    public static String YMDHMS2YMDHM(String time) {
        // Only the leading "yyyy-MM-dd HH:mm" is read and the seconds are ignored; input that
        // cannot be parsed comes back unchanged.
        return reformat(time, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /**
     * 是否要在当前消息上方显示时间：与上一条相隔超过 5 分钟，或时间无法解析
     */
    public static boolean compareTime(String current, String previous) {
        Date cur = parse(current, "yyyy-MM-dd HH:mm:ss");
        Date pre = parse(previous, "yyyy-MM-dd HH:mm:ss");
        if (cur == null || pre == null) {
            return true;
        }
        // Example: times 6 minutes apart differ by 360000 ms, above the 300000 ms gap, so the
        // result is true; abs makes the order of the two arguments irrelevant.
        return Math.abs(cur.getTime() - pre.getTime()) > SHOW_TIME_GAP;
    }

    private static String reformat(String time, String from, String to) {
        Date date = parse(time, from);
        return date == null ? time : new SimpleDateFormat(to, Locale.CHINA).format(date);
    }

    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        // Parsing with a ParsePosition returns null on failure instead of throwing, and stops
        // reading once the pattern is matched.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim(), new ParsePosition(0));
    }
}
