package com.ctrip.implus.kit.view.widget.bottombar;

public class BottomBarItem {
}
