/*
 * Shows the course list as a paged, searchable list with pull-to-refresh. requestData sends
 * pageNum and the search text to MainManager.getCoursesList. setSearchResult replaces the list for
 * page 1, appends it for later pages, and keeps load-more on while the server's total is larger
 * than the loaded count. Refresh, the search key, text changes and the clear icon each set pageNum
 * to 1 before requesting. Load-more raises pageNum, and a failed later page sets it back.
 * modelList is the same list the adapter shows, so it is changed in place and then
 * notifyDataSetChanged is called.
 */
package com.huawei.readandwrite.activity.main_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.main_fragment.detail.ClassDetailActivity;
import com.huawei.readandwrite.adapter.ClassLineAdapter;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.MainManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.model.projects.ClassLineEntity;
import com.huawei.readandwrite.swipe.widget.DefaultItemDecoration;
import com.huawei.readandwrite.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 导课
 */
public class OnLineClassFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ed_search)
    SearchEditText edSearch;

    private ClassLineAdapter adapter;
    private TextView emptyTextView;
    private ImageView emptyImage;
    private View emptyView;
    //true：可以加载更多
    private boolean hasLoadMore = true;
    /**
     * The 1-based page the next request asks for; every caller must set it before calling
     * requestData, which reads it.
     */
    private int pageNum = 1;
    String searchName = "";
    /**
     * This same instance is handed to the adapter, so it must be cleared and filled, never
     * replaced.
     */
    private List<ClassLineEntity> modelList = new ArrayList<>();


    public static OnLineClassFragment newInstance() {
        return new OnLineClassFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_classline;
    }

    @Override
    public void init() {
        initSearch();
        initRecyclerView();
        // Starts from an unfiltered first page.
        searchName = "";
        pageNum = 1;
        requestData(searchName);
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_07a7ba), getResources().getColor(R.color.color_07a7ba));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requestData(searchName);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The transparent divider, dp_30 tall, only spaces the rows apart.
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent), (int) getActivity().getResources().getDimension(R.dimen.dp_30)));
        adapter = new ClassLineAdapter(getContext(), modelList);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasLoadMore) {
                    // Raised before the request, so after the first page the next load asks for
                    // page 2.
                    pageNum++;
                    requestData(searchName);
                }
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) {
                    return;
                }
                //点击列表子项后收起键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
                Intent intent = new Intent(getContext(), ClassDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearch() {
        //点击“搜索”词汇搜索
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = v.getText().toString().trim();
                    searchData(s);
                    flag = true;
                }
                return flag;
            }
        });
        //编辑框一点击时光标就显示
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edSearch.setCursorVisible(true);
                }
                // Returning false lets the edit text still handle the touch itself.
                return false;
            }
        });
        //点击删除图标
        edSearch.setDeleteClickListener(new SearchEditText.deleteClickListener() {
            @Override
            public void onDeleteClick() {
                // A new request is sent only when a search was active, so clearing an already
                // empty box sends nothing.
                if (!TextUtils.isEmpty(searchName)) {
                    searchName = "";
                    pageNum = 1;
                    requestData(searchName);
                }
            }
        });
        edSearch.setAfterTextChangedListener(new SearchEditText.afterTextChangedListener() {
            @Override
            public void afterTextChanged(String s) {
                // Every text change restarts at page 1 with the new text, so typing searches as
                // the user goes.
                searchName = s;
                pageNum = 1;
                requestData(searchName);
            }
        });

    }

    /**
     * 无搜索结果时展示
     */
    private void setEmptyView() {
        initEmptyView();
        emptyImage.setImageResource(R.mipmap.empty_class_image);
        emptyTextView.setText(getString(R.string.empty_class_text));
    }

    /**
     * 数据加载失败时展示
     */
    private void setNetError() {
        initEmptyView();
        emptyImage.setImageResource(R.mipmap.empty_presentation_image);
        emptyTextView.setText("亲！数据加载失败了");
    }

    private void initEmptyView() {
        // The empty view is inflated and attached to the adapter once; later calls only change its
        // image and text.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty_new, null, false);
            emptyImage = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            adapter.setEmptyView(emptyView);
        }
    }


    private void searchData(String name) {
        // Hides the cursor and keyboard, then requests page 1 for the typed text.
        edSearch.setCursorVisible(false);//搜索时光标隐藏
        //搜索时键盘隐藏
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        pageNum = 1;
        requestData(name);
    }

    /**
     * 进行实时搜索
     */
    private void requestData(String name) {
        // Saving the name lets refresh and load-more repeat the same query.
        searchName = name;
        MainManager.getCoursesList(pageNum, searchName, new HttpRequestCallback<NewPagination<ClassLineEntity>>() {
            @Override
            public void onSuccess(NewPagination<ClassLineEntity> pagination) {
                LogUtil.i("onSuccess");
                setSearchResult(pagination);
            }

            // The refresh spinner is stopped here and not in the success or failure paths.
            @Override
            public void onFinish() {
                //刷新结束才可关闭
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors go through onFailure with null arguments, so both cases update the screen
                // in the same way.
                onFailure(null, null, null);
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<ClassLineEntity> data) {
                // The load-failed image and text are set on every failure, whatever page was asked
                // for.
                setNetError();
                // A failed later page is asked for again when its load-more row is tapped.
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 展示搜索结果
     */
    void setSearchResult(NewPagination<ClassLineEntity> searchResult) {
        if (searchResult != null) {
            LogUtil.i("setSearchResult:" + searchResult.getResult().size());
            // Page 1 replaces the list; later pages are added to the end.
            if (pageNum == 1) {
                modelList.clear();
            }
            modelList.addAll(searchResult.getResult());
            // With a total of 25 and 20 rows loaded, load-more stays on; at 25 loaded it ends. A
            // total of 0 always ends it.
            if (searchResult.getTotalRecord() > modelList.size() && searchResult.getTotalRecord() != 0) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
            // An empty list switches the empty view to the no-results image and text.
            if (modelList.isEmpty()) {
                setEmptyView();
            }
            adapter.notifyDataSetChanged();
        }
    }


}
