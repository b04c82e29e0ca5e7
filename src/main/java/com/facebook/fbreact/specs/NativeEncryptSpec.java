/*
 * Abstract React Native module contract in which each of the three operations comes as a pair: a
 * Callback form that reports asynchronously and a blocking Sync form that returns the String
 * directly.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeEncryptSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "Encrypt";

    @ReactMethod
    @DoNotStrip
    public abstract void MD5(String str, Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String MD5Sync(String str);

    @ReactMethod
    @DoNotStrip
    public abstract void base64(String str, Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String base64Sync(String str);

    /**
     * encrypt and encryptSync take the two strings in the same order, so one shared implementation
     * can serve the pair.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void encrypt(String str, String str2, Callback callback);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String encryptSync(String str, String str2);

    public NativeEncryptSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns NAME, the string JavaScript uses to look the module up.
     */
    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
