/*
 * Wraps Android logging with tags built from where the logger was called. Each public method first
 * derives a tag such as "MainActivity.onCreate(L:42)" from the stack. When show is set, verbose
 * output then goes to android.util.Log, and debug, info, warning and error output goes to
 * LogsUtil. Single-message calls also pass isNeedProguard along. Both flags are private and
 * assigned only in their declarations, so their values here hold for every call.
 */
package com.huawei.baselibrary.Utils;

import android.util.Log;

import com.huawei.secure.android.common.util.LogsUtil;

public class LogUtilHw {

    /**
     * Gates all output; the PartProguard methods build the tag before checking it, the rest check
     * it first.
     */
    private static boolean show = true;

    /**
     * Passed as the last argument of each single-message LogsUtil call; the two-message overloads
     * do not take it.
     */
    private static boolean isNeedProguard = true;

    private static String generateTag() {

        // The fixed index counts frames down from the top of the stack, so it names the right
        // caller only while generateTag is called directly from a public logging method, as every
        // method here does; an extra wrapper layer would make the tag name the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];

        String callerClazzName = caller.getClassName();

        // Keeps only the simple class name: "com.example.ui.MainActivity" becomes "MainActivity",
        // and a nested class keeps its "Outer$Inner" form.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);

        String tag = "%s.%s(L:%d)";

        tag = String.format(tag, callerClazzName, caller.getMethodName(),

                caller.getLineNumber());

        return tag;
    }

    public static void v(String msg) {
        String tag = generateTag();
        v(tag, msg);
    }

    /**
     * Unlike the other levels, verbose output goes straight to android.util.Log, and this tag
     * overload is public.
     */
    public static void v(String tag, String msg) {
        if (show) {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            Log.v(tag, msg, tr);
        }
    }


    public static void d(String msg) {
        String tag = generateTag();
        d(tag, msg);
    }

    private static void d(String tag, String msg) {
        if (show) {
            LogsUtil.d(tag, msg, isNeedProguard);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.d(tag, msg, tr, isNeedProguard);
        }
    }

    /**
     * Both strings and the throwable go to LogsUtil together, with no isNeedProguard argument.
     */
    public static void d(String msg1, String msg2, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.d(tag, msg1, msg2, tr);
        }
    }

    /**
     * The two messages are passed to LogsUtil as separate arguments rather than joined.
     */
    public static void vPartProguard(String noProguardMsg, String proguardMsg) {
        String tag = generateTag();
        if (show) {
            LogsUtil.d(tag, noProguardMsg, proguardMsg);
        }
    }

    public static void i(String msg) {
        String tag = generateTag();
        i(tag, msg);
    }

    private static void i(String tag, String msg) {
        if (show) {
            LogsUtil.i(tag, msg, isNeedProguard);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.i(tag, msg, tr, isNeedProguard);
        }
    }

    public static void i(String msg1, String msg2, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.i(tag, msg1, msg2, tr);
        }
    }

    public static void iPartProguard(String noProguardMsg, String proguardMsg) {
        String tag = generateTag();
        if (show) {
            LogsUtil.i(tag, noProguardMsg, proguardMsg);
        }
    }


    public static void w(String msg) {
        String tag = generateTag();
        w(tag, msg);
    }

    private static void w(String tag, String msg) {
        if (show) {
            LogsUtil.w(tag, msg, isNeedProguard);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.w(tag, msg, tr, isNeedProguard);
        }
    }

    public static void w(String msg1, String msg2, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.w(tag, msg1, msg2, tr);
        }
    }

    public static void wPartProguard(String noProguardMsg, String proguardMsg) {
        String tag = generateTag();
        if (show) {
            LogsUtil.w(tag, noProguardMsg, proguardMsg);
        }
    }

    public static void e(String msg) {
        String tag = generateTag();
        e(tag, msg);
    }

    private static void e(String tag, String msg) {
        if (show) {
            LogsUtil.e(tag, msg, isNeedProguard);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.e(tag, msg, tr, isNeedProguard);
        }
    }


    public static void e(String msg1, String msg2, Throwable tr) {
        if (show) {
            String tag = generateTag();
            LogsUtil.e(tag, msg1, msg2, tr);
        }
    }

    public static void ePartProguard(String noProguardMsg, String proguardMsg) {
        String tag = generateTag();
        if (show) {
            LogsUtil.w(tag, noProguardMsg, proguardMsg);
        }
    }
}
