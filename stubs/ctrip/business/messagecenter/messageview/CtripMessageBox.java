// Stand-in for the maker's message-center SDK, not in the first commit: called members only.
package ctrip.business.messagecenter.messageview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The message-box icon in a title bar. */
public class CtripMessageBox extends ImageView {
    public CtripMessageBox(Context context) {
        super(context);
    }

    public CtripMessageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
