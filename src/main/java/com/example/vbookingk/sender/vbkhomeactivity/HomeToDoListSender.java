/*
 * Fetches the to-do list count for the home screen through a singleton sender. Send builds a JSON
 * body with buildRequest and posts it to the gateway URL for the vbkGetToDoListCount key. That
 * body's pageHead carries a session ticket cut out of the stored cookie string, and its filterList
 * holds one fixed filter. parseX converts the response to HomeToDoListData, which is handed to the
 * caller through setToDoListCallback, while transport failures, unparsable bodies and callback
 * errors go to onError.
 */
package com.example.vbookingk.sender.vbkhomeactivity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.Env;
import com.example.vbookingk.model.home.HomeToDoListData;
import com.example.vbookingk.model.homeactivity.HomeActivityHttpCallback;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.common.myadd.VbkSharedPrefs;

import java.util.HashMap;

public class HomeToDoListSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed sender.
     */
    private static volatile HomeToDoListSender instance;
    /**
     * Replaced with the shared client instance on every Send and used only for the post that
     * follows.
     */
    private CtripHTTPClientV2 mHttpClient;

    private String buildRequest(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7342, new Class[]{Context.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject request = new JSONObject();
        JSONObject pageHead = new JSONObject();
        JSONObject filter = new JSONObject();
        JSONArray filterList = new JSONArray();
        try {
            // If this lookup returns null, the contains call below throws, the catch swallows it,
            // and an empty object is sent as the request.
            String storedCookie = VbkSharedPrefs.getString2(context, "cookie");
            // 33 is the length of the "Package.Vendor.H5Interface.Token=" prefix
            if (storedCookie.contains(";")) {
                // Every segment is scanned, so when several hold the token the last one wins. For
                // "a=1; Package.Vendor.H5Interface.Token=abc" the ticket is "abc", because the
                // substring starts after the prefix and the leading space does not matter.
                for (String cookie : storedCookie.split(";")) {
                    if (cookie.contains("Package.Vendor.H5Interface.Token=")) {
                        pageHead.put("sessionTicket", cookie.substring(cookie.indexOf("Package.Vendor.H5Interface.Token=") + 33, cookie.length()));
                    }
                }
            } else if (storedCookie.contains("Package.Vendor.H5Interface.Token=")) {
                pageHead.put("sessionTicket", storedCookie.substring(storedCookie.indexOf("Package.Vendor.H5Interface.Token=") + 33, storedCookie.length()));
            }
            pageHead.put("businessType", "VBK");
            request.put("pageHead", pageHead);
            // The single filter uses type 1 as an int and value "1" as a string.
            filter.put("filterType", 1);
            filter.put("filterValue", "1");
            filterList.add(filter);
            request.put("filterList", filterList);
        } catch (Exception unused) {
        }
        return request.toString();
    }

    public static HomeToDoListSender getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7341, new Class[0]);
        if (proxy.isSupported) {
            return (HomeToDoListSender) proxy.result;
        }
        // The check outside the lock avoids locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two senders.
        if (instance == null) {
            synchronized (HomeToDoListSender.class) {
                if (instance == null) {
                    instance = new HomeToDoListSender();
                }
            }
        }
        return instance;
    }

    private HomeToDoListData parseX(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7343, new Class[]{String.class});
        if (proxy.isSupported) {
            return (HomeToDoListData) proxy.result;
        }
        HomeToDoListData homeToDoListData = null;
        try {
            // The body is parsed to a generic object and serialized again before it is bound to
            // the model; malformed JSON throws, and the catch returns null.
            homeToDoListData = (HomeToDoListData) JSON.parseObject(JSON.parseObject(json).toString(), HomeToDoListData.class);
            return homeToDoListData;
        } catch (Exception unused) {
            return homeToDoListData;
        }
    }

    public void Send(final Context context, final HashMap<String, String> hashMap, final HomeActivityHttpCallback vbkHomeHttpCallback) {
        if (PatchProxy.proxy(new Object[]{context, hashMap, vbkHomeHttpCallback}, this, changeQuickRedirect, false, 7344, new Class[]{Context.class, HashMap.class, HomeActivityHttpCallback.class}).isSupported) {
            return;
        }
        this.mHttpClient = CtripHTTPClientV2.getInstance();
        String getWayUrl = Env.getGetWayUrl("vbkGetToDoListCount");
        // The post uses a 20000 timeout and hashMap as headers; context and the callback are final
        // so the anonymous callback can use them after Send returns.
        this.mHttpClient.asyncPostWithTimeout(getWayUrl, buildRequest(context), new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7346, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                HomeActivityHttpCallback homeActivityHttpCallback = vbkHomeHttpCallback;
                // With a null callback, a transport failure is dropped without any report.
                if (homeActivityHttpCallback != null) {
                    homeActivityHttpCallback.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7347, new Class[]{String.class}).isSupported) {
                    return;
                }
                // A null body produces no callback at all; one that parses to null is reported
                // through onError.
                if (response != null) {
                    try {
                        HomeToDoListData parseX = HomeToDoListSender.this.parseX(response);
                        if (parseX != null) {
                            vbkHomeHttpCallback.setToDoListCallback(parseX);
                        } else {
                            vbkHomeHttpCallback.onError(new Exception("Unable to parse to-do list response"));
                        }
                    } catch (Exception e) {
                        vbkHomeHttpCallback.onError(e);
                    }
                }
            }
        }, 20000, hashMap);
    }
}
