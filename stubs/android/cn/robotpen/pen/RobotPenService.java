package cn.robotpen.pen;

import android.content.Context;

/**
 * Stand-in for the pen SDK's service starter.
 */
public interface RobotPenService {
    void startRobotPenService(Context context, boolean showNotification);
}
