/*
 * Adapter for the online-course list: BaseQuickAdapter inflates item_class_line for each row and
 * calls convert, which hands the row's entity to the holder to fill in the course name and
 * creation time.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.projects.ClassLineEntity;

import java.util.List;

/**
 * @description: 在线课程列表adapter
 */
public class ClassLineAdapter extends BaseQuickAdapter<ClassLineEntity, ClassLineAdapter.ViewHolder> {
    private Context context;

    public ClassLineAdapter(Context context, List<ClassLineEntity> data) {
        // The layout id tells BaseQuickAdapter which row layout to inflate; the list is the
        // adapter's data.
        super(R.layout.item_class_line, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, ClassLineEntity item) {
        // All of the binding work is delegated to the holder.
        helper.setDate(item);
    }

    /**
     * Finds both text views once, when the holder is created, so binding a row only sets their
     * text.
     */
    class ViewHolder extends BaseViewHolder {
        TextView txtCourseName;
        TextView txtCreateTime;

        public ViewHolder(View view) {
            super(view);
            txtCourseName = view.findViewById(R.id.txt_course_name);
            txtCreateTime = view.findViewById(R.id.txt_create_time);
        }

        public void setDate(ClassLineEntity entity) {
            // A null entry leaves the row showing whatever text the recycled holder last had.
            if (entity != null) {
                txtCourseName.setText(entity.getCourseName());
                txtCreateTime.setText(entity.getCreateTime());
            }
        }
    }
}
