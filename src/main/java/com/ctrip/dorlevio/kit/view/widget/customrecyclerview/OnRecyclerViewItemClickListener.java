package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

public interface OnRecyclerViewItemClickListener {
}
