package com.ctrip.dorlevio.kit.view.widget;

public class RecyclerViewItemDecoration {
}
