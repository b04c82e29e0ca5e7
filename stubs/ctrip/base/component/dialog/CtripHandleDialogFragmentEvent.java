// Stand-in for the maker's SDK interface ctrip.base.component.dialog.CtripHandleDialogFragmentEvent:
// the host's answer to the two buttons of an EXCUTE dialog, by dialog tag.
package ctrip.base.component.dialog;

public interface CtripHandleDialogFragmentEvent {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
