/*
 * Formats a number as currency text, with separate spans for the number part and the symbol part.
 * The setters forward to a NumberBuilder (fraction digits, grouping, rounding) or to an
 * IBUCurrencyFormatStyle (code, spans, sizes, colours, typefaces), and each returns this so calls
 * can be chained. localFormat falls back to the current currency when no code is set. It then
 * limits the fraction digits to that currency's default, formats the number, and places the number
 * and the symbol into the currency's format pattern. Last, it finds each part in the result text
 * and attaches the spans to it.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.ctrip.ibu.localization.l10n.number.formatter.old.L10nFormatHelper;
import com.ctrip.ibu.localization.l10n.number.style.IBUCurrencyFormatStyle;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;

import java.math.RoundingMode;
import java.util.List;

public class CurrencyBuilder implements CurrencyNumberContract<CurrencyBuilder> {

    /**
     * These flags record whether the caller chose the limits. Without a flag, localFormat uses the
     * currency's default digits and ignores NumberBuilder's own starting values of 0 and 2.
     */
    private boolean isCustomMinimFraction = false;
    private boolean isCustomMaximumFraction = false;
    private NumberBuilder numberBuilder = new NumberBuilder();
    private IBUCurrencyFormatStyle style = new IBUCurrencyFormatStyle();

    @Override
    public CurrencyBuilder currencyCode(String code) {
        style.setCurrencyCode(code);
        return this;
    }

    @Override
    public CurrencyBuilder groupWithSymbol(boolean groupWithSymbol) {
        numberBuilder.groupWithSymbol(groupWithSymbol);
        return this;
    }

    @Override
    public CurrencyBuilder setRoundMode(RoundingMode roundingMode) {
        numberBuilder.setRoundMode(roundingMode);
        return this;
    }

    @Override
    public CurrencyBuilder addNumberSpans(Object... spans) {
        style.addNumberSpans(spans);
        return this;
    }

    @Override
    public CurrencyBuilder addSymbolSpans(Object... spans) {
        style.addSymbolSpans(spans);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberSize(Context context, int size) {
        style.setNumberSize(context, size);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberPixelSize(int size) {
        style.setNumberPixelSize(size);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberColor(Context context, int color) {
        style.setNumberColor(context, color);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberColorInt(int color) {
        style.setNumberColorInt(color);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberTypeface(int style) {
        this.style.setNumberTypeface(style);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolSize(Context context, int size) {
        style.setSymbolSize(context, size);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolPixelSize(int size) {
        style.setSymbolPixelSize(size);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolColor(Context context, int color) {
        style.setSymbolColor(context, color);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolColorInt(int color) {
        style.setSymbolColorInt(color);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolTypeface(int style) {
        this.style.setSymbolTypeface(style);
        return this;
    }

    @Override
    public CurrencyBuilder minimumFractionDigits(int minimumFactor) {
        isCustomMinimFraction = true;
        numberBuilder.minimumFractionDigits(minimumFactor);
        return this;
    }

    @Override
    public CurrencyBuilder maximumFractionDigits(int maximumFactor) {
        isCustomMaximumFraction = true;
        numberBuilder.maximumFractionDigits(maximumFactor);
        return this;
    }

    @Override
    public Spanned localFormat(Number number) {
        // A null or empty code falls back to the name of the currency now selected in
        // IBUCurrencyManager, and that name is written into the style for later calls.
        if (style.getCurrencyCode() == null || TextUtils.isEmpty(style.getCurrencyCode())) {
            style.setCurrencyCode(IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        }

        // This default number of fraction digits for the currency controls both limits below.
        int defaultCurrencyFractionDigits = RealCurrencyFormatter.getDefaultFractionFromShark(style.getCurrencyCode());
        // The raw requested limits are kept here so they can be put back after formatting. Then a
        // second call starts again from what the caller asked for, not from values already
        // adjusted.
        int requestedMin = numberBuilder.minimumFractionDigits;
        int requestedMax = numberBuilder.maximumFractionDigits;

        if (isCustomMinimFraction) {
            int min = numberBuilder.minimumFractionDigits;
            // A negative custom minimum means that the currency default is used, for example −1 on
            // a currency with 2 digits becomes 2. The minimum is not checked against the maximum,
            // but setMaximumFractionDigits in java.text lowers a larger minimum to the maximum, so
            // a minimum of 3 on a 2-digit currency prints 2 digits.
            if (min < 0) {
                min = defaultCurrencyFractionDigits;
            }
            numberBuilder.minimumFractionDigits(min);
        } else {
            numberBuilder.minimumFractionDigits(defaultCurrencyFractionDigits);
        }

        if (isCustomMaximumFraction) {
            int max = numberBuilder.maximumFractionDigits;
            // A custom maximum can only narrow the currency default: a maximum of 4 on a 2-digit
            // currency becomes 2. The adjusted limits are used for this call only; the requested
            // limits are restored afterwards.
            if (max > defaultCurrencyFractionDigits) {
                max = defaultCurrencyFractionDigits;
            }
            numberBuilder.maximumFractionDigits(max);
        } else {
            // With no custom maximum, the currency default is used, for example 0 fraction digits
            // for a currency that has no minor unit.
            numberBuilder.maximumFractionDigits(defaultCurrencyFractionDigits);
        }

        // Only the formatted text is kept. It is placed into the currency pattern below and then
        // searched for there to place the number spans.
        String numberFormantted = numberBuilder.localFormat(number).toString();
        if (isCustomMinimFraction) {
            numberBuilder.minimumFractionDigits(requestedMin);
        }
        if (isCustomMaximumFraction) {
            numberBuilder.maximumFractionDigits(requestedMax);
        }

        // The pattern receives the symbol and then the formatted number as its two arguments.
        String format = RealCurrencyFormatter.getCurrencyFormat(style.getCurrencyCode());
        String little_l10n_sign = RealCurrencyFormatter.getCurrencySymbol(style.getCurrencyCode());
        // Outside debug mode, an empty symbol is replaced by the currency code so that the amount
        // still shows which currency it is. In debug mode the empty symbol stays empty.
        if (!Shark.getConfiguration().isDebug() && little_l10n_sign.equals("")) { //非debug模式，如果是空字符串，显示缩写
            little_l10n_sign = style.getCurrencyCode();
        }
        String value = String.format(format, little_l10n_sign, numberFormantted);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value);

        List<Object> numberSpans = style.getNumberSpans();
        if (numberSpans != null && !numberSpans.isEmpty()) {
            // The span range is the first place where the formatted number appears in the full
            // text. If the number is not found, pos is −1 and setSpan throws. The error is logged,
            // and it is rethrown only in debug mode.
            int pos = value.indexOf(numberFormantted);
            int end = pos + numberFormantted.length();
            for (Object span : numberSpans) {
                try {
                    spannableStringBuilder.setSpan(span, pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                    if (Shark.getConfiguration().isDebug()) {
                        throw e;
                    }
                }
            }
        }

        List<Object> symbolSpans = style.getSymbolSpans();
        if (symbolSpans != null && !symbolSpans.isEmpty()) {
            // Symbol spans are placed on the text returned by L10nFormatHelper's
            // symbol-with-separator method, not on little_l10n_sign. No symbol span is added when
            // that text is empty. If the text does not appear in the value, the same
            // log-or-rethrow handling applies.
            String spaceTwoCurrencyName = L10nFormatHelper.getCurrencySymbolWithSeparator(style.getCurrencyCode());

            if (!TextUtils.isEmpty(spaceTwoCurrencyName)) {
                int pos = value.indexOf(spaceTwoCurrencyName);
                int end = pos + spaceTwoCurrencyName.length();
                for (Object span : symbolSpans) {
                    try {
                        spannableStringBuilder.setSpan(span, pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                        if (Shark.getConfiguration().isDebug()) {
                            throw e;
                        }
                    }
                }
            }
        }

        // The builder is returned as the Spanned result, carrying both the text and every span
        // that was attached.
        return spannableStringBuilder;
    }
}
