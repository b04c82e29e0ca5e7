package com.ctrip.implus.kit.view.widget.dialog;

public class DialogHandleEvent {
}
