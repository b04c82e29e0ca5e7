/*
 * Bridges localization services to React Native script code. It offers translated strings looked
 * up through Shark; number, currency, price and measurement text built with NumberFormats builders
 * and NumberFormatHelper; date, time and duration text; the time zone offset, site locale and
 * currency; holiday lists; and trace forwarding. Callback methods answer success with
 * ResultUtil.c(name) and a value, and failure with ResultUtil.b(name, message) alone, except
 * getString. Blocking synchronous methods return their value directly to the waiting script
 * thread. Formatting methods share private helpers that read the options sub-map, and each bridge
 * method records a usage trace tagged with its own name.
 */
package com.ctrip.ibu.localization.plugin;

import a0.TimeStringBuilder;
import a0.TimeDurationBuilder;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.util.SharkTrace;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import f0.CurrencyDigits;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import l0.CurrencyManager;
import l0.SiteManager;
import l0.RegionUtil;

import org.joda.time.DateTime;

import c0.FestivalManager;
import d0.NumberFormatHelper;
import e0.CurrencyFormatBuilder;
import e0.PriceFormatBuilder;
import e0.NumberFormatBuilder;
import e0.NumberFormats;
import g0.CurrencySymbols;

public class IBURNL10nNativeModule extends ReactContextBaseJavaModule {
    private ReactContext mReactContext;
    private static final String RN_PLUGIN_NAME = "IBURNL10nPlugin";

    public IBURNL10nNativeModule(ReactApplicationContext context) {
        super(context);
        mReactContext = context;
    }

    @Override
    public String getName() {
        // Script code reaches every method here under this name, so changing the constant changes
        // how all callers must address the module.
        return RN_PLUGIN_NAME;
    }

