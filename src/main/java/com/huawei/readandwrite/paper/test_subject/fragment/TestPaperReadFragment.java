/*
 * Shows one read-aloud question of a test paper. init creates a PaperReadFragmentPresenter, binds
 * it to this fragment, applies the KaiTi font from the app assets to the three question text
 * views, and then runs the base class init. The flag field inherited from TestPaperFragmentBase
 * picks which of those three views gets the question text and the visibility changes. Only flag
 * values 3, 4 and 5 reach a view. The background image and the watermark are set through the same
 * InterTestReadFrag calls.
 */
package com.huawei.readandwrite.paper.test_subject.fragment;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.paper.test_subject.fragment.inter.InterTestReadFrag;

/**
 * 朗读
 */
public class TestPaperReadFragment extends TestPaperFragmentBase implements InterTestReadFrag {


    @BindView(R.id.option_read)
    TextView option_read;//底部题目文字
    @BindView(R.id.option_read_two)
    TextView option_read_two;
    @BindView(R.id.option_read_three)
    TextView option_read_three;
    @BindView(R.id.tv_toast)
    TextView toastText;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_test_paper_read;
    }


    @Override
    public void init() {
        LogUtil.e("paperContent:跳转此页 ");
        // The presenter goes into the inherited field and gets this fragment as its view before
        // super.init() runs.
        presenter = new PaperReadFragmentPresenter();
        presenter.init(this);
        // The font is loaded from the application assets on each init, and createFromAsset throws
        // if fonts/kaiti.ttf is not in the assets.
        Typeface font1 = Typeface.createFromAsset(BaseApplication.getInstance().getAssets(), "fonts/kaiti.ttf");

        option_read.setTypeface(font1);
        option_read_two.setTypeface(font1);
        option_read_three.setTypeface(font1);
        super.init();
    }

    @Override
    public void setllWaterMarkVisible(int visible) {
        ll_watermark.setVisibility(visible);
    }

    @Override
    public void setBackgroundResource(int resId) {
        iv_bg.setBackgroundResource(resId);
    }
    @Override
    public void showaOptions(int visible) {
        // Flag 3, 4 and 5 map to option_read, option_read_two and option_read_three, and any other
        // flag changes nothing. Example: flag 4 with View.GONE hides only option_read_two.
        switch (flag) {
            case 3:
                option_read.setVisibility(visible);

                break;
            case 4:
                option_read_two.setVisibility(visible);

                break;
            case 5:
                option_read_three.setVisibility(visible);
                break;

        }

    }

    @Override
    public void setSubjectTextView(String title) {
        // Uses the same flag-to-view mapping as showaOptions, so the text and the visibility
        // always land on the same view.
        switch (flag) {
            case 3:
                option_read.setText(title);
                break;
            case 4:
                option_read_two.setText(title);
                break;
            case 5:
                option_read_three.setText(title);
                break;

        }
    }

}
