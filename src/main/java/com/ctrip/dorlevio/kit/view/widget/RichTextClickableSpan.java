// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.RichTextClickableSpan (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable part of a rich-text message (link, mail or phone), optionally underlined. */
public class RichTextClickableSpan extends ClickableSpan {
    private final View.OnClickListener listener;
    private final boolean underline;

    public RichTextClickableSpan(View.OnClickListener listener, boolean underline) {
        this.listener = listener;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }
}
