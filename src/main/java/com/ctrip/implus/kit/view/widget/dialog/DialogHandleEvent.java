package com.ctrip.implus.kit.view.widget.dialog;

/** A dialog button's action. */
public interface DialogHandleEvent {
    void callBack();
}
