/*
 * Bridges localization services to React Native JavaScript: translated strings from Shark, number,
 * currency, price and measurement formatting, date-time and duration text, holiday lists, locale,
 * currency and time-zone info, and trace logging. Callback-style methods pass a status map from
 * L10nResultBuilder as the first argument, followed on success by the payload; the sync-prefixed
 * methods return their value directly. Number methods share private helpers that read an optional
 * "options" sub-map (grouping, rounding, fraction digits, currency code, short number, measurement
 * type) and configure a formatter from NumberFormatters, which NumberConverter then renders.
 * String lookups build a Shark attribute map of app id, normalized locale and trace source "CRN".
 * Multi-app batches run one worker thread per entry and block on a latch until all entries finish.
 */
package com.ctrip.ibu.localization.plugin;

import datetime.DateTimeStringParser;
import app.duration.DurationFormatter;
import com.ctrip.ibu.localization.l10n.datetime.L10nDateTime;
import app.datepattern.DateParseRule;
import app.festival.FestivalCache;
import app.number.CurrencyFormatter;
import app.number.DecimalFormatter;
import app.number.NumberFormatter;
import app.number.NumberFormatters;

import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.entity.DateParseType;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.SharkCommonKeys;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.model.LocaleCodeFormatter;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.facebook.fbreact.specs.NativeIBURNL10nSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import localization.shortnumber.CurrencyTemplateProvider;

import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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

import localesettings.LanguageSwitcher;
import app.locale.pack.LocaleContext;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import number.format.NumberConverter;

import org.joda.time.DateTime;

/**
 * React Native module built on the generated NativeIBURNL10nSpec; every override below is a bridge
 * entry point, and getName supplies the name that JavaScript looks it up by.
 */
public class IBURNL10nModule extends NativeIBURNL10nSpec {
    private ReactContext mReactContext;

