/*
 * Holds a currency code and two separate lists of Android text spans, one for the number part and
 * one for the symbol part of a formatted amount. Each size, color or typeface setter wraps its
 * value in a span and passes it to the matching repository. A repository keeps at most one span
 * per concrete span class, so a second call of the same kind replaces the first. The getters
 * return the repositories' own lists, which are null until something has been added.
 */
package com.ctrip.ibu.localization.l10n.number.style;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.ctrip.ibu.localization.site.IBUCurrencyManager;

import java.util.ArrayList;
import java.util.List;

public class IBUCurrencyFormatStyle {
    /**
     * Read once when the object is built, so this instance keeps that currency unless
     * setCurrencyCode is called.
     */
    private String mCurrencyCode = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
    private SpanRepository mNumberSpans = new SpanRepository();
    private SpanRepository mSymbolSpans = new SpanRepository();

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public List<Object> getNumberSpans() {
        return mNumberSpans.getSpans();
    }

    public List<Object> getSymbolSpans() {
        return mSymbolSpans.getSpans();
    }

    public void setCurrencyCode(String currencyCode) {
        this.mCurrencyCode = currencyCode;
    }

    public void addNumberSpans(Object... spans) {
        mNumberSpans.add(spans);
    }

    public void addSymbolSpans(Object... spans) {
        mSymbolSpans.add(spans);
    }

    public void setNumberSize(Context context, @DimenRes int sizeResId) {
        setNumberPixelSize(context.getResources().getDimensionPixelSize(sizeResId));
    }

    public void setNumberPixelSize(int pixelSize) {
        addNumberSpans(new AbsoluteSizeSpan(pixelSize));
    }

    public void setNumberColor(Context context, @ColorRes int colorResId) {
        setNumberColorInt(ContextCompat.getColor(context, colorResId));
    }

    public void setNumberColorInt(@ColorInt int color) {
        addNumberSpans(new ForegroundColorSpan(color));
    }

    public void setNumberTypeface(int typefaceStyle) {
        addNumberSpans(new StyleSpan(typefaceStyle));
    }

    public void setSymbolSize(Context context, @DimenRes int sizeResId) {
        setSymbolPixelSize(context.getResources().getDimensionPixelSize(sizeResId));
    }

    public void setSymbolPixelSize(int pixelSize) {
        addSymbolSpans(new AbsoluteSizeSpan(pixelSize));
    }

    public void setSymbolColor(Context context, @ColorRes int colorResId) {
        setSymbolColorInt(ContextCompat.getColor(context, colorResId));
    }

    public void setSymbolColorInt(@ColorInt int color) {
        addSymbolSpans(new ForegroundColorSpan(color));
    }

    public void setSymbolTypeface(int typefaceStyle) {
        addSymbolSpans(new StyleSpan(typefaceStyle));
    }

    /**
     * Keeps two parallel lists of equal length, where index i of mSpanTypes is the class of the
     * span at index i of mSpans. For example, adding a red ForegroundColorSpan, then an
     * AbsoluteSizeSpan(12), then a blue ForegroundColorSpan removes red at index 0 from both
     * lists, which leaves [size, blue].
     */
    private static class SpanRepository {
        private List<Object> mSpans;
        private List<Class> mSpanTypes;

        void add(Object... spans) {
            // A null array leaves both lists null, but an array holding only nulls still creates
            // them as empty lists.
            if (spans == null) return;

            if (mSpanTypes == null) {
                mSpanTypes = new ArrayList<>();
            }

            if (mSpans == null) {
                mSpans = new ArrayList<>();
            }

            for (Object span : spans) {
                if (span == null) continue;

                // Matching is on the exact class, so a subclass of a span type is stored as a
                // separate entry.
                if (mSpanTypes.contains(span.getClass())) {
                    int index = mSpanTypes.indexOf(span.getClass());
                    mSpanTypes.remove(index);
                    // Both removals use the same index, which keeps the two lists aligned.
                    mSpans.remove(index);
                }

                mSpanTypes.add(span.getClass());
                mSpans.add(span);
            }
        }

        /**
         * Returns the internal list itself, or null if add has never received a non-null array.
         */
        List<Object> getSpans() {
            return mSpans;
        }
    }
}
