package cn.robotpen.pen;

import android.content.Context;

/**
 * Stand-in for the pen SDK's service starter: the stand-in service lives in this process, so
 * starting it only makes sure it exists. Activities reach it by binding (RobotPenActivity).
 */
public class RobotPenServiceImpl implements RobotPenService {
    public RobotPenServiceImpl(Context context) {
    }

    @Override
    public void startRobotPenService(Context context, boolean showNotification) {
        RobotPenBinder.get();
    }
}
