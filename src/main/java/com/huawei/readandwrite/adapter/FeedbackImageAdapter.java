/*
 * Shows the chosen feedback images as tiles, loaded and centre-cropped with Glide, followed by an
 * add tile while there are fewer than maxSize. Every tile, image or add, reports its click to one
 * listener with its adapter position, so the listener compares that position with the size of the
 * list to know which was tapped.
 */
package com.huawei.readandwrite.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.readandwrite.R;

import java.util.ArrayList;

/**
 * The chosen feedback images as tiles, followed by an add tile while there are fewer than
 * maxSize. The list is the caller's own: it calls notifyDataSetChanged after changing it.
 */
public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder> {
    private ArrayList<String> paths;
    /**
     * The upper limit on images: once the list reaches it, the add tile is no longer shown.
     */
    private int maxSize;
    private onItemClickListener listener;

    public FeedbackImageAdapter(ArrayList<String> paths, int maxSize) {
        this.paths = paths;
        this.maxSize = maxSize;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Positions past the last path are the add tile.
        if (position < paths.size()) {
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvAdd.setVisibility(View.GONE);
            // Glide is tied to the image view's context, so the load follows that context's
            // lifecycle, and loading into a recycled view replaces the request that was there
            // before.
            Glide.with(holder.ivImage.getContext())
                    .load(paths.get(position))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.ivImage);
        } else {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, because the holder is reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not the one captured at bind
                    // time, so it stays right after the list has changed. No listener means the
                    // click is ignored.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With maxSize 9, three paths give 4 items, the last being the add tile; nine paths give 9
        // items and no add tile. An empty list gives a single add tile.
        return paths.size() < maxSize ? paths.size() + 1 : paths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvAdd;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvAdd = view.findViewById(R.id.tv_add);
        }
    }

    /**
     * Gets the clicked tile's position; a position equal to the number of paths means the add
     * tile.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
