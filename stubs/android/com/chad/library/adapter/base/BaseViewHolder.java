package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the list-adapter library's row holder: the app's holders extend it and use only the
 * inherited RecyclerView.ViewHolder members (itemView, getAdapterPosition()).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
