/*
 * Adapts the library's CtripHTTPCallbackV2 callbacks to simpler ones: a raw response becomes its
 * response string and a library failure is wrapped in TourHttpFailure, each then handed to the
 * abstract overload a subclass implements.
 */
package com.example.vbookingk.sender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;

import java.io.IOException;

public abstract  class TourHttpCallBack implements CtripHTTPCallbackV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onResponse(String responseString);

    public abstract void onFailure(TourHttpFailure failure);

    public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
        if (PatchProxy.proxy(new Object[]{ctripHttpResponse}, this, changeQuickRedirect, false, 7267, new Class[]{CtripHttpResponse.class}).isSupported) return;
        // Overload resolution picks the String version, so subclasses see only the text.
        this.onResponse(ctripHttpResponse.getResponseString());
    }

    public void onFailure(CtripHttpFailure ctripHttpFailure) {
        if (PatchProxy.proxy(new Object[]{ctripHttpFailure}, this, changeQuickRedirect, false, 7268, new Class[]{CtripHttpFailure.class}).isSupported) return;
        this.onFailure(new TourHttpFailure(ctripHttpFailure));
    }
}
