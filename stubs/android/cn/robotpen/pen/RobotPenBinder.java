package cn.robotpen.pen;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pen SDK's service binder: one process-wide pen service with one stand-in pen
 * (PEN_ADDRESS, PEN_NAME). A scan finds that pen while it is not connected, connectDevice connects
 * it, and the pen's points are fed through write() by the driving code or a test. Every callback
 * reaches the bound activities on the main thread.
 */
public class RobotPenBinder extends Binder {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DEVICE_INFO = 6;

    public static final String PEN_ADDRESS = "AA:BB:CC:DD:EE:01";
    public static final String PEN_NAME = "RobotPen stand-in";
    private static final int PEN_RSSI = -50;

    private static RobotPenBinder instance;

    private final List<RobotPenActivity> bound = new ArrayList<>();
    private RobotDevice connectedDevice;
    private int sleepTime;

    public static synchronized RobotPenBinder get() {
        if (instance == null) {
            instance = new RobotPenBinder();
        }
        return instance;
    }

    public void bind(final RobotPenActivity activity) {
        bound.add(activity);
        post(new Runnable() {
            @Override
            public void run() {
                if (bound.contains(activity)) {
                    activity.onServiceConnected(new ComponentName(activity, RobotPenServiceImpl.class), RobotPenBinder.this);
                }
            }
        });
    }

    public void unbind(RobotPenActivity activity) {
        bound.remove(activity);
    }

    public RobotDevice getConnectedDevice() throws RemoteException {
        return connectedDevice;
    }

    /**
     * Connects the stand-in pen when address is its address: STATE_CONNECTED, then STATE_DEVICE_INFO
     * follow. Any other address is a device out of reach and never answers. Returns false while a
     * pen is connected.
     */
    public boolean connectDevice(String address) throws RemoteException {
        if (connectedDevice != null) {
            return false;
        }
        if (PEN_ADDRESS.equals(address)) {
            connectedDevice = new RobotDevice(PEN_NAME, PEN_ADDRESS, DeviceType.PEN.getValue(), "1.0.1", "1.0.1");
            postState(STATE_CONNECTED, address);
            postState(STATE_DEVICE_INFO, address);
        }
        return true;
    }

    public void disconnectDevice() throws RemoteException {
        if (connectedDevice != null) {
            String address = connectedDevice.getAddress();
            connectedDevice = null;
            postState(STATE_DISCONNECTED, address);
        }
    }

    /**
     * Minutes of idle time before the pen sleeps; the stand-in pen only keeps the value.
     */
    public void setSeepTime(int minutes) throws RemoteException {
        sleepTime = minutes;
    }

    /**
     * The stand-in pen takes any firmware at once and reports the update as finished.
     */
    public void startUpdateFirmware(String version, byte[] firmware) throws RemoteException {
        if (connectedDevice == null || firmware == null) {
            return;
        }
        connectedDevice.setFirmwareVersion(version);
        post(new Runnable() {
            @Override
            public void run() {
                for (RobotPenActivity activity : new ArrayList<>(bound)) {
                    activity.onUpdateFirmwareFinished();
                }
            }
        });
    }

    /**
     * A scan: the stand-in pen advertises while it is not connected, so the callback hears of it on
     * the main thread.
     */
    public void scan(final RobotScanCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (connectedDevice != null) {
                    return;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    callback.onFailed(RobotScanCallback.ERROR_NO_ADAPTER);
                } else {
                    callback.report(adapter.getRemoteDevice(PEN_ADDRESS), PEN_RSSI);
                }
            }
        });
    }

    /**
     * One point of the stand-in pen: pass DevicePoint.STATE_DOWN while writing and
     * DevicePoint.STATE_LEAVE on the point where the pen is lifted. Returns false, and nothing is
     * sent, while no pen is connected.
     */
    public boolean write(final int x, final int y, final int pressure, final byte state) {
        final RobotDevice device = connectedDevice;
        if (device == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (RobotPenActivity activity : new ArrayList<>(bound)) {
                    activity.onPenPositionChanged(device.getDeviceVersion(), x, y, pressure, state);
                }
            }
        });
        return true;
    }

    private void postState(final int state, final String address) {
        post(new Runnable() {
            @Override
            public void run() {
                for (RobotPenActivity activity : new ArrayList<>(bound)) {
                    activity.onStateChanged(state, address);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
