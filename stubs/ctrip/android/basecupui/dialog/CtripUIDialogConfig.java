// Stand-in for the maker's CUI dialog kit (ctrip.android.basecupui.dialog, not in the first commit):
// what a dialog shows (title, text, a primary and a minor button) and what its buttons do.
package ctrip.android.basecupui.dialog;

public class CtripUIDialogConfig {
    public enum CtripUIDialogType { TITLE_TEXT_TWOCHOICE_HORIZONTAL, TITLE_TEXT_ONECHOICE, TEXT_TWOCHOICE_HORIZONTAL }

    final CtripUIDialogType type;
    CharSequence title;
    CharSequence text;
    CharSequence primaryBtnText;
    CharSequence minorBtn0Text;
    IBaseDialogInterface.IbuttonOnClickListener primaryBtnClickListener;
    IBaseDialogInterface.IbuttonOnClickListener minorBtn0ClickListener;

    public CtripUIDialogConfig(CtripUIDialogType type) {
        this.type = type;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setPrimaryBtnText(CharSequence text) {
        this.primaryBtnText = text;
    }

    public void setMinorBtn0Text(CharSequence text) {
        this.minorBtn0Text = text;
    }

    public void setPrimaryBtnClickListener(IBaseDialogInterface.IbuttonOnClickListener listener) {
        this.primaryBtnClickListener = listener;
    }

    public void setMinorBtn0ClickListener(IBaseDialogInterface.IbuttonOnClickListener listener) {
        this.minorBtn0ClickListener = listener;
    }
}
