package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

public interface OnRecyclerViewRefreshListener {
    void onPullRefresh();

    void onLoadMore();
}
