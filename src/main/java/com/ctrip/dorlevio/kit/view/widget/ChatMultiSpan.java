/*
 * A foreground-color span that can make text bold and set an absolute text size, and applies its
 * color only when the change flag is on. When that flag is off, the paint's existing color is
 * kept, so the span can be used just for weight or size.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatMultiSpan extends ForegroundColorSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isBold;
    private boolean changeColor;

    /**
     * Zero, the default, leaves the paint's size alone; any positive value is passed straight to
     * TextPaint.setTextSize, which takes pixels.
     */
    private int textSize;

    public ChatMultiSpan(int color, boolean isChangeText, boolean isBold) {
        super(color);
        this.isBold = isBold;
        this.changeColor = isChangeText;
    }

    public ChatMultiSpan(int color, boolean isChangeText, boolean isBold, int textSize) {
        super(color);
        this.textSize = textSize;
        this.isBold = isBold;
        this.changeColor = isChangeText;
    }

    /**
     * Only the color is restored from the parcel; isBold and changeColor stay false and textSize
     * stays 0, so updateDrawState changes nothing.
     */
    public ChatMultiSpan(@NonNull Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 3093, new Class[]{TextPaint.class}).isSupported) {
            return;
        }
        if (isBold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }

        if (textSize > 0) {
            ds.setTextSize(textSize);
        }

        if (changeColor) {
            // The superclass call is what applies the color; skipping it keeps the paint's current
            // color.
            super.updateDrawState(ds);
        }
    }
}
