/*
 * React Native module registered as "CountryCode" whose only bridge method, selectCountryCode, has
 * an empty body, so a JavaScript call neither selects a code nor invokes the callback.
 */
package ctrip.base.crn.model;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeCountryCodeSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The annotation and getName both use NAME, keeping the JavaScript module name in one place.
 */
@ReactModule(name = NativeCountryCodeModule.NAME)
public class NativeCountryCodeModule extends NativeCountryCodeSpec {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NAME = "CountryCode";

    public NativeCountryCodeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void selectCountryCode(ReadableMap param, Callback callback) {

    }
}
