/*
 * Fetches the Android version-update policy from a config gateway and hands it to a callback as a
 * VersionModel. getInstance returns one lazily created shared sender. send builds a JSON body
 * asking for a single key, posts it asynchronously with a 20-second timeout, and the anonymous
 * callback parses the reply. With a non-null callback, a parsed policy goes to setVerUpdater, and
 * every other outcome of a response goes to onError with an empty message. A transport failure
 * instead passes the exception's message to onError.
 */
package com.example.vbookingk.sender.vbksetting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbksetting.VbkSettingHttpCallback;
import com.example.vbookingk.model.VersionModel;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

/**
 * 用于从qconfig上拉取app的版本更新策略
 */
public class SettingVerUpdaterSender extends BaseSender  {

    /**
     * Checked at the start of each method by PatchProxy; when a loaded hot patch handles the call,
     * its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only inside send, which fetches the client again on every call.
     */
    private CtripHTTPClientV2 mHttpClient ;

    /**
     * Must be volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed sender.
     */
    private static volatile SettingVerUpdaterSender instance;
    public static SettingVerUpdaterSender getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7407, new Class[0], SettingVerUpdaterSender.class);
        if (result.isSupported) {
            return (SettingVerUpdaterSender) result.result;
        }
        // AppMethodBeat.i and AppMethodBeat.o mark method entry and exit for tracing, so every
        // return path calls o with the same id first.
        AppMethodBeat.i(27841);
        if (instance == null) {
            synchronized (SettingVerUpdaterSender.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating a sender.
                if (instance == null) {
                    instance = new SettingVerUpdaterSender();
                }
            }
        }
        SettingVerUpdaterSender settingVerUpdaterSender = instance;
        AppMethodBeat.o(27841);
        return settingVerUpdaterSender;
    }

    /**
     * Produces the body {"KeyList":["getVerVBKForAndroid"]}, the same key that onResponse later
     * searches for in the reply.
     */
    private String buildRequestForQConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7408, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AppMethodBeat.i(27854);
        JSONObject requestJson = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            list.add("getVerVBKForAndroid");
            requestJson.put("KeyList", list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String request = requestJson.toString();
        AppMethodBeat.o(27854);
        return request;
    }

    public void send(final VbkSettingHttpCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 7409, new Class[]{VbkSettingHttpCallback.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(27863);

        mHttpClient = CtripHTTPClientV2.getInstance();
        // The gateway URL is looked up through Env under the name "vbkQConfig".
        String getWayUrl = Env.getGetWayUrl("vbkQConfig");
        mHttpClient.asyncPostWithTimeout(getWayUrl, buildRequestForQConfig(), new TourHttpCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7410, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        AppMethodBeat.i(26434);
                        LogUtil.d("response: " + response);
                        // With no callback the response is only logged and never parsed.
                        if(callBack==null) {
                            AppMethodBeat.o(26434);
                            return;
                        }
                        try {
                            // The expected reply shape is
                            // {"Data":{"AppSettingList":[{"Key":"getVerVBKForAndroid","Value":"{...}"}]}}.
                            // An unparsable or null response throws here, and the catch below
                            // turns that into onError.
                            JSONObject  jsonResp = JSON.parseObject(response).getJSONObject("Data");
                            if(jsonResp == null) {
                                callBack.onError("");
                                AppMethodBeat.o(26434);
                                return;
                            }

                            JSONArray appSettingList = jsonResp.getJSONArray("AppSettingList");

                            // A missing or empty list is reported as an error rather than treated
                            // as "no update".
                            if(appSettingList == null || appSettingList.size() < 1 ) {
                                callBack.onError("");
                                AppMethodBeat.o(26434);
                                return;
                            }

                            JSONObject verUpdater = null;
                            // Stops at the first matching entry. The key comparison ignores case,
                            // so "GETVERVBKFORANDROID" also matches.
                            for (int i = 0, itemNum = appSettingList.size(); i < itemNum; i++) {
                                // Each element is serialized and parsed again, so the element ends
                                // up as a JSONObject whatever form it was stored in.
                                JSONObject item = JSON.parseObject(appSettingList.get(i).toString());
                                if("getVerVBKForAndroid".equalsIgnoreCase(item.getString("Key"))) {
                                    // Value holds the policy as a JSON string, which is parsed a
                                    // second time here.
                                    verUpdater = JSON.parseObject(item.getString("Value"));
                                    break;
                                }
                            }

                            if( verUpdater != null) {
                                // Round-trips through a string so that fastjson can bind the
                                // fields onto VersionModel.
                                VersionModel versionModel = JSONObject.parseObject(verUpdater.toString(), VersionModel.class);
                                callBack.setVerUpdater(versionModel);
                            }else {
                                callBack.onError("");
                            }

                        } catch (Exception e) {
                            // Any exception in parsing or binding, including one thrown by
                            // setVerUpdater, ends as onError("").
                            callBack.onError("");
                            e.printStackTrace();
                        }
                        AppMethodBeat.o(26434);
                    }

                    @Override
                    public void onFailure(TourHttpFailure failure) {
                        if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 7411, new Class[]{TourHttpFailure.class}, void.class).isSupported) {
                            return;
                        }
                        AppMethodBeat.i(26438);
                        if (callBack != null) {
                            callBack.onError(failure.ctripHttpFailure.getException().getMessage());
                        }
                        LogUtil.d("failure: " + failure.ctripHttpFailure.getException().getMessage());
                        AppMethodBeat.o(26438);
                    }
                }, 20000);
        AppMethodBeat.o(27863);
    }


}