    /**
     * Reads options.roundingMode, a name prefixed NumberFormatterRound, and maps it to
     * java.math.RoundingMode. Matching ignores case, so "numberformatterroundup" gives UP. A
     * missing options map, a missing key or an unrecognized name leaves HALF_EVEN. Every
     * formatting entry point except getPriceFormat passes the result to the builder's a(...).
     */
    public RoundingMode getRoundingMode(ReadableMap options) {
        RoundingMode roundingMode = RoundingMode.HALF_EVEN; // default
        if (options.hasKey("options")) {
            ReadableMap optionMap = options.getMap("options");
            if (optionMap != null && optionMap.hasKey("roundingMode")) {
                String roundingModeString = optionMap.getString("roundingMode");

                if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundHalfEven")) {
                    roundingMode = RoundingMode.HALF_EVEN;
                } else if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundFloor")) {
                    roundingMode = RoundingMode.FLOOR;
                } else if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundCeiling")) {
                    roundingMode = RoundingMode.CEILING;
                } else if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundDown")) {
                    roundingMode = RoundingMode.DOWN;
                } else if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundUp")) {
                    roundingMode = RoundingMode.UP;
                } else if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundHalfDown")) {
                    roundingMode = RoundingMode.HALF_DOWN;
                } else if (roundingModeString.equalsIgnoreCase("NumberFormatterRoundHalfUp")) {
                    roundingMode = RoundingMode.HALF_UP;
                }
            }
        }
        return roundingMode;
    }


    /**
     * cxt.getString
     *
     * @param data     key, holderValues ,locale
     * @param callback
     */
    @ReactMethod
    public void getString(ReadableMap data, final Callback callback) {
        // The usage trace is recorded before validation, so calls with an empty key are still
        // counted.
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        String key = data.getString("key");
        // When StringUtil.emptyOrNull flags the key, the callback receives both the ResultUtil.c
        // and the ResultUtil.b values and Shark is never queried.
        if (StringUtil.emptyOrNull(key)) {
            callback.invoke(ResultUtil.c("getString"), ResultUtil.b("getString", "key is empty"));

            return;
        }

        Map<SharkAttributesKey, Object> options = new HashMap<>();

        // appId may arrive as a script number or a string. Numbers are read with getInt and turned
        // into text, so 100 and "100" both become the option "100".
        if (data.hasKey("appId")) {
            ReadableType type = data.getType("appId");
            String appStr = (ReadableType.Number == type) ? String.valueOf(data.getInt("appId")) : data.getString("appId");
            options.put(SharkAttributesKey.AppID, appStr);
        }
        // Without an explicit locale the lookup uses the site locale from SiteManager.j().e(), the
        // same value syncGetCurrentLocale returns.
        if (data.hasKey("locale")) {
            options.put(SharkAttributesKey.Locale, data.getString("locale"));
        } else {
            options.put(SharkAttributesKey.Locale, SiteManager.j().e().getLocale());
        }

        ReadableArray holderValues = data.getArray("holderValues");
        // Arguments is set only for a non-empty holderValues array, so an empty array means the
        // key is resolved without substitution values.
        if (holderValues != null && !holderValues.toArrayList().isEmpty()) {
            options.put(SharkAttributesKey.Arguments, holderValues.toArrayList());
        }
        // The batch path sets the same TraceSource value, so single and batch lookups are tagged
        // alike.
        options.put(SharkAttributesKey.TraceSource, "CRN");

        String localizedString = Shark.getString(key, options);

        callback.invoke(ResultUtil.c("getString"), localizedString);
    }


    /**
     * cxt.getStrings
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getStrings(ReadableMap data, final Callback callback) {
        // Uses the shared batch helper with fromGetStringsWithAppids false, so the reply also
        // carries native_begin and native_end timestamps.
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getStrings");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        WritableNativeMap retMap = batchLocalizationStringWithKeys(data, false);
        // A null map means keys was missing or empty. That error is the callback's only argument,
        // unlike getString's two-argument error.
        if (retMap == null) {
            callback.invoke(ResultUtil.b("getStrings", "keys is empty"));
            return;
        }
        callback.invoke(ResultUtil.c("getStrings"), retMap);
    }

    /**
     * Shared by getStrings, syncGetStrings and each element of getStringsWithAppidsReal. Returns
     * null when keys is absent or empty. Otherwise it returns a map of key to translation plus an
     * emptyCount entry and, when the flag is false, native_begin and native_end millisecond
     * timestamps.
     */
    private WritableNativeMap batchLocalizationStringWithKeys(ReadableMap data, Boolean fromGetStringsWithAppids) {
        // Taken before option building so the two timestamps bracket all the work done here.
        long beginTimestamp = System.currentTimeMillis();
        ReadableArray keyList = null;
        if (data.hasKey("keys")) {
            keyList = data.getArray("keys");
        }

        if (keyList == null || keyList.size() == 0) {
            return null;
        }

        Map<SharkAttributesKey, Object> options = new HashMap<>();

        // Same number-or-string appId normalization as getString.
        if (data.hasKey("appId")) {
            ReadableType type = data.getType("appId");
            String appStr = (ReadableType.Number == type) ? String.valueOf(data.getInt("appId")) : data.getString("appId");
            options.put(SharkAttributesKey.AppID, appStr);
        }

        if (data.hasKey("locale")) {
            options.put(SharkAttributesKey.Locale, data.getString("locale"));
        } else {
            options.put(SharkAttributesKey.Locale, SiteManager.j().e().getLocale());
        }

        options.put(SharkAttributesKey.TraceSource, "CRN");

        // One Shark call resolves all keys with shared options. The reply is built from the
        // returned map's key set, so only keys present in that map appear in it.
        Map<String, String> dic = Shark.getStrings(keyList.toArrayList(), options);

        WritableNativeMap retMap = new WritableNativeMap();

        if (data.hasKey("isRNCallBack")) {
            data.getInt("isRNCallBack");
        }
        // TextUtils.isEmpty counts null or zero-length translations. They are still written into
        // the reply, so emptyCount tells the caller how many came back blank.
        int emptyCount = 0;
        for (final String key : dic.keySet()) {
            String string = dic.get(key);
            retMap.putString(key, string);

            if (TextUtils.isEmpty(string)) {
                emptyCount++;
            }
        }
        // getStringsWithAppidsReal passes true, so per-element maps carry no timestamps.
        // Timestamps go in as doubles because current epoch milliseconds exceed the int range of
        // putInt.
        if (!fromGetStringsWithAppids) {
            retMap.putDouble("native_begin", beginTimestamp);
            long endTimestamp = System.currentTimeMillis();
            retMap.putDouble("native_end", endTimestamp);
        }
        // Written after the translations, so it replaces any translation whose key is literally
        // emptyCount. The two timestamp entries behave the same way.
        retMap.putInt("emptyCount", emptyCount);
        return retMap;
    }

    @ReactMethod
    public void getStringsWithAppids(ReadableArray strArray, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getStringsWithAppids");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // The fan-out in getStringsWithAppidsReal holds this call until every element's worker
        // thread has finished.
        WritableMap retMap = getStringsWithAppidsReal(strArray);
        // Null here covers an empty input array as well as elements that all lacked keys or
        // failed.
        if (retMap == null) {
            callback.invoke(ResultUtil.b("getStringsWithAppids", "keys is empty"));
            return;
        }
        callback.invoke(ResultUtil.c("getStringsWithAppids"), retMap);
    }

    /**
     * Batch operations
     * <p>
     * getFormattedNumberStrings(data)
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getFormattedNumberStrings(ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getFormattedNumberStrings");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            // The base builder comes from getNumberContractWithParam. Grouping, rounding and then
            // the minimum and maximum fraction digits are applied to that same builder, which
            // every value in the batch shares.
            NumberFormatBuilder builder = getNumberContractWithParam(data);
            builder.d(getUsesGroupingSeparator(data)).a(getRoundingMode(data));

            // A currency code at the top level or in options switches both fraction limits to
            // currency rules based on CurrencyDigits.e. Without one the defaults are a minimum of
            // 0 and a maximum of 2.
            boolean isParamCode = getCurrencyCodeWithParam(data) != null;
            int minimumFractionDigits = getMinimumFractionDigitsWithParam(data, isParamCode);

            builder.e(minimumFractionDigits).c(getMaximumFractionDigitsWithParam(data, isParamCode));
            WritableNativeMap map = new WritableNativeMap();

            // data maps caller keys to numbers. Each value is formatted on its own and stored
            // under the same key, so {a: 1234.5} yields {a: formatted text}.
            ReadableMap dataMap = data.getMap("data");
            ReadableMapKeySetIterator keySet = dataMap.keySetIterator();
            while (keySet.hasNextKey()) {
                String key = keySet.nextKey();
                double value = data.getMap("data").getDouble(key);
                String formattedValue = NumberFormatHelper.format(value, builder).toString();
                map.putString(key, formattedValue);
            }
            callback.invoke(ResultUtil.c("getFormattedNumberStrings"), map);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getFormattedNumberStrings", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getFormattedCurrencyStrings(ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getFormattedCurrencyStrings");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            // Unlike the number variant, this always starts from NumberFormats.a(). Without a code
            // in the input it uses the name of CurrencyManager.i().f(), and both fraction limits
            // follow currency rules.
            CurrencyFormatBuilder builder = NumberFormats.a().f(getCurrencyCodeIfCurrencyCodeParamNull(data)).d((getUsesGroupingSeparator(data)))
                    .a(getRoundingMode(data))
                    .e(getMinimumFractionDigitsWithParam(data, true))
                    .c(getMaximumFractionDigitsWithParam(data, true));
            WritableNativeMap map = new WritableNativeMap();

            // Every value under data is formatted with the one builder, and results keep the input
            // keys.
            ReadableMapKeySetIterator keySet = data.getMap("data").keySetIterator();
            while (keySet.hasNextKey()) {
                String key = keySet.nextKey();
                double value = data.getMap("data").getDouble(key);
                String formattedValue = NumberFormatHelper.format(value, builder).toString();
                map.putString(key, formattedValue);
            }

            callback.invoke(ResultUtil.c("getFormattedCurrencyStrings"), map);

        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getFormattedCurrencyStrings", "error :" + e.getMessage()));
        }
    }

    /**
     * Builds the {code, symbol, localizedKey} map from CurrencyManager.i().f(), the same currency
     * whose name is the fallback code in getCurrencyCodeIfCurrencyCodeParamNull. Both
     * getCurrentCurrency and syncGetCurrentCurrency reply with it.
     */
    private WritableNativeMap getCurrenctCurrency() {
        IBUCurrency currency = CurrencyManager.i().f();

        WritableNativeMap map = new WritableNativeMap();
        map.putString("code", currency.getName());
        map.putString("symbol", currency.getSymbol());
        map.putString("localizedKey", currency.getSharkKey());

        return map;
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetStrings(ReadableMap params) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetStrings");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // Same helper and reply as getStrings, but as a blocking synchronous method the script
        // thread waits until Shark answers.
        WritableNativeMap retMap = batchLocalizationStringWithKeys(params, false);
        // On empty keys the ResultUtil.b value comes back in place of a translation map, so
        // callers must tell the two shapes apart.
        if (retMap == null) {
            return ResultUtil.b("syncGetStrings", "keys is empty");
        }
        return retMap;
    }


    /**
     * Each array element is an independent request map with keys, appId and locale, resolved on
     * its own new thread through batchLocalizationStringWithKeys. The calling thread waits on a
     * latch sized to the array. Returns null when no element yields a result. Otherwise it returns
     * {count, emptyCount, data, timeCost}, with timeCost in elapsed milliseconds.
     */
    private WritableMap getStringsWithAppidsReal(ReadableArray strArray) {
        long beginTimestamp = System.currentTimeMillis();
        WritableArray returnArray = new WritableNativeArray();
        WritableMap map = new WritableNativeMap();
        // count and emptyCount are summed from several worker threads, hence the atomics. The
        // queue likewise accepts concurrent adds.
        final AtomicInteger count = new AtomicInteger();
        // One count per element. Each worker must count down exactly once on every path (no keys,
        // success or exception) or the await below would not return. An empty array gives a count
        // of 0 and no waiting.
        final CountDownLatch latch = new CountDownLatch(strArray.size());
        final ConcurrentLinkedQueue<ReadableMap> parcelList = new ConcurrentLinkedQueue<>();
        final AtomicInteger emptyCount = new AtomicInteger(0);

        for (int i = 0; i < strArray.size(); i++) {
            final ReadableMap item = strArray.getMap(i);
            Runnable requestItem = new Runnable() {
                @Override
                public void run() {
                    try {
                    // The true flag suppresses the timestamp entries. A null result means this
                    // element had no keys, so it contributes nothing.
                    ReadableNativeMap strDic = batchLocalizationStringWithKeys(item, true);
                    if (strDic == null) {
                        latch.countDown();
                        return;
                    }
                    // The element's emptyCount goes into the total, and the entry is removed from
                    // a copy before sizing, so count grows by the number of returned keys. The map
                    // placed under keys still holds its own emptyCount entry.
                    int description = strDic.getInt("emptyCount");
                    emptyCount.addAndGet(description);

                    HashMap<String, Object> hashMap = strDic.toHashMap();
                    hashMap.remove("emptyCount");
                    count.addAndGet(hashMap.size());

                    ReadableMap m = strDic;
                    WritableMap readableMap = new WritableNativeMap();
                    readableMap.putMap("keys", m);
                    // An element without appId is reported as 6002. A string appId goes through
                    // Integer.parseInt, so "100" gives 100. Text that cannot be parsed throws, and
                    // the catch below leaves that element out.
                    int appId = 6002;
                    if (item.hasKey("appId")) {
                        ReadableType type = item.getType("appId");
                        appId = (ReadableType.Number == type) ? item.getInt("appId") : (item.getString("appId") != null ? Integer.parseInt(item.getString("appId")) : appId);
                    }
                    readableMap.putInt("appId", appId);
                    // Echoes the locale given in the request map. The lookup itself used the site
                    // locale when none was given.
                    readableMap.putString("locale", item.getString("locale"));
                    // Elements are queued in completion order, so data need not follow input
                    // order. Results are matched by their appId and locale fields.
                    parcelList.add(readableMap);
                    latch.countDown();
                    } catch (Exception e) {
                        latch.countDown();
                    }
                }
            };
            // Schedulers.newThread() gives a fresh thread to each element, so N elements run N
            // Shark lookups at once.
            Scheduler scheduler = Schedulers.newThread();
            scheduler.scheduleDirect(requestItem);
        }

        try {
            // Waits with no timeout. If interrupted, the stack trace is printed and whatever
            // results are already queued are returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // No element produced a result, which both callers report as "keys is empty".
        if (parcelList.size() == 0) {
            return null;
        }
        for (ReadableMap readableMap : parcelList) {
            returnArray.pushMap(readableMap);
        }
        map.putInt("count", count.intValue());
        map.putInt("emptyCount", emptyCount.intValue());
        map.putArray("data", returnArray);
        long endTimestamp = System.currentTimeMillis();
        // Measured from entry, so it covers thread start-up, all lookups and assembly of the
        // reply.
        map.putDouble("timeCost", endTimestamp - beginTimestamp);
        return map;
    }

    @ReactMethod
    public void getFormattedCurrencyString(final ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getFormattedCurrencyString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            // The builder mirrors getFormattedCurrencyStrings, so a request without any currency
            // code is formatted in the currency of CurrencyManager.i().f().
            double number = data.getDouble("number");
            CurrencyFormatBuilder builder = NumberFormats.a().f(getCurrencyCodeIfCurrencyCodeParamNull(data)).d((getUsesGroupingSeparator(data)))
                    .a(getRoundingMode(data))
                    .e(getMinimumFractionDigitsWithParam(data, true))
                    .c(getMaximumFractionDigitsWithParam(data, true));
            String formattedCurrency = NumberFormatHelper.format(number, builder).toString();
            callback.invoke(ResultUtil.c("getFormattedCurrencyString"), formattedCurrency);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getFormattedCurrencyString", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getFormattedNumberString(final ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getFormattedNumberString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            double number = data.getDouble("number");
            // Single-value form of getFormattedNumberStrings. It uses the same base-builder choice
            // and the same rule that a currency code switches the fraction limits to currency
            // digits.
            NumberFormatBuilder contract = getNumberContractWithParam(data);
            boolean isParamCode = getCurrencyCodeWithParam(data) != null;

            // Options go on in the batch path's order: grouping, rounding, minimum then maximum
            // fraction digits.
            contract.d(getUsesGroupingSeparator(data)).a(getRoundingMode(data)).e(getMinimumFractionDigitsWithParam(data, isParamCode)).c(getMaximumFractionDigitsWithParam(data, isParamCode));

            String str = NumberFormatHelper.format(number, contract).toString();
            callback.invoke(ResultUtil.c("getFormattedNumberString"), str);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getFormattedNumberString", "error :" + e.getMessage()));
        }
    }

    @ReactMethod
    public void getPriceFormatWithOptions(final ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getPriceFormatWithOptions");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // Unlike the other formatting entry points this method has no try/catch, so an exception
        // here goes to the bridge instead of the callback.
        double price = data.getDouble("price");

        String currencyCode = data.getString("currencyCode");
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = CurrencyManager.i().f().getName();
        }

        // Starts from NumberFormats.c() but takes its fraction limits by currency rules, using the
        // code from getCurrencyCodeWithParam or else CurrencyManager.i().f(). With
        // options.maximumFractionDigits 3 and a currency of 2 digits, c receives 2. Maximum is set
        // before minimum here.
        PriceFormatBuilder builder = NumberFormats.c().c(getMaximumFractionDigitsWithParam(data, true)).e(getMinimumFractionDigitsWithParam(data, true));
        // true is passed to d where other methods pass getUsesGroupingSeparator, so
        // options.usesGroupingSeparator is not read by this method.
        builder.d(true).a(getRoundingMode(data));

        String priceString = NumberFormatHelper.format(price, builder).toString();

        WritableNativeMap map = new WritableNativeMap();
        // Wrapped under formattedPrice, the same reply shape getPriceFormat uses.
        map.putString("formattedPrice", priceString);

        callback.invoke(ResultUtil.c("getPriceFormatWithOptions"), map);
    }

    @ReactMethod
    public void getPriceFormat(final ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getPriceFormat");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        WritableNativeMap map = new WritableNativeMap();
        // Without a price the reply is still sent with ResultUtil.c and an empty map. Only
        // NumberFormats.c() with d(true) is used, so no rounding, fraction or currency option is
        // read.
        if (data.hasKey("price")) {
            double price = data.getDouble("price");
            String priceString = NumberFormatHelper.format(price, NumberFormats.c().d(true)).toString();
            map.putString("formattedPrice", priceString);
        }
        callback.invoke(ResultUtil.c("getPriceFormat"), map);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetStringsWithAppids(ReadableArray map) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetStringsWithAppids");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // Same fan-out as getStringsWithAppids, but the script thread waits for every worker
        // thread, and a null result is returned as is.
        return getStringsWithAppidsReal(map);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetCountryFlag(ReadableMap data) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetCountryFlag");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        String countryCode = data.getString("countryCode");
        // A countryCode flagged by StringUtil.emptyOrNull is replaced by
        // RegionUtil.d().e(Shark.getContext()) before RegionUtil.d().a produces the returned
        // string.
        if (StringUtil.emptyOrNull(countryCode)) {
            countryCode = RegionUtil.d().e(Shark.getContext());
        }
        return RegionUtil.d().a(countryCode);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncUpdateCurrency(ReadableMap data) {
        String code = data.getString("currencyCode");
        // The previous currency from f() is captured before the change, so it can be passed to n
        // together with the currency h resolves from b() and the requested code.
        IBUCurrency fromCurrency = CurrencyManager.i().f();
        IBUCurrency toCurrency = CurrencyManager.i().h(CurrencyManager.i().b(), code);
        CurrencyManager.i().n(toCurrency, fromCurrency);

        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncUpdateCurrency");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        // This method always returns an empty string, so script callers get no result from it.
        return "";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetCurrentCurrency() {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetCurrentCurrency");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        // Shares getCurrenctCurrency with getCurrentCurrency, so both replies have the same
        // fields.
        return getCurrenctCurrency();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetCurrentLocale() {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetCurrentLocale");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        // The same site locale that string lookups use when no locale is passed.
        IBULocale siteLocale = SiteManager.j().e();

        return siteLocale.getLocale();
    }

    /**
     * @param data number, currencyCode
     * @return Formatted currency
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetL10nCurrencyString(ReadableMap data) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetL10nCurrencyString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        double number = data.getDouble("number");
        // An empty currencyCode falls back to the name of CurrencyManager.i().f(). Fraction limits
        // follow currency rules, so an options.maximumFractionDigits above the currency's digits
        // is lowered to them.
        String currencyCode = data.getString("currencyCode");
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = CurrencyManager.i().f().getName();
        }

        NumberFormatBuilder builder = NumberFormats.a().f(currencyCode);
        builder.d(getUsesGroupingSeparator(data)).a(getRoundingMode(data)).e(getMinimumFractionDigitsWithParam(data, true)).c(getMaximumFractionDigitsWithParam(data, true));

        String string = NumberFormatHelper.format(number, builder).toString();
        return string;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetL10nNumberString(ReadableMap data) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetL10nNumberString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        double number = data.getDouble("number");
        // isShortNumber is read from the top level, not from options as the helpers do, and
        // selects NumberFormats.e() over c(). Fraction limits use plain rules, so the builder
        // receives 0 and 2 unless options say otherwise.
        boolean isShortNumber = data.getBoolean("isShortNumber");
        NumberFormatBuilder builder = NumberFormats.c();
        if (isShortNumber) {
            builder = NumberFormats.e();
        }
        builder.d(getUsesGroupingSeparator(data)).a(getRoundingMode(data)).e(getMinimumFractionDigitsWithParam(data, false)).c(getMaximumFractionDigitsWithParam(data, false));
        String string = NumberFormatHelper.format(number, builder).toString();
        return string;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncGetL10nMeasurementString(ReadableMap data) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetL10nMeasurementString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        double number = data.getDouble("number");
        // measurementType comes from the top level and reaches h as given, without the uppercasing
        // getMeasurementTypeString applies to options.measurementType.
        String measurementType = data.getString("measurementType");

        NumberFormatBuilder builder = NumberFormats.b().h(measurementType);
        builder.d(getUsesGroupingSeparator(data)).a(getRoundingMode(data)).e(getMinimumFractionDigitsWithParam(data, false)).c(getMaximumFractionDigitsWithParam(data, false));
        String string = NumberFormatHelper.format(number, builder).toString();
        return string;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean syncIsStrictTaiwan() {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncIsStrictTaiwan");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        return RegionUtil.f();
    }

    @ReactMethod
    public void getLocalDateTimeString(ReadableMap map, final Callback callback) {
        // Exceptions from getTimeString are not caught here, unlike in getLocalDateTimeStrings.
        // The trace is recorded only after formatting returns.
        String str = getTimeString(map);

        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getLocalDateTimeString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        callback.invoke(ResultUtil.c("getLocalDateTimeString"), str);
    }

    @ReactMethod
    public void getLocalDateTimeStrings(ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getLocalDateTimeStrings");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            WritableNativeMap map = new WritableNativeMap();

            // Without a data key the reply is an empty map. Each value under data is a parameter
            // map for getTimeString, and its text is stored under the same key. The first failure
            // discards the whole batch.
            if (data.hasKey("data")) {
                ReadableMap dataMap = data.getMap("data");
                ReadableMapKeySetIterator keySet = dataMap.keySetIterator();
                while (keySet.hasNextKey()) {
                    String key = keySet.nextKey();
                    map.putString(key, getTimeString(dataMap.getMap(key)));
                }
            }
            callback.invoke(ResultUtil.c("getLocalDateTimeStrings"), map);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getLocalDateTimeStrings", "error when getLocalDateTimeStrings"));
        }
    }

    @ReactMethod
    public void getLocalTimeDurationString(ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getLocalTimeDurationString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            // timeDurationStringFromMap reads all four of its fields unconditionally. Any
            // exception is reported with its message.
            callback.invoke(ResultUtil.c("getLocalTimeDurationString"), timeDurationStringFromMap(data));
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getLocalTimeDurationString", "error :" + e.getMessage()));
        }
    }

    /**
     * callback: raw offset of the default time zone, in seconds
     *
     * @param callback
     */
    @ReactMethod
    public void getTimeZoneOffset(ReadableMap map, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getTimeZoneOffset");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            WritableNativeMap returnMap = new WritableNativeMap();
            // getRawOffset is in milliseconds and excludes daylight saving, so dividing by 1000
            // gives seconds: a UTC+8 zone yields 28800000 / 1000 = 28800.
            returnMap.putInt("timeZoneOffset", TimeZone.getDefault().getRawOffset() / 1000);
            callback.invoke(ResultUtil.c("getTimeZoneOffset"), returnMap);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getTimeZoneOffset", "error when get timezone"));
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public Integer syncGetTimeZoneOffset() {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetTimeZoneOffset");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // Same seconds value as getTimeZoneOffset, returned directly rather than inside a
        // timeZoneOffset map. A UTC-5 zone gives -18000.
        return Integer.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
    }

    /**
     * callback: locale
     *
     * @param callback
     */
    @ReactMethod
    public void getCurrentLocale(ReadableMap map, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getCurrentLocale");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            // Same SiteManager.j().e() source as syncGetCurrentLocale, wrapped as {locale}.
            IBULocale siteLocale = SiteManager.j().e();
            WritableNativeMap map1 = new WritableNativeMap();
            map1.putString("locale", siteLocale.getLocale());
            callback.invoke(ResultUtil.c("getCurrentLocale"), map1);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getCurrentLocale", "error when get locale"));
        }

    }

    /**
     * callback: currency
     *
     * @param callback
     */
    @ReactMethod
    public void getCurrentCurrency(ReadableMap map, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getCurrentCurrency");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            // Same map as syncGetCurrentCurrency. A failure while reading the currency becomes the
            // error callback.
            callback.invoke(ResultUtil.c("getCurrentCurrency"), getCurrenctCurrency());
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getCurrentCurrency", "error when get currency"));
        }
    }

    /**
     * callback: isAhead, formattedCurrency
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getCurrencyFormat(ReadableMap data, final Callback callback) {

        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getCurrencyFormat");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        // The code is read from the currency key, not currencyCode. isAhead is true only when
        // CurrencySymbols.c returns START, so any other order, including null, gives false.
        // formattedCurrency carries CurrencySymbols.d for the same code.
        String currencyCode = data.getString("currency");
        CurrencySymbolOrder order = CurrencySymbols.c(currencyCode);

        boolean isAhead = order == CurrencySymbolOrder.START ? true : false;

        WritableNativeMap returnMap = new WritableNativeMap();
        returnMap.putBoolean("isAhead", isAhead);

        returnMap.putString("formattedCurrency", CurrencySymbols.d(currencyCode));

        callback.invoke(ResultUtil.c("getCurrencyFormat"), returnMap);

    }

    /**
     * calllback: [{date:"2017-08-01",holidayDesc:"国庆"}]
     * params: fromTimestamp, toTimestamp timestamp in second;
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void getHolidayList(ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getHolidayList");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        // Timestamps are seconds read as doubles. longValue drops any fraction before scaling to
        // the epoch milliseconds DateTime takes, so 1500000000.7 becomes 1500000000000.
        Number fromNumber = data.getDouble("fromTimestamp");
        Number toNumber = data.getDouble("toTimestamp");
        DateTime fromTime = new DateTime(fromNumber.longValue() * 1000);
        DateTime toTime = new DateTime(toNumber.longValue() * 1000);
        // The callback is answered from whichever listener method FestivalManager calls. Each
        // entry maps desc and dateString, and null or empty values are sent as empty strings.
        FestivalManager.getInstance().getFestivals(fromTime, toTime, new FestivalManager.FestivalListener() {
            @Override
            public void onSuccess(List<FestivalInfo> list) {
                WritableArray array = new WritableNativeArray();
                for (FestivalInfo festivalInfo : list) {
                    WritableNativeMap map = new WritableNativeMap();
                    map.putString("holidayDesc", TextUtils.isEmpty(festivalInfo.desc) ? "" : festivalInfo.desc);
                    map.putString("date", TextUtils.isEmpty(festivalInfo.dateString) ? "" : festivalInfo.dateString);
                    array.pushMap(map);
                }
                callback.invoke(ResultUtil.c("getHolidayList"), array);
            }

            @Override
            public void onFailure() {
                // Failure sends only the error argument, with no list.
                callback.invoke(ResultUtil.b("getHolidayList", "get holiday fail"));
            }
        });
    }

    /**
     * returns: [{date:"2017-08-01",holidayDesc:"国庆"}]
     * params: fromTimestamp, toTimestamp timestamp in second;
     * waits at most 5 seconds for the holiday list.
     *
     * @param data
     * @return
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableArray syncGetHolidayList(ReadableMap data) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "syncGetHolidayList");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);

        // Same seconds-to-milliseconds conversion as getHolidayList.
        Number fromNumber = data.getDouble("fromTimestamp");
        Number toNumber = data.getDouble("toTimestamp");
        DateTime fromTime = new DateTime(fromNumber.longValue() * 1000);
        DateTime toTime = new DateTime(toNumber.longValue() * 1000);
        // Waits for onSuccess or onFailure. After a failure, or once 5 seconds pass, an empty
        // array is returned, so the caller cannot tell these cases from "no holidays".
        final CountDownLatch latch = new CountDownLatch(1);
        // The listener fills this array, and this thread reads it after the latch. The countDown
        // and await pair makes the listener's writes visible here.
        final WritableArray array = new WritableNativeArray();
        FestivalManager.getInstance().getFestivals(fromTime, toTime, new FestivalManager.FestivalListener() {
            @Override
            public void onSuccess(List<FestivalInfo> list) {

                for (FestivalInfo festivalInfo : list) {
                    WritableNativeMap map = new WritableNativeMap();
                    map.putString("holidayDesc",
                            TextUtils.isEmpty(festivalInfo.desc) ? "" : festivalInfo.desc);
                    map.putString("date",
                            TextUtils.isEmpty(festivalInfo.dateString) ? "" : festivalInfo.dateString);
                    array.pushMap(map);
                }
                latch.countDown();
            }

            @Override
            public void onFailure() {
                latch.countDown();
            }
        });

        try {
            // On timeout a new empty array is returned rather than the shared one, so entries the
            // listener adds later never reach this reply.
            if (!latch.await(5, TimeUnit.SECONDS)) {
                return new WritableNativeArray();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new WritableNativeArray();
        }
        return array;
    }

    @ReactMethod
    public void getSpecialCurrencyString(final ReadableMap data, final Callback callback) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "getSpecialCurrencyString");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        try {
            double number = data.getDouble("number");
            // isShortNumber from options selects NumberFormats.d() instead of a(), and both are
            // used through CurrencyFormatBuilder.
            boolean isShortNumber = getIsShortNumber(data);
            CurrencyFormatBuilder builder = isShortNumber ? NumberFormats.d() : NumberFormats.a();
            // Currency rules cap options.maximumFractionDigits at the currency's digits. For short
            // numbers a positive option replaces that cap: with {isShortNumber: true,
            // maximumFractionDigits: 3} and a 2-digit currency the builder gets 3, while the other
            // path gives 2. An option of 0 or less keeps the helper's value.
            int maximumFractionDigits = getMaximumFractionDigitsWithParam(data, true);
            if (isShortNumber && data.hasKey("options")) {
                ReadableMap optionMap = data.getMap("options");
                if (optionMap != null && optionMap.hasKey("maximumFractionDigits") && optionMap.getInt("maximumFractionDigits") > 0) {
                    maximumFractionDigits = optionMap.getInt("maximumFractionDigits");
                }
            }
            // Only this method sets i(true). The reply is labelled getFormattedCurrencyString, the
            // same label the plain currency method uses.
            builder.f(getCurrencyCodeIfCurrencyCodeParamNull(data)).i(true).d(getUsesGroupingSeparator(data)).a(getRoundingMode(data)).e(getMinimumFractionDigitsWithParam(data, true)).c(maximumFractionDigits);
            String str = NumberFormatHelper.format(number, builder).toString();
            callback.invoke(ResultUtil.c("getFormattedCurrencyString"), str);
        } catch (Exception e) {
            callback.invoke(ResultUtil.b("getFormattedCurrencyString", "error :" + e.getMessage()));
        }
    }

    /**
     * Trace interface for nativeModule
     *
     * @param map
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String trace(ReadableMap map) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "trace");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // Both key and info must be present, otherwise nothing is forwarded. info is converted
        // with toHashMap and passed with the key to a on Shark.getConfiguration().o(). The return
        // value is an empty string either way.
        String key = null;
        if (map.hasKey("key")) {
            key = map.getString("key");
        }

        ReadableMap value = null;
        if (map.hasKey("info")) {
            value = map.getMap("info");
        }
        if (key != null && value != null) {
            Shark.getConfiguration().o().a(key, value.toHashMap());
        }
        return "";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String devTrace(ReadableMap map) {
        Map<String, Object> traceInfo = new HashMap<>();
        traceInfo.put("function", "devTrace");
        SharkTrace.INSTANCE.debugTrace("trip_shark_nativemodule_usage", traceInfo);
        // Same checks and conversion as trace, but the pair goes to e on the same object instead
        // of a.
        String key = null;
        if (map.hasKey("key")) {
            key = map.getString("key");
        }

        ReadableMap value = null;
        if (map.hasKey("info")) {
            value = map.getMap("info");
        }
        if (key != null && value != null) {
            Shark.getConfiguration().o().e(key, value.toHashMap());
        }
        return "";
    }

    /**
     * Formats a timestamp with the given format; the time zone offset defaults to UTC+8.
     *
     * @param map
     * @return
     */
    private String getTimeString(ReadableMap map) {
        TimeStringBuilder builder = new TimeStringBuilder();
        // Lowercased with an en-US locale so the result does not depend on the device locale, such
        // as a Turkish dotless i. format, useShort and timestamp are read without hasKey checks.
        builder.format = map.getString("format").toLowerCase(new Locale("en", "US"));
        builder.useShort = map.getBoolean("useShort");
        // The cast truncates any fraction, so 1500.9 becomes 1500.
        long timestamp = (long) map.getDouble("timestamp");
        builder.timestamp = timestamp;
        // The offset is in seconds from UTC. When the key is absent, 8 * 3600 = 28800 is used
        // regardless of the device time zone.
        if (map.hasKey("timeZoneForSecondsFromUTC")) {
            builder.timeZoneOffset = (int) map.getInt("timeZoneForSecondsFromUTC");
        } else {
            builder.timeZoneOffset = 8 * 3600;
        }
        return builder.build();
    }

    private String timeDurationStringFromMap(ReadableMap map) {
        // All four fields are read unconditionally and copied into the builder. The format keeps
        // its case, unlike in getTimeString.
        double seconds = map.getDouble("seconds");
        String format = map.getString("format");
        boolean useShort = map.getBoolean("useShort");
        boolean ignoreZero = map.getBoolean("ignoreZero");

        TimeDurationBuilder builder = new TimeDurationBuilder();
        builder.format = format;
        builder.seconds = seconds;
        builder.useShort = useShort;
        builder.ignoreZero = ignoreZero;

        String durationString = builder.build();
        return durationString;
    }

    /**
     * The top-level currencyCode wins over options.currencyCode, so {currencyCode: "EUR", options:
     * {currencyCode: "USD"}} gives "EUR". Null from both means no currency was requested, and
     * callers then pick non-currency builders and plain fraction rules.
     */
    private String getCurrencyCodeWithParam(ReadableMap map) {
        String currencyCode = null;

        currencyCode = map.getString("currencyCode");
        if (currencyCode != null) {
            return currencyCode;
        }

        if (map.hasKey("options")) {
            ReadableMap optionMap = map.getMap("options");
            if (optionMap != null && optionMap.hasKey("currencyCode")) {
                currencyCode = optionMap.getString("currencyCode");
            }
        }
        return currencyCode;
    }

    private String getCurrencyCodeIfCurrencyCodeParamNull(ReadableMap map) {
        // Only null falls back to the name of CurrencyManager.i().f(). An empty string from the
        // input is returned as is.
        String baseCurrencyCode = CurrencyManager.i().f().getName();
        String paramCurrencyCode = getCurrencyCodeWithParam(map);
        return paramCurrencyCode != null ? paramCurrencyCode : baseCurrencyCode;
    }

    @Nullable
    private String getMeasurementTypeString(ReadableMap map) {
        String measurementType = null;
        if (map != null && map.hasKey("options")) {
            ReadableMap optionMap = map.getMap("options");
            if (optionMap != null && optionMap.hasKey("measurementType")) {
                measurementType = optionMap.getString("measurementType").toUpperCase(Locale.US);
            }
        }
        return measurementType;
    }

    private NumberFormatBuilder getNumberContractWithParam(ReadableMap params) {
        // Later checks overwrite earlier ones, so the priority is currency code, then measurement
        // type, then short number, then NumberFormats.c(). Options {isShortNumber: true,
        // measurementType: "abc"} yield NumberFormats.b().h("ABC"), and adding a currencyCode
        // switches to NumberFormats.a().f(code).
        NumberFormatBuilder numberContract = NumberFormats.c();
        boolean isShortNumber = getIsShortNumberParam(params);
        if (isShortNumber) {
            numberContract = NumberFormats.e();
        }

        String measurementType = getMeasurementTypeString(params);
        if (measurementType != null) {
            numberContract = NumberFormats.b().h(measurementType.toUpperCase(Locale.US));
        }

        String currencyCode = getCurrencyCodeWithParam(params);
        if (currencyCode != null) {
            numberContract = NumberFormats.a().f(currencyCode);
        }
        return numberContract;
    }

    private boolean getIsShortNumberParam(ReadableMap map) {
        // Tolerates a null map, returning false. Otherwise it is false unless
        // options.isShortNumber is true.
        boolean isShortNumber = false;
        if (map == null) {
            return isShortNumber;
        }
        if (map.hasKey("options")) {
            ReadableMap optionMap = map.getMap("options");
            if (optionMap != null && optionMap.hasKey("isShortNumber")) {
                isShortNumber = optionMap.getBoolean("isShortNumber");
            }
        }
        return isShortNumber;
    }

    /**
     * Plain style returns options.maximumFractionDigits if given, else 2, without checks. Currency
     * style clamps to the currency's digits from CurrencyDigits.e: with 2 digits, an option of 3
     * or -1 becomes 2, an option of 1 stays 1, and no option gives 2. Each currency-style call
     * resolves the code again through getCurrencyCodeIfCurrencyCodeParamNull.
     */
    private int getMaximumFractionDigitsWithParam(ReadableMap data, boolean isCurrencyStyle) {
        int maximumFractionDigits = 2;
        boolean hasOptions = false;
        if (data.hasKey("options")) {
            ReadableMap optionMap = data.getMap("options");
            if (optionMap != null && optionMap.hasKey("maximumFractionDigits")) {
                maximumFractionDigits = optionMap.getInt("maximumFractionDigits");
                hasOptions = true;
            }
        }
        // if is currency, currencycode rules
        if (isCurrencyStyle) {
            int digits = CurrencyDigits.e(getCurrencyCodeIfCurrencyCodeParamNull(data));
            if (!hasOptions || maximumFractionDigits > digits || maximumFractionDigits < 0) {
                maximumFractionDigits = digits;
            }
        }
        return maximumFractionDigits;
    }

    /**
     * Plain style returns options.minimumFractionDigits if given, else 0. Currency style replaces
     * a missing or negative option with the currency's digits but keeps any non-negative option,
     * so with 2 digits a missing value becomes 2, -1 becomes 2 and 4 stays 4.
     * hasMaximumFractionDigits is set only when options.minimumFractionDigits is present.
     */
    private int getMinimumFractionDigitsWithParam(ReadableMap data, boolean isCurrencyStyle) {
        int minimumFractionDigits = 0;
        boolean hasMaximumFractionDigits = false;

        if (data.hasKey("options")) {
            ReadableMap optionMap = data.getMap("options");
            if (optionMap != null && optionMap.hasKey("minimumFractionDigits")) {
                minimumFractionDigits = optionMap.getInt("minimumFractionDigits");
                hasMaximumFractionDigits = true;
            }
        }

        // if is currency, currencycode rules
        if (isCurrencyStyle) {
            int digits = CurrencyDigits.e(getCurrencyCodeIfCurrencyCodeParamNull(data));
            if (!hasMaximumFractionDigits || minimumFractionDigits < 0) {
                minimumFractionDigits = digits;
            }
        }
        return minimumFractionDigits;
    }

    /**
     * Same options.isShortNumber lookup as getIsShortNumberParam, but the map must be non-null.
     * Only getSpecialCurrencyString uses it.
     */
    private boolean getIsShortNumber(ReadableMap map) {
        boolean isShortNumber = false;
        if (map.hasKey("options")) {
            ReadableMap optionMap = map.getMap("options");
            if (optionMap != null && optionMap.hasKey("isShortNumber")) {
                isShortNumber = optionMap.getBoolean("isShortNumber");
            }
        }
        return isShortNumber;
    }

    private boolean getUsesGroupingSeparator(ReadableMap map) {
        // Defaults to true, and only an explicit options.usesGroupingSeparator changes it. Every
        // caller passes the result to its builder's d(...).
        boolean usesGroupingSeparator = true;
        if (map.hasKey("options")) {
            ReadableMap optionMap = map.getMap("options");
            if (optionMap != null && optionMap.hasKey("usesGroupingSeparator")) {
                usesGroupingSeparator = optionMap.getBoolean("usesGroupingSeparator");
            }
        }
        return usesGroupingSeparator;
    }
}
