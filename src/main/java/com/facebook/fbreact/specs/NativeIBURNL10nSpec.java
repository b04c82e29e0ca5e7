/*
 * Abstract React Native module contract with three kinds of methods. Most take a ReadableMap of
 * options and answer asynchronously through a Callback. A parallel group named with a sync prefix
 * blocks the JavaScript thread and returns a String, number, boolean, map or array directly. A few
 * void methods send data without any reply. A subclass implements every method, and the bridge
 * locates the module through getName.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeIBURNL10nSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "IBURNL10n";

    /**
     * Void without a Callback, like trace, so a call gives JavaScript no acknowledgement.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void devTrace(ReadableMap readableMap);

    /**
     * Each Callback method from here to getTimeZoneOffset reports its result through the Callback,
     * which the bridge allows to run only once per call.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getCurrencyFormat(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getCurrentCurrency(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getCurrentLocale(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getFormattedCurrencyString(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getFormattedCurrencyStrings(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getFormattedNumberString(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getFormattedNumberStrings(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getHolidayList(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getLocalDateTimeString(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getLocalDateTimeStrings(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getLocalTimeDurationString(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getPriceFormat(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getPriceFormatWithOptions(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getSpecialCurrencyString(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getString(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void getStrings(ReadableMap readableMap, Callback callback);

    /**
     * The only Callback method here that takes a ReadableArray instead of a ReadableMap; its
     * blocking twin syncGetStringsWithAppids takes the same array.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getStringsWithAppids(ReadableArray readableArray, Callback callback);

    /**
     * Takes an options map, whereas the blocking syncGetTimeZoneOffset takes none, so the two are
     * not interchangeable.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getTimeZoneOffset(ReadableMap readableMap, Callback callback);

    /**
     * From here the blocking synchronous methods hold the JavaScript thread until they return, so
     * their work should stay short.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String syncGetCountryFlag(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap syncGetCurrentCurrency();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String syncGetCurrentLocale();

    /**
     * Returns a WritableArray, unlike the map- and string-returning sync getters around it.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableArray syncGetHolidayList(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String syncGetL10nCurrencyString(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap syncGetL10nInfos(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String syncGetL10nMeasurementString(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String syncGetL10nNumberString(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap syncGetStrings(ReadableMap readableMap);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap syncGetStringsWithAppids(ReadableArray readableArray);

    /**
     * The double return reaches JavaScript as an ordinary number.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double syncGetTimeZoneOffset();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean syncIsStrictTaiwan();

    /**
     * Despite the sync prefix this is a plain asynchronous void method: it is not blocking and
     * returns nothing.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void syncUpdateCurrency(ReadableMap readableMap);

    @ReactMethod
    @DoNotStrip
    public abstract void trace(ReadableMap readableMap);

    /**
     * The base class keeps the context given here for getReactApplicationContext.
     */
    public NativeIBURNL10nSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns NAME; JavaScript binds to that exact string, so renaming it breaks every caller.
     */
    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
