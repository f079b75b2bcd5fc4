package cn.robotpen.utils.log;

import android.util.Log;

/**
 * Stand-in for the pen SDK's logger.
 */
public class CLog {
    private static final String TAG = "RobotPen";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
