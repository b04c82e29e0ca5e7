// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewRefreshListener (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

public interface OnRecyclerViewRefreshListener {
    void onPullRefresh();

    void onLoadMore();
}
