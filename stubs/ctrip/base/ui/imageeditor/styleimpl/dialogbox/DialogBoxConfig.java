// Stand-in for the maker's confirm dialog settings (ctrip.base.ui.imageeditor.styleimpl.dialogbox.DialogBoxConfig), not in the first commit.
package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

public class DialogBoxConfig {
    public String title;
    public String btnNegativeText;
    public String btnPositiveText;
    public OnDialogBoxClickCallback callback;
}
