/*
 * Shows a course detail screen with two vertical lists: a detail list filled from five fixed
 * ClassLineEntity entries built locally, and a recommended list filled from
 * MainManager.getCoursesList. newInstance stores an integer flag in the arguments. init reads that
 * flag, hides sections to match, builds the local data and attaches both adapters before it starts
 * the request, so the network callback finds its adapter already in place. The recommended adapter
 * is built over modelList, which setSearchResult refills in place before notifying the adapter and
 * deciding whether more loading is allowed.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.ClassLineAdapter;
import com.huawei.readandwrite.adapter.ClassListAdapter;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.MainManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.model.projects.ClassLineEntity;
import com.huawei.readandwrite.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 课程详情
 */
public class ClassDetailFragment extends BaseFragment{

    @BindView(R.id.recy_detail)
    RecyclerView recyDetail;
    @BindView(R.id.recy_recommd)
    RecyclerView recyRecommd;
    @BindView(R.id.layout_detail)
    LinearLayout layouDetail;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    /**
     * Backs the recommended list: handed to ClassLineAdapter in initRecy, then cleared and
     * refilled in place by setSearchResult, which notifies that same adapter afterwards.
     */
    private List<ClassLineEntity> modelList = new ArrayList<>();
    /**
     * Backs the detail list; filled by initData before initRecy hands it to ClassListAdapter.
     */
    private List<ClassLineEntity> classList = new ArrayList<>();
    private ClassLineAdapter adapter;
    private ClassListAdapter listAdapter;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_class_detail;
    }

    @Override
    public void init() {
        LogUtil.i("init");
        StatusBarHelper.statusBarDarkMode(getActivity());
        // getInt returns 0 when the key is absent, and initUI shows every section for 0;
        // getArguments itself has to be non-null, which newInstance ensures by setting a Bundle.
        int flag = getArguments().getInt("flag");
        initUI(flag);
        // initData runs before initRecy so the detail adapter is created over a filled list, and
        // initRecy runs before requestData so setSearchResult has an adapter to update.
        initData();
        initRecy();
        requestData("");
    }

    /**
     * Flag 1 hides only the detail block, and flag 2 hides both the detail block and the list
     * block; any other value, including the default 0, leaves both visible.
     */
    private void initUI(int flag){
        if (flag == 1){
            layouDetail.setVisibility(View.GONE);

        }else if (flag ==2){
            layouDetail.setVisibility(View.GONE);
            layoutList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds five fixed course entries in display order, each with a title and a time string;
     * classList gets no other data in this class.
     */
    private  void initData(){
        ClassLineEntity entity = new ClassLineEntity();
        entity.setCourseName("第一讲：概论与儿童发展认知 第1节：家长应对的方法");
        entity.setCreateTime("11:29");
        classList.add(entity);

        ClassLineEntity entity1 = new ClassLineEntity();
        entity1.setCourseName("第二讲：概论与儿童发展认知 第2节：家长应对的方法");
        entity1.setCreateTime("09:49");
        classList.add(entity1);

        ClassLineEntity entity2= new ClassLineEntity();
        entity2.setCourseName("第三讲：概论与儿童发展认知 第3节：家长应对的方法");
        entity2.setCreateTime("09:49");
        classList.add(entity2);

        ClassLineEntity entity3= new ClassLineEntity();
        entity3.setCourseName("第四讲：概论与儿童发展认知 第4节：家长应对的方法");
        entity3.setCreateTime("09:49");
        classList.add(entity3);

        ClassLineEntity entity4= new ClassLineEntity();
        entity4.setCourseName("第五讲：概论与儿童发展认知 第5节：家长应对的方法");
        entity4.setCreateTime("09:49");
        classList.add(entity4);

    }

    private void initRecy(){
        recyDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both lists use a transparent DefaultItemDecoration; the dimension resource is read in
        // pixels and truncated to int, 15dp here against 30dp for the recommended list.
        recyDetail.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent),(int) getActivity().getResources().getDimension(R.dimen.dp_15)));
        listAdapter = new ClassListAdapter(getContext(),classList);
        recyDetail.setAdapter(listAdapter);

        recyRecommd.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyRecommd.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent),(int) getActivity().getResources().getDimension(R.dimen.dp_30)));
        adapter = new ClassLineAdapter(getContext(), modelList);
        recyRecommd.setAdapter(adapter);

    }
    /**
     * 请求数据
     */
    private void requestData(String searchContent) {
        // Hands a successful page to setSearchResult; the finish, failure and error callbacks are
        // empty, so a failed request leaves the recommended list as it was.
        MainManager.getCoursesList(1, "", new HttpRequestCallback<NewPagination<ClassLineEntity>>() {
            @Override
            public void onSuccess(NewPagination<ClassLineEntity> pagination) {
                LogUtil.i("onSuccess");
                setSearchResult(pagination);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<ClassLineEntity> data) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }

    /**
     * A null page is ignored. Otherwise the list is replaced, not appended to. For example,
     * totalRecord 25 with 10 results enables load-more and marks this load complete, while
     * totalRecord 10 with 10 results disables it and signals the end.
     */
    private void setSearchResult(NewPagination<ClassLineEntity> searchResult) {

        if (searchResult != null ) {
            LogUtil.i("setSearchResult:"+searchResult.getResult().size());
            modelList.clear();
            modelList.addAll(searchResult.getResult());

            if (searchResult.getTotalRecord() > modelList.size() && searchResult.getTotalRecord() != 0) {
                adapter.setEnableLoadMore(true);

                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }

            // Redraws the list after its contents were swapped in place.
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Stores the flag under "flag", the key init reads back with getInt.
     */
    public static ClassDetailFragment newInstance(int flag){
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }

}
