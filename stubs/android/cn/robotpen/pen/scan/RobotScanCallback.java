package cn.robotpen.pen.scan;

import android.bluetooth.BluetoothDevice;

import cn.robotpen.pen.RobotPenBinder;

/**
 * Stand-in for the pen SDK's scan callback. The stand-in has no radio to drive: asking for the
 * platform callback starts a scan of the stand-in pen service, whose pen then reports itself to
 * onResult on the main thread, and null tells the caller that there is no platform scanner to start.
 */
public abstract class RobotScanCallback {
    public static final int ERROR_NO_ADAPTER = 1;

    private boolean reported;

    public abstract void onResult(BluetoothDevice device, int rssi, boolean isNew);

    public abstract void onFailed(int errorCode);

    public Object getScanCallback() {
        RobotPenBinder.get().scan(this);
        return null;
    }

    /**
     * isNew is true on the first report of a device to this callback.
     */
    public void report(BluetoothDevice device, int rssi) {
        boolean isNew = !reported;
        reported = true;
        onResult(device, rssi, isNew);
    }
}
