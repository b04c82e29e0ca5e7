/*
 * A clickable text span that passes each tap on its text to a supplied View.OnClickListener, and
 * draws that text in the fixed blue 0xFF007AFF without an underline.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatClickableSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener mListener;

    public ChatClickableSpan(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 3091, new Class[]{View.class}).isSupported) {
            return;
        }
        // With a null listener, a tap does nothing.
        if (mListener != null)
            mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 3090, new Class[]{TextPaint.class}).isSupported) {
            return;
        }
        // The superclass applies the link color and underline; the next two lines overwrite both.
        super.updateDrawState(ds);

        ds.setColor(0xFF007AFF);
        ds.setUnderlineText(false);
    }
}
