// Stand-in for the maker's com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.dialog;

/** A dialog button's action. */
public interface DialogHandleEvent {
    void callBack();
}
