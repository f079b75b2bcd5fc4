/*
 * A non-cancelable dialog that shows a new Version's number, size and upgrade text and lets the
 * user start the update or close. The Version travels through the arguments from newInstance to
 * onCreate, and init fills the text views from it. Button clicks are reported to the host activity
 * through OnUpdateApkListener, which is picked up in onAttach and dropped in onDetach.
 */
package com.huawei.readandwrite.appUpdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.base.BaseDialogFragment;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.model.appUpdata.Version;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.UnitUtil;

/**
 * Use the {@link UpdateApkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpdateApkFragment extends BaseDialogFragment {

    private static final String ARG_NEWAPKINFO = "newApkInfo";

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_version_size)
    TextView tvVersionSize;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_close)
    Button btnClose;


    /**
     * Set in onCreate from the arguments; init and both button paths dereference it.
     */
    private Version newApkInfo;
    /**
     * Null when the host does not implement the interface, or after detach; every call site checks
     * for that.
     */
    private OnUpdateApkListener onUpdateApkListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UpdateApkFragment.
     */
    public static DialogFragment newInstance(Version version) {
        UpdateApkFragment fragment = new UpdateApkFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWAPKINFO, version);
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
        return R.layout.fragment_update_apk;
    }

    /**
     * The size text goes through UnitUtil.getFileSizeForM, with the file entity's size converted
     * to a string.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        //设置该DialogFragment不能被cancel掉
        setCancelable(false);
        //设置DialogFragment的背景为透明
        Window window = getDialog().getWindow();
        // The assert only runs when assertions are enabled; otherwise a null window fails on the
        // next line.
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //显示最新版本号
        tvVersionName.setText("最新版本:" + newApkInfo.getVersionNum());
        //更新描述
        tvDesc.setText(newApkInfo.getUpgradeContent());
        //新版本大小
        tvVersionSize.setText("新版本大小:" + UnitUtil.getFileSizeForM(String.valueOf(newApkInfo.getFileEntity().getSize())));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves the field null, so clicks still
        // dismiss the dialog but report nothing.
        if (context instanceof OnUpdateApkListener) {
            onUpdateApkListener = (OnUpdateApkListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onUpdateApkListener = null;
    }

    /**
     * Example: offline with a tap on update, the condition is false and nothing happens, not even
     * a toast. Offline with a tap on close, the dialog still closes.
     */
    @OnClick({R.id.btn_update, R.id.btn_close})
    public void onViewClicked(View view) {
        // Only the update needs the network; the dialog can be closed offline.
        if (SysUtil.isNetAvailable() || view.getId() == R.id.btn_close) {
            switch (view.getId()) {
                case R.id.btn_update:
                    // The update is reported only after the SD permission request returns true; a
                    // false result shows a toast and keeps the dialog open.
                    SysUtil.requestSDPermissions(this, new HttpRequestCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                if (onUpdateApkListener != null) {
                                    onUpdateApkListener.onUpdateApk(newApkInfo);
                                }
                                dismiss();
                            } else {
                                showToastLong(R.string.toast_no_permission);
                            }
                        }
                    });
                    break;
                case R.id.btn_close:
                    if (onUpdateApkListener != null) {
                        // Passes the Version's getRequired value to the host before closing; the
                        // host decides what to do with it.
                        onUpdateApkListener.onQiangzhi(newApkInfo.getRequired());
                    }
                    dismiss();
                    break;
            }
        }
    }


    /**
     * Implemented by the host activity, which receives either the chosen Version for updating or
     * the required value on close.
     */
    public interface OnUpdateApkListener {
        void onUpdateApk(Version newApkInfo);

        void onQiangzhi(int required);
    }
}
