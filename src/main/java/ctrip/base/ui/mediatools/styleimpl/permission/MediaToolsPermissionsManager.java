/*
 * Single static entry point for permission requests. It uses the requester registered with
 * CTMediaToolsExternalApiProvider when there is one, and otherwise a new CIRequestPermission. It
 * then passes the context, params and callback through unchanged.
 */
package ctrip.base.ui.mediatools.styleimpl.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider;

public class MediaToolsPermissionsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void requestPermissions(Object context, RequestPermissionsParam params, OnRequestPermissionsCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, null, changeQuickRedirect, true, 32638, new Class[]{Object.class, RequestPermissionsParam.class, OnRequestPermissionsCallback.class}).isSupported) {
            return;
        }
        IRequestPermission requestPermission = CTMediaToolsExternalApiProvider.getRequestPermission();
        // The provider is queried on every call, so a requester registered later takes effect on
        // the next request.
        if (requestPermission == null) {
            requestPermission = new CIRequestPermission();
        }
        requestPermission.doRequestPermissions(context, params, callback);
    }
}
