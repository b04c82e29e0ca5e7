// Stand-in for the maker's com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.dialog;

/** The actions of a dialog's buttons: the single button, or the positive and negative pair. */
public class DialogCallBackContainer {
    public DialogHandleEvent singleClickCallBack;
    public DialogHandleEvent positiveClickCallBack;
    public DialogHandleEvent negativeClickCallBack;
}
