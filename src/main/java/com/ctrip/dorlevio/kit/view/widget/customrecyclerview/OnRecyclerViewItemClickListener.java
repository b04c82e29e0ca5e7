// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T item);

    default void onItemLongClick(View view, int position, T item) {
    }
}
