/*
 * Shows the completion screen after a test, with the finish text drawn underlined. Back and finish
 * simply close it; the watch-report button opens MainActivity with the extra "sd" set to "sd" and
 * then closes this screen.
 */
package com.huawei.readandwrite.paper.sd_subject;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.utils.StatusBarUtils;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.txt_finish)
    TextView txtFinish;

    private int taskId;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_read_and_write_done;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        // Only a non-empty string extra is parsed; an absent or non-string extra leaves taskId at
        // 0, and non-numeric text makes parseInt throw NumberFormatException.
        String taskIdExtra = getIntent().getStringExtra("taskId");

        if (!TextUtils.isEmpty(taskIdExtra)) {
            taskId = Integer.parseInt(taskIdExtra);
        }

        // In this class taskId is used only by this log line.
        LogUtil.i("tag:ReportActivity里的的taskId=" + taskId);
        txtTitle.setText("深大读写测评");

        // Adds the underline to the paint's flags, keeping the others (such as anti-aliasing).
        txtFinish.getPaint().setFlags(txtFinish.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }


    @OnClick({R.id.iv_back, R.id.txt_watch_report, R.id.txt_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_watch_report:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("sd","sd");
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so
                // backing out of MainActivity does not return here.
                finish();
                break;
            case R.id.txt_finish:
                finish();
                break;
        }
    }
}
