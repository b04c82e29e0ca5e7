/*
 * Declares the contract for the native module named "PhotoBrowser". Every method is asynchronous
 * and returns nothing to JavaScript. The methods take photo and thumbnail arrays or a payload map.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePhotoBrowserSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "PhotoBrowser";

    public NativePhotoBrowserSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    /**
     * JavaScript numbers arrive as double. An implementation that uses index as a list position
     * must convert it, for example 2.0 becomes element 2 of photos.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void show(ReadableArray photos, ReadableArray thumbs, double index, ReadableMap options);

    @ReactMethod
    @DoNotStrip
    public abstract void showNewGalleryBrowser(ReadableMap payload);

    /**
     * This method has the same parameter list as show, so callers choose between the two by name
     * alone.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void showWithScrollCallback(ReadableArray photos, ReadableArray thumbs, double index, ReadableMap options);

    @ReactMethod
    @DoNotStrip
    public abstract void closePhotoBrowser(ReadableMap payload);

    @ReactMethod
    @DoNotStrip
    public abstract void addPhotos(ReadableMap payload);

    /**
     * Only the photo and thumbnail arrays are passed here. No index or options map is taken.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void insertFrontPhotos(ReadableArray photos, ReadableArray thumbs);
}
