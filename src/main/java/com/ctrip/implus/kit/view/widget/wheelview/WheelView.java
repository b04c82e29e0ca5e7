package com.ctrip.implus.kit.view.widget.wheelview;

public class WheelView {
}
