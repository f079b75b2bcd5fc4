/*
 * Callback that receives an item's view and position on long press.
 */
package com.huawei.readandwrite.swipe;

import android.view.View;

public interface SwipeItemLongClickListener {

    void onItemLongClick(View itemView, int position);
}
