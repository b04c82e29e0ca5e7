// Stand-in for the maker's SDK class ctrip.base.component.dialog.CtripDialogCallBackContainer: the
// callbacks (and custom view) of one dialog, used before the host's interfaces.
package ctrip.base.component.dialog;

import android.view.View;

public class CtripDialogCallBackContainer {
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent singleClickCallBack;
    public CtripDialogHandleEvent dismissCallBack;
    public CtripDialogHandleEvent onCancelCallBack;
    public CtripDialogHandleEvent onStopCallBack;
    public View customView;
}
