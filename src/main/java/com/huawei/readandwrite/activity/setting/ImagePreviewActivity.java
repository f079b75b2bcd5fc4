/*
 * Shows a full-screen, swipeable preview of image paths passed in the launching intent, starting
 * at a given index, and lets the user delete the image on screen. init reads the "data" list and
 * "position", hands the list to an ImageFragmentAdapter and follows the visible page in
 * mPreviousPos through a page-change listener. A confirmed delete removes that index from the
 * list, returns the shortened list as the result under "data" and finishes. A missing or empty
 * list closes the screen at once with an error toast.
 */
package com.huawei.readandwrite.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.ImageFragmentAdapter;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.iv_backBtn)
    ImageView ivBackBtn;
    @BindView(R.id.iv_deleteBtn)
    ImageView ivDeleteBtn;
    @BindView(R.id.vp_images)
    PreviewViewPager vpImages;
    private ArrayList<String> datas;
    private ImageFragmentAdapter adapter;
    /**
     * Index of the page now on screen; it is both the page whose zoom is reset when the user
     * swipes away and the entry removed on delete.
     */
    private int mPreviousPos = 0;


    @Override
    protected int getContentViewId() {
        // The window is made full-screen while the layout id is supplied, so the preview covers
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_preview;
    }

    @Override
    protected void init() {
        datas = getIntent().getStringArrayListExtra("data");
        mPreviousPos = getIntent().getIntExtra("position", 0);
        if (datas != null && !datas.isEmpty()) {
            adapter = new ImageFragmentAdapter(getSupportFragmentManager(), datas);
            vpImages.setAdapter(adapter);
            // An out-of-range position leaves the pager on its first page, and the index with it.
            if (mPreviousPos < datas.size()) {
                vpImages.setCurrentItem(mPreviousPos);

            } else {
                mPreviousPos = 0;
            }
            vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The fragment for the page being left is fetched from the adapter and its
                    // zoom undone, so coming back to it shows the whole image again.
                    if (mPreviousPos != -1 && mPreviousPos != position) {
                        ((ImagePreviewFragment) adapter.instantiateItem(vpImages, mPreviousPos)).resetView();
                    }

                    // Example: swiping from page 2 to page 3 resets page 2, then the index becomes
                    // 3 and a delete now targets entry 3.
                    mPreviousPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            finish();
            showToastLong(R.string.toast_param_error);
        }
    }

    @OnClick({R.id.iv_backBtn, R.id.iv_deleteBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_backBtn:
                finish();
                break;
            case R.id.iv_deleteBtn:
                showDeleteDialog();
                break;
            default:
                break;
        }

    }

    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除这张图片吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bounds check guards the removal; with three images and index 2,
                        // entry 2 is dropped and the caller gets a two-item list. If the check
                        // fails the dialog just closes and nothing changes.
                        if (mPreviousPos<datas.size()&&mPreviousPos>-1){
                            datas.remove(mPreviousPos);
                            Intent intent =new Intent() ;
                            // The caller receives the whole remaining list rather than the removed
                            // index, so it can replace its own list directly.
                            intent.putStringArrayListExtra("data",datas);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }

                    }
                }).setNegativeButton("取消", null).create();
        dialog.show();
    }
}
