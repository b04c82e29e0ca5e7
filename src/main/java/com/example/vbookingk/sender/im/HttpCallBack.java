/*
 * Adapts CtripHTTPCallbackV2 by turning a raw response into its response string for the abstract
 * String overload; onFailure is left to subclasses, which receive the library's CtripHttpFailure
 * directly, unlike TourHttpCallBack.
 */
package com.example.vbookingk.sender.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpResponse;

import java.io.IOException;

public abstract class HttpCallBack implements CtripHTTPCallbackV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onResponse(String responseString);

    public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
        if (PatchProxy.proxy(new Object[]{ctripHttpResponse}, this, changeQuickRedirect, false, 7288, new Class[]{CtripHttpResponse.class}).isSupported)
            return;
        this.onResponse(ctripHttpResponse.getResponseString());
    }

}
