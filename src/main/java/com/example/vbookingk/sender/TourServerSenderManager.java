/*
 * Static wrappers for timed asynchronous POSTs that hand back whatever String
 * CtripHTTPClientV2.asyncPostWithTimeout returns. The overload taking a client posts through it.
 * The plain four-argument overload forwards to the one taking a boolean, which logs the URL and
 * body, then posts through CtripHTTPClientV2.getInstance().
 */
package com.example.vbookingk.sender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.LogUtil;

public class TourServerSenderManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TourServerSenderManager() {
    }

    public static String asyncPostWithTimeout(CtripHTTPClientV2 ctripHTTPClientV2, String urlStr, String request, TourHttpCallBack callBack, int timeOut) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctripHTTPClientV2, urlStr, request, callBack, new Integer(timeOut)}, null,
                changeQuickRedirect, true, 7269,
                new Class[]{CtripHTTPClientV2.class, String.class, String.class, TourHttpCallBack.class, int.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With no client nothing is sent, the callback is never called, and the caller gets null.
        if (ctripHTTPClientV2 != null) {
            return ctripHTTPClientV2.asyncPostWithTimeout(urlStr, request, callBack, timeOut);
        }
        return null;
    }

    public static String asyncPostWithTimeout(String urlStr, String request, TourHttpCallBack callBack, int timeOut) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlStr, request, callBack, new Integer(timeOut)}, null,
                changeQuickRedirect, true, 7270,
                new Class[]{String.class, String.class, TourHttpCallBack.class, int.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Passes false for the trailing flag and returns whatever the boolean overload returns.
        return asyncPostWithTimeout(urlStr, request, callBack, timeOut, false);
    }

    public static String asyncPostWithTimeout(String urlStr, String request, TourHttpCallBack callBack, int timeOut, boolean reserved) {
        // The boolean goes to PatchProxy boxed as a Byte, 1 for true and 0 for false, with
        // boolean.class in the type list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlStr, request, callBack, new Integer(timeOut),
                new Byte(reserved ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7271,
                new Class[]{String.class, String.class, TourHttpCallBack.class, int.class, boolean.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // URL and request body go out as one log entry, split over two lines.
        LogUtil.d("度假接口请求报文", urlStr + "\n" + request);
        CtripHTTPClientV2 ctripHTTPClientV2 = CtripHTTPClientV2.getInstance();
        return ctripHTTPClientV2.asyncPostWithTimeout(urlStr, request, callBack, timeOut);
    }
}
