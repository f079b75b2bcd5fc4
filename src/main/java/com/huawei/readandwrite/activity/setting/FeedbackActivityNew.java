/*
 * A feedback form screen where the user types an opinion with a live character counter, may give
 * an email or phone contact, attaches up to three images and toggles whether logs are sent. The
 * image paths live in imgsPath, which the grid adapter shows and which the picker result and the
 * preview result both change, each followed by notifyDataSetChanged. Submitting validates the
 * fields, locks the button behind a loading dialog, calls FeedBackManager.submitNew and clears the
 * form on success. Leaving with anything entered asks for confirmation first.
 */
package com.huawei.readandwrite.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.FeedbackImageAdapter;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FeedBackManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.utils.FileUtil;
import com.huawei.readandwrite.utils.MyGlideEngine;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.StringUtil;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.view.FeedbackImageItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivityNew extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a picker result from a preview result.
     */
    static final int REQUEST_CODE_CHOOSE_IMAGE = 1001;

    static final int REQUEST_CODE_IMAGE_PREVIEW = 1002;

    /**
     * Caps the attached images: the adapter gets it, the picker allows only the remaining slots,
     * and it also divides the screen width for the picker grid.
     */
    static final int MAX_IMAGE_SIZE = 3;

    @BindView(R.id.tv_title)
    TextView tvTitle ;

    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.check_view)
    ImageView checkBox;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.tv_input_num)
    TextView tv_input_num;

    private String filepath = "";

    private File tempFile;

    private File zipFile;

    private String tempFilePath = "";

    private String zipFilePath = "";

    private FeedbackImageAdapter adapter;

    /**
     * Both are filled only in submitClick, just before they are sent.
     */
    private String contactWay = "";
    private String content = "";

    /**
     * shownum is the count last written to the counter label and inputnum the freshly measured
     * one; the label is redrawn only when they differ.
     */
    private int shownum = 0 ;
    private int inputnum = 0;


    /**
     * The list handed to the adapter at construction; every change to it here is followed by
     * notifyDataSetChanged so the grid stays in step.
     */
    private ArrayList<String> imgsPath = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_new;
    }



    /**
     * Mirrors the check view and the stored preference: read in init, flipped in onViewClicked and
     * passed to submitNew.
     */
    boolean sendLog = false;

    @Override
    protected void init () {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        initEdit();

        // Restores the stored choice so the toggle keeps its state across visits to this screen.
        sendLog = CachePreferences.getInstance().isChecked();

        checkBox.setSelected(sendLog);

        rvImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3)); //参数2表示每行显示列数
        adapter = new FeedbackImageAdapter(imgsPath, MAX_IMAGE_SIZE);
        rvImages.addItemDecoration(new FeedbackImageItemDecoration(getResources()));
        rvImages.setAdapter(adapter);

        tvTitle.setText(getString(R.string.feedback_title));
        adapter.setOnItemClickListener(new FeedbackImageAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {

                LogUtil.i(" tagFeedbackImageAdapter :" + position);
                // Any position at or past imgsPath.size() is treated as the add cell, e.g. with
                // two images position 2 opens the picker, while 0 or 1 opens the preview.
                if (imgsPath.isEmpty() || position > imgsPath.size()-1 ){ //添加按钮
                    LogUtil.i(" tagFeedbackimgsPath.size():" + imgsPath.size());
                    chooseImages();
                }else { //预览图片
                    // The preview receives the whole list plus the tapped index and returns the
                    // edited list under the same "data" key.
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("data",imgsPath);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,REQUEST_CODE_IMAGE_PREVIEW);

                }
            }
        });

    }

    private void initEdit(){

        tv_input_num.setText("0/200");


        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is taken after trim, so leading and trailing spaces are not counted
                // toward the limit.
                inputnum =  etOpinion.getText().toString().trim().length();
                // Typing a trailing space leaves the trimmed count unchanged, so the label is not
                // rewritten.
                if (shownum != inputnum){

                    shownum = inputnum;
                    LogUtil.i("----"+shownum);
                    tv_input_num.setText(String.format(getString(R.string.feedback_text_num),shownum));

                }
            }

        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected Uri is turned into a file path and appended after the images already
        // chosen.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == RESULT_OK) { //选择照片后更新
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null) {
                File file = new File(getExternalCacheDir(),"image");
                if (!file.exists()){
                    file.mkdirs();
                }
                for (int i = 0; i < mSelected.size(); i++) {
                    String path =  FileUtil.getRealPathFromURI(this,mSelected.get(i));
                    imgsPath.add(path);
                }

              adapter.notifyDataSetChanged();
            }
        }else if (requestCode == REQUEST_CODE_IMAGE_PREVIEW && resultCode == RESULT_OK){ //预览后 更新
            // The returned list replaces imgsPath wholesale, so images removed in the preview
            // disappear here too.
            ArrayList<String> temp = data.getStringArrayListExtra("data");
            imgsPath.clear();
            if ( ! temp.isEmpty()){
                imgsPath.addAll(temp);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @SuppressLint("CheckResult")
    private void chooseImages(){

        // The picker opens only after storage permission is granted; a refusal shows a toast and
        // nothing else.
        SysUtil.requestSDPermissions(this, new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    LogUtil.i(" tagchooseImages :");
                    Matisse.from(FeedbackActivityNew.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(MAX_IMAGE_SIZE - imgsPath.size())
                            .gridExpectedSize(SysUtil.getScreenWidth()/MAX_IMAGE_SIZE)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MyGlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                } else {
                    showToastShort("没有存储权限无法选择图片");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.tv_history_btn, R.id.check_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回按钮
                closeActivity();
                break;
            case R.id.btn_submit: //提交反馈

                // Submitting needs a network and is ignored on a rapid repeat tap.
                if (SysUtil.isNetAvailable() && !isFastClick()) {
                    submitClick();
                }
                break;
            case R.id.tv_history_btn: //查看历史记录
                if (SysUtil.isNetAvailable()) {
                    Intent intent = new Intent(this, FeedbackListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.check_view:
                // The new value is shown and persisted at once, so it survives even if the
                // feedback is never sent.
                sendLog = !sendLog;
                checkBox.setSelected(sendLog);
                LogUtil.i("isChecked"+sendLog);
                CachePreferences.getInstance().setChecked(sendLog);
                break;
        }
    }

    /**
     * Checks run in order: empty opinion, emoji in the opinion, then the contact, which may be
     * empty but otherwise must pass as an email or a phone number. The first failure shows a toast
     * and stops. The opinion is trimmed, the contact is not.
     */
    public void submitClick() {

        content = etOpinion.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            showToastShort("请输入反馈意见");
            return;
        }

        if (StringUtil.containsEmoji(content)){
            showToastShort("请不要输入表情符号");
            return;
        }

        contactWay = etContactWay.getText().toString();
        if (!TextUtils.isEmpty(contactWay)) {
            if (!StringUtil.isEmail(contactWay) && !StringUtil.isPhone(contactWay)) {
                showToastShort("请输入正确的联系方式");
                return;
            }
        }

        // The button stays locked and the dialog shown until onFinish, which blocks a second
        // submission while the request runs.
        btnSubmit.setClickable(false);
        showLoadingDialog();
        LogUtil.i("sendLog:" + sendLog);
        FeedBackManager.submitNew(content,contactWay,sendLog,imgsPath, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> responseBody) {
                showToastShort("意见反馈成功");
                // Only a successful submission clears the form; the log toggle is left as it was.
                reset();
            }
            @Override
            public void onFinish() {
                btnSubmit.setClickable(true);
                closeLoadingDialog();
            }
        });

    }

    /**
     * 重置
     */
    private void reset() {
        // Clears both text fields and the image list so the screen is ready for a new entry.
        etOpinion.setText("");
        etContactWay.setText("");
        etOpinion.clearFocus();
        etContactWay.clearFocus();
        imgsPath.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The back key goes through closeActivity so it gets the same unsent-feedback confirmation as
     * the back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        // The texts are not trimmed here, so an opinion of only spaces still counts as entered and
        // triggers the dialog.
        if (TextUtils.isEmpty(etOpinion.getText().toString()) &&
                TextUtils.isEmpty(etContactWay.getText().toString()) && imgsPath.isEmpty()) {
            finish();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("意见反馈没有提交，是否退出？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", null).create();
            dialog.show();
        }
    }

}
