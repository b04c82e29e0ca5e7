package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T item);

    default void onItemLongClick(View view, int position, T item) {
    }
}
