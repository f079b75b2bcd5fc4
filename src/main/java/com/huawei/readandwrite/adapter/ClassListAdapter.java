/*
 * RecyclerView adapter for the lessons of a course: each row inflates item_class_list and shows an
 * entry's course name and creation time. The list is held by reference, so the caller changes it
 * and notifies the adapter itself.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.projects.ClassLineEntity;

import java.util.List;

/**
 * @description: 课程详情的课时列表adapter，每行一讲：名称和时长
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {
    private Context context;
    private List<ClassLineEntity> datas;

    public ClassListAdapter(Context context, List<ClassLineEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only called for positions below getItemCount, so a null list never reaches this line; a
        // null element, however, would throw here.
        ClassLineEntity entity = datas.get(position);
        holder.txtCourseName.setText(entity.getCourseName());
        holder.txtCreateTime.setText(entity.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty: with no items, nothing is bound.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up both text views once per holder, so that rebinding a recycled row only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCourseName;
        TextView txtCreateTime;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCourseName = itemView.findViewById(R.id.txt_course_name);
            txtCreateTime = itemView.findViewById(R.id.txt_create_time);
        }
    }
}
