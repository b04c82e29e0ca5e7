/*
 * A ClickableSpan used for styling only: taps do nothing, and the text is drawn in the color
 * passed to the constructor, with the default link underline removed.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatColorSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ColorInt
    private int textColor;

    public ChatColorSpan(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 3092, new Class[]{TextPaint.class}).isSupported) {
            return;
        }
        // The superclass sets the link color and underline, which the following lines replace with
        // textColor and no underline.
        super.updateDrawState(ds);

        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
