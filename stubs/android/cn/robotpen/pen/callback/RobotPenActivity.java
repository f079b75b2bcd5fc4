package cn.robotpen.pen.callback;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import cn.robotpen.pen.RobotPenBinder;

/**
 * Stand-in for the pen SDK's activity base: binds to the stand-in pen service ({@link RobotPenBinder})
 * on create and unbinds on destroy. The service answers on the main thread: first
 * onServiceConnected, then every pen state change and pen point while this activity stays bound.
 * All callbacks do nothing here; subclasses override the ones they need.
 */
public abstract class RobotPenActivity extends AppCompatActivity {

    private RobotPenBinder penServiceBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RobotPenBinder.get().bind(this);
    }

    @Override
    protected void onDestroy() {
        RobotPenBinder.get().unbind(this);
        penServiceBinder = null;
        super.onDestroy();
    }

    /**
     * The bound service, or null until onServiceConnected has run.
     */
    public RobotPenBinder getPenServiceBinder() {
        return penServiceBinder;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        penServiceBinder = (RobotPenBinder) service;
    }

    /**
     * @param state one of the RobotPenBinder.STATE_* values
     */
    public void onStateChanged(int state, String address) {
    }

    /**
     * A point of the connected pen. state is DevicePoint.STATE_DOWN while the pen touches the pad,
     * and DevicePoint.STATE_LEAVE on the point where it is lifted, which ends a stroke.
     */
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
    }

    public void onPenServiceError(String msg) {
    }

    public void onLargeOffLineNoteSyncFinished(String addressHead, String addressData) {
    }

    public void onPageInfo(int currentPage, int totalPage) {
    }

    public void onPageNumberAndCategory(int pageNumber, int category) {
    }

    public void onSupportPenPressureCheck(boolean support) {
    }

    public void onCheckPressureing() {
    }

    public void onCheckPressurePen() {
    }

    public void onCheckPressureFinish(int value) {
    }

    public void onCheckModuleUpdate() {
    }

    public void onCheckModuleUpdateFinish(byte[] data) {
    }

    public void requetMemorySizeCallBack(int size) {
    }

    public void onUpdateFirmwareFinished() {
    }

    public void onUpdateFirmwareProgress(int progress, int total, String info) {
    }

    public void onOffLineNoteHeadReceived(String address) {
    }

    public void onSyncProgress(String address, int total, int current) {
    }

    public void onOffLineNoteSyncFinished(String address, byte[] pointData) {
    }
}
