// Stand-in for the maker's text view (ctrip.android.basebusiness.ui.text.CtripTextView), not in the first commit.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtripTextView extends TextView {
    public CtripTextView(Context context) {
        super(context);
    }

    public CtripTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets one compound drawable at its own size on the side given by position (0 left, 1 top, 2 right, 3 bottom). */
    public void setCompoundDrawable(Drawable drawable, int position, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(), height > 0 ? height : drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
