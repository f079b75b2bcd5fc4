/*
 * Concrete question fragment for one-minute reading. It supplies the layout, creates a
 * PaperOneMinutePresenter and fills in the view hooks that the base leaves empty. Options are
 * shown in a vertical RecyclerView, and the presenter supplies its adapter through setAdapter.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.OptionsOneMinuteReadAdapter;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterFragBase;

public class TestPaperOneMinuteRFragment extends TestPaperFragmentBase implements InterFragBase {

    @BindView(R.id.option_recycler)
    RecyclerView option_recycler;
    @BindView(R.id.optinos_layout)
    RelativeLayout optinos_layout;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    private RecyclerView.LayoutManager mLayoutManager;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_test_paper_rw;
    }


    @Override
    public void init() {
        // Base init fills the watermark first. The presenter is created and initialised
        // afterwards, so forwarding calls work from here on.
        super.init();
        presenter = new PaperOneMinutePresenter();
        presenter.init(this);
        // The cast is needed because the field is declared as the general LayoutManager type.
        mLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        option_recycler.setLayoutManager(mLayoutManager);
    }


    @Override
    public void setAdapter(OptionsOneMinuteReadAdapter adapter) {
        option_recycler.setAdapter(adapter);
    }

    @Override
    public void showaOptions(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        optinos_layout.setVisibility(visible);
    }

    @Override
    public void setllWaterMarkVisible(int visible) {
        ll_watermark.setVisibility(visible);
    }

    @Override
    public void setBackgroundResource(int id) {
        iv_bg.setBackgroundResource(id);
    }

}
