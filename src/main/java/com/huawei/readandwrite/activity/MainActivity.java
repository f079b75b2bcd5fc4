/*
 * Hosts the app's four bottom tabs, a first-run guide overlay, an update check and the pen
 * connection icon. onCreate binds views, finds the tab still visible after recreation, then init
 * registers with EventBus, shows the main tab and wires the guide buttons; onDestroy undoes the
 * EventBus, local-broadcast and AppManager registrations. Every tab change pairs a
 * modifyMenu*Status call, which recolours the bottom bar, with switchFragment, which adds each tab
 * once under its tag and afterwards only shows or hides it, tracking the visible one in
 * showingFragment. Pen service callbacks drive setBlueToothConnected, which updates the icon on
 * MainFragment.
 */
package com.huawei.readandwrite.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.AppManager;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.main_fragment.MainFragment;
import com.huawei.readandwrite.activity.main_fragment.MineFragment;
import com.huawei.readandwrite.activity.main_fragment.OnLineClassFragment;
import com.huawei.readandwrite.activity.main_fragment.ReportFragment;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.appUpdata.DownloadApkFragment;
import com.huawei.readandwrite.appUpdata.UpdateApkFragment;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.VersionManager;
import com.huawei.readandwrite.model.appUpdata.VersinEntity;
import com.huawei.readandwrite.model.appUpdata.Version;
import com.huawei.readandwrite.paper.test_subject.TestReportActivity;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends RobotPenActivity implements UpdateApkFragment.OnUpdateApkListener {

    /**
     * These are the tags under which each tab is added to the fragment manager, and switchFragment
     * also uses them to pick which fragment to create, so a new tab needs both a tag here and a
     * matching case there.
     */
    private static final String FRAGMENT_MAIN = "main";
    private static final String FRAGMENT_REPORT = "report";
    private static final String FRAGMENT_CLASS = "class";
    private static final String FRAGMENT_MINE = "mine";
    @BindView(R.id.img_class)
    ImageView imgClass;
    @BindView(R.id.img_test)
    ImageView imgTest;
    @BindView(R.id.img_my)
    ImageView imgMy;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.txt_test)
    TextView txtTest;
    @BindView(R.id.txt_report)
    TextView txtReport;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_my)
    TextView txtMy;
    @BindView(R.id.relate_main)
    RelativeLayout relateMain;
    @BindView(R.id.relate_main1)
    RelativeLayout relateMain1;

    /**
     * Full-screen first-run guide whose five pages are pop_img1 to pop_img5; nextbtn1 to nextbtn4
     * each move it to the next page and nextbtn5 closes it.
     */
    @BindView(R.id.pop_relate)
    RelativeLayout popRelate;
    @BindView(R.id.nextbtn1)
    ImageView nextbtn1;
    @BindView(R.id.nextbtn2)
    ImageView nextbtn2;
    @BindView(R.id.nextbtn3)
    ImageView nextbtn3;
    @BindView(R.id.nextbtn4)
    ImageView nextbtn4;
    @BindView(R.id.nextbtn5)
    ImageView nextbtn5;
    @BindView(R.id.pop_img1)
    RelativeLayout nextImg1;
    @BindView(R.id.pop_img2)
    RelativeLayout nextImg2;
    @BindView(R.id.pop_img3)
    RelativeLayout nextImg3;
    @BindView(R.id.pop_img4)
    RelativeLayout nextImg4;
    @BindView(R.id.pop_img5)
    RelativeLayout nextImg5;

    /**
     * Set in registerReceiver and used again in onDestroy to unregister exitReceiver.
     */
    private LocalBroadcastManager lbm;
    private ExitReceiver exitReceiver = new ExitReceiver();
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always counts as slow.
     */
    private long lastClickTime;

    /**
     * The tab currently shown. It stays null until the first switchFragment call, unless the
     * activity is recreated: then it is the restored tab that is still visible.
     */
    private Fragment showingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Registered in the app-wide activity list and removed from it again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // Views must be bound before init, onWindowFocusChanged or any menu method touches them.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        // A recreated activity gets its tabs back from the fragment manager with the last one shown
        // still visible, so switchFragment must know it to hide it.
        for (String tag : new String[]{FRAGMENT_MAIN, FRAGMENT_REPORT, FRAGMENT_CLASS, FRAGMENT_MINE}) {
            Fragment tab = getSupportFragmentManager().findFragmentByTag(tag);
            if (tab != null && !tab.isHidden()) {
                showingFragment = tab;
            }
        }
        // init runs after the restore loop, so its switchFragment(FRAGMENT_MAIN) hides the
        // restored tab instead of leaving two tabs visible.
        init();
        updataVersion();
        //注册一个广播，用于接收
        registerReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide shows while the window has focus and the first-open flag is still set, which
        // nextbtn5 clears; losing focus hides it and shows the main layout, and regaining focus
        // with the flag set brings it back.
        boolean isFirstOpen = CachePreferences.getInstance().isFirstOpen();
        LogUtil.e("tag:首页isFirstOpen=" + isFirstOpen);
        if (hasFocus && isFirstOpen) {
            popRelate.setVisibility(View.VISIBLE);
            relateMain1.setVisibility(View.GONE);
        } else {
            popRelate.setVisibility(View.GONE);
            relateMain1.setVisibility(View.VISIBLE);
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Any local broadcast with this action reaches ExitReceiver, which finishes the activity.
        filter.addAction("com.action.exit");
        lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(exitReceiver, filter);
    }

    /**
     * Only onSuccess is handled. Any non-zero upgrade code opens the update dialog. The answer may
     * come after the state is saved (the user has left), so the dialog is added allowing state
     * loss and shows when the user comes back.
     */
    private void updataVersion() {
        VersionManager.checkAppVersionNew(new HttpRequestCallback<VersinEntity>() {
            @Override
            public void onSuccess(VersinEntity versinEntity) {
                if (versinEntity.getUpgradeCode() != 0) {
                    getSupportFragmentManager().beginTransaction()
                            .add(UpdateApkFragment.newInstance(versinEntity.getVersion()), "updateApk").commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onUpdateApk(Version newApkInfo) {
        // Called through the OnUpdateApkListener this activity implements; opens the download
        // dialog for the version passed in.
        DownloadApkFragment.newInstance(newApkInfo).show(getSupportFragmentManager(), "dowanloadApk");
    }

    @Override
    public void onQiangzhi(int required) {
        LogUtil.i("Required:" + required);
        if (required == 1) {
            finish();
        }

    }



    private void init() {
        // Pairs with the unregister in onDestroy; Integer events posted on EventBus then reach
        // onReceive on the main thread.
        EventBus.getDefault().register(this);
        // Nothing else selects a tab at start, so the test tab is highlighted and the main
        // fragment shown here.
        modifyMenuTestStatus();
        switchFragment(FRAGMENT_MAIN);

        // Each guide button hides every page and shows only the next one, so one page is visible
        // at a time; button 1 shows page 2 and button 4 shows page 5.
        nextbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextImg1.setVisibility(View.GONE);
                nextImg2.setVisibility(View.VISIBLE);
                nextImg3.setVisibility(View.GONE);
                nextImg4.setVisibility(View.GONE);
                nextImg5.setVisibility(View.GONE);
            }
        });
        nextbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextImg1.setVisibility(View.GONE);
                nextImg2.setVisibility(View.GONE);
                nextImg3.setVisibility(View.VISIBLE);
                nextImg4.setVisibility(View.GONE);
                nextImg5.setVisibility(View.GONE);
            }
        });
        nextbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextImg1.setVisibility(View.GONE);
                nextImg2.setVisibility(View.GONE);
                nextImg4.setVisibility(View.VISIBLE);
                nextImg3.setVisibility(View.GONE);
                nextImg5.setVisibility(View.GONE);
            }
        });
        nextbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextImg1.setVisibility(View.GONE);
                nextImg2.setVisibility(View.GONE);
                nextImg5.setVisibility(View.VISIBLE);
                nextImg3.setVisibility(View.GONE);
                nextImg4.setVisibility(View.GONE);
            }
        });
        nextbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag keeps onWindowFocusChanged from showing the guide again; the
                // whole overlay is then hidden and the main layout shown.
                CachePreferences.getInstance().setFirstOpen(false);
                nextImg1.setVisibility(View.GONE);
                nextImg2.setVisibility(View.GONE);
                nextImg5.setVisibility(View.GONE);
                nextImg3.setVisibility(View.GONE);
                nextImg4.setVisibility(View.GONE);
                popRelate.setVisibility(View.GONE);
                relateMain1.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 根据fragment标签切换Fragment界面
     */
    public void switchFragment(String fragmentTag) {
        // Looking up by tag finds tabs added earlier as well as those restored after recreation,
        // so each tab is created only once.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            // Only the four tag constants have a case; the new fragment is added with its tag so
            // later lookups find it.
            switch (fragmentTag) {
                case FRAGMENT_MAIN:
                    fragment = MainFragment.newInstance();
                    break;
                case FRAGMENT_REPORT:
                    fragment = ReportFragment.newInstance();
                    break;
                case FRAGMENT_CLASS:
                    fragment = OnLineClassFragment.newInstance();
                    break;
                case FRAGMENT_MINE:
                    fragment = MineFragment.newInstance(true);
                    break;
            }
            ft.add(R.id.fl_content, fragment, fragmentTag);
        } else if (fragment != showingFragment) {
            ft.show(fragment);
            if (fragment instanceof ReportFragment) {
                ((ReportFragment) fragment).refreshUI();
            }
        }
        fragment.setUserVisibleHint(true);
        // Example: main is showing and report is tapped for the first time, so report is added,
        // main is hidden and report becomes showingFragment; tapping report again then adds, shows
        // and hides nothing.
        if (showingFragment != null && showingFragment != fragment) {
            ft.hide(showingFragment);
            showingFragment.setUserVisibleHint(false);
        }
        showingFragment = fragment;
        // commit is asynchronous, so the fragment change is applied after this method returns. The
        // delayed switches of onNewIntent and onReceive may come while the activity is stopped and
        // its state saved, so state loss is allowed.
        ft.commitAllowingStateLoss();
    }

    private void modifyMenuTestStatus() {
        // Highlights the test tab, which goes with FRAGMENT_MAIN, and greys the other three; each
        // modifyMenu method sets all four tabs, so the result does not depend on which tab was
        // highlighted before.
        imgTest.setImageResource(R.mipmap.icon_tested);
        txtTest.setTextColor(getColor(R.color.color_07a7ba));
        imgClass.setImageResource(R.mipmap.icon_class);
        txtClass.setTextColor(getColor(R.color.gray6));
        imgReport.setImageResource(R.mipmap.icon_report);
        txtReport.setTextColor(getColor(R.color.gray6));
        imgMy.setImageResource(R.mipmap.icon_my);
        txtMy.setTextColor(getColor(R.color.gray6));
    }

    /**
     * Same pattern with only the report tab highlighted.
     */
    private void modifyMenuReportStatus() {
        imgTest.setImageResource(R.mipmap.icon_test);
        txtTest.setTextColor(getColor(R.color.gray6));
        imgClass.setImageResource(R.mipmap.icon_class);
        txtClass.setTextColor(getColor(R.color.gray6));
        imgReport.setImageResource(R.mipmap.icon_reported);
        txtReport.setTextColor(getColor(R.color.color_07a7ba));
        imgMy.setImageResource(R.mipmap.icon_my);
        txtMy.setTextColor(getColor(R.color.gray6));
    }

    private void modifyMenuClassStatus() {
        imgTest.setImageResource(R.mipmap.icon_test);
        txtTest.setTextColor(getColor(R.color.gray6));
        imgClass.setImageResource(R.mipmap.icon_classed);
        txtClass.setTextColor(getColor(R.color.color_07a7ba));
        imgReport.setImageResource(R.mipmap.icon_report);
        txtReport.setTextColor(getColor(R.color.gray6));
        imgMy.setImageResource(R.mipmap.icon_my);
        txtMy.setTextColor(getColor(R.color.gray6));
    }

    private void modifyMenuMyStatus() {
        imgTest.setImageResource(R.mipmap.icon_test);
        txtTest.setTextColor(getColor(R.color.gray6));
        imgClass.setImageResource(R.mipmap.icon_class);
        txtClass.setTextColor(getColor(R.color.gray6));
        imgReport.setImageResource(R.mipmap.icon_report);
        txtReport.setTextColor(getColor(R.color.gray6));
        imgMy.setImageResource(R.mipmap.icon_mine);
        txtMy.setTextColor(getColor(R.color.color_07a7ba));
    }

    @OnClick({R.id.layout_test, R.id.layout_report, R.id.layout_class, R.id.layout_my})
    public void onViewClicked(View view) {
        // Each tab click recolours the bar first and then switches fragments; the binding class
        // routes clicks on the four tab layouts here.
        switch (view.getId()) {
            case R.id.layout_test:
                modifyMenuTestStatus();
                switchFragment(FRAGMENT_MAIN);
                break;
            case R.id.layout_report:
                modifyMenuReportStatus();
                switchFragment(FRAGMENT_REPORT);
                break;
            case R.id.layout_class:
                modifyMenuClassStatus();
                switchFragment(FRAGMENT_CLASS);
                break;
            case R.id.layout_my:
                modifyMenuMyStatus();
                switchFragment(FRAGMENT_MINE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the press that showed the toast finishes the activity;
        // otherwise the toast is shown and the timer restarts.
        if (isFastClick(2000)) {
            finish();
        } else {
            ToastUtils.showToast(this, R.string.toast_onkeydown);
        }

    }

    /**
     * Returns true only when at most fastTime ms have passed since lastClickTime, which is updated
     * only on a slow press. With fastTime 2000, a press at 10000 stores 10000 and returns false,
     * and a press at 11500 gives 1500 and returns true; a press at 12500 would instead give 2500,
     * store 12500 and return false.
     */
    private boolean isFastClick(long fastTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > fastTime) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStateChanged(int state, String addr) {
        // Only states 0 and 2 change the icon, to disconnected and connected; any other state is
        // ignored.
        switch (state) {
            case 0:
                LogUtil.d("未连接");
                setBlueToothConnected(false);
                break;
            case 2:
                LogUtil.d("已连接");
                setBlueToothConnected(true);
                break;
        }
    }

    /**
     * The remaining pen callbacks from RobotPenActivity are left empty, so their events have no
     * effect here.
     */
    @Override
    public void onLargeOffLineNoteSyncFinished(String adressHead, String adressData) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean flag) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int flag) {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {

    }

    @Override
    public void requetMemorySizeCallBack(int size) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        LogUtil.i("onServiceConnected");
        // Runs after super, so a device that is already connected when the service connects still
        // sets the icon.
        checkDevice();
    }

    /***
     * 设置蓝牙连接状态
     * @param isConnected 是否连接
     */
    private void setBlueToothConnected(boolean isConnected) {
        // Only fragments that are MainFragment instances are updated, through their tvBluetooth
        // field; the other tabs are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MainFragment) {
                MainFragment mainFragment = (MainFragment) fragment;
                if (isConnected) {
                    mainFragment.tvBluetooth.setImageResource(R.mipmap.icon_bluetooth_conntected);
                } else {
                    mainFragment.tvBluetooth.setImageResource(R.mipmap.icon_bluetooth);
                }
            }
        }
    }

    /***
     * 检查是否有设备连接
     */
    private void checkDevice() {
        try {
            // A null device leaves the icon as it is, and a RemoteException from the service is
            // only printed.
            RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
            if (robotDevice != null) {
                setBlueToothConnected(true);
                // A device whose version equals DeviceType.P1 also gets a short toast asking to
                // disconnect the USB device before connecting over Bluetooth.
                if (robotDevice.getDeviceVersion() == DeviceType.P1.getValue()) {
                    Toast.makeText(this, "请先断开USB设备再进行蓝牙设备连接", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
        if (intent != null) {
            String from = intent.getStringExtra("sd");
            LogUtil.i("from: " + from);
            // Only when the extra named sd holds exactly sd is the switch to the report tab posted
            // 200 ms later on a main-thread Handler.
            if (!TextUtils.isEmpty(from) && from.equals("sd")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        modifyMenuReportStatus();
                        switchFragment(FRAGMENT_REPORT);
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in registerReceiver, init and onCreate.
        lbm.unregisterReceiver(exitReceiver);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Integer messageEvent) {
        LogUtil.i("messageEvent: " + messageEvent);
        // A posted Integer equal to TestReportActivity.READ_AND_WRITE_DONE moves to the report tab
        // after 200 ms, the same path as onNewIntent; other values are only logged.
        if (messageEvent == TestReportActivity.READ_AND_WRITE_DONE) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    modifyMenuReportStatus();
                    switchFragment(FRAGMENT_REPORT);
                }
            }, 200);
        }
    }

    /**
     * Finishes this activity on any intent it gets; it is registered only for the exit action in
     * registerReceiver.
     */
    class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("onReceive");
            finish();
        }
    }
}
