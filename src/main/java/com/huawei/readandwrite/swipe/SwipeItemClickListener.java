/*
 * Callback that receives an item's view and its position on click.
 */
package com.huawei.readandwrite.swipe;

import android.view.View;

public interface SwipeItemClickListener {

    void onItemClick(View itemView, int position);
}
