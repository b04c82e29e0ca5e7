// Stand-in for the maker's SDK interface ctrip.base.component.dialog.ViewInDialogFragment: a view that
// is told which dialog fragment holds it, so that it can dismiss it.
package ctrip.base.component.dialog;

public interface ViewInDialogFragment {
    void setBaseDialogFragment(CtripBaseDialogFragment baseDialogFragment);
}
