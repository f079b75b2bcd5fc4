/*
 * Connects a pen before the writing test. Once the pen service binds, onServiceConnected checks
 * whether a device is already connected and finishes at once if so. Otherwise checkPermission
 * turns on Bluetooth and starts an LE scan whose results fill the list. Tapping an entry stops the
 * scan, asks the service to connect and arms a timeout. When onStateChanged reports state 2,
 * connected cancels that timeout and finishes; if the timeout fires first, it clears the list and
 * scans again.
 */
package com.huawei.readandwrite.paper.write_subject;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.robotpen.model.entity.DeviceEntity;
import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;

import com.huawei.baselibrary.LoadingDialogFragment;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.AppManager;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.paper.write_subject.connect.PenAdapter;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

/**
 * 书写测试连接智能写字板: scans and connects a pen under the test header of the student in
 * "studentfo_key" ("progress" is the writing screen's progress text). It finishes with RESULT_OK once
 * a pen is connected; the back button finishes with the default cancelled result.
 */
public class PaperBleConnectActivtiy extends RobotPenActivity {
    /**
     * Matched only in onActivityResult to resume scanning after the enable-Bluetooth prompt.
     */
    private static final int REQUEST_ENABLE_BT = 11;
    /**
     * Milliseconds, passed to postDelayed; 5000 gives a connect attempt five seconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    @BindView(R.id.img_back)
    LinearLayout ivBack;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_pen_connected)
    LinearLayout ll_penConnected;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.ll_devicelist)
    LinearLayout ll_deviceList;
    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_classCode)
    TextView txtClassCode;
    @BindView(R.id.txt_number)
    TextView txtProgress;

    private PenAdapter mPenAdapter;
    private LoadingDialogFragment loadingDialog;
    /**
     * Holds the platform ScanCallback as Object; null means no scan is running, which stopScan
     * relies on.
     */
    private Object scanCallback;
    /**
     * Set by the first connected call so later reports from onServiceConnected or onStateChanged
     * do nothing.
     */
    private boolean isConnected;
    /**
     * Created with the activity, so it posts to the main thread's looper and the timeout can touch
     * views.
     */
    private final Handler mHandler = new Handler();

