/*
 * Exposes QR scanning to React Native under the plugin name "QRCode". scanQRCode forwards the
 * request over the Bus to the "qrcode/scanQRCode" handler. It then turns that handler's
 * asynchronous reply into a CRN callback: a failure map carrying the error text, or a success map
 * plus a result map.
 */
package ctrip.android.qrcode.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class CRNQRCodePlugin implements CRNPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPluginName() {
        return "QRCode";
    }

    /**
     * 扫描二维码
     * @param context Activity上下文
     * @param handlerName Handler标识
     * @param param 输入参数
     * @param callback 返回值
     */
    @CRNPluginMethod("scanQRCode")
    public void scanQRCode(Activity context, String handlerName, ReadableMap param,
                               final Callback callback) {
        // When PatchProxy reports the call as supported, the rest of the body is skipped and the
        // callback is not invoked from here.
        if (PatchProxy.proxy(new Object[]{context, handlerName, param, callback}, this, changeQuickRedirect, false, 21733,
                new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}).isSupported) {
            return;
        }
        Bus.asyncCallData(context, "qrcode/scanQRCode", new BusObject.AsyncCallResultListener() {

            @Override
            public void asyncCallResult(String error, Object... objects) {
                WritableNativeMap map = new WritableNativeMap();
                if (error != null) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(
                            "scanQRCode", error));
                } else {
                    // On success the first result object is cast to String and sent as "keyWords".
                    // If it is missing or null, the success callback still fires, with an empty
                    // map.
                    if (objects != null && objects[0] != null) {
                        String keyWords = (String) objects[0];
                        map.putString("keyWords", keyWords);
                    }

                    CRNPluginManager.gotoCallback(callback,
                            CRNPluginManager.buildSuccessMap("scanQRCode"), map);
                }
            }
        });
    }
}
