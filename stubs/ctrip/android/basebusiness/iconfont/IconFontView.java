// Stand-in for the maker's icon-font text view (ctrip.android.basebusiness.iconfont.IconFontView), not in the first commit; the glyph font itself is not shipped.
package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontView extends TextView {
    public IconFontView(Context context) {
        super(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the glyph whose code (a character of the icon font) is given. */
    public void setCode(String code) {
        setText(code);
    }
}
