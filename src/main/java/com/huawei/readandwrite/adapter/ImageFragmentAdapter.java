/*
 * Pager adapter that gives each image path its own ImagePreviewFragment page, built for that path
 * when the pager asks for it.
 */
package com.huawei.readandwrite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.huawei.readandwrite.activity.setting.ImagePreviewFragment;

import java.util.ArrayList;

/**
 * One ImagePreviewFragment page per image path.
 */
public class ImageFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<String> paths;

    public ImageFragmentAdapter(FragmentManager fm, ArrayList<String> paths) {
        super(fm);
        this.paths = paths;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made only when the pager needs one for this position;
        // FragmentPagerAdapter keeps the fragments it has already created.
        return ImagePreviewFragment.newInstance(paths.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the list the caller passed in, which is held by reference.
        return paths.size();
    }
}
