/*
 * Builds the styled price label for a travel product. When both currency and price are present, it
 * joins prefix, currency, price and suffix into one string, colors each part and enlarges the
 * price. Otherwise it falls back to the normal text in a dark color, then to unstyled other text,
 * and returns null when none of these apply.
 */
package com.ctrip.implus.kit.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.ChatColorSpan;
import com.ctrip.dorlevio.kit.view.widget.ChatMultiSpan;

public class AITravelProdPrice {
    public String prefix;
    public String suffix;
    public String currency; // 货币符号
    public String price; // 价格字符串
    public String normal;
    public String other;

    public Spannable price(Context context) {
        if (!TextUtils.isEmpty(currency) && !TextUtils.isEmpty(price)) {
            // A null prefix or suffix is replaced by an empty string on the object itself, so
            // later calls see "".
            if (prefix == null) {
                prefix = "";
            }
            if (suffix == null) {
                suffix = "";
            }
            // Span offsets follow this concatenation order, and the prefix gets no span. With
            // prefix "", currency "$", price "99" and suffix "up", the currency covers 0–1, the
            // price covers 1–3 at 20dp and the suffix covers 3–5.
            Spannable ret = new SpannableString(prefix + currency + price + suffix);
            int startPre = prefix == null ? 0 : prefix.length();
            int lenCurrency = currency == null ? 0 : currency.length();
            int lenPrice = price == null ? 0 : price.length();
            int lenSuf = suffix == null ? 0 : suffix.length();
            // 货币(￥, $)
            if (lenCurrency > 0) {
                ret.setSpan(new ChatMultiSpan(context.getColor(R.color.dorlevio_006ff6), true, true), startPre, lenCurrency + startPre, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 价格， 放大
            if (lenPrice > 0) {
                ret.setSpan(new ChatMultiSpan(context.getColor(R.color.dorlevio_006ff6), true, true, DensityUtils.dp2px(20.0f)), lenCurrency + startPre, startPre + lenCurrency + lenPrice, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 后缀
            if (lenSuf > 0) {
                ret.setSpan(new ChatMultiSpan(context.getColor(R.color.dorlevio_006ff6), true, false), lenCurrency + lenPrice + startPre, lenCurrency + lenPrice + startPre + lenSuf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ret;
        } else {
            // Reached when currency or price is empty; normal takes precedence over other.
            if (!TextUtils.isEmpty(normal)) {
                Spannable ret = new SpannableString(normal);
                ret.setSpan(new ChatColorSpan(context.getColor(R.color.color_333333)), 0, normal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return ret;
            } else {
                if (other != null) {
                    return new SpannableString(other);
                }
            }
        }
        return null;
    }
}
