/*
 * React Native module named "HotelShareMem" that answers the synchronous read with an empty
 * string; getShareMemData has an empty body and never invokes its callback.
 */
package ctrip.base.crn.model;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeHotelShareMemSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;

public class NativeHotelShareMemModule extends NativeHotelShareMemSpec {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NAME = "HotelShareMem";

    public NativeHotelShareMemModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        // The literal matches NAME; this class has no ReactModule annotation.
        return "HotelShareMem";
    }

    @Override
    public String getShareMemDataSync(String ignoreCache) {
        return "";
    }

    @Override
    public void getShareMemData(String ignoreCache, Callback callback) {
    }
}
