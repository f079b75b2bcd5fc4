/*
 * Shows the user's past feedback as a paged list with pull-to-refresh and load-more, opens a
 * detail screen on tap, and deletes one entry from a right swipe menu or all entries from a
 * button, each after a confirmation dialog. pageNum and hasMoreDate are shared by refresh,
 * load-more and the getlist callbacks, and a request for page 1 replaces the rows instead of
 * appending. A swipe delete records the row's id and position before the dialog opens, and del
 * reads them once the user confirms. One lazily built empty view serves both the empty and the
 * error state.
 */
package com.huawei.readandwrite.activity.setting;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.FbAdapter;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.FeedBackManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.feedback.FbPageData;
import com.huawei.readandwrite.model.feedback.Fbinfo;
import com.huawei.readandwrite.swipe.SwipeItemClickListener;
import com.huawei.readandwrite.swipe.SwipeMenu;
import com.huawei.readandwrite.swipe.SwipeMenuBridge;
import com.huawei.readandwrite.swipe.SwipeMenuCreator;
import com.huawei.readandwrite.swipe.SwipeMenuItem;
import com.huawei.readandwrite.swipe.SwipeMenuItemClickListener;
import com.huawei.readandwrite.swipe.SwipeMenuRecyclerView;
import com.huawei.readandwrite.swipe.widget.DefaultItemDecoration;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends BaseActivity implements SwipeItemClickListener {

    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle ;
    /**
     * RecyclerView的布局管理者Mannager。
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * RecyclerView的分割线。
     */
    protected RecyclerView.ItemDecoration mItemDecoration;
    /**
     * RecyclerView item的数据源。
     */
    protected List<Fbinfo> mDataList;

    /**
     * 这个就是Adapter啦。
     */
    protected FbAdapter mAdapter;
    /**
     * 当前页数。
     */
    private int pageNum = 1;
    /**
     * 是否还有更多数据。
     */
    private boolean hasMoreDate = true;


    /**
     * 空布局控件。
     */
    private View emptyView;
    /**
     * 空布局的ImageView。
     */
    private ImageView emptyImageView;
    /**
     * 空布局的TextView
     */
    private TextView emptyTextView;

    @BindView(R.id.del_all_btn)
    LinearLayout del_all_btn;

    /**
     * Id of the entry picked for deletion; 0 means none is recorded. It is set by the swipe
     * listener and cleared in del's onFinish.
     */
    int delId = 0 ;
    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each delete button is a fixed dimension wide and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_106);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(FeedbackListActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText(getResources().getString(R.string.feedback_del_del))
                    .setTextColor(0xfff10808)
                    .setTextSize(14)
                    .setWidth(width)
                    .setHeight(height);

            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。
        }
    };

    /**
     * Row position of the pending swipe delete, used by del to remove that row once the server
     * confirms.
     */
    int adapterPosition = 0;
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

            adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // Captured before the dialog opens, because del runs later and reads only these
            // fields.
            delId =  mDataList.get(adapterPosition).getId();

            // 右侧菜单。
            if (direction == -1) {
               showDialog(menuBridge);
            }

        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedbacklist;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        tvTitle.setText(getResources().getString(R.string.feedback_history));
        initRecyclerView();
        // The first page is loaded as soon as the screen is set up.
        pageNum = 1 ;
        getlist();
    }

    private void initRecyclerView(){
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_5facfc), getResources().getColor(R.color.purple_b848ff));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getlist clear the old rows before adding the fresh
                // ones.
                pageNum = 1;
                getlist();
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        int color = ContextCompat.getColor(this, R.color.transparent);
        mItemDecoration = new DefaultItemDecoration(color,40);
        mDataList = new ArrayList<Fbinfo>();
        mAdapter = new FbAdapter(mDataList,this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setSwipeItemClickListener(this);
        // 创建菜单：
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //设置滑动删除
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Load-more is triggered by the adapter as the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the last page has arrived, further load-more requests are ignored and
                // pageNum stops growing, until a refresh brings a page with more after it.
                if (hasMoreDate) {
                    pageNum++;
                    getlist();
                }
            }
        },mRecyclerView);
    }

    public void getlist(){
        FeedBackManager.getFeedbacklist(pageNum, new HttpRequestCallback<FbPageData<Fbinfo>>() {
            @Override
            public void onSuccess(FbPageData<Fbinfo> datainfo) {
                // A refresh and the first load both replace the rows; later pages append to them.
                if(pageNum == 1) {
                    mDataList.clear();
                }
                // Earlier pages append and allow more loading, also after a refresh that follows
                // the last page. Once pageNum reaches totalPage, the page is appended if
                // non-empty, loading ends and paging stops. With totalPage 3, pages 1 and 2
                // complete and page 3 ends. With totalPage 0, page 1 ends with an empty list.
                if(pageNum < datainfo.getTotalPage()){

                    mDataList.addAll(datainfo.getResult());
                    mAdapter.loadMoreComplete();
                    hasMoreDate = true;
                }else{
                    if (datainfo.getResult() != null && datainfo.getResult().size()>0)
                        mDataList.addAll(datainfo.getResult());
                    mAdapter.loadMoreEnd();
                    hasMoreDate = false;
                }

                // The delete-all button is shown once any row exists; only setEmptyView hides it
                // again.
                if(mDataList.isEmpty()){
                    setEmptyView();
                }else {
                    del_all_btn.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable throwable) {
                // Marks the load as failed so the adapter can offer a retry.
                mAdapter.loadMoreFail();
                // Only a failed first page replaces the list with the error view. Later failures
                // keep the rows already loaded, and their page is asked for again on retry.
                if (pageNum == 1){
                    setNetError();
                } else {
                    pageNum--;
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, FbPageData<Fbinfo> data) {
                LogUtil.i(resultCode);
                mAdapter.loadMoreFail();
                if (pageNum == 1){
                    setNetError();
                } else {
                    pageNum--;
                }
            }

            @Override
            public void onFinish() {
               // The refresh spinner is stopped here, for both a refresh and a load-more.
               mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return;
    }

    /**
     * Uses the same layout and image as the empty state with a different message, and leaves the
     * delete-all button as it is.
     */
    private void setNetError() {
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.fb_empty);
        emptyTextView.setText(getResources().getString(R.string.feedback_add_eeror));
    }

    private void setEmptyView() {
        del_all_btn.setVisibility(View.GONE);
        initEmptyView();
        emptyImageView.setImageResource(R.mipmap.fb_empty);
        emptyTextView.setText(getResources().getString(R.string.feedback_list_empty));
    }

    /**
     * Inflated and given to the adapter only once; later calls just change its image and text.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.fb_empty, null, false);
            emptyImageView = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            mAdapter.setEmptyView(emptyView);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.del_all_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.del_all_btn: //清空
                // A null bridge tells showDialog that the whole list is to be cleared.
                if (SysUtil.isNetAvailable() && !isFastClick()) {
                    showDialog(null);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // A position equal to the list size, such as a footer row, is ignored, as is any tap on an
        // empty list.
        if (mDataList != null &&position!= mDataList.size()) {
            if (mDataList.size() >0){
                FeedBackDetailsActivity.startFbAty(this,""+mDataList.get(position).getId());
            }
        }
    }

    /**
     * With a null bridge the title switches to the delete-all text and confirming runs delAll;
     * otherwise confirming closes the swipe menu and runs del. The dialog cannot be cancelled, so
     * only its two buttons close it.
     */
    public void showDialog(SwipeMenuBridge menuBridge) {
        View view= getLayoutInflater().inflate(R.layout.dialog_fb_del, null);
        TextView btnYes = view.findViewById(R.id.dialog_right_btn);
        TextView btnNo = view.findViewById(R.id.dialog_left_btn);
        if (menuBridge == null){
            TextView title = view.findViewById(R.id.dialog_title);
            title.setText(getResources().getString(R.string.feedback_del_all));
        }
        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so the delete is not started twice.
                if (isFastClick()){
                    return;
                }
                if (menuBridge != null) {
                    menuBridge.closeMenu();
                    del();
                }else {
                    delAll();
                }
                dialog.cancel();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()){
                    return;
                }

                dialog.cancel();
                if (menuBridge != null) {
                    menuBridge.closeMenu();
                }
            }
        });
    }

    private void del(){

        // With no id recorded, for example after an earlier delete has cleared it, only a failure
        // toast is shown.
        if (delId == 0 ){
            showToastLong("删除失败");
        }else {
            FeedBackManager.delfeedback(delId, new HttpRequestCallback<ResponseBody<String>>() {
                        @Override
                        public void onSuccess(ResponseBody<String> body) {

                            LogUtil.i(body.getResultCode());
                            // With more than one row only the deleted row is removed and animated
                            // out; deleting the last row clears the list and shows the empty view.
                            if (mDataList.size()>1) {
                                mDataList.remove(adapterPosition);
                                mAdapter.notifyItemRemoved(adapterPosition);
                            }else {
                                mDataList.clear();
                                setEmptyView();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void onFailure(String resultCode, String resultMsg, ResponseBody<String> data) {
                            showToastLong("删除失败");
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            showToastLong("删除失败");
                        }
                        @Override
                        public void onFinish() {
                            closeLoadingDialog();
                            // Clearing the id keeps a later confirmation from reusing a stale
                            // entry.
                            delId = 0;
                        }
                        @Override
                        public void onStart() {
                            showLoadingDialog();
                        }
                    }
            );

        }
    }

    private void delAll(){

        // The local list is cleared only after the server reports success; on failure the rows
        // stay and a toast is shown.
        FeedBackManager.delAllfeedback(new HttpRequestCallback<ResponseBody<String>>() {

            @Override
            public void onSuccess(ResponseBody<String> body) {

                mDataList.clear();
                setEmptyView();
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<String> data) {
                showToastLong("删除失败");
            }
            @Override
            public void onError(Throwable throwable) {
                showToastLong("删除失败");
            }
            @Override
            public void onFinish() {
                closeLoadingDialog();

            }
            @Override
            public void onStart() {
                showLoadingDialog();
            }
        });

    }

}
