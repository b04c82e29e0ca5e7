// Stand-in for the maker's base UI dialog SDK, not in the first commit: called members only.
package ctrip.android.basecupui.dialog;

/** What a CtripUIDialog shows: title, text, a primary and a minor button. */
public class CtripUIDialogConfig {
    public enum CtripUIDialogType { TITLE_TEXT_TWOCHOICE_HORIZONTAL }

    public final CtripUIDialogType type;
    CharSequence title, text, primaryBtnText, minorBtn0Text;
    IBaseDialogInterface.IbuttonOnClickListener primaryListener, minorListener;
    boolean cancelable = true;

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
        this.primaryListener = listener;
    }

    public void setMinorBtn0ClickListener(IBaseDialogInterface.IbuttonOnClickListener listener) {
        this.minorListener = listener;
    }

    public void setCancelAble(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
