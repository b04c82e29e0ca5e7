/*
 * Implements VoipUiCallback by forwarding every method to the CallKitManager singleton with its
 * arguments unchanged. It keeps no state apart from the static changeQuickRedirect. Each method
 * first offers the call to PatchProxy.proxy and skips the forward when the result is supported. In
 * that case the two view getters return the redirected object cast to View instead of the
 * manager's view.
 */
package callkit.bridge;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.obrolix.CallKitManager;
import callkit.api.VoipUiCallback;

public class VoipUiAdapter implements VoipUiCallback {
    /**
     * Redirect hook consulted by all six methods; while it does not claim a call, the
     * CallKitManager forward runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // callkit.api.VoipUiCallback
    public void dismissCallWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43226, new Class[0]).isSupported) {
            return;
        }
        CallKitManager.getInstance().dismissCallWindow();
    }

    @Override // callkit.api.VoipUiCallback
    public View getCallView(Activity activity) {
        // The Activity is both the proxy argument and the argument given to the manager, so a
        // redirect receives the same context the manager would.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 43220, new Class[]{Activity.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return CallKitManager.getInstance().getCallView(activity);
    }

    @Override // callkit.api.VoipUiCallback
    public View getFloatView(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 43221, new Class[]{Activity.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return CallKitManager.getInstance().getFloatView(activity);
    }

    @Override // callkit.api.VoipUiCallback
    public void hideCallWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43224, new Class[0]).isSupported) {
            return;
        }
        CallKitManager.getInstance().hideCallWindow();
    }

    @Override // callkit.api.VoipUiCallback
    public void releaseCallView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43223, new Class[0]).isSupported) {
            return;
        }
        CallKitManager.getInstance().releaseCallView();
    }

    @Override // callkit.api.VoipUiCallback
    public void setFullScreen(Activity activity, boolean fullScreen) {
        // The boolean travels in the proxy argument array as a Byte of 1 or 0, while the declared
        // parameter type in the class array stays boolean.
        if (PatchProxy.proxy(new Object[]{activity, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43225, new Class[]{Activity.class, Boolean.TYPE}).isSupported) {
            return;
        }
        CallKitManager.getInstance().setFullScreen(activity, fullScreen);
    }

    @Override // callkit.api.VoipUiCallback
    public void showCallWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43222, new Class[0]).isSupported) {
            return;
        }
        CallKitManager.getInstance().showCallWindow();
    }
}
