// Stand-in for the maker's SDK interface ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack:
// the host's answer to the button of a SINGLE dialog, by dialog tag.
package ctrip.base.component.dialog;

public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
