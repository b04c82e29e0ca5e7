/*
 * Accepts a router request only when CtripURLUtil.isCRNURL matches its URL. It then posts that URL
 * with the request's context to the bus action "reactnative/START_CRN_CONTAINER" and returns true.
 * Any other URL makes handleUri return false without side effects.
 */
package ctrip.base.crouter.config;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.bus.Bus;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CtripUriHandler;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;

public class CRNRouter extends CtripUriHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "CRNRouter";
    @Override
    public boolean handleUri(@NonNull CTUriRequest uriRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uriRequest}, this, changeQuickRedirect, false, 28152,
                new Class[]{CTUriRequest.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CtripURLUtil.isCRNURL(uriRequest.getUrl())) {
            LogUtil.d(tag,"CRNRouter handle Uri");
            // The request's URL is the only data the bus call receives, besides the context.
            Bus.callData(uriRequest.getContext(), "reactnative/START_CRN_CONTAINER", uriRequest.getUrl());
            return true;
        }
        return false;
    }
}
