// Stand-in for the maker's SDK interface ctrip.base.component.dialog.CtripDialogHandleEvent: one dialog event callback.
package ctrip.base.component.dialog;

public interface CtripDialogHandleEvent {
    void callBack();
}
