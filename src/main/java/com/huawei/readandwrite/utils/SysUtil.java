/*
 * Static system helpers that read state through the application singleton or a given context, plus
 * a run-time permission flow. A request first checks its whole set with ContextCompat; if every
 * permission is already held, the callback runs synchronously. Otherwise a view-less
 * PermissionFragment carrying the array and the callback is added to the activity. It asks the
 * system in onCreate, combines the results in onRequestPermissionsResult, and then removes itself.
 */
package com.huawei.readandwrite.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.http.HttpRequestCallback;

import java.io.File;

/**
 * System helpers: network state, run-time permissions, screen size, SIM and APK install.
 * A permission request answers through callback.onSuccess(true) when every permission of its set
 * is granted (at once if they already are) and onSuccess(false) otherwise.
 */
public class SysUtil {

    /** 录音；扫描蓝牙写字板时还需要位置权限 */
    private static final String[] MIC_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Read and write storage are requested together, so refusing either one reports false.
     */
    private static final String[] SD_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE};

    private SysUtil() {
    }

    /**
     * Uses the application context, so no activity is needed. It is true only when there is an
     * active network that is connected, not one that is still connecting.
     */
    public static boolean isNetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void requestMicPermissions(FragmentActivity activity, HttpRequestCallback<Boolean> callback) {
        requestPermissions(activity, MIC_PERMISSIONS, callback);
    }

    public static void requestSDPermissions(FragmentActivity activity, HttpRequestCallback<Boolean> callback) {
        requestPermissions(activity, SD_PERMISSIONS, callback);
    }

    /**
     * getActivity() is null for a fragment that is not attached, so this overload needs an
     * attached fragment.
     */
    public static void requestSDPermissions(Fragment fragment, HttpRequestCallback<Boolean> callback) {
        requestPermissions(fragment.getActivity(), SD_PERMISSIONS, callback);
    }

    public static void requestCameraPermissions(FragmentActivity activity, HttpRequestCallback<Boolean> callback) {
        requestPermissions(activity, CAMERA_PERMISSIONS, callback);
    }

    public static void requestCallPermissions(FragmentActivity activity, HttpRequestCallback<Boolean> callback) {
        requestPermissions(activity, CALL_PERMISSIONS, callback);
    }

    private static void requestPermissions(FragmentActivity activity, String[] permissions, HttpRequestCallback<Boolean> callback) {
        if (allGranted(activity, permissions)) {
            callback.onSuccess(true);
            return;
        }
        // The fields are set before the add is committed, so they are in place when onCreate runs.
        // They are not saved in the fragment's arguments, which is why a fragment recreated by the
        // system finds permissions null.
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // The commit is asynchronous, so the system dialog appears only after the main thread runs
        // the pending transaction. Allowing state loss lets the add go through even after the
        // activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Stops at the first permission that is not granted; an empty array counts as all granted.
     */
    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A fragment without a view that asks for the permissions and hands the answer to the
     * callback, then removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Several simultaneous requests each add their own fragment under this same tag.
         */
        static final String TAG = "SysUtilPermissions";
        /**
         * Results that arrive with any other request code are ignored by
         * onRequestPermissionsResult.
         */
        private static final int REQUEST_CODE = 4001;
        String[] permissions;
        HttpRequestCallback<Boolean> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a caller: nothing to answer.
                remove();
                return;
            }
            // The answer comes back through the host FragmentActivity to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, which the system delivers when the request is interrupted,
            // counts as refused. Otherwise every entry must be granted: [granted, denied, granted]
            // gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                callback.onSuccess(granted);
            }
            // Removing the fragment after it answers means a later request adds a fresh one.
            remove();
        }

        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /**
     * SIM 卡序列号，无卡或无权限时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context) {
        // Catching Exception also covers a null context, and every path returns a non-null string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (Exception e) {
            LogUtil.e("getIccid: " + e.getMessage());
            return "";
        }
    }

    /**
     * 屏幕宽度 px
     */
    public static int getScreenWidth() {
        // Read from the application's display metrics, so it can be called without an activity.
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 最小宽度 dp (sw360dp, sw533dp …)
     */
    public static int getSmallestScreenWidth() {
        // It is in dp and is the smaller screen side, so unlike the pixel width it does not change
        // on rotation.
        return BaseApplication.getInstance().getResources().getConfiguration().smallestScreenWidthDp;
    }

    /**
     * 安装 apk；Android N 起经 FileProvider（authority 为 包名 + ".fileprovider"）
     */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the given context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