    public IBURNL10nModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    /**
     * Returns a map from each requested key to its translation, plus an "emptyCount" field;
     * returns null when "keys" is absent or empty, which getStrings and syncGetStrings turn into a
     * "keys is empty" error and the multi-app batch drops. isSync is true only on the multi-app
     * worker path, where the timing fields are left out.
     */
    private WritableNativeMap batchLocalizationStringWithKeys(ReadableMap readableMap, Boolean isSync) {
        int emptyCount = 0;
        // With useCommonKeys set, the whole SharkCommonKeys table is returned as is, with
        // emptyCount 0, and keys, appId and locale are ignored.
        boolean useCommonKeys = readableMap != null && readableMap.hasKey("useCommonKeys") && readableMap.getBoolean("useCommonKeys");
        if (useCommonKeys) {
            WritableNativeMap _result = new WritableNativeMap();
            Map<String, String> commonKeys = SharkCommonKeys.getCommonKeys();
            for (String key : commonKeys.keySet()) {
                _result.putString(key, commonKeys.get(key));
            }
            _result.putInt("emptyCount", 0);
            return _result;
        }
        // Start time in epoch milliseconds, reported as native_begin on the non-sync path.
        long s1 = System.currentTimeMillis();

        ReadableArray _sharkKeys = null;
        //keys
        if (readableMap.hasKey("keys")) {
            _sharkKeys = readableMap.getArray("keys");
        }

        if (null == _sharkKeys || 0 == _sharkKeys.size()) {
            return null;
        }

        //sharks
        Map _attributes = new HashMap<>();

        // appId may arrive from JavaScript as a number or a string, and it is stored as a string
        // either way; for example, the number 6002 becomes "6002".
        if (readableMap.hasKey("appId")) {
            ReadableType dataType = readableMap.getType("appId");
            int _appID;
            String _appIDStr;
            if (ReadableType.Number == dataType) {
                _appID = readableMap.getInt("appId");
                _appIDStr = String.valueOf(_appID);
            } else {
                _appIDStr = readableMap.getString("appId");
            }

            _attributes.put(SharkAttributesKey.AppID, _appIDStr);
        }

        //locale
        if (readableMap.hasKey("locale")) {
            // The locale is split into language and country and rebuilt by LocaleCodeFormatter. If
            // that throws, the failure is logged under "key.shark.locale.adjust" and the raw
            // string is used. An empty string skips normalization and is passed on as is.
            String _locale = readableMap.getString("locale");

            try {
                if (!TextUtils.isEmpty(_locale)) {
                    String[] ancSplit = LocaleUtil.getLanCodeAndCountry(_locale);
                    _locale = LocaleCodeFormatter.format(ancSplit[0], ancSplit[1]);
                }
            } catch (Exception e) {
                Map<String, Object> props = new HashMap<>(1);
                props.put("error", e.toString());
                Shark.getConfiguration().traceLogger().logEvent("key.shark.locale.adjust", props);
            }

            _attributes.put(SharkAttributesKey.Locale, _locale);
        } else {
            // Without a "locale" key, the lookup uses the app's current locale.
            _attributes.put(SharkAttributesKey.Locale, IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        }

        //traceSource
        _attributes.put(SharkAttributesKey.TraceSource, "CRN");
        // One Shark call resolves all keys; the result map decides which keys appear in the
        // output.
        Map<String, String> _result = Shark.getStrings(_sharkKeys.toArrayList(), _attributes);
        WritableNativeMap _writableNativeMap = new WritableNativeMap();
        if (readableMap.hasKey("isRNCallBack")) {
            int _isRNCallBack = readableMap.getInt("isRNCallBack");
        }
        // Each key whose translation is null or empty adds one to emptyCount; for three keys with
        // one blank translation, emptyCount is 1.
        for (String _key : _result.keySet()) {
            String _string = _result.get(_key);
            _writableNativeMap.putString(_key, _string);
            if (TextUtils.isEmpty(_string)) {
                emptyCount += 1;
            }
        }

        // Timing fields are epoch milliseconds stored as doubles, and isInBackground is written as
        // the constant string "0".
        if (!isSync) {
            _writableNativeMap.putDouble("native_begin", s1);
            _writableNativeMap.putDouble("native_end", System.currentTimeMillis());
            Shark.getConfiguration().getInBackground();
            _writableNativeMap.putString("isInBackground", "0");
        }
        // Written after the translations, so a translation key literally named "emptyCount" is
        // replaced by the counter.
        _writableNativeMap.putInt("emptyCount", emptyCount);

        return _writableNativeMap;
    }

    /**
     * Shared by getCurrentCurrency and syncGetCurrentCurrency; it exposes the current
     * LocaleContext currency as code (its name), symbol and localizedKey (its Shark key).
     */
    private WritableNativeMap getCurrenctCurrency() {
        IBUCurrency currency = LocaleContext.getInstance().getCurrency();
        WritableNativeMap _map = new WritableNativeMap();
        _map.putString("code", currency.getName());
        _map.putString("symbol", currency.getSymbol());
        _map.putString("localizedKey", currency.getSharkKey());
        return _map;
    }

    /**
     * A currency code supplied in the params wins; otherwise the app's current currency name is
     * used. For example, {options:{currencyCode:"EUR"}} gives "EUR", and no code at all gives the
     * current currency.
     */
    private String getCurrencyCodeIfCurrencyCodeParamNull(ReadableMap param) {
        String lanCurrencyCode = LocaleContext.getInstance().getCurrency().getName();
        String externCurrencyCode = getCurrencyCodeWithParam(param);
        String outCurrencyCode = externCurrencyCode != null ? externCurrencyCode : lanCurrencyCode;
        return outCurrencyCode;
    }

    /**
     * Looks at the top-level "currencyCode" first, then at options.currencyCode, and returns null
     * when neither has one. A non-null result makes getNumberContractWithParam pick the currency
     * formatter, and makes the number methods take their currency branch.
     */
    private String getCurrencyCodeWithParam(ReadableMap param) {
        String result = param.getString("currencyCode");
        if (result != null)
            return result;

        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("currencyCode")) {
                    result = options.getString("currencyCode");
                }
            }
        }

        return result;
    }

    /**
     * Reads options.isShortNumber and defaults to false; it is used by getSpecialCurrencyString to
     * choose the short currency formatter.
     */
    private boolean getIsShortNumber(ReadableMap param) {
        boolean result = false;
        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("isShortNumber")) {
                    result = options.getBoolean("isShortNumber");
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getIsShortNumber, except that a null param returns false instead of being
     * dereferenced.
     */
    private boolean getIsShortNumberParam(ReadableMap param) {
        boolean result = false;

        if (param == null) {
            return result;
        }

        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("isShortNumber")) {
                    result = options.getBoolean("isShortNumber");
                }
            }
        }
        return result;
    }

    /**
     * Without isCurrency, returns options.maximumFractionDigits as given, or 2 when absent. With
     * isCurrency, the currency's default fraction digits act as a ceiling. If that default is 2, a
     * request of 4 or -1 becomes 2, a request of 1 stays 1, and no request gives 2.
     */
    private int getMaximumFractionDigitsWithParam(ReadableMap param, boolean isCurrency) {
        boolean setMinAndMax = false;
        int currencyMaxNum = 2;
        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("maximumFractionDigits")) {
                    currencyMaxNum = options.getInt("maximumFractionDigits");
                    setMinAndMax = true;
                }
            }
        }

        if (isCurrency) {
            String externCurrencyCode = getCurrencyCodeIfCurrencyCodeParamNull(param);
            // The currency comes from the params, falling back to the current app currency, so the
            // ceiling follows whichever currency will be displayed.
            int localization_currencyMaxNum = CurrencyTemplateProvider.getDefaultFractionDigits(externCurrencyCode);
            if (setMinAndMax) {
                if (currencyMaxNum > localization_currencyMaxNum || currencyMaxNum < 0) {
                    currencyMaxNum = localization_currencyMaxNum;
                }
            } else {
                currencyMaxNum = localization_currencyMaxNum;
            }
        }
        return currencyMaxNum;
    }

    @Nullable
    private String getMeasurementTypeString(ReadableMap param) {
        if (param != null) {
            if (param.hasKey("options")) {
                ReadableMap options = param.getMap("options");
                if (options != null) {
                    if (options.hasKey("measurementType")) {
                        String measurementType = options.getString("measurementType");
                        measurementType = measurementType.toUpperCase(Locale.US);
                        return measurementType;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Without isCurrency, returns options.minimumFractionDigits as given, or 0 when absent. With
     * isCurrency, only a negative request is replaced by the currency default, and an absent one
     * takes the default. Unlike the maximum, a large request is not lowered.
     */
    private int getMinimumFractionDigitsWithParam(ReadableMap param, boolean isCurrency) {
        boolean setMinAndMax = false;
        int currencyMinNum = 0;
        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("minimumFractionDigits")) {
                    currencyMinNum = options.getInt("minimumFractionDigits");
                    setMinAndMax = true;
                }
            }
        }
        if (isCurrency) {
            String externCurrencyCode = getCurrencyCodeIfCurrencyCodeParamNull(param);
            int localization_currencyMinNum = CurrencyTemplateProvider.getDefaultFractionDigits(externCurrencyCode);
            if (setMinAndMax) {
                if (currencyMinNum < 0) {
                    currencyMinNum = localization_currencyMinNum;
                }
            } else {
                currencyMinNum = localization_currencyMinNum;
            }
        }
        return currencyMinNum;
    }

    /**
     * Later checks override earlier ones, so the precedence is currency, then measurement, then
     * short number, then plain decimal. For example, isShortNumber true together with currencyCode
     * "USD" yields the plain currency formatter.
     */
    private NumberFormatter getNumberContractWithParam(ReadableMap param) {
        NumberFormatter res = NumberFormatters.decimalFormatter();

        if (getIsShortNumberParam(param)) {
            res = NumberFormatters.shortNumberFormatter();
        }

        String measurementType = getMeasurementTypeString(param);
        if (null != measurementType) {
            res = NumberFormatters.measurementFormatter().setMeasurementType(measurementType.toUpperCase(Locale.US));
        }

        String currencyCode = getCurrencyCodeWithParam(param);
        if (null != currencyCode) {
            res = NumberFormatters.currencyFormatter().setCurrency(currencyCode);
        }
        return res;
    }

    /**
     * Fans out one batchLocalizationStringWithKeys call per array entry, each on its own RxJava
     * new thread, and blocks the calling thread until every entry has finished. Results are
     * gathered in a concurrent queue, so "data" follows completion order, not input order.
     */
    private WritableMap getStringsWithAppidsReal(ReadableArray readableArray) {

        long s1 = System.currentTimeMillis();
        WritableArray writableArray = new WritableNativeArray();
        WritableMap map = new WritableNativeMap();
        AtomicInteger count = new AtomicInteger();
        // The latch is counted down exactly once per entry on each exit path: a null batch,
        // success, or any throwable. Without this, await would hang forever. An empty input gives
        // a zero latch, an empty queue and a null return.
        CountDownLatch countDownLatch = new CountDownLatch(readableArray.size());
        ConcurrentLinkedQueue<ReadableMap> total_result_count = new ConcurrentLinkedQueue<>();
        AtomicInteger emptyTotal = new AtomicInteger(0);
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap readableMap = readableArray.getMap(i);
            Schedulers.newThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    try {
                    ReadableNativeMap _batchResult = batchLocalizationStringWithKeys(readableMap, true);
                    if (null == _batchResult) {
                        countDownLatch.countDown();
                        // 不要这个 null 的
                        return;
                    }
                    // The counter is read and then removed from a copy, so "count" totals only
                    // translation keys. The "keys" map sent to JavaScript still carries
                    // emptyCount.
                    int emptyCount = _batchResult.getInt("emptyCount");
                    emptyTotal.addAndGet(emptyCount);
                    HashMap<String, Object> hashMap = _batchResult.toHashMap();
                    hashMap.remove("emptyCount");
                    count.addAndGet(hashMap.size());
                    WritableMap writableMapTmp = new WritableNativeMap();
                    writableMapTmp.putMap("keys", _batchResult);
                    // Entries without appId are labeled 6002. A string appId is parsed as an
                    // integer, so a non-numeric string throws; that entry is counted down, dropped
                    // from the results, and the exception is rethrown on the worker thread.
                    int result_appId = 6002;
                    if (readableMap.hasKey("appId")) {
                        ReadableType dataType = readableMap.getType("appId");
                        if (ReadableType.Number == dataType) {
                            result_appId = readableMap.getInt("appId");
                        } else if (readableMap.getString("appId") != null) {
                            result_appId = Integer.parseInt(readableMap.getString("appId"));
                        }
                    }
                    writableMapTmp.putInt("appId", result_appId);
                    writableMapTmp.putString("locale", readableMap.getString("locale"));
                    total_result_count.add(writableMapTmp);
                    countDownLatch.countDown();
                    } catch (Throwable t) {
                        countDownLatch.countDown();
                        throw t;
                    }
                }
            });
        }
        try {
            // If interrupted, the method goes on with whatever entries have been queued so far;
            // entries still running are left out.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null when no entry produced a result; getStringsWithAppids reports this as "keys is
        // empty", while syncGetStringsWithAppids returns the null itself.
        if (total_result_count.size() == 0)
            return null;
        while (!total_result_count.isEmpty()) {
            ReadableMap poll = total_result_count.poll();
            writableArray.pushMap(poll);
        }
        map.putInt("count", count.intValue());
        // emptyCount: 本批次请求中翻译为空的数量
        map.putInt("emptyCount", emptyTotal.intValue());
        map.putArray("data", writableArray);
        // Elapsed milliseconds from entry to after the results are drained, which includes the
        // time spent waiting on the workers.
        long timeCost = System.currentTimeMillis() - s1;
        map.putDouble("timeCost", timeCost);
        Shark.getConfiguration().getInBackground();
        map.putString("isInBackground", "0");
        return map;
    }

    /**
     * Builds an L10nDateTime from "format" (lower-cased with en-US rules), "useShort" and
     * "timestamp" (a double truncated to long), then formats it. Without timeZoneForSecondsFromUTC
     * the zone is 3600 * 8 = 28800 seconds, that is UTC+8.
     */
    private String getTimeString(ReadableMap param) {
        L10nDateTime timeStringFormatter = new L10nDateTime();
        timeStringFormatter.pattern = param.getString("format").toLowerCase(new Locale("en", "US"));
        timeStringFormatter.isShort = param.getBoolean("useShort");
        timeStringFormatter.timeStamp = (long) param.getDouble("timestamp");
        if (param.hasKey("timeZoneForSecondsFromUTC")){
            timeStringFormatter.timeZoneForSecondsFromUTC = param.getInt("timeZoneForSecondsFromUTC");
        } else {
            timeStringFormatter.timeZoneForSecondsFromUTC = 3600 * 8;
        }
        return timeStringFormatter.format();
    }

    /**
     * Grouping separators are on unless options.usesGroupingSeparator is explicitly false.
     */
    private boolean getUsesGroupingSeparator(ReadableMap param) {
        boolean result = true;
        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("usesGroupingSeparator")) {
                    result = options.getBoolean("usesGroupingSeparator");
                }
            }
        }
        return result;
    }

    /**
     * Parses the "functionName" expression against the "timeStamp" value into date parse rules.
     * The time zone is -1 when timeZoneForSecondsFromUTC is absent. A missing or empty "types"
     * array returns an empty list without parsing. Any exception is logged, and whatever list
     * exists at that point is returned, which is empty unless parsing completed.
     */
    private static List<DateParseRule> handleDateTimeStringArray(ReadableMap param) {
        List<DateParseRule> ret = new ArrayList<>();
        if(param != null) {
            try {
                String expression = param.getString("functionName");
                long matchDate = (long) param.getDouble("timeStamp");
                int timeZone = -1;
                if (param.hasKey("timeZoneForSecondsFromUTC")) {
                    timeZone = param.getInt("timeZoneForSecondsFromUTC");
                }
                if (param.getArray("types") != null && param.getArray("types").size() != 0) {
                    ArrayList<Object> typeArr = param.getArray("types").toArrayList();
                    List<DateParseType> types = new ArrayList<>();
                    for (int i = 0; i < typeArr.size(); i++) {
                        // Only "meridiem" is mapped to a DateParseType; other type names are
                        // skipped, so types other than "meridiem" lead to parsing with an empty
                        // type list.
                        if ("meridiem".equals((String) typeArr.get(i))) {
                            types.add(DateParseType.MERIDIEM);
                        }
                    }
                    ret = DateTimeStringParser.parse(expression, matchDate, timeZone, types);
                }
            } catch (Exception e) {
                Log.e("IBURNL10nModule", "handleDateTimeStringArray error", e);
            }
        }
        return ret;
    }

    /**
     * Converts "number" to a BigDecimal through a currency formatter for "currency", with grouping
     * off, the requested rounding mode and optional fraction-digit limits; null data yields 0.
     * syncGetL10nInfos sends the result back as a double.
     */
    private BigDecimal handleFormattedCurrencyNumber(ReadableMap data) {
        if (data == null) {
            return new BigDecimal(0);
        }
        double number = data.getDouble("number");
        String currency = data.getString("currency");
        CurrencyFormatter formatter = NumberFormatters.currencyFormatter()
                .setGroupingUsed(false) //不带分隔符
                .setRoundingMode(getRoundingMode(data))
                .setCurrency(currency);

        if (data.hasKey("options")) {
            ReadableMap formatOptions = data.getMap("options");
            if (formatOptions != null) {
                if (formatOptions.hasKey("minimumFractionDigits")) {
                    formatter.setMinimumFractionDigits(formatOptions.getInt("minimumFractionDigits"));
                }
                if (formatOptions.hasKey("maximumFractionDigits")) {
                    formatter.setMaximumFractionDigits(formatOptions.getInt("maximumFractionDigits"));
                }
            }
        }

        BigDecimal res = NumberConverter.toBigDecimal(number, formatter);

        return res;
    }

    /**
     * Applies options.minimumFractionDigits and maximumFractionDigits only when present, passing
     * values through without clamping. Absent limits leave the formatter's own defaults, which for
     * a currency formatter come from the currency.
     */
    private void handleFractionDigitsWithParam(ReadableMap param, NumberFormatter numberFormatter) {
        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("minimumFractionDigits")) {
                    numberFormatter.setMinimumFractionDigits(options.getInt("minimumFractionDigits"));
                }
                if (options.hasKey("maximumFractionDigits")) {
                    numberFormatter.setMaximumFractionDigits(options.getInt("maximumFractionDigits"));
                }
            }
        }
    }

    /**
     * Maps "seconds" to duration, "format" to pattern, "useShort" to abbreviated and "ignoreZero"
     * to trimLeading, then formats; getLocalTimeDurationString turns any exception here into an
     * error map.
     */
    private String timeDurationStringFromMap(ReadableMap map) {
        double seconds = map.getDouble("seconds");
        String format = map.getString("format");
        boolean useShort = map.getBoolean("useShort");
        boolean ignoreZero = map.getBoolean("ignoreZero");

        DurationFormatter durationFormatter = new DurationFormatter();
        durationFormatter.pattern = format;
        durationFormatter.duration = seconds;
        durationFormatter.abbreviated = useShort;
        durationFormatter.trimLeading = ignoreZero;
        return durationFormatter.format();
    }

    /**
     * Logs an event through the Shark trace logger; the call is silently ignored unless both "key"
     * and the "info" map are present.
     */
    @Override
    public void devTrace(ReadableMap map) {
        String key = map.hasKey("key") ? map.getString("key") : null;
        ReadableMap properties = map.hasKey("info") ? map.getMap("info") : null;

        if (null == key || null == properties) {
            return;
        }

        Shark.getConfiguration().traceLogger().logEvent(key, properties.toHashMap());
    }

    @Override
    public void getCurrencyFormat(ReadableMap param, Callback callback) {
        String currencyCode = param.getString("currency");
        CurrencySymbolOrder symbolOrder = currency.CurrencyFormatter.getSymbolOrder(currencyCode);
        boolean isSymbolOrderStart = symbolOrder == CurrencySymbolOrder.START;
        String formattedCurrency = currency.CurrencyFormatter.formatCurrency(currencyCode);

        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putBoolean("isAhead", isSymbolOrderStart);
        writableNativeMap.putString("formattedCurrency", formattedCurrency);
        callback.invoke(L10nResultBuilder.buildSuccessMap("getCurrencyFormat"), writableNativeMap);
    }

    @Override
    public void getCurrentCurrency(ReadableMap param, Callback callback) {
        try {
            WritableNativeMap writableNativeMap = getCurrenctCurrency();
            // On failure, the callback receives only the error status map, with no payload
            // argument; the same convention holds for every error path below.
            callback.invoke(L10nResultBuilder.buildSuccessMap("getCurrentCurrency"), writableNativeMap);
        } catch (Exception exception) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getCurrentCurrency", "error when get currency"));
        }
    }

    @Override
    public void getCurrentLocale(ReadableMap param, Callback callback) {
        try {
            IBULocale locale = IBULocaleManager.getInstance().getCurrentLocale();
            WritableNativeMap writableNativeMap = new WritableNativeMap();
            writableNativeMap.putString("locale", locale.getLocale());
            callback.invoke(L10nResultBuilder.buildSuccessMap("getCurrentLocale"), writableNativeMap);
        } catch (Exception exception) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getCurrentLocale", "error when get locale"));
        }
    }

    @Override
    public void getFormattedCurrencyString(ReadableMap param, Callback callback) {
        try {
            double number = param.getDouble("number");
            String externCurrencyCode = getCurrencyCodeIfCurrencyCodeParamNull(param);
            CurrencyFormatter currencyFormatter = NumberFormatters.currencyFormatter().setCurrency(externCurrencyCode);
            currencyFormatter.setGroupingUsed(getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param));
            handleFractionDigitsWithParam(param, currencyFormatter);
            String outNumberString = NumberConverter.formatToSpanned(number, currencyFormatter).toString();
            callback.invoke(L10nResultBuilder.buildSuccessMap("getFormattedCurrencyString"), outNumberString);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getFormattedCurrencyString", "error :" + e.getMessage()));
        }
    }

    @Override
    public void getFormattedCurrencyStrings(ReadableMap param, Callback callback) {
        try {
            String externCurrencyCode = getCurrencyCodeIfCurrencyCodeParamNull(param);
            CurrencyFormatter currencyFormatter = NumberFormatters.currencyFormatter().setCurrency(externCurrencyCode);
            currencyFormatter.setGroupingUsed(getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param));
            handleFractionDigitsWithParam(param, currencyFormatter);

            WritableNativeMap returnMap = new WritableNativeMap();
            ReadableMap jsData = param.getMap("data");
            ReadableMapKeySetIterator iterator = jsData.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                String strT = NumberConverter.formatToSpanned(jsData.getDouble(key), currencyFormatter).toString();
                returnMap.putString(key, strT);
            }

            callback.invoke(L10nResultBuilder.buildSuccessMap("getFormattedCurrencyStrings"), returnMap);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getFormattedCurrencyStrings", "error :" + e.getMessage()));
        }
    }

    @Override
    public void getFormattedNumberString(ReadableMap param, Callback callback) {
        try {
            double number = param.getDouble("number");
            NumberFormatter numberFormatter = getNumberContractWithParam(param);
            if (null != getCurrencyCodeWithParam(param)) {
                numberFormatter.setGroupingUsed(getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param));
                handleFractionDigitsWithParam(param, numberFormatter);
            } else {
                numberFormatter.setGroupingUsed(getUsesGroupingSeparator(param))
                        .setRoundingMode(getRoundingMode(param))
                        .setMinimumFractionDigits(getMinimumFractionDigitsWithParam(param, false))
                        .setMaximumFractionDigits(getMaximumFractionDigitsWithParam(param, false));
            }
            String outNumberString = NumberConverter.formatToSpanned(number, numberFormatter).toString();
            callback.invoke(L10nResultBuilder.buildSuccessMap("getFormattedNumberString"), outNumberString);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getFormattedNumberString", "error :" + e.getMessage()));
        }
    }

    @Override
    public void getFormattedNumberStrings(ReadableMap param, Callback callback) {
        try {
            NumberFormatter numberFormatter = getNumberContractWithParam(param);
            if (null != getCurrencyCodeWithParam(param)) {
                numberFormatter.setGroupingUsed(getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param));
                handleFractionDigitsWithParam(param, numberFormatter);
            } else {
                numberFormatter.setGroupingUsed(getUsesGroupingSeparator(param))
                        .setRoundingMode(getRoundingMode(param))
                        .setMinimumFractionDigits(getMinimumFractionDigitsWithParam(param, false))
                        .setMaximumFractionDigits(getMaximumFractionDigitsWithParam(param, false));
            }

            WritableNativeMap returnMap = new WritableNativeMap();
            ReadableMap jsData = param.getMap("data");
            ReadableMapKeySetIterator iterator = jsData.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                String strT = NumberConverter.formatToSpanned(jsData.getDouble(key), numberFormatter).toString();
                returnMap.putString(key, strT);
            }

            callback.invoke(L10nResultBuilder.buildSuccessMap("getFormattedNumberStrings"), returnMap);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getFormattedNumberStrings", "error :" + e.getMessage()));
        }
    }

    @Override
    public void getHolidayList(ReadableMap param, final Callback callback) {
        Double fromTimestamp = param.getDouble("fromTimestamp");
        Double toTimestamp = param.getDouble("toTimestamp");
        FestivalCache.getInstance().queryFestivals(new DateTime(fromTimestamp.longValue() * 1000), new DateTime(toTimestamp.longValue() * 1000), new FestivalCache.FestivalCallback() {
            @Override
            public void onSuccess(List<FestivalInfo> festivalInfos) {
                WritableNativeArray writableNativeArray = new WritableNativeArray();
                for (FestivalInfo festivalInfo : festivalInfos) {
                    WritableNativeMap writableNativeMap = new WritableNativeMap();

                    // Missing descriptions or dates are sent as empty strings so JavaScript always
                    // sees both fields.
                    writableNativeMap.putString("holidayDesc", TextUtils.isEmpty(festivalInfo.desc) ? "" : festivalInfo.desc);
                    writableNativeMap.putString("date", TextUtils.isEmpty(festivalInfo.dateString) ? "" : festivalInfo.dateString);
                    writableNativeArray.pushMap(writableNativeMap);
                }
                callback.invoke(L10nResultBuilder.buildSuccessMap("getHolidayList"), writableNativeArray);
            }

            @Override
            public void onFailure() {
                callback.invoke(L10nResultBuilder.buildErrorMap("getHolidayList", "get holiday fail"));
            }
        });
    }

    @Override
    public void getLocalDateTimeString(ReadableMap param, Callback callback) {
        String result = getTimeString(param);
        callback.invoke(L10nResultBuilder.buildSuccessMap("getLocalDateTimeString"), result);
    }

    @Override
    public void getLocalDateTimeStrings(ReadableMap param, Callback callback) {
        try {
            WritableNativeMap returnMap = new WritableNativeMap();
            if (param.hasKey("data")) {
                ReadableMap jsData = param.getMap("data");
                ReadableMapKeySetIterator iterator = jsData.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    String strT = getTimeString(jsData.getMap(key));
                    returnMap.putString(key, strT);
                }
                callback.invoke(L10nResultBuilder.buildSuccessMap("getLocalDateTimeStrings"), returnMap);
            } else {
                callback.invoke(L10nResultBuilder.buildErrorMap("getLocalDateTimeStrings", "data is empty"));
            }
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getLocalDateTimeStrings", "error when getLocalDateTimeStrings"));
        }
    }

    @Override
    public void getLocalTimeDurationString(ReadableMap param, Callback callback) {
        try {
            String timeDurationString = timeDurationStringFromMap(param);
            callback.invoke(L10nResultBuilder.buildSuccessMap("getLocalTimeDurationString"), timeDurationString);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getLocalTimeDurationString", "error :" + e.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "IBURNL10n";
    }

    @Override
    public void getPriceFormat(ReadableMap param, Callback callback) {
        WritableNativeMap returnMap = new WritableNativeMap();
        if (param.hasKey("price")) {
            NumberFormatter formatter = NumberFormatters.decimalFormatter()
                    .setGroupingUsed(true);
            returnMap.putString("formattedPrice", NumberConverter.formatToSpanned(param.getDouble("price"), formatter).toString());
        }
        callback.invoke(L10nResultBuilder.buildSuccessMap("getPriceFormat"), returnMap);
    }

    @Override
    public void getPriceFormatWithOptions(ReadableMap param, Callback callback) {
        double price = param.getDouble("price");
        String externCurrencyCode = param.getString("currencyCode");
        String outCurrencyCode = TextUtils.isEmpty(externCurrencyCode) ? LocaleContext.getInstance().getCurrency().getName() : externCurrencyCode;

        DecimalFormatter formatter = NumberFormatters.decimalFormatter()
                .setMaximumFractionDigits(getMaximumFractionDigitsWithParam(param, true))
                .setMinimumFractionDigits(getMinimumFractionDigitsWithParam(param, true));
        String outString = NumberConverter.formatToSpanned(price, formatter.setGroupingUsed(true).setRoundingMode(getRoundingMode(param)))
                .toString();
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putString("formattedPrice", outString);
        callback.invoke(L10nResultBuilder.buildSuccessMap("getPriceFormatWithOptions"), writableNativeMap);
    }

    /**
     * Maps options.roundingMode names, compared case-insensitively, onto java.math.RoundingMode; a
     * missing or unrecognized name leaves HALF_EVEN. For example, "numberformatterroundup" gives
     * UP.
     */
    public RoundingMode getRoundingMode(ReadableMap param) {
        RoundingMode res = RoundingMode.HALF_EVEN;
        if (param.hasKey("options")) {
            ReadableMap options = param.getMap("options");
            if (options != null) {
                if (options.hasKey("roundingMode")) {
                    String temStr = options.getString("roundingMode");
                    if (temStr.equalsIgnoreCase("NumberFormatterRoundHalfEven")) {
                        res = RoundingMode.HALF_EVEN;
                    } else if (temStr.equalsIgnoreCase("NumberFormatterRoundFloor")) {
                        res = RoundingMode.FLOOR;
                    } else if (temStr.equalsIgnoreCase("NumberFormatterRoundCeiling")) {
                        res = RoundingMode.CEILING;
                    } else if (temStr.equalsIgnoreCase("NumberFormatterRoundDown")) {
                        res = RoundingMode.DOWN;
                    } else if (temStr.equalsIgnoreCase("NumberFormatterRoundUp")) {
                        res = RoundingMode.UP;
                    } else if (temStr.equalsIgnoreCase("NumberFormatterRoundHalfDown")) {
                        res = RoundingMode.HALF_DOWN;
                    } else if (temStr.equalsIgnoreCase("NumberFormatterRoundHalfUp")) {
                        res = RoundingMode.HALF_UP;
                    }
                }
            }
        }
        return res;
    }

    @Override
    public void getSpecialCurrencyString(ReadableMap param, Callback callback) {
        try {
            double number = param.getDouble("number");
            CurrencyFormatter currencyFormatter;
            if (getIsShortNumber(param)) {
                currencyFormatter = NumberFormatters.shortCurrencyFormatter();
            } else {
                currencyFormatter = NumberFormatters.currencyFormatter();
            }
            String externCurrencyCode = getCurrencyCodeIfCurrencyCodeParamNull(param);
            currencyFormatter.setCurrency(externCurrencyCode).setUseNarrowSymbol(true)
                    .setGroupingUsed(getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param));
            handleFractionDigitsWithParam(param, currencyFormatter);
            String outNumberString = NumberConverter.formatToSpanned(number, currencyFormatter).toString();
            callback.invoke(L10nResultBuilder.buildSuccessMap("getFormattedCurrencyString"), outNumberString);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getFormattedCurrencyString", "error :" + e.getMessage()));
        }
    }

    @Override
    public void getString(ReadableMap param, Callback callback) {
        String key = param.getString("key");
        if (StringUtil.emptyOrNull(key)) {
            callback.invoke(L10nResultBuilder.buildSuccessMap("getString"), L10nResultBuilder.buildErrorMap("getString", "key is empty"));
            return;
        }
        //sharks
        Map attributes = new HashMap<>();

        if (param.hasKey("appId")) {
            ReadableType dataType = param.getType("appId");
            int appId;
            String appIdStr;
            if (ReadableType.Number == dataType) {
                appId = param.getInt("appId");
                appIdStr = String.valueOf(appId);
            } else {
                appIdStr = param.getString("appId");
            }
            attributes.put(SharkAttributesKey.AppID, appIdStr);
        }

        //locale
        if (param.hasKey("locale")) {
            // Same locale normalization and fallback as in batchLocalizationStringWithKeys.
            String locale = param.getString("locale");

            try {
                if (!TextUtils.isEmpty(locale)) {
                    String[] ancSplit = LocaleUtil.getLanCodeAndCountry(locale);
                    locale = LocaleCodeFormatter.format(ancSplit[0], ancSplit[1]);
                }
            } catch (Exception e) {
                Map<String, Object> props = new HashMap<>(1);
                props.put("error", e.toString());
                Shark.getConfiguration().traceLogger().logEvent("key.shark.locale.adjust", props);
            }

            attributes.put(SharkAttributesKey.Locale, locale);
        } else {
            attributes.put(SharkAttributesKey.Locale, IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        }

        //arguments
        ReadableArray holderValues = param.getArray("holderValues");
        // Placeholder values are attached as Shark arguments only when the array is non-empty; an
        // empty array is treated like a missing one.
        if (holderValues != null) {
            ArrayList holderValuesArrayList = holderValues.toArrayList();
            if (!holderValuesArrayList.isEmpty())
                attributes.put(SharkAttributesKey.Arguments, holderValuesArrayList);
        }

        //traceSource
        attributes.put(SharkAttributesKey.TraceSource, "CRN");

        String result = Shark.getString(key, attributes);
        callback.invoke(L10nResultBuilder.buildSuccessMap("getString"), result);
    }

    @Override
    public void getStrings(ReadableMap param, Callback callback) {
        WritableMap writableMap = batchLocalizationStringWithKeys(param, false);
        if (writableMap == null) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getStrings", "keys is empty"));
        } else {
            callback.invoke(L10nResultBuilder.buildSuccessMap("getStrings"), writableMap);
        }
    }

    @Override
    public void getStringsWithAppids(ReadableArray readableArray, Callback callback) {
        WritableMap writableMap = getStringsWithAppidsReal(readableArray);
        if (writableMap == null) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getStringsWithAppids", "keys is empty"));
        } else {
            callback.invoke(L10nResultBuilder.buildSuccessMap("getStringsWithAppids"), writableMap);
        }
    }

    @Override
    public void getTimeZoneOffset(ReadableMap param, Callback callback) {
        try {
            WritableNativeMap writableNativeMap = new WritableNativeMap();
            writableNativeMap.putInt("timeZoneOffset", TimeZone.getDefault().getRawOffset() / 1000);
            callback.invoke(L10nResultBuilder.buildSuccessMap("getTimeZoneOffset"), writableNativeMap);
        } catch (Exception e) {
            callback.invoke(L10nResultBuilder.buildErrorMap("getTimeZoneOffset", "error when get timezone"));
        }
    }

    @Override
    public String syncGetCountryFlag(ReadableMap param) {
        String countryCode = param.getString("countryCode");
        countryCode = StringUtil.emptyOrNull(countryCode) ? LanguageSwitcher.getInstance().getCountryCode(Shark.getContext()) : countryCode;
        return LanguageSwitcher.getInstance().getFlag(countryCode);
    }

    @Override
    public WritableMap syncGetCurrentCurrency() {
        return getCurrenctCurrency();
    }

    @Override
    public String syncGetCurrentLocale() {
        return IBULocaleManager.getInstance().getCurrentLocale().getLocale();
    }

    @Override
    public WritableArray syncGetHolidayList(ReadableMap param) {
        Double fromTimestamp = param.getDouble("fromTimestamp");
        Double toTimestamp = param.getDouble("toTimestamp");
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final WritableArray returnHolidays = new WritableNativeArray();
        // Single-element array so the anonymous callback can read a flag that this method changes
        // later.
        final boolean[] closed = {false};
        FestivalCache.getInstance().queryFestivals(new DateTime(fromTimestamp.longValue() * 1000), new DateTime(toTimestamp.longValue() * 1000), new FestivalCache.FestivalCallback() {
            @Override
            public void onSuccess(List<FestivalInfo> festivalInfos) {
                // Locking on returnHolidays and checking closed keeps a callback that arrives
                // after the timeout from modifying an array already handed back to JavaScript.
                synchronized (returnHolidays) {
                    if (!closed[0]) {
                        for (FestivalInfo festivalInfo : festivalInfos) {
                            WritableNativeMap writableNativeMap = new WritableNativeMap();
                            writableNativeMap.putString("holidayDesc", TextUtils.isEmpty(festivalInfo.desc) ? "" : festivalInfo.desc);
                            writableNativeMap.putString("date", TextUtils.isEmpty(festivalInfo.dateString) ? "" : festivalInfo.dateString);
                            returnHolidays.pushMap(writableNativeMap);
                        }
                    }
                }
                countDownLatch.countDown();
            }

            @Override
            public void onFailure() {
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Setting closed under the same lock means any later onSuccess skips its pushes.
        synchronized (returnHolidays) {
            closed[0] = true;
        }
        return returnHolidays;
    }

    @Override
    public String syncGetL10nCurrencyString(ReadableMap param) {
        double number = param.getDouble("number");
        String externCurrencyCode = param.getString("currencyCode");
        String outCurrencyCode = TextUtils.isEmpty(externCurrencyCode) ? LocaleContext.getInstance().getCurrency().getName() : externCurrencyCode;
        NumberFormatter currencyFormatter = NumberFormatters.currencyFormatter().setCurrency(outCurrencyCode);
        currencyFormatter.setGroupingUsed(this.getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param));
        handleFractionDigitsWithParam(param, currencyFormatter);
        String outNumberString = NumberConverter.formatToSpanned(number, currencyFormatter).toString();
        return outNumberString;
    }

    @Override
    public WritableMap syncGetL10nInfos(ReadableMap param) {
        WritableNativeMap ret = new WritableNativeMap();
        String functionName = param.getString("functionName");
        ReadableMap functionParams = param.getMap("functionParams");
        switch (functionName) {
            case "getFormattedCurrencyNumber":
                BigDecimal number = this.handleFormattedCurrencyNumber(functionParams);
                ret.putDouble("data", number.doubleValue());
                break;
            case "l10nDateTimeStringArray":
                List<DateParseRule> result = handleDateTimeStringArray(functionParams);
                WritableArray array = new WritableNativeArray();
                for (int i = 0; i < result.size(); i++) {
                    DateParseRule item = result.get(i);
                    WritableNativeMap map = new WritableNativeMap();
                    // Each parse rule becomes {type, text}, holding the parse type's string form
                    // and the matched pattern.
                    map.putString("type", item.getParseType().getType());
                    map.putString("text", item.getPattern());
                    array.pushMap(map);
                }
                ret.putArray("data", array);
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public String syncGetL10nMeasurementString(ReadableMap param) {
        double number = param.getDouble("number");
        String measurementType = param.getString("measurementType");
        NumberFormatter numberFormatter = NumberFormatters.measurementFormatter().setMeasurementType(measurementType);
        numberFormatter.setGroupingUsed(this.getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param))
                .setMinimumFractionDigits(getMinimumFractionDigitsWithParam(param, false))
                .setMaximumFractionDigits(getMaximumFractionDigitsWithParam(param, false));
        String outNumberString = NumberConverter.formatToSpanned(number, numberFormatter).toString();
        return outNumberString;
    }

    @Override
    public String syncGetL10nNumberString(ReadableMap param) {
        double number = param.getDouble("number");
        boolean isShortNumber = param.getBoolean("isShortNumber");
        NumberFormatter numberFormatter = NumberFormatters.decimalFormatter();
        if (isShortNumber) {
            numberFormatter = NumberFormatters.shortNumberFormatter();
        }
        numberFormatter.setGroupingUsed(this.getUsesGroupingSeparator(param)).setRoundingMode(getRoundingMode(param))
                .setMinimumFractionDigits(getMinimumFractionDigitsWithParam(param, false))
                .setMaximumFractionDigits(getMaximumFractionDigitsWithParam(param, false));
        String outNumberString = NumberConverter.formatToSpanned(number, numberFormatter).toString();
        return outNumberString;
    }

    @Override
    public WritableMap syncGetStrings(ReadableMap param) {
        WritableMap writableMap = batchLocalizationStringWithKeys(param, false);
        if (writableMap == null) {
            return L10nResultBuilder.buildErrorMap("syncGetStrings", "keys is empty");
        } else {
            return writableMap;
        }
    }

    @Override
    public WritableMap syncGetStringsWithAppids(ReadableArray readableArray) {
        return getStringsWithAppidsReal(readableArray);

    }

    @Override
    public double syncGetTimeZoneOffset() {
        double result = TimeZone.getDefault().getRawOffset() / 1000;
        return result;
    }

    @Override
    public boolean syncIsStrictTaiwan() {
        return LanguageSwitcher.isStrictTaiwan();
    }

    @Override
    public void syncUpdateCurrency(ReadableMap param) {
        String code = param.getString("currencyCode");
        IBUCurrency oldCurrency = LocaleContext.getInstance().getCurrency();
        IBUCurrency newCurrency = LocaleContext.getInstance().createCurrency(LocaleContext.getInstance().getSite(), code);
        LocaleContext.getInstance().updateCurrency(newCurrency, oldCurrency);
    }

    @Override
    public void trace(ReadableMap map) {
        String key = map.hasKey("key") ? map.getString("key") : null;
        ReadableMap properties = map.hasKey("info") ? map.getMap("info") : null;

        if (null == key || null == properties) {
            return;
        }

        Shark.getConfiguration().traceLogger().trace(key, properties.toHashMap());
    }
}
