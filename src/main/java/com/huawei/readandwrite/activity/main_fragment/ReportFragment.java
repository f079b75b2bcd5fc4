/*
 * Shows a paged, searchable list of test reports from the server, with pull-to-refresh, load-more,
 * and a detail screen for a tapped report. init caches the student, wires the list and the search
 * box, then refreshUI loads page 1. Every load goes through requestData, which sends the shared
 * pageNum and search text to MainManager.getReports and passes the results to setSearchResult.
 * Refresh, load-more, search and the callbacks all share pageNum, hasLoadMore and modelList: page
 * 1 replaces the list and later pages append to it. When the list ends up empty, an empty view
 * appears whose button creates a new test paper for a student account or opens student selection
 * for a teacher.
 */
package com.huawei.readandwrite.activity.main_fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.huawei.readandwrite.activity.main_fragment.detail.PresentationResultActivity;
import com.huawei.readandwrite.activity.main_fragment.detail.PresentationSDResultActivity;
import com.huawei.readandwrite.activity.student.SelectTestUserNewActivity;
import com.huawei.readandwrite.adapter.PresentationAdapter;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.dialog.InputPwdDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.MainManager;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.model.report.ReportEntity;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.paper.test_subject.TestAnswerActionActivity;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.ToastUtils;
import com.huawei.readandwrite.view.ClassesPicker;
import com.huawei.readandwrite.view.SearchEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportFragment extends BaseFragment {
    /**
     * Current search filter used by refresh, load-more and the empty-view text; an empty string
     * means no filter, and init resets it before the first load.
     */
    String searchName = "";
    @BindView(R.id.ed_search)
    SearchEditText edSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Gate for load-more requests; it is cleared only when a later page without a search comes
     * back empty, and any other successful response sets it again.
     */
    private boolean hasLoadMore = true;
    /**
     * One-based page index sent to the server. Every fresh load resets it to 1 and load-more adds
     * one; when page 2 fails it steps back to 1.
     */
    private int pageNum = 1;
    private PresentationAdapter adapter;
    private List<ReportEntity> modelList = new ArrayList<>();
    /**
     * Empty-state views, inflated once by initEmptyView and then reused by setEmptyView and
     * setNetError.
     */
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    /**
     * End-of-list footer, inflated again on each empty later page but added only when the adapter
     * has no footer yet.
     */
    private View footerView;
    /**
     * Used only by the filtering loop in setSearchResult.
     */
    private Iterator<ReportEntity> iterator;
    private ReportEntity next;

    // ------------------------------------------------------数据字段------------------------------------------------------
    private StudentInfo studentInfo;

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_presentation;
    }

    @Override
    public void init() {
        // The student is read once here, and startTestNew and startAnswer use this value later, so
        // it reflects the account as it was at init.
        studentInfo = CacheUserInfo.getInstance().getStudentUser();
        initRecyclerView();
        initSearch();
        searchName = "";
        // Views and listeners are wired before this first load because the request callbacks touch
        // the adapter and the swipe layout.
        refreshUI();
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_07a7ba), getResources().getColor(R.color.color_07a7ba));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with the current filter, so setSearchResult
                // clears the list before adding rows.
                pageNum = 1;
                requestData(searchName);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a larger top gap (dp_60) than each following row (dp_30).
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_60);
                } else {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_30);
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PresentationAdapter(getContext(), modelList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the list is scrolled to its end; pageNum is raised
                // before the request so requestData asks for the next page, and nothing happens
                // once hasLoadMore is false.
                if (hasLoadMore) {
                    pageNum = pageNum + 1;
                    LogUtil.i("tag-OnLoadMoreListener");
                    requestData(searchName);
                }
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Taps are ignored when isFastClick returns true.
                if (!isFastClick()) {
                    // With a teacher account and student info not visible, a tap opens the
                    // password dialog instead of the report, and the rows are redrawn after it
                    // succeeds; otherwise the keyboard is hidden and the report opens.
                    if (CacheUserInfo.getInstance().isTeacherAccount() && !CacheUserInfo.getInstance().isStudInfoVisible()) {
                        new InputPwdDialog(getContext()).setViewAndOnClickListener(new InputPwdDialog.SetOnclickListener() {
                            @Override
                            public void CallBackSuccess() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        //隐藏输入法
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
                        int taskType = modelList.get(position).getTaskType();
                        LogUtil.i("taskType: " + taskType);
                        // Type 1 opens PresentationResultActivity and any other value, for example
                        // 2, opens PresentationSDResultActivity; both receive the report id, paper
                        // id and type.
                        if (taskType == 1) {
                            //测测题
                            PresentationResultActivity.startPresentationResultActivity(getContext(), modelList.get(position).getId(), modelList.get(position).getPaperId(), taskType);
                        } else {
                            //手动加试
                            PresentationSDResultActivity.startPresentationSDResultActivity(getContext(), modelList.get(position).getId(), modelList.get(position).getPaperId(), taskType);
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initSearch() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action triggers a search; returning true consumes it,
                // and every other action returns false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                    String searchContent = v.getText().toString().trim();
                    searchData(searchContent);
                    flag = true;
                }
                return flag;
            }
        });
        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor is shown on touch down and hidden again by searchData; returning
                // false lets the field still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edSearch.setCursorVisible(true);
                }
                return false;
            }
        });
        edSearch.setDeleteClickListener(new SearchEditText.deleteClickListener() {
            @Override
            public void onDeleteClick() {
                // Clearing reloads only when a filter was active, so with searchName already empty
                // no request is sent.
                if (!TextUtils.isEmpty(searchName)) {
                    searchName = "";
                    refreshUI();
                }
            }
        });
        edSearch.setAfterTextChangedListener(new SearchEditText.afterTextChangedListener() {
            @Override
            public void afterTextChanged(String text) {
                // Every text change stores the text and reloads page 1, so typing sends a request
                // per change, apart from the search key.
                searchName = text;
                refreshUI();
            }
        });
    }

    private void setEmptyView() {
        initEmptyView();
        emptyImage.setImageResource(R.mipmap.empty_presentation_image);
        emptyImageView.setVisibility(View.VISIBLE);
        // The message depends on whether a search is active: the search-miss text with a filter,
        // the plain no-reports text without.
        if (!TextUtils.isEmpty(searchName)) {
            emptyTextView.setText(getString(R.string.empty_presentation_text_serch));
        } else {
            emptyTextView.setText(getString(R.string.empty_presentation_text));
        }
    }

    /**
     * Reuses the empty view with the same image but a fixed failure text; it leaves
     * emptyImageView's visibility as an earlier setEmptyView set it.
     */
    private void setNetError() {
        initEmptyView();
        emptyImage.setImageResource(R.mipmap.empty_presentation_image);
        emptyTextView.setText("亲！数据加载失败了");
    }

    private void initEmptyView() {
        // Built and attached with adapter.setEmptyView only on first use; later calls change only
        // its image and text.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty_new, null, false);
            emptyImage = emptyView.findViewById(R.id.iv_empty);
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            emptyImageView = emptyView.findViewById(R.id.img_empty);
            adapter.setEmptyView(emptyView);
            emptyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty view's button starts a test for a student account and opens
                    // student selection for any other account.
                    if (CacheUserInfo.getInstance().isStudentAccount()) {
                        //学生账号去测试
                        startTestNew();
                    } else {
                        //教师账号去选择学生
                        startActivity(new Intent(getContext(), SelectTestUserNewActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 开始测测(只支持学生账号测试)
     */
    private void startTestNew() {
        // The grade comes from ClassesPicker and the age from the string DateUtils returns, parsed
        // as an int; both go to creatPaper with the student id and a first argument of 1.
        int grade = ClassesPicker.getGrade(studentInfo.getGrade());
        int age = Integer.parseInt(DateUtils.getAge(studentInfo.getBirthday()));
        PaperManager.newInstance().creatPaper(1, grade, age, studentInfo.getId(), new HttpRequestCallback<PaperContent>() {
            @Override
            public void onSuccess(PaperContent paperContent) {
                LogUtil.i("tag-试卷id:" + paperContent.getId());
                LogUtil.e("onSuccess的taskid " + paperContent.getTaskId());
                // These loops only log each paper group and its subjects; they change nothing.
                List<PaperGroup> paperGroupList = paperContent.getPaperGroupList();
                for (int i = 0; i < paperGroupList.size(); i++) {
                    List<SubPaperEntity> data = paperGroupList.get(i).getSubPaperEntityList();
                    LogUtil.i("tag-paperContent-考题大类--id:" + paperGroupList.get(i).getId() + ";包含小题数目" + paperGroupList.get(i).getTotalSubjectRecords() + ";大类名称：" + paperGroupList.get(i).getPaperGroupName() + "------------");
                    for (int j = 0; j < data.size(); j++) {
                        SubjectTypeEntity subjectTypeEntity = data.get(j).getSubjectTypeEntity();
                        LogUtil.i("tag-paperContent--小题类型id：" + subjectTypeEntity.getId() + ";考题名称：" + subjectTypeEntity.getDescription() + "；题内容：" + data.get(j).getSubjectData().toString());
                    }
                }
                // The paper and student are stored in CacheTemporary before startAnswer, so the
                // answer screen can read them from there.
                CacheTemporary.getInstance().setPaperContent(paperContent);
                CacheTemporary.getInstance().setSelectstudentinfo(studentInfo);
                startAnswer();
            }

            @Override
            public void onStart() {
                super.onStart();
                // A loading dialog is shown when the request starts and closed in onFinish.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, PaperContent data) {
                super.onFailure(resultCode, resultMsg, data);
                LogUtil.i("tag-其他设备正在测试中." + resultMsg);
                // A failure message containing the in-test text shows the cannot-test dialog; any
                // other failure shows a generic toast.
                if (resultMsg.contains("测试中")) {
                    initDialog();
                } else {
                    ToastUtils.showToast("服务异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e("throwable: " + throwable.getMessage());
                ToastUtils.showToast("服务异常，请稍后再试");
            }
        });
    }

    private void startAnswer() {
        Intent intent = new Intent(getContext(), TestAnswerActionActivity.class);
        // The answer screen gets test type 1, the cached student and group index 0.
        intent.putExtra("test_type_key", 1);
        intent.putExtra("studentfo_key", studentInfo);
        intent.putExtra("papergroup_id_key", 0);
        startActivity(intent);
    }

    private void initDialog() {
        CommonDialog commonDialog = new CommonDialog(getContext());
        // The dialog can't be dismissed by touching outside it and has a single confirm button.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.cannot_test);
        commonDialog.setMsg(R.string.cannot_test_detail);
        commonDialog.setPositiveButton("确定");
        commonDialog.show();
    }

    private void searchData(String searchContent) {
        // Search-key path: hide the cursor and keyboard, then load page 1 with the trimmed text,
        // which replaces searchName.
        edSearch.setCursorVisible(false);
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        pageNum = 1;
        searchName = searchContent;
        requestData(searchName);
    }

    /**
     * Public entry point that reloads the first page with the current filter.
     */
    public void refreshUI() {
        pageNum = 1;
        requestData(searchName);
    }

    private void requestData(final String searchContent) {
        LogUtil.i("tag-searchContent:" + searchContent + "; pageNum:" + pageNum);
        MainManager.getReports(pageNum, searchContent, new HttpRequestCallback<NewPagination<ReportEntity>>() {
            @Override
            public void onSuccess(NewPagination<ReportEntity> pagination) {
                LogUtil.i("tag-测评报告-onSuccess：" + pagination.getResult().toString());
                // For an empty page, a later page without a search only adds the end footer and
                // turns load-more off, keeping the list. A first page or a search goes through
                // setSearchResult, which clears the list on page 1 and shows the empty view.
                if (pagination.getResult().size() == 0) {
                    // Checks the searchContent captured when the request was made, not the current
                    // searchName.
                    if (TextUtils.isEmpty(searchContent) && pageNum != 1) {
                        hasLoadMore = false;
                        footerView = getLayoutInflater().inflate(R.layout.loadmore_text, null, false);
                        if (adapter.getFooterLayoutCount() == 0) {
                            adapter.addFooterView(footerView);
                        }
                        adapter.setEnableLoadMore(false);
                    } else {
                        setSearchResult(pagination);
                        hasLoadMore = true;
                    }
                } else {
                    // A page with rows removes the end footer, so it comes back only when the end
                    // is reached again.
                    adapter.removeAllFooterView();
                    setSearchResult(pagination);
                    hasLoadMore = true;
                }
            }

            @Override
            public void onFinish() {
                // Only stops the refresh spinner, after checking the bound view for null.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<ReportEntity> data) {
                // On failure the empty view shows the error text, and the current list contents
                // are kept. A failed later page is asked for again when its load-more row is tapped.
                setNetError();
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors go to onFailure with nulls, so they get the same error view and page
                // rollback.
                onFailure(null, null, null);
            }
        });
    }


    void setSearchResult(NewPagination<ReportEntity> searchResult) {
        if (searchResult != null) {
            // Page 1 replaces the list and later pages append; for example, 20 rows from page 2
            // added to 20 held gives 40 before filtering.
            if (pageNum == 1) {
                modelList.clear();
            }
            modelList.addAll(searchResult.getResult());
            // The whole list is scanned after each append, and entries without student info are
            // removed through the iterator, which avoids the ConcurrentModificationException that
            // removing inside a for-each loop would throw.
            iterator = modelList.iterator();
            while (iterator.hasNext()) {
                next = iterator.next();
                if (next.getStudentInfo() == null) {
                    iterator.remove();
                }
            }
            // This compares against the list size after that filtering, which stays below the
            // total once entries were dropped, so an empty page ends paging too. Paging stays
            // enabled only while the page brought rows and the server total is non-zero and larger
            // than what is held, e.g. a total of 25 with 20 held keeps it enabled.
            if (searchResult.getTotalRecord() > modelList.size() && searchResult.getTotalRecord() != 0
                    && !searchResult.getResult().isEmpty()) {
                // loadMoreComplete lets the adapter ask for another page, while loadMoreEnd marks
                // the list as finished.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
            // The empty view is set only when nothing is left after filtering, both for a first
            // page and for a search with no results.
            if (modelList.isEmpty()) {
                setEmptyView();
            }
            // Redraws the list after it was cleared, appended to or filtered.
            adapter.notifyDataSetChanged();
        }
    }

}
