// Stand-in for the maker's base-business UI (ctrip.android.basebusiness.ui.CtripEditableInfoBar, not in
// the first commit): a labelled text field with a clear button.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.text.CtripEditText;

public class CtripEditableInfoBar extends CtripEditText {
    private final TextView label;

    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLabelWidth(int width) {
        label.setVisibility(width == 0 ? GONE : VISIBLE);
        label.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public CtripKeyboardEditText getEditText() {
        return getmEditText();
    }
}
