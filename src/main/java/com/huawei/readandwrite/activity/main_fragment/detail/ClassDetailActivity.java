/*
 * Shows a course detail screen. init colours the status bar, makes the back icon finish the
 * activity, and adds a ClassDetailFragment into fl_content.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.view.View;

import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.utils.StatusBarUtils;

/**
 * @Description 课程详情页，承载 ClassDetailFragment（课时列表和推荐课程）
 */
public class ClassDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
        // Flag 0 shows both the lecture list and the recommended courses.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, ClassDetailFragment.newInstance(0))
                .commit();
    }
}
