/*
 * Formats a number as a currency amount. It resolves the fraction digits from the currency's
 * defaults and any caller settings, then formats the digits with its own DecimalFormatter. It
 * places the digits and the currency symbol into the currency's template and can attach spans to
 * the digits and the currency text. The currency comes from formatOptions and falls back to the
 * locale's currency. toBigDecimal applies the same digit rules but returns a value instead of
 * text.
 */
package app.number;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.currency.CurrencyDisplay;
import app.format.FormatOptions;
import app.locale.pack.LocaleContext;
import app.locale.pack.SharkLogger;

import com.ctrip.ibu.localization.Shark;

import localization.shortnumber.CurrencyTemplateProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CurrencyFormatter implements NumberFormatter {
    /**
     * Set by the fraction-digit setters; they tell format whether decimalFormatter's current
     * limits came from the caller or only from its defaults.
     */
    protected boolean minimumDigitsSet = false;
    protected boolean maximumDigitsSet = false;
    private boolean useNarrowSymbol = false;
    protected DecimalFormatter decimalFormatter;
    protected FormatOptions formatOptions;

    public CurrencyFormatter() {
        decimalFormatter = new DecimalFormatter();
        formatOptions = new FormatOptions();
    }

    @Override
    public Spanned format(Number number) {
        if (formatOptions.getCurrency() == null || TextUtils.isEmpty(formatOptions.getCurrency())) {
            // 未设置货币类型，默认使用locale name
            formatOptions.setCurrency(LocaleContext.getInstance().getCurrency().getName());
        }
        // The provider's pair gives the currency's default minimum (first) and maximum (second)
        // fraction digits.
        Pair<Integer, Integer> fractionDigits = CurrencyTemplateProvider.getFractionDigits(formatOptions.getCurrency());
        int minFractionDigits = fractionDigits.first;
        int maxFractionDigits = fractionDigits.second;
        // 设置精度范围
        if (minimumDigitsSet) {
            // build之后实际生效的配置
            minFractionDigits = decimalFormatter.minFractionDigits >= 0
                    // 使用链式接口构建时的配置
                    ? decimalFormatter.minFractionDigits : minFractionDigits;
            // The caller's minimum wins when it is zero or more; a negative one falls back to the
            // currency default. Either way, the chosen value stays in decimalFormatter after the
            // call.
            decimalFormatter.setMinimumFractionDigits(minFractionDigits);
        } else {
            // 链式接口未设置精度，使用默认配置
            decimalFormatter.setMinimumFractionDigits(minFractionDigits);
        }
        int callerMaxDigits = decimalFormatter.maxFractionDigits;
        if (maximumDigitsSet) {
            // build之后实际生效的配置
            int maxDigits = decimalFormatter.maxFractionDigits;
            // The caller's maximum is used only when it is between 0 and the currency maximum.
            // With a currency maximum of 2, a caller value of 1 gives 1 digit, while 4 or -1 gives
            // 2.
            if (!(maxDigits > maxFractionDigits || maxDigits < 0)) {
                // 使用链式接口构建时的配置
                maxFractionDigits = maxDigits;
            }
            // Written back for this call only; the caller's original value is restored after
            // formatting.
            decimalFormatter.setMaximumFractionDigits(maxFractionDigits);
        } else {
            // 链式接口未设置精度，使用默认配置
            decimalFormatter.setMaximumFractionDigits(maxFractionDigits);
        }

        String numberFormatted = decimalFormatter.format(number).toString();
        if (maximumDigitsSet) {
            decimalFormatter.setMaximumFractionDigits(callerMaxDigits);
        }
        String template = CurrencyTemplateProvider.getTemplate(formatOptions.getCurrency());
        // 符号为空时退回使用货币代码
        String symbol = getCurrencySymbol(formatOptions.getCurrency());
        // An empty symbol is replaced by the currency code only when the configuration does not
        // throw exceptions; otherwise the empty symbol is formatted as it is.
        if (!Shark.getConfiguration().isThrowExceptionEnabled() && symbol.equals("")) {
            symbol = formatOptions.getCurrency();
        }
        boolean isContainMinus = false;
        // 去掉负号
        if (numberFormatted.startsWith("-")) {
            // The sign is taken off before the template is applied and put in front of the whole
            // result afterwards. So -12.50 formats the digits 12.50 into the template, then gets
            // "-" in front, whatever side of the digits the template puts the symbol on.
            isContainMinus = true;
            numberFormatted = numberFormatted.substring(1);
        }
        // The template gets the symbol as its first argument and the unsigned digits as its
        // second.
        String currencyFormatted = String.format(template, symbol, numberFormatted);

        // 负号重新加回
        if (isContainMinus) {
            currencyFormatted = "-" + currencyFormatted;
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(currencyFormatted);
        List<Object> spans = formatOptions.getNumberSpans();
        if (spans != null && !spans.isEmpty()) {
            // Number spans cover the first place the digit text occurs in the result. If setSpan
            // fails, for example on a -1 index when the text is not found, the error is logged and
            // rethrown only when the configuration enables exceptions.
            int start = currencyFormatted.indexOf(numberFormatted);
            int end = start + numberFormatted.length();
            for (Object span : spans) {
                try {
                    stringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    SharkLogger.error("IBUCurrencyFormatter", e.getMessage(), e);
                    if (Shark.getConfiguration().isThrowExceptionEnabled()) {
                        throw e;
                    }
                }
            }
        }
        spans = formatOptions.getCurrencySpans();
        if (spans != null && !spans.isEmpty()) {
            // Currency spans cover the first occurrence of CurrencyDisplay's text for the
            // currency, and are skipped when that text is empty.
            String currency = CurrencyDisplay.getDisplayText(formatOptions.getCurrency());
            if (!TextUtils.isEmpty(currency)) {
                int start = currencyFormatted.indexOf(currency);
                int end = start + currency.length();
                for (Object span : spans) {
                    try {
                        stringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        SharkLogger.error("IBUCurrencyFormatter", e.getMessage(), e);
                        if (Shark.getConfiguration().isThrowExceptionEnabled()) {
                            throw e;
                        }
                    }
                }
            }
        }
        return stringBuilder;
    }

    public CurrencyFormatter setCurrency(String currency) {
        formatOptions.setCurrency(currency);
        return this;
    }

    /**
     * Narrow symbols are used only when useNarrowSymbol is on and the code is exactly USD, DKK or
     * SEK. The argument decides that choice, but both lookups use formatOptions' currency, which
     * is the same value when called from format.
     */
    public String getCurrencySymbol(String mCurrency) {
        // 窄符号开关打开，且货币为USD、DKK或SEK时使用窄符号
        if (useNarrowSymbol && (mCurrency.equals("USD") || mCurrency.equals("DKK") || mCurrency.equals("SEK"))) {
            return CurrencyTemplateProvider.getNarrowSymbol(formatOptions.getCurrency());
        }
        return CurrencyTemplateProvider.getSymbol(formatOptions.getCurrency());
    }

    /**
     * Resolves minimum and maximum digits exactly as format does, then returns decimalFormatter's
     * BigDecimal and restores the caller's maximum.
     */
    public BigDecimal toBigDecimal(Number number) {
        if (formatOptions.getCurrency() == null || TextUtils.isEmpty(formatOptions.getCurrency())) {
            // 未设置货币类型，默认使用locale name
            formatOptions.setCurrency(LocaleContext.getInstance().getCurrency().getName());
        }
        Pair<Integer, Integer> fractionDigits = CurrencyTemplateProvider.getFractionDigits(formatOptions.getCurrency());
        int minFractionDigits = fractionDigits.first;
        int maxFractionDigits = fractionDigits.second;
        // 设置精度范围
        if (minimumDigitsSet) {
            // build之后实际生效的配置
            minFractionDigits = decimalFormatter.minFractionDigits >= 0
                    // 使用链式接口构建时的配置
                    ? decimalFormatter.minFractionDigits : minFractionDigits;
            decimalFormatter.setMinimumFractionDigits(minFractionDigits);
        } else {
            // 链式接口未设置精度，使用默认配置
            decimalFormatter.setMinimumFractionDigits(minFractionDigits);
        }
        int callerMaxDigits = decimalFormatter.maxFractionDigits;
        if (maximumDigitsSet) {
            // build之后实际生效的配置
            int maxDigits = decimalFormatter.maxFractionDigits;
            if (!(maxDigits > maxFractionDigits || maxDigits < 0)) {
                // 使用链式接口构建时的配置
                maxFractionDigits = maxDigits;
            }
            decimalFormatter.setMaximumFractionDigits(maxFractionDigits);
        } else {
            // 链式接口未设置精度，使用默认配置
            decimalFormatter.setMaximumFractionDigits(maxFractionDigits);
        }
        BigDecimal result = decimalFormatter.toBigDecimal(number);
        if (maximumDigitsSet) {
            decimalFormatter.setMaximumFractionDigits(callerMaxDigits);
        }
        return result;
    }

    @Override
    public CurrencyFormatter setGroupingUsed(boolean isGroup) {
        decimalFormatter.setGroupingUsed(isGroup);
        return this;
    }

    public CurrencyFormatter setUseNarrowSymbol(boolean useNarrowSymbol) {
        this.useNarrowSymbol = useNarrowSymbol;
        return this;
    }

    @Override
    public CurrencyFormatter setMaximumFractionDigits(int digits) {
        // The flag makes format and toBigDecimal honour this value, within the bounds described in
        // format.
        maximumDigitsSet = true;
        decimalFormatter.setMaximumFractionDigits(digits);
        return this;
    }

    @Override
    public CurrencyFormatter setMinimumFractionDigits(int digits) {
        // With the flag set, format keeps this minimum unless it is negative.
        minimumDigitsSet = true;
        decimalFormatter.setMinimumFractionDigits(digits);
        return this;
    }

    @Override
    public CurrencyFormatter setRoundingMode(RoundingMode mode) {
        decimalFormatter.setRoundingMode(mode);
        return this;
    }
}
