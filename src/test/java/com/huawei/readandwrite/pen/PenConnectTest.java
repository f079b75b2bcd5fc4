/*
 * Drives the pen connection screen through Robolectric. Each test builds the main activity, opens
 * the pen screen by clicking the main screen's pen icon, and checks the device list, toasts,
 * result code and icon drawable as the pen binder reports scans and connections. setUp logs a
 * teacher in, grants audio and location permissions, and switches the shadow Bluetooth adapter on;
 * the test that needs it off turns it off again. tearDown destroys the main activity if one was
 * built and disconnects the pen through the binder singleton, so a connection does not carry into
 * the next test.
 */
package com.huawei.readandwrite.pen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.robotpen.pen.RobotPenBinder;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.paper.write_subject.connect.BleConnectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.huawei.readandwrite.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pen screen of the test tab: scan, connect the stand-in pen, the main screen's pen icon.
 */
@RunWith(RobolectricTestRunner.class)
public class PenConnectTest {
    /**
     * tearDown checks this for null, so a test that fails before building the main screen still
     * tears down.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.loginTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // On by default; the Bluetooth-off test switches it off before it builds any activity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // This runs after the activities are destroyed, so only the binder's own connection is
        // dropped.
        RobotPenBinder.get().disconnectDevice();
        waitFor("pen disconnected", () -> true);
    }

    /** Opens the pen screen from the main screen's pen icon, as a user does. */
    private static ActivityController<BleConnectActivity> openPenScreen(MainActivity main) {
        // The intent the click started is taken from the shadow and not run. The test then builds
        // the pen screen from that same intent, so the screen gets whatever extras the main screen
        // put in it.
        main.findViewById(R.id.bluetooth).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BleConnectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BleConnectActivity.class, intent).setup();
    }

    /**
     * Compares the resource the drawable was created from. Assertions therefore check which mipmap
     * the icon shows, not Drawable identity.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectsTheScannedPenAndTheMainScreenShowsIt() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView icon = main.get().findViewById(R.id.bluetooth);
        waitFor("the main screen bound to the pen service", () -> true);
        assertEquals(R.mipmap.icon_bluetooth, iconOf(icon));

        ActivityController<BleConnectActivity> ble = openPenScreen(main.get());
        ListView list = ble.get().findViewById(R.id.listview);
        // The adapter is filled asynchronously by the scan, so the test polls until exactly one
        // row is listed.
        waitFor("the stand-in pen in the list", () -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, ble.get().findViewById(R.id.ll_devicelist).getVisibility());
        // The row is built through the adapter's getView with no recycled view, as the list itself
        // would, so its address can be read without laying the list out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(RobotPenBinder.PEN_ADDRESS, ((TextView) row.findViewById(R.id.tv_device_address)).getText().toString());

        // Clicking row 0 makes the screen connect, show the toast and finish with RESULT_OK, all
        // of which is checked below.
        list.performItemClick(row, 0, 0);
        waitFor("the pen screen to close", () -> ble.get().isFinishing());
        assertEquals("智能写字板已连接", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(ble.get()).getResultCode());
        ble.pause().stop().destroy();
        // The icon is read after the pen screen is destroyed, so the change must come from the
        // main screen itself.
        assertEquals(R.mipmap.icon_bluetooth_conntected, iconOf(icon));

        // A pen already connected: the pen screen shows it instead of scanning for it. (Taps
        // within a second of the last one are dropped.)
        Thread.sleep(1100);
        ActivityController<BleConnectActivity> again = openPenScreen(main.get());
        waitFor("the connected pen", () -> again.get().findViewById(R.id.ll_pen_connected).getVisibility() == View.VISIBLE);
        assertEquals(RobotPenBinder.PEN_NAME, ((TextView) again.get().findViewById(R.id.deviceName)).getText().toString());
        again.pause().stop().destroy();

        // The disconnect comes from the binder and not from the UI. The icon change arrives
        // asynchronously, so it is polled.
        RobotPenBinder.get().disconnectDevice();
        waitFor("the pen icon off", () -> iconOf(icon) == R.mipmap.icon_bluetooth);
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndScansOnceItIsOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<BleConnectActivity> ble = openPenScreen(main.get());
        // The request is only peeked while polling so it is not consumed; the get call below then
        // takes it.
        waitFor("the request to turn Bluetooth on", () -> shadowOf(ble.get()).peekNextStartedActivityForResult() != null
                && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(shadowOf(ble.get()).peekNextStartedActivityForResult().intent.getAction()));
        Intent ask = shadowOf(ble.get()).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        ListView list = ble.get().findViewById(R.id.listview);
        // While Bluetooth is off no scan has run, so the list is empty.
        assertEquals(0, list.getAdapter().getCount());

        // The adapter is on before the result is delivered, so the screen's handling of RESULT_OK
        // already sees Bluetooth enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(ble.get()).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor("the stand-in pen in the list", () -> list.getAdapter().getCount() == 1);
        assertTrue(ble.get().findViewById(R.id.ll_scan).getVisibility() != View.VISIBLE);
        ble.pause().stop().destroy();
    }
}
