/*
 * Shows one page of the image preview: a zoomable view loading a single file path with Glide.
 * newInstance stores the path in the fragment arguments, onCreate reads it back, and init loads it
 * fitted to the screen. resetView lets the hosting pager undo the user's zoom.
 */
package com.huawei.readandwrite.activity.setting;

import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.readandwrite.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImagePreviewFragment extends BaseFragment {
    private static final String ARG_FILE_PATH = "filePath";

    private String filePath;

    @BindView(R.id.iv_img)
    ImageViewTouch ivImg;


    public static ImagePreviewFragment newInstance(String filePath) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the path in the arguments means it is still there when the system recreates the
        // fragment.
        if (getArguments() != null) {
            filePath = getArguments().getString(ARG_FILE_PATH);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_preview;
    }

    @Override
    public void init() {
        ivImg.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        Glide.with(getContext())
                .load(filePath).into(ivImg);

    }

    public void resetView() {
        // The bound image view exists only while the fragment has a view, so the reset is skipped
        // before creation and after destruction.
        if (getView() != null) {
            ivImg.resetMatrix();
        }
    }


}
