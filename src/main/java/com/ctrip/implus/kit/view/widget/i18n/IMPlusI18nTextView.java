// Stand-in for the maker's com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.i18n;

import android.content.Context;
import android.util.AttributeSet;

import com.ctrip.dorlevio.kit.view.widget.emoji.ChatEmojiTextView;

/** A text view whose text comes from the kit's localized strings; it can show emoji text too. */
public class IMPlusI18nTextView extends ChatEmojiTextView {
    public IMPlusI18nTextView(Context context) {
        super(context);
    }

    public IMPlusI18nTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMPlusI18nTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
