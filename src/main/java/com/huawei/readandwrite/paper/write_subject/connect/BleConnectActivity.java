/*
 * Lets the user find a Bluetooth LE writing pen and connect to it through the pen service binder
 * that the RobotPenActivity base class provides. When the service binds, checkDevice shows any pen
 * that is already connected. checkPermission then makes sure Bluetooth exists and is on, asks for
 * permissions, clears the list and starts a scan, and each scan result is added to the PenAdapter.
 * Tapping a row stops the scan and asks the service to connect, with a 5-second timeout. Service
 * state callbacks become mHandler messages that update the views, save the pen's address and
 * finish with RESULT_OK once, while a broadcast receiver follows the adapter being switched on or
 * off.
 */
package com.huawei.readandwrite.paper.write_subject.connect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.entity.DeviceEntity;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.RobotPenServiceImpl;
import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;
import cn.robotpen.utils.log.CLog;

import com.huawei.baselibrary.LoadingDialogFragment;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.AppManager;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BleConnectActivity extends RobotPenActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gotoTest)
    Button gotoTest;
    @BindView(R.id.disconnectBut)
    TextView disconnectBut;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.iv_bluetooth_icon)
    ImageView ivBluetoothIcon;
    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.ll_pen_connected)
    LinearLayout ll_penConnected;
    @BindView(R.id.ll_devicelist)
    LinearLayout ll_deviceList;
    /**
     * Created on first use in showLoadingDialog, and set back to null in onDestroy.
     */
    private LoadingDialogFragment loadingDilog;

    /**
     * Set by checkDevice or by a DEVICE_INFO message; the firmware comparison in the SUCCESS
     * message and offline note parsing both read it.
     */
    RobotDevice mRobotDevice;
    /**
     * Assigned only in checkDevice; while it is non-empty, checkPermission leaves the scan and
     * list panels as they are rather than showing the empty state.
     */
    private String connectedDeviceAddress;
    /**
     * Lets setResult and finish run at most once, even though DEVICE_INFO runs on into
     * DEVICE_CONNECTED and both try to finish.
     */
    private boolean hasGoneToTest;
    public static final String SP_LAST_PAIRED = "last_paired_device";
    public static final String SP_PAIRED_DEVICE = "sp_paird";
    public static final String SP_PAIRED_KEY = "address";
    /**
     * lastSp is cleared on every save, so it keeps one entry keyed by device version; pairedSp
     * keeps the latest address under SP_PAIRED_KEY.
     */
    SharedPreferences lastSp, pairedSp;
    ProgressDialog mProgressDialog;

    private PenAdapter mPenAdapter;

    BluetoothAdapter mBluetoothAdapter;
    public static final String FIREWARE_FILE_HOST = "https://upgrade.robotpen.cn/fw/check";
    /**
     * These message codes share mHandler's what values with DEVICE_INFO, DEVICE_DISCONNECTED,
     * DEVICE_CONNECTED and CLOSE_LOADING, which use 1212 to 1215 so the two sets never collide.
     */
    public static final int ERRORCODE = 1;                                        // 错误码
    public static final int SUCCESS = 0;                                            // 成功执行
    public static final int FAILURE = 2;                                            // 执行失败
    public static final int UPDATESUCCESS = 3;                                                // 更新成功
    public static final int UPDATEFAILURE = 4;                                                // 更新失败

    String mNewVersion;

    /**
     * Assigned only when a row is tapped while no binder is available, to start the pen service.
     */
    private RobotPenService robotPenService;

    private static final int DEVICE_INFO = 1212;
    private static final int DEVICE_DISCONNECTED = 1213;
    private static final int DEVICE_CONNECTED = 1214;

    private static final int CLOSE_LOADING = 1215;

    /**
     * Kept so that the pen can be removed from the scan list once DEVICE_INFO confirms the
     * connection.
     */
    private DeviceEntity selectedDevice;

    private int selectedIndex;

    /**
     * Read from the "allowBack" intent extra, default true; when false, the back button is hidden
     * and the hardware back key is swallowed.
     */
    private boolean allowBack = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_connect_new);
        AppManager.getAppManager().addActivity(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        ButterKnife.bind(this);
        mPenAdapter = new PenAdapter(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        lastSp = getSharedPreferences(SP_LAST_PAIRED, Context.MODE_PRIVATE);
        pairedSp = getSharedPreferences(SP_PAIRED_DEVICE, Context.MODE_PRIVATE);
        // Every receiver registered here is released by the single unregisterReceiver call in
        // onDestroy.
        regiestBroast();
        listview.setAdapter(mPenAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Scanning stops and any current pen is disconnected before the new
                    // connection; a RemoteException here ends the tap with a toast and nothing is
                    // connected.
                    stopScan();
                    if (getPenServiceBinder() != null) {
                        getPenServiceBinder().disconnectDevice();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Toast.makeText(BleConnectActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                DeviceEntity device = mPenAdapter.getItem(position);
                selectedDevice = device;
                selectedIndex = position;
                final String addr = device.getAddress();
                try {
                    if (getPenServiceBinder() != null) {
                        // A connection is only requested while the service reports no connected
                        // device; otherwise the user is asked to disconnect first.
                        if (getPenServiceBinder().getConnectedDevice() == null) {
                            Log.e("BleConnect", "开始连接设备： " + addr);
                            getPenServiceBinder().connectDevice(addr);
                            showLoadingDialog();
                            // If the loading dialog is still showing after 5000 ms, CLOSE_LOADING
                            // treats the attempt as timed out, toasts and rescans; a
                            // DEVICE_CONNECTED message dismisses the dialog earlier, so the
                            // timeout then does nothing.
                            mHandler.sendEmptyMessageDelayed(CLOSE_LOADING, 5000);
                        } else {
                            Toast.makeText(BleConnectActivity.this, "先断开当前设备", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BleConnectActivity.this, "服务未启动", Toast.LENGTH_SHORT).show();
                        // With no binder, the service is started here, but the tapped device is
                        // not connected; the user has to tap again once the service binds.
                        robotPenService = new RobotPenServiceImpl(BleConnectActivity.this);
                        try {
                            robotPenService.startRobotPenService(BleConnectActivity.this, false);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (RemoteException e) {
                    Toast.makeText(BleConnectActivity.this, "连接失败，请再次点击", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        allowBack = getIntent().getBooleanExtra("allowBack", true);
        if (!allowBack) {
            ivBack.setVisibility(View.INVISIBLE);
            tvNoDevice.setText(getResources().getString(R.string.blue_text_nodevice));
        }
        tvTitle.setText(getResources().getString(R.string.blue_text_con));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so a screen opened with allowBack false cannot be
        // left this way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !allowBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from stopping the scan is only logged, so the adapter release and
            // receiver unregistration below still run.
            stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPenAdapter.release();
        if (loadingDilog != null) {
            getSupportFragmentManager().beginTransaction().remove(loadingDilog);
        }
        loadingDilog = null;
        // Unregistering removes all three registrations that regiestBroast made for this same
        // receiver object.
        unregisterReceiver(stateChangeReceiver);
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onUpdateFirmwareFinished() {
        super.onUpdateFirmwareFinished();
        closeProgress();
    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int total, String info) {
        super.onUpdateFirmwareProgress(progress, total, info);
    }


    //----------------------------------------------------------------------------------------------
    RobotScanCallback robotScanCallback = new RobotScanCallback() {
        @Override
        public void onResult(BluetoothDevice bluetoothDevice, int rssi, boolean isNew) {
            Log.e("testBLE"," 搜索到到 ："+bluetoothDevice.getAddress());
            // Each result is wrapped and handed to the adapter; the first one swaps the "searching
            // / no device" panel for the device list.
            DeviceEntity device = new DeviceEntity(bluetoothDevice);
            mPenAdapter.addItem(device);
            mPenAdapter.notifyDataSetChanged();
            ll_scan.setVisibility(View.GONE);
            ll_deviceList.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailed(int errorCode) {

        }
    };

    /**
     * 获取最新固件的数据
     */
    String newBleFirmwareUrl = "";
    String newMcuFirmwareUrl = "";

    /**
     * Created with the activity on the main thread, so each state callback posted here updates
     * views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERRORCODE:
                    Toast.makeText(BleConnectActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj is expected to be a JSON string whose "data" object holds the server's
                // firmware versions and URLs; if parsing throws, fields assigned before the
                // failure keep their new values and the rest keep their old ones.
                case SUCCESS:
                    if (mRobotDevice != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            newBleFirmwareVersion = jsonObject.getString("ble_version");
                            // Each version gets the prefix "0." so it can be compared with the
                            // last dotted part of the pen's version string, which gets the same
                            // prefix below.
                            newBleFirmwareVersion = "0." + newBleFirmwareVersion;
                            newMcuFirmwareVersion = jsonObject.getString("mcu_version");
                            newMcuFirmwareVersion = "0." + newMcuFirmwareVersion;
                            newBleFirmwareUrl = jsonObject.getString("ble_url");
                            newMcuFirmwareUrl = jsonObject.getString("mcu_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A server MCU version of "0" becomes "0.0", and then only the BLE version
                        // is compared.
                        if (!newMcuFirmwareVersion.equals("0.0")) {
                            String[] tmp = mRobotDevice.getMcuFirmwareVerStr().split("\\.");
                            // Example: a pen MCU string "1.2.37" splits into three parts and
                            // becomes "0.37", which equals a server mcu_version of "37" once
                            // prefixed.
                            String device_mcuwareVer = "0." + tmp[tmp.length - 1];
                            String[] tmp2 = mRobotDevice.getBleFirmwareVerStr().split("\\.");
                            String device_blewarever = "0." + tmp2[tmp2.length - 1];
                            if (newBleFirmwareVersion.equals(device_blewarever)) {
                                if (!newMcuFirmwareVersion.equals(device_mcuwareVer)) {
                                    //需要升级固件
                                }
                            }
                        } else {
                            String[] tmp2 = mRobotDevice.getBleFirmwareVerStr().split("\\.");
                            String device_blewarever = "0." + tmp2[tmp2.length - 1];
                            if (!newBleFirmwareVersion.equals(device_blewarever)) {
                                //需要升级固件
                            }
                        }
                    }
                    break;
                case FAILURE:
                    Toast.makeText(BleConnectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case UPDATESUCCESS:
                    if (getPenServiceBinder() != null) {
                        // msg.obj carries the firmware bytes, which are passed to the service
                        // along with mNewVersion.
                        byte[] newFirmwareVer = (byte[]) msg.obj;
                        try {
                            getPenServiceBinder().startUpdateFirmware(mNewVersion, newFirmwareVer);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case UPDATEFAILURE:
                    Toast.makeText(BleConnectActivity.this, "升级失败！", Toast.LENGTH_SHORT).show();
                    break;
                case DEVICE_INFO:
                    try {

                        // Asks the service for the connected pen again and sets its sleep time to
                        // 100 before anything is checked.
                        RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
                        getPenServiceBinder().setSeepTime(1 * 100);
                        if (robotDevice != null) {
                            closeProgress();
                            mRobotDevice = robotDevice;
                            // Only a positive device version updates the panels, removes the
                            // tapped row from the scan list and shows the pen's name.
                            if (robotDevice.getDeviceVersion() > 0) {
                                if (robotDevice.getName() != null) {
                                    Log.w("test", "" + robotDevice.getName());
                                } else {
                                    Log.w("test", "名字是空");
                                }
                                LogUtil.i("DEVICE_INFO");
                                ll_penConnected.setVisibility(View.VISIBLE);
                                ll_scan.setVisibility(View.GONE);
                                deviceName.setText(robotDevice.getName());
                                listview.setVisibility(View.VISIBLE);
                                mPenAdapter.removeItem(selectedDevice);

                                mPenAdapter.notifyDataSetChanged();
                                // For a P1 device, the USB warning is shown and nothing is saved;
                                // any other type has its address saved by saveConnectInfo.
                                if (robotDevice.getDeviceVersion() == DeviceType.P1.getValue()) {
                                    Toast.makeText(BleConnectActivity.this, "请先断开USB设备再进行蓝牙设备连接", Toast.LENGTH_SHORT).show();
                                    disconnectBut.setVisibility(View.GONE);
                                } else {
                                    saveConnectInfo(robotDevice, robotDevice.getAddress());
                                    disconnectBut.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // This toast and the finish run whether or not a device was found above.
                    ToastUtils.showToast(BleConnectActivity.this, "智能写字板已连接");
                    if (!hasGoneToTest) {
                        hasGoneToTest = true;
                        setResult(RESULT_OK);
                        finish();
                    }
                    // falls through to close the loading dialog as well
                case DEVICE_CONNECTED:
                    Log.e("BleConnect", "STATE_CONNECTED");
                    // Clearing showingLoadingDilog here means a pending CLOSE_LOADING message
                    // later finds nothing to time out.
                    closeLoadingDialog();
                    ToastUtils.showToast(BleConnectActivity.this, "智能写字板已连接");
                    if (!hasGoneToTest) {
                        hasGoneToTest = true;
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case DEVICE_DISCONNECTED:
                    Log.e("BleConnect", "STATE_DISCONNECTED");
                    closeProgress();
                    ll_penConnected.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // The scanning panel comes back only when the list is empty; otherwise earlier
                    // scan results stay visible.
                    if (mPenAdapter.getCount() == 0) {
                        ll_scan.setVisibility(View.VISIBLE);
                        ll_deviceList.setVisibility(View.GONE);
                    }
                    disconnectBut.setVisibility(View.GONE);
                    break;
                case CLOSE_LOADING:
                    // If the dialog is still up, the connection never completed in time;
                    // checkPermission then clears the list and starts a fresh scan.
                    if (showingLoadingDilog) {
                        closeLoadingDialog();
                        ToastUtils.showToast(BleConnectActivity.this, "连接超时，请重新连接");
                        checkPermission();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private String newBleFirmwareVersion = "";
    private String newMcuFirmwareVersion = "";

    /**
     * click response .
     */
    @OnClick({R.id.iv_back, R.id.gotoTest, R.id.disconnectBut})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.gotoTest:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.disconnectBut:
                Toast.makeText(BleConnectActivity.this, "连接断开", Toast.LENGTH_SHORT).show();
                gotoTest.setVisibility(View.GONE);
                try {
                    getPenServiceBinder().disconnectDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                disconnectBut.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                if (allowBack) {
                    // Back reports RESULT_OK only while the connected-pen panel is visible;
                    // otherwise the activity's default result is left unchanged.
                    if (ll_penConnected.getVisibility() == View.VISIBLE) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted enable request gets the adapter again and retries the permission check
        // and scan; a refusal leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                checkPermission();
            }
        }
    }

    /**
     * Request code shared by checkPermission and the STATE_OFF branch of the receiver, so both
     * enable prompts come back to onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 11;

    /**
     * Steps run in order: with no adapter the screen closes; with Bluetooth off, the enable prompt
     * is shown and the method returns, continuing later through onActivityResult or the STATE_ON
     * broadcast; only then are permissions requested, and scanning starts only if they are
     * granted.
     */
    public void checkPermission() {

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "对不起，您的设备不支持蓝牙,即将退出", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                // Bluetooth is off, ask the user to turn it on
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                return;
            }
        }
        SysUtil.requestMicPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                if (bool) {
                    // Old results are cleared before each scan, so a rescan after a timeout or
                    // after Bluetooth is switched back on starts from an empty list.
                    mPenAdapter.clearItems();
                    mPenAdapter.notifyDataSetChanged();
                    if (TextUtils.isEmpty(connectedDeviceAddress)) {
                        ll_scan.setVisibility(View.VISIBLE);
                        ll_deviceList.setVisibility(View.GONE);
                        tvNoDevice.setText(getResources().getString(R.string.blue_text_nodevice));
                    }
                    startScan();
                } else {
                    ToastUtils.showToast(BleConnectActivity.this, "不开启蓝牙权限和位置权限，不能扫描蓝牙设备");
                }
            }
        });
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        super.onServiceConnected(componentName, iBinder);
        Log.e("test", "onServiceConnected");
        // checkDevice runs first so that connectedDeviceAddress is already set when
        // checkPermission decides whether to show the empty state.
        checkDevice();
        checkPermission();
    }


    /**
     * Fills the connected-pen panel with a pen the service already holds when the screen binds;
     * with no connected pen, nothing changes.
     */
    private void checkDevice() {
        try {
            RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
            if (robotDevice != null) {
                //链接设备
                mRobotDevice = robotDevice;
                connectedDeviceAddress = robotDevice.getAddress();
                ll_deviceList.setVisibility(View.VISIBLE);
                ll_penConnected.setVisibility(View.VISIBLE);
                ll_scan.setVisibility(View.GONE);
                deviceName.setText(robotDevice.getName());
                listview.setVisibility(View.VISIBLE);
                // A P1 device only gets the USB warning here; its address is not recorded anywhere
                // apart from connectedDeviceAddress.
                if (robotDevice.getDeviceVersion() == DeviceType.P1.getValue()) {
                    Toast.makeText(BleConnectActivity.this, "请先断开USB设备再进行蓝牙设备连接", Toast.LENGTH_SHORT).show();
                } else {
                    disconnectBut.setVisibility(View.GONE);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void startScan() {
        // When the library returns no platform callback, no scan starts; on API 21 and above the
        // LE scanner is used, on 18 to 20 the older startLeScan, and below 18 nothing happens.
        Object callback = robotScanCallback.getScanCallback();
        if (callback != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ScanFilter> filters = new ArrayList<ScanFilter>();
                ScanFilter filter = new ScanFilter.Builder()
                        .setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
                filters.add(filter);
                mBluetoothAdapter.getBluetoothLeScanner().startScan((ScanCallback) callback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) callback);
            }
        }
    }


    public void stopScan() {
        // Mirrors startScan, passing the same callback object on the same API level branch so that
        // the platform finds and stops the running scan.
        Object callback = robotScanCallback.getScanCallback();
        if (callback != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan((ScanCallback) callback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) callback);
            }
        }
    }


    /**
     * save info.
     *
     * @param robotDevice device.
     * @param address     address.
     */
    private void saveConnectInfo(RobotDevice robotDevice, String address) {
        SharedPreferences.Editor lastEdit = lastSp.edit().clear();
        if (!TextUtils.isEmpty(address)) {
            pairedSp.edit().putString(SP_PAIRED_KEY, address).apply();
            lastEdit.putString(String.valueOf(robotDevice.getDeviceVersion()), address);
        }
        lastEdit.apply();
    }

    //----------------------------------------------------------------------------------------------


    private final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    @Override
    public void onOffLineNoteHeadReceived(String address) {
        super.onOffLineNoteHeadReceived(address);
    }

    @Override
    public void onSyncProgress(String address, int totalPackage, int curPackage) {
        super.onSyncProgress(address, totalPackage, curPackage);
        Log.e("test", "同步离线笔记中");
    }

    @Override
    public void onOffLineNoteSyncFinished(String address, byte[] pointData) {
        Log.e("test", "同步离线笔记完成");
        // Data shorter than one 5-byte record is ignored, and no toast is shown for it.
        if (pointData != null && pointData.length >= 5) {
            int num = 0;
            List<DevicePoint> pointList = new ArrayList<DevicePoint>();
            // This depends on mRobotDevice, which is set when the screen binds to a connected pen
            // or a DEVICE_INFO message finds one. The device type chooses how each record is parsed.
            DeviceType deviceType = DeviceType.toDeviceType(mRobotDevice.getDeviceVersion());
            // Records are 5 bytes each; when one fails to parse, the index moves by 1 byte to
            // resynchronise. For 15 valid bytes, i takes the values 0, 5 and 10, and the loop
            // stops at 15 because 15 > 15 - 5.
            for (int i = 0; i <= pointData.length - 5; ) {
                DevicePoint devicePoint;
                try {
                    devicePoint = new DevicePoint(deviceType, pointData, i);
                } catch (Exception e) {
                    i++;
                    e.printStackTrace();
                    continue;
                }
                i += 5;
                // A leave point ends a stroke: the stroke count goes up, its point count is
                // logged, and the buffer is cleared for the next stroke.
                if (devicePoint.isLeave()) {
                    num++;
                    Log.v("Sync", String.format("第%d笔,共%d个点", num, pointList.size()));
                    pointList.clear();
                } else {
                    pointList.add(devicePoint);
                }
            }
            Toast.makeText(BleConnectActivity.this, "共计同步了 " + num + " 笔数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String adressHead, String adressData) {
    }

    /**
     * Does nothing when there is no dialog; after dismissing, the field is set to null so a later
     * call does nothing too.
     */
    private void closeProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }


    @Override
    public void onStateChanged(int state, String deviceAddr) {
        // Connection changes are sent through mHandler; state 3 is only logged, state 4 shows its
        // toast directly, and any other state is ignored.
        switch (state) {
            case 0://断开
                mHandler.sendEmptyMessage(DEVICE_DISCONNECTED);
                break;
            case 2://打开
                mHandler.sendEmptyMessage(DEVICE_CONNECTED);
                break;
            case 6://获取设备信息
                Log.e("BleConnect", "STATE_DEVICE_INFO");
                mHandler.sendEmptyMessage(DEVICE_INFO);
                break;
            case 3://错误
                Log.e("BleConnect", "STATE_ERROR");
                break;
            case 4: //离线笔记保存成功

                Toast.makeText(this, "笔记同步成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onPenServiceError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSupportPenPressureCheck(boolean isSupport) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onPageInfo(int pageId, int bookId) {
    }

    @Override
    public void onPageNumberAndCategory(int number, int category) {
        CLog.d("插入页码：" + number + " 插入的页码类别：" + category);
    }

    @Override
    public void requetMemorySizeCallBack(int memorySize) {
    }

    @Override
    public void onCheckPressureFinish(int value) {
    }

    @Override
    public void onCheckModuleUpdate() {
    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] value) {

    }


    /**
     * True from the moment the loading dialog is shown until closeLoadingDialog runs; the
     * CLOSE_LOADING timeout reads it to tell whether a connection is still pending.
     */
    private boolean showingLoadingDilog = false;

    public void showLoadingDialog() {
        if (loadingDilog == null) {
            loadingDilog = new LoadingDialogFragment();
        }
        // Checking both the flag and the fragment tag prevents a second dialog from being added
        // while one is already attached.
        if (!showingLoadingDilog && getSupportFragmentManager().findFragmentByTag("loadingDialog") == null) {
            loadingDilog.show(getSupportFragmentManager(), "loadingDialog");
            showingLoadingDilog = true;
        }
    }


    public void closeLoadingDialog() {
        if (loadingDilog != null && showingLoadingDilog) {
            loadingDilog.dismiss();
            showingLoadingDilog = false;
        }
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACL connect and disconnect intents carry no EXTRA_STATE, so they read as ERROR and
            // match none of the cases below.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Log.d("tag", "tag-STATE_OFF 手机蓝牙关闭");
                    if (mPenAdapter != null) {//关闭时同步清空列表
                        mPenAdapter.clearItems();
                        mPenAdapter.notifyDataSetChanged();
                    }
                    // Shows the enable prompt while Bluetooth is still off; its result comes back
                    // through onActivityResult with REQUEST_ENABLE_BT.
                    if (!mBluetoothAdapter.isEnabled())//蓝牙未打开时弹出开启提示框
                    {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                    ll_scan.setVisibility(View.VISIBLE);
                    ll_deviceList.setVisibility(View.GONE);
                    tvNoDevice.setText(getResources().getString(R.string.blue_text_nodevice3));
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d("tag", "tag-STATE_TURNING_OFF 手机蓝牙正在关闭");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.d("tag", "tag-STATE_ON 手机蓝牙开启");

                    // When Bluetooth comes back on, the full check runs again, clearing the list
                    // and starting a new scan.
                    checkPermission();
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d("tag", "STATE_TURNING_ON 手机蓝牙正在开启");
                    break;
            }
        }
    };

    /**
     * One receiver object is registered three times, with separate filters for adapter state and
     * ACL connect and disconnect.
     */
    private void regiestBroast() {
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter filter3 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(stateChangeReceiver, filter1);
        registerReceiver(stateChangeReceiver, filter2);
        registerReceiver(stateChangeReceiver, filter3);
    }

}
