/*
 * A non-cancelable dialog that downloads the new APK described by a Version, shows progress in a
 * bar, and installs the file when the download succeeds. newInstance stores the Version in the
 * arguments, onCreate reads it back, and init starts the download and wires the callbacks, so init
 * depends on onCreate having already set newApkInfo. On failure the dialog closes and shows a
 * toast; on success it launches the install and closes.
 */
package com.huawei.readandwrite.appUpdata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.huawei.baselibrary.base.BaseDialogFragment;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.http.FileDownloadCallback;
import com.huawei.readandwrite.http.manager.VersionManager;
import com.huawei.readandwrite.model.appUpdata.Version;
import com.huawei.readandwrite.model.common.FileDownloadInfo;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.SysUtil;

import java.io.File;

/**
 * Use the {@link DownloadApkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DownloadApkFragment extends BaseDialogFragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_NEWAPKINFO = "newApkInfo";

    /**
     * Stays null if the fragment has no arguments; init dereferences it, so the fragment must be
     * built through newInstance.
     */
    private Version newApkInfo;
    @BindView(R.id.pb_download)
    ProgressBar progressBar;


    public DownloadApkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DownloadApkFragment.
     */

    public static DownloadApkFragment newInstance(Version newApkInfo) {
        DownloadApkFragment fragment = new DownloadApkFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWAPKINFO, newApkInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newApkInfo = getArguments().getParcelable(ARG_NEWAPKINFO);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_download;
    }

    /**
     * Saves the download as ReadAndWrite.apk under the app root path for "ReadAndWrite", using the
     * web path and size of the Version's file entity.
     */
    @Override
    protected void init() {
        //设置该DialogFragment不能被cancel掉
        setCancelable(false);
        //设置DialogFragment的背景为透明
        Window window = getDialog().getWindow();
        // The assert is only checked when assertions are enabled; otherwise a null window fails on
        // the next line.
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //开始下载初始化
        FileDownloadInfo fileDownloadInfo = new FileDownloadInfo("ReadAndWrite.apk",
                FileUtil.getAppRootPath("ReadAndWrite"),
                newApkInfo.getFileEntity().getDfsWebPath(),
                newApkInfo.getFileEntity().getSize());
        //开始下载
        VersionManager.downloadApk(fileDownloadInfo, new FileDownloadCallback() {
            // onProgress and onSuccess run their view and dialog calls in place, while onFailure
            // hands its work to the main looper first.
            @Override
            public void onStart() {

            }

            /**下载进度变化的回调方法
             * @param progress 下载进度
             */
            @Override
            public void onProgress(int progress) {
                //显示下载的进度条
                progressBar.setProgress(progress);
            }

            @Override
            public void onFailure() {
                //切到主线程关闭对话框并提示
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(File apkFile) {
                //下载完成后，直接安装
                SysUtil.installApk(getContext(), apkFile.getAbsolutePath());
                // The dialog is dismissed only after installApk has been called with the absolute
                // path of the downloaded file.
                dismiss();
            }
        });


    }
}
