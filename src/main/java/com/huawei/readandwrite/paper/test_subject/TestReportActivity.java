/*
 * Shows the end-of-test screen. init reads the task, paper and questionnaire ids from the
 * launching Intent, and shows the questionnaire link and its hint only when the questionnaire id
 * is 0. Every handled click closes the screen. The report button first posts READ_AND_WRITE_DONE
 * on the default EventBus, and the finish link first opens the questionnaire for the task.
 * startTestReportActivity is the entry point, and it writes the three extras under the same keys
 * that init reads.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class TestReportActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.txt_finish)
    TextView txtFinish;
    @BindView(R.id.tv_toast)
    TextView tv_toast;

    /**
     * Posted as a boxed Integer on the default EventBus, so a subscriber must accept an Integer
     * event and compare it with this value.
     */
    public static final int READ_AND_WRITE_DONE = 1005;
    int taskId,paperId;
    int questionnairePaperId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_read_and_write_done;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);

        txtTitle.setText(getString(R.string.test_text9));
        // ORs in the underline bit so the paint keeps its other flags.
        txtFinish.getPaint().setFlags(txtFinish.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Each extra defaults to 0 when absent; for questionnairePaperId, 0 is the value that
        // selects the visible-link branch below.
        taskId = getIntent().getIntExtra("taskId", 0);
        paperId = getIntent().getIntExtra("paper_id_key", 0);
        questionnairePaperId = getIntent().getIntExtra("wenjuanId", 0);
        LogUtil.e(" taskId: "+taskId+"   questionnairePaperId:"+questionnairePaperId+" paperId:  "+paperId);
        if (questionnairePaperId == 0) {
            txtFinish.setVisibility(View.VISIBLE);
            tv_toast.setVisibility(View.VISIBLE);
        }else {
            txtFinish.setVisibility(View.GONE);
            tv_toast.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_back, R.id.txt_watch_report, R.id.txt_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_watch_report:
                //跳转到卷子页 显示结果
                EventBus.getDefault().post(READ_AND_WRITE_DONE);
                finish();
                break;
            case R.id.txt_finish:
                //跳转到问卷界面
                QusetionnaireActivity.startQusetionnaireActivity(this, taskId);
                finish();
                break;
        }
    }

    public static void startTestReportActivity(Context context, int taskId, int questionnairePaperId, int paperId) {
        // The Intent is built with the application context, but the activity is started through
        // the caller's context.
        Intent intent = new Intent(context.getApplicationContext(), TestReportActivity.class);
        // These keys must match the ones read in init; the questionnaire id travels under the key
        // wenjuanId.
        intent.putExtra("taskId", taskId);
        intent.putExtra("wenjuanId", questionnairePaperId);
        intent.putExtra("paper_id_key", paperId);
        LogUtil.e(" taskId "+taskId+"   questionnairePaperId:"+questionnairePaperId);
        context.startActivity(intent);
    }
}
