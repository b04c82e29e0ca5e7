/*
 * Abstract React Native module contract in which each method is asynchronous and reports its
 * outcome through a final Callback argument. Options arrive as a ReadableMap, and the two upload
 * methods also take a ReadableArray of items. A subclass implements all of them, and the bridge
 * finds it by NAME.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeImagePickerSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ImagePicker";

    /**
     * The Callback may be invoked only once per call, so an implementation must report success or
     * failure through that one invocation.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void combinePreviewImageUrl(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void imageToBase64(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void latestAssest(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void savePhoto(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void selectAndUploadImages(ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void selectImages(ReadableMap readableMap, Callback callback);

    /**
     * The array comes before the options map, in the same order as uploadVideos.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void uploadImages(ReadableArray readableArray, ReadableMap readableMap, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void uploadVideos(ReadableArray readableArray, ReadableMap readableMap, Callback callback);

    public NativeImagePickerSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
