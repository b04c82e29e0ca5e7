/*
 * Reads currency presentation data from Shark under a fixed app id: the symbol, the layout of
 * symbol and amount, and the default number of fraction digits for a currency code. Each lookup
 * builds a key from a prefix and the lower-cased code. It treats a reply equal to the key itself
 * as missing and substitutes a fallback; the layout lookup also rejects empty replies and "-1".
 * Layout replies are names that L10nNumberFormatterConfig turns into String.format patterns.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RealCurrencyFormatter {
    /**
     * 币种符号 例子：币种符号  CNY：¥  USD：$  HKD：HK$  MOP：MOP$
     */
    private static final String kSharkCurrencySymbol = "key.l10n.app.currency.symbol.";
    /**
     * 币种格式
     */
    private static final String kSharkCurrencyFormats = "key.l10n.app.currency.format.";
    /**
     * 默认币种格式 shark
     */
    private static final String kSharkCurrencyFormat = "key.l10n.app.currency.format";
    /**
     * 不同币种默认精度 例子： 0/1/2/3/4……
     */
    private static final String kSharkCurrencyDefaultFractionDigit = "key.l10n.currency.minor.";
    /**
     * L10n币种服务的appid
     */
    private static final String APPID = "6002";
    /**
     * Shark返回的无效取值
     */
    private static final String DEFAULT_INVALID_VALUE = "-1";

    /**
     * @param key
     * @param sharkDefaultValue
     * @return String
     * @Title: getSharkValueWithDefault
     * @Description: Shark获取，非调试模式下取值与key一致时返回兜底值
     */
    private static String getSharkValueWithDefault(String key, String sharkDefaultValue) {
        String symbol = Shark.getStringWithAppid(APPID, key);
        if (TextUtils.isEmpty(symbol)) {
            symbol = "";
        }
        // Outside debug mode, a reply identical to the key is replaced by the fallback; in debug
        // mode the key text is returned unchanged. An empty reply stays "", since the key is never
        // empty and so cannot match it.
        if (!Shark.getConfiguration().isDebug() && TextUtils.equals(key, symbol)) {
            return sharkDefaultValue;
        }
        return symbol;
    }

    /**
     * @param currencyCode ISO 4217 货币代码 如：CNY HKD USD
     * @return String
     * @Title: getCurrencySymbol
     * @Description: 根据传入币种获取货币符号
     */
    public static String getCurrencySymbol(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        }
        // Lower-casing with a fixed US English locale keeps the key independent of the device
        // locale. For "USD" the key ends in ".usd", and if Shark echoes that key back, "USD"
        // itself is returned.
        return getSharkValueWithDefault(kSharkCurrencySymbol + currencyCode.toLowerCase(new Locale("en", "US")),
                currencyCode);
    }

    /**
     * @param currencyCode ISO 4217 货币代码 如：CNY HKD USD
     * @return String
     * @Title: getCurrencyFormat
     * @Description: 获取货币符号和数字的格式
     */
    public static String getCurrencyFormat(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            return L10nNumberFormatterConfig.getCurrencyFormat(L10nNumberFormatterConfig.KEY_DEFAULT_CURRENCY_FORMAT);
        }
        String shartkKey = kSharkCurrencyFormats + currencyCode.toLowerCase(new Locale("en", "US"));
        String separator = Shark.getStringWithAppid(APPID, shartkKey);

        // The per-currency entry is skipped when it is empty, "-1" or echoed back, and the
        // app-wide format entry is used instead. That second reply is not checked here, because
        // the config getter maps any unknown name to the default layout.
        if (TextUtils.isEmpty(separator)
                || TextUtils.equals(separator, DEFAULT_INVALID_VALUE)
                || TextUtils.equals(separator, shartkKey)) {
            separator = Shark.getStringWithAppid(APPID, kSharkCurrencyFormat);
        }
        return L10nNumberFormatterConfig.getCurrencyFormat(separator);
    }

    /**
     * @param currencyCode ISO 4217 货币代码 如：CNY HKD USD
     * @return int
     * @Title: getDefaultFractionFromShark
     * @Description: 根据传入币种获取币种的默认小数部分大小, 默认值为2
     */
    public static int getDefaultFractionFromShark(String currencyCode) {
        // An empty code falls back to the name of the currently selected currency, so the key is
        // always built from some code.
        String sharkKey = kSharkCurrencyDefaultFractionDigit +
                (TextUtils.isEmpty(currencyCode)
                        ? IBUCurrencyManager.getInstance().getCurrentCurrency().getName()
                        : currencyCode).toLowerCase(new Locale("en", "US"));
        String value;
        Map<SharkAttributesKey, Object> info = new HashMap<>();
        // Unlike the other lookups, this one pins the request to the configuration's default
        // locale.
        info.put(SharkAttributesKey.Locale, Shark.getConfiguration().getDefaultLocale());
        info.put(SharkAttributesKey.AppID, APPID);
        value = Shark.getString(sharkKey, info);
        // A missing or echoed value, or one that is not an integer, yields 2; a reply of "0"
        // yields 0.
        if (TextUtils.isEmpty(value) || TextUtils.equals(sharkKey, value)) {
            return 2;
        }

        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 2;
        }
    }

}
