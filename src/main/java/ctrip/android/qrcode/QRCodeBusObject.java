/*
 * Routes string-named bus actions for the QR code module, and returns null unless an action
 * produces a value. Synchronous jobs can return the scan activity class, trigger the result
 * callback of a QRScanFragment already on screen, build or decode QR images through QRImageUtils,
 * or open the scan activity. The asynchronous scan job adds a new scan fragment and passes its
 * result to the caller's listener. When the bundle is created, the QR code React Native plugin is
 * registered. URL jobs do nothing.
 */
package ctrip.android.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.baseqrcodelib.util.QRImageUtils;
import ctrip.android.bus.BusObject;
import ctrip.android.qrcode.fragment.QRScanFragment;
import ctrip.android.qrcode.plugin.CRNQRCodePlugin;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.base.component.CtripBaseFragment;

import java.util.Arrays;
import java.util.List;

public class QRCodeBusObject extends BusObject {
    public QRCodeBusObject(String name) {
        super(name);
    }

    /**
     * Most actions are matched ignoring case, but "qrcode/handleUrl" must match exactly. Any
     * unmatched action falls through to return null.
     */
    @Override
    public Object doDataJob(Context context, String action, Object... params) {
        if("qrcode/getQRScanActivity".equalsIgnoreCase(action)){
            return QRScanActivity.class;
        } else if("qrcode/scanQRCode".equalsIgnoreCase(action)) {
            // The context must be a FragmentActivity or this cast throws ClassCastException. Only
            // the first QRScanFragment found gets the callback.
            List<Fragment> fragments = CtripFragmentExchangeController.getAllFragments((FragmentActivity) context);
            for(int i = 0; i < fragments.size(); i++){
                Fragment fragment = fragments.get(i);
                if(fragment instanceof QRScanFragment){
                    ((QRScanFragment) fragment).doQrScanCallBack();
                    break;
                }
            }
            return null;
        } else if("qrcode/createQRImage".equalsIgnoreCase(action)) {

            // params[0] must be a String, and an empty params array throws
            // ArrayIndexOutOfBoundsException.
            return QRImageUtils.createQRImage((String) params[0]);

        } else if ("qrcode/decodeBitmap2Url".equalsIgnoreCase(action)) {

            return QRImageUtils.decodeBitmap2Url((Bitmap) params[0]);
        } else if ("qrcode/handleUrl".equals(action)) {

            // No params are read; the activity is started and the method still returns null.
            context.startActivity(new Intent(context, QRScanActivity.class));

        }
        return null;
    }

    @Override
    public void onBundleCreate() {
        // Makes the plugin's functions reachable from React Native once the bundle exists.
        CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPlugin[]{
                new CRNQRCodePlugin()
        }));
    }

    @Override
    public void doAsyncDataJob(Context context, String action, AsyncCallResultListener listener, Object... params) {
        if("qrcode/scanQRCode".equals(action)){

            FragmentActivity activity = (FragmentActivity) context;
            // Each call adds a new scan fragment. Its result reaches the listener with null as the
            // first argument and the decoded text as the second.
            CtripBaseFragment fragment = new QRScanFragment(new QRScanFragment.QRScanResultInterface() {
                @Override
                public void QRScanFinishedWithResult(String result) {
                    listener.asyncCallResult(null, result);
                }
            });
            // The fragment is registered under its own getTagName() value, not QRScanFragment.TAG.
            CtripFragmentExchangeController.addFragment(activity.getSupportFragmentManager(), fragment, fragment.getTagName());

        }
    }

    /**
     * Asynchronous URL jobs are ignored, so the listener is never called.
     */
    @Override
    public void doAsyncURLJob(Context context, String s, AsyncCallResultListener asyncCallResultListener) {

    }

    @Override
    public Object doURLJob(Context context, String s) {

        return null;
    }
}
