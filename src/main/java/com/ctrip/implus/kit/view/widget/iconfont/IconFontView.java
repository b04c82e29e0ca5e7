// Stand-in for the maker's com.ctrip.implus.kit.view.widget.iconfont.IconFontView (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.iconfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon-font glyph; the glyph is its text. The maker's icon font is not shipped, so a glyph
 * of the font's private-use area draws as a solid round mark in the text's colour, not as the device fonts' empty box.
 */
public class IconFontView extends AppCompatTextView {
    private final android.graphics.Paint mark = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    public IconFontView(Context context) {
        super(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        CharSequence text = getText();
        if (text.length() == 0 || !text.codePoints().allMatch(c -> Character.getType(c) == Character.PRIVATE_USE)) {
            super.onDraw(canvas);
            return;
        }
        mark.setColor(getCurrentTextColor());
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(x, y, Math.min(getTextSize(), Math.min(getWidth(), getHeight())) * 0.4f, mark);
    }
}