    /**
     * A connect that has not answered within CONNECT_TIMEOUT gives up and scans again.
     */
    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            closeLoadingDialog();
            ToastUtils.showToast(PaperBleConnectActivtiy.this, "连接超时，请重新连接");
            // Goes through checkPermission rather than startScan, so the list is emptied and the
            // scanning panel shown again.
            checkPermission();
        }
    };

    private final RobotScanCallback robotScanCallback = new RobotScanCallback() {
        @Override
        public void onResult(BluetoothDevice bluetoothDevice, int rssi, boolean isNew) {
            // rssi and isNew are not used; every result goes to addItem.
            mPenAdapter.addItem(new DeviceEntity(bluetoothDevice));
            mPenAdapter.notifyDataSetChanged();
            // The first result replaces the scanning panel with the device list.
            ll_scan.setVisibility(View.GONE);
            ll_deviceList.setVisibility(View.VISIBLE);
        }

        // Empty, so a failed scan leaves the scanning panel on screen.
        @Override
        public void onFailed(int errorCode) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_ble_connect);
        // Registered here and removed in onDestroy.
        AppManager.getAppManager().addActivity(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        ButterKnife.bind(this);
        // A missing student leaves the header texts as the layout defines them.
        StudentInfo studentInfo = (StudentInfo) getIntent().getSerializableExtra("studentfo_key");
        if (studentInfo != null) {
            txtName.setText(String.format(getString(R.string.text_name), studentInfo.getName()));
            txtGender.setText(String.format(getString(R.string.text_gender), studentInfo.getGender()));
            txtAge.setText(String.format(getString(R.string.text_age), DateUtils.getAge(studentInfo.getBirthday())));
            txtClassCode.setText(String.format(getString(R.string.text_classcode), studentInfo.getGrade()));
        }
        // The writing screen's progress text is shown unchanged; a missing extra shows empty text.
        txtProgress.setText(getIntent().getStringExtra("progress"));
        mPenAdapter = new PenAdapter(this);
        listview.setAdapter(mPenAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes directly into the adapter's items.
                connect(mPenAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Scanning only starts from here, so a device can only be tapped after the pen service is
        // bound.
        super.onServiceConnected(componentName, iBinder);
        try {
            RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
            if (robotDevice != null) {
                // An already connected pen skips scanning entirely and finishes with RESULT_OK.
                connected(robotDevice.getName());
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached when no device is connected and also when the query throws RemoteException.
        checkPermission();
    }

    /**
     * As in BleConnectActivity: no adapter finishes, Bluetooth off asks to turn it on (scanning
     * resumes in onActivityResult), otherwise the list is cleared and a scan starts once the
     * permissions are granted.
     */
    private void checkPermission() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showToast(this, "对不起，您的设备不支持蓝牙,即将退出");
            finish();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // The answer arrives in onActivityResult; only RESULT_OK resumes the check.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return;
        }
        SysUtil.requestMicPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean granted) {
                if (granted) {
                    // The old results are dropped before each scan, so a rescan does not list
                    // devices twice.
                    mPenAdapter.clearItems();
                    mPenAdapter.notifyDataSetChanged();
                    ll_scan.setVisibility(View.VISIBLE);
                    ll_deviceList.setVisibility(View.GONE);
                    tvNoDevice.setText(getString(R.string.blue_text_nodevice));
                    startScan();
                } else {
                    // A refusal is not retried here; the screen stays idle until back is pressed.
                    ToastUtils.showToast(PaperBleConnectActivtiy.this, "不开启蓝牙权限和位置权限，不能扫描蓝牙设备");
                }
            }
        });
    }

    private void startScan() {
        scanCallback = robotScanCallback.getScanCallback();
        // If getScanCallback returns null, no scan starts and scanCallback stays null, so stopScan
        // does nothing.
        if (scanCallback != null) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan((ScanCallback) scanCallback);
        }
    }

    private void stopScan() {
        if (scanCallback != null) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan((ScanCallback) scanCallback);
            // Cleared so later stopScan calls, such as the one in onDestroy, do nothing.
            scanCallback = null;
        }
    }

    private void connect(DeviceEntity device) {
        // The scan is stopped before connecting, and it is not restarted if the service is
        // unbound.
        stopScan();
        if (getPenServiceBinder() == null) {
            ToastUtils.showToast(this, "服务未启动");
            return;
        }
        try {
            getPenServiceBinder().connectDevice(device.getAddress());
            // The dialog and the timeout are only set up once connectDevice has returned without
            // throwing.
            showLoadingDialog();
            // Tapping twice posts the timeout twice; removeCallbacks in connected removes every
            // pending copy.
            mHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "连接失败，请再次点击");
        }
    }

    /**
     * Runs once: shows the pen, then returns RESULT_OK to the writing screen.
     */
    private void connected(String name) {
        if (isConnected) {
            return;
        }
        isConnected = true;
        // Cancelling here keeps the timeout from restarting a scan after success.
        mHandler.removeCallbacks(connectTimeout);
        closeLoadingDialog();
        ll_scan.setVisibility(View.GONE);
        ll_deviceList.setVisibility(View.GONE);
        ll_penConnected.setVisibility(View.VISIBLE);
        deviceName.setText(name);
        ToastUtils.showToast(this, "智能写字板已连接");
        // PaperWriteActivity treats RESULT_OK as a connected pen and any other result as a
        // possible give-up.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStateChanged(int state, String address) {
        // 2: connected. The name comes from the service's device.
        if (state == 2) {
            try {
                RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
                // Falls back to the reported address when the service returns no device.
                connected(robotDevice == null ? address : robotDevice.getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPenServiceError(String msg) {
        // Service errors are shown to the user as given and change no state.
        ToastUtils.showToast(this, msg);
    }

    @OnClick(R.id.img_back)
    void OnClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Finishes without setResult, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused Bluetooth prompt does nothing, so no scan starts.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            checkPermission();
        }
    }

    private void showLoadingDialog() {
        // At most one dialog is shown; the null field means none is open.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        }
    }

    private void closeLoadingDialog() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss lets the timeout close the dialog even after the activity's
            // state has been saved, where a plain dismiss would throw.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending timeout and the scan are stopped so neither calls back into a destroyed
        // activity.
        mHandler.removeCallbacks(connectTimeout);
        stopScan();
        mPenAdapter.release();
        AppManager.getAppManager().removeActivity(this);
    }
}
