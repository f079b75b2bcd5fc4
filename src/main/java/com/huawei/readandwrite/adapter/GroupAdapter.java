/*
 * Lists paper groups as alternating left and right cards and reports clicks by position. setDatas
 * supplies both the groups and the answer task whose paper-group state marks finished groups, and
 * must run before rows are bound, since onBindViewHolder reads that task's state. Each card picks
 * its icon, suggested-time text and index image from the group name. It stores its position as the
 * view tag, which onClick reads back to call the registered listener.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.model.paper.AnswerTask;
import com.huawei.readandwrite.model.subject.PaperGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> implements View.OnClickListener {

    private List<PaperGroup> datas;
    private Context mContext;
    private AnswerTask answerTask;

    public GroupAdapter(Context context, List<PaperGroup> datas) {
        this.datas = datas;
        this.mContext = context;
    }

    /**
     * Replaces the list and the answer task together and redraws every row, since both feed each
     * card.
     */
    public void setDatas(List<PaperGroup> datas, AnswerTask answerTask) {
        this.datas = datas;
        this.answerTask = answerTask;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 (odd positions, see getItemViewType) inflates the left layout and type 0 the
        // right one; the adapter itself is the click listener for both.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_group_left, parent, false);
            view.setOnClickListener(this);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_group_right, parent, false);
            view.setOnClickListener(this);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag holds the position at bind time; onClick casts it back to int.
        holder.itemView.setTag(position);
        holder.textView.setText(datas.get(position).getPaperGroupName());
        String suggestTimeFormat=mContext.getResources().getString(R.string.suggest_time);
        // The first of the four fixed name markers found in the group name decides the icon, the
        // suggested time read from CacheTemporary and the index image; a name with none of them
        // leaves these views as they were.
        if (datas.get(position).getPaperGroupName().contains("综合测试")) {
            holder.ivImg.setImageResource(R.mipmap.classify_ic_syn);
            holder.tvPaperSuggest.setText(String.format(suggestTimeFormat, CacheTemporary.getInstance().getSynTime()));
            holder.ivIndex.setImageResource(R.mipmap.index1);
        } else if (datas.get(position).getPaperGroupName().contains("跟读测试")) {
            holder.ivImg.setImageResource(R.mipmap.classify_ic_follow);
            holder.tvPaperSuggest.setText(String.format(suggestTimeFormat, CacheTemporary.getInstance().getFollowTime()));
            holder.ivIndex.setImageResource(R.mipmap.index2);
        } else if (datas.get(position).getPaperGroupName().contains("阅读测试")) {
            holder.ivImg.setImageResource(R.mipmap.classify_ic_reading);
            holder.tvPaperSuggest.setText(String.format(suggestTimeFormat, CacheTemporary.getInstance().getReadTime()));
            holder.ivIndex.setImageResource(R.mipmap.index3);
        } else if (datas.get(position).getPaperGroupName().contains("书写测试")) {
            holder.ivImg.setImageResource(R.mipmap.classify_ic_write);
            holder.tvPaperSuggest.setText(String.format(suggestTimeFormat, CacheTemporary.getInstance().getWriteTime()));
            holder.ivIndex.setImageResource(R.mipmap.index4);
        }
        LogUtil.d("tag-postion:" + position);
        try {
            // The state is a JSON object keyed by 1-based group number: position 0 reads key "1"
            // and position 2 reads key "3". A value of 2 shows the ivImg2 badge and any other
            // value hides it. A missing key or unparsable state throws JSONException, which is
            // printed and leaves the badge unchanged.
            JSONObject job=new JSONObject(answerTask.getPaperGroupState());
            if (job.getInt((1 + position)+"") == 2) {
                LogUtil.d("tag-postion:" + position+"------");
                holder.ivImg2.setVisibility(View.VISIBLE);
            } else {
                holder.ivImg2.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks before a listener is set are ignored.
        if (onItemClickListener != null) {
            int tag = (int) view.getTag();
            onItemClickListener.onItemClick(tag);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd ones type 1, so cards alternate: position 0 right, 1
        // left, 2 right.
        return position % 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivImg2;
        TextView textView;
        TextView tvPaperSuggest;
        ImageView ivIndex;
        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.class_1);
            ivImg2 = itemView.findViewById(R.id.end_1);
            ivIndex = itemView.findViewById(R.id.iv_index);
            textView = itemView.findViewById(R.id.tv_paper_name1);
            tvPaperSuggest = itemView.findViewById(R.id.tv_paper_suggest);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    private onItemClickListener onItemClickListener;


}
