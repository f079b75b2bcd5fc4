/*
 * Shows one feedback conversation as a message list with a reply box, and polls the server for new
 * messages every ten seconds while the screen is resumed. setdata fetches messages after the last
 * id it has seen (newId), appends only the newer ones, moves newId to the last shown id and
 * scrolls to the end; its onFinish schedules the next poll. Sending a reply calls
 * FeedBackManager.conversation and, on success, clears the box and fetches again. onResume and
 * onPause start and stop the polling, and a layout listener scrolls the root up when the soft
 * keyboard would cover the input bar.
 */
package com.huawei.readandwrite.activity.setting;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.FbDetailsAdapter;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FeedBackManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.feedback.FbDetailsinfo;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsActivity extends BaseActivity {
    @BindView(R.id.fb_edit)
    EditText fb_edit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Given to the adapter in initAdapter; setdata clears and appends to it in place, and the id
     * of its last entry feeds newId.
     */
    private List<FbDetailsinfo> mDataList = new ArrayList<>();
    private FbDetailsAdapter adapter;
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    /**
     * Id of the last message shown; 0 means nothing has loaded yet, which makes setdata replace
     * the list and makes failures show the error view.
     */
    private int newId=0;//分页
    /**
     * Trimmed text of the latest send attempt, read by sendContnent.
     */
    private String content="";
    private String feedbackId;
    @Override
    protected int getContentViewId() {
        // The status bar is styled here, as a side step of supplying the layout id.
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        return R.layout.activity_feedback_destails;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        tvTitle.setText("反馈详情");
        // The feedback id must be read before setdata runs, since every request is keyed on it.
        getParams(getIntent());
        initAdapter();
        // First load, with newId at 0; its onFinish also starts the polling chain.
        setdata();
        //点击空白自动收起键盘
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(fb_edit.getWindowToken(), 0);
                        break;
                }
                // Returning false leaves the touch for the list to handle as usual, so scrolling
                // still works after the keyboard is hidden.
                return false;
            }
        });
        // 添加layout大小发生改变监听器
        final  ConstraintLayout rootlayout  = findViewById(R.id.feedback_layout);
        RelativeLayout bottomLayout = findViewById(R.id.bottom_layout);
         beyondKeyboardLayout(rootlayout, bottomLayout);

    }
    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FbDetailsAdapter(mDataList, this);
        recyclerview.setAdapter(adapter);
    }
    @OnClick({R.id.iv_back, R.id.fb_btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fb_btn_send:
                // With no network the tap does nothing, and no message is shown here.
                if (SysUtil.isNetAvailable()) {
                    content = fb_edit.getText().toString().trim();
                    // Input made only of whitespace trims to empty and is refused with a toast,
                    // and no request is sent.
                    if (TextUtils.isEmpty(content)) {
                        showToastShort(R.string.toast_not_empty);
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fb_edit.getWindowToken(), 0);
                    sendContnent();

                }
                break;
            default:
                break;
        }
    }
    //发送内容
    private void sendContnent(){
        FeedBackManager.conversation(content, feedbackId, new HttpRequestCallback<ResponseBody<Object>>() {
            @Override
            public void onSuccess(ResponseBody<Object> body) {
                // After a successful reply the box is emptied and setdata fetches from the current
                // newId, so the new message arrives like any polled one.
                fb_edit.setText("");
                fb_edit.clearFocus();
                setdata();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<Object> data) {
                super.onFailure(resultCode, resultMsg, data);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

            }
        });
    }
    private void setdata() {
        FeedBackManager.getFeedbackDetailsList(feedbackId, newId, new HttpRequestCallback<ArrayList<FbDetailsinfo>>() {
            @Override
            public void onSuccess(ArrayList<FbDetailsinfo> datainfo) {
                // Only the first load replaces the list; later calls append to it.
                if (newId == 0) {
                    mDataList.clear();

                }
                if (datainfo != null && datainfo.size() > 0) {
                    // A poll and the reload after a reply may both ask from the same id; messages
                    // already shown are not added again.
                    for (FbDetailsinfo info : datainfo) {
                        if (info.getId() > newId) {
                            mDataList.add(info);
                        }
                    }
                    // newId follows the last shown message: with newId 5 and a reply of ids 4, 5,
                    // 6 and 7, ids 6 and 7 are appended and newId becomes 7.
                    newId = mDataList.get(mDataList.size() - 1).getId();
                    adapter.notifyDataSetChanged();
                    // Scrolls to the newest message after each response that returned data.
                    recyclerview.scrollToPosition(adapter.getItemCount()-1);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors after something has loaded are ignored, so a failed poll keeps the
                // conversation on screen.
                if(newId ==0){
                    setNetError();
                }
            }


            @Override
            public void onFailure(String resultCode, String resultMsg, ArrayList<FbDetailsinfo> data) {
                if(newId ==0){
                    setNetError();
                }
            }

            @Override
            public void onFinish() {
                //请求结束后重新开始定时刷新
                handler.removeCallbacks(runnable);
                // Only while the screen is showing; onResume starts the polling again.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    handler.postDelayed(runnable,TIMER);
                }


            }

        });

    }
    Handler handler=new Handler();

    /**
     * Poll delay in milliseconds, 10 000, which is ten seconds.
     */
    long TIMER = 1000*10;
    //定时请求网络
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Each run sends one request, and its onFinish posts the next run, which keeps the
            // loop going while the screen is showing.
            setdata();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps at most one pending run, so resuming while a poll is queued does
        // not start a second chain.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,TIMER);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here, together with the resumed check in onFinish, means a request that
        // finishes while the screen is paused does not restart polling.
        handler.removeCallbacks(runnable);

    }
    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.ic_launcher);
        emptyTextView.setText("亲！数据加载失败了");
    }


    private void initEmptyView() {
        // The empty view is inflated and handed to the adapter once; later errors only reset its
        // image and text.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.fb_empty, null, false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            adapter.setEmptyView(emptyView);
        }
    }
    private void getParams(Intent intent){
         feedbackId = intent.getStringExtra("feedbackId");
        LogUtil.i("=============="+feedbackId);
    }





    public static void startFbAty(Context context,String feedbackId){
        // A null context or id starts nothing.
        if (context == null || feedbackId == null) {
            return;
        }
        LogUtil.i("=============="+feedbackId);
        Intent intent = new Intent(context.getApplicationContext(), FeedBackDetailsActivity.class);
        intent.putExtra("feedbackId",feedbackId);
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context the intent is built with.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 软键盘弹出时滚动主布局，使输入框保持可见
     *
     * @param root activity界面的主布局
     * @param inputParent  输入框的父布局
     */
    private void beyondKeyboardLayout(final View root, final View inputParent) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // 获取当前界面可视部分
                        root.getWindowVisibleDisplayFrame(r);
                        int bottomY = r.bottom;
                        // A gap of more than 120 between the root's height and the bottom of the
                        // visible frame is taken as the keyboard being up.
                        if (root.getHeight() - bottomY > 120 ) {
                            int[] location = new int[2];
                            inputParent.getLocationInWindow(location); //获取输入框当前的location位置
                            if (location[1] + inputParent.getHeight() > bottomY) {
                                // Example: a visible bottom at 1000 and an input bar whose top is
                                // at 1500, 100 tall, give 1600 - 1000 = 600, so the root scrolls
                                // up by 600 and the bar's bottom meets the visible edge.
                                int needHeight = location[1] + inputParent.getHeight() - bottomY;
                                root.scrollTo(0, needHeight);
                            } else {
                                // The keyboard is up but the bar is already visible, so the root
                                // scrolls back to its original position.
                                root.scrollTo(0, 0);
                            }
                        } else {
                            // 否则保持原样
                            root.scrollTo(0, 0);
                        }
                    }
                });

    }
}
