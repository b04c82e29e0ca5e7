package com.ctrip.dorlevio.kit.view.widget.swipe;

public class SwipeLayout {
}
