// Stand-in for the maker's dialog button callback (ctrip.base.ui.imageeditor.styleimpl.dialogbox.OnDialogBoxClickCallback), not in the first commit.
package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

public interface OnDialogBoxClickCallback {
    void onClickPositiveBtn();

    void onClickNegativeBtn();
}
