// Stand-in for the maker's base-business keyboard edit text (ctrip.android.basebusiness.ui.keyboard, not
// in the first commit): an EditText (the custom keyboard is not part of this app).
package ctrip.android.basebusiness.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CtripKeyboardEditText extends AppCompatEditText {
    public CtripKeyboardEditText(Context context) {
        super(context);
    }

    public CtripKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String mActionCode;

    /** The UBT action code logged when this field is used. */
    public void setmActionCode(String actionCode) {
        mActionCode = actionCode;
    }
}
