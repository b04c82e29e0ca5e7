/*
 * Loads the current advisor's information, answering first from a locally serialized copy and then
 * from the gateway. Send reads the cached object stored under a key built from the logged-in
 * account name and passes it to setAdvisorInfo, then posts a request for advisorId 0 to
 * vbkGetAdvisorInfo. A reply whose inner advisor is present is written back under the same key and
 * delivered again, so a caller can receive setAdvisorInfo twice; otherwise onError is called.
 * getInstance supplies the single shared sender.
 */
package com.example.vbookingk.sender.vbkAdvisor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.model.advisor.Advisor;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.sender.TourServerSenderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkStorageUtil;

import org.json.JSONObject;

public class AdvisorInfotSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile AdvisorInfotSender instance = null;

    private CtripHTTPClientV2 mHttpClient;

    public static AdvisorInfotSender getInstance() {

        if (instance == null) {
            synchronized (AdvisorInfotSender.class) {
                if (instance == null) {
                    instance = new AdvisorInfotSender();
                }
            }
        }
        return instance;
    }


    private String buildRequest() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("head", CtripHTTPClientV2.buildRequestHead(null));
            obj.put("advisorId", 0);
        } catch (Exception e) {

        }
        return obj.toString();
    }


    private Advisor parseX(String response) {
        Advisor advisor = null;
        try {
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
            // Same two-step fastjson binding as the other senders; errors produce null, which
            // onResponse treats like an empty reply.
            advisor = com.alibaba.fastjson.JSONObject.parseObject(object.toString(), Advisor.class);
        } catch (Exception e) {

        }
        return advisor;
    }

    /**
     * 请求数据
     *
     */
    public void Send(final AdvisorHomeHttpCallback callback) {
        AppMethodBeat.i(38563);
        mHttpClient = CtripHTTPClientV2.getInstance();
        String gwUrl = Env.getGetWayUrl("vbkGetAdvisorInfo");
        // 先回调本地缓存的顾问信息
        try {
            // The cache key is advisor_info plus the account name, e.g. name u1 gives
            // advisor_infou1; with no name the bare advisor_info key is used, so accounts keep
            // separate copies.
            String userName = CtripLoginManager.getLoginSessionForKey("USER_ACCOUNT_NAME");
            Object advisor;
            if (TextUtils.isEmpty(userName)) {
                advisor = VbkStorageUtil.readSerializedPref(BaseApplication.getInstance(), "advisor_info");
            } else {
                advisor = VbkStorageUtil.readSerializedPref(BaseApplication.getInstance(), "advisor_info" + userName);
            }
            // A cache miss is silent; any read error is only printed and the network request still
            // goes out.
            if (advisor != null) {
                callback.setAdvisorInfo(advisor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TourServerSenderManager.asyncPostWithTimeout(mHttpClient, gwUrl, buildRequest(), new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure failure) {
                AppMethodBeat.i(42304);
                if (callback != null) {
                    callback.onError(failure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(42304);
            }

            @Override
            public void onResponse(String response) {
                AppMethodBeat.i(42334);
                try {
                    Advisor advisor = parseX(response);
                    // Both the parsed object and its advisor field must be non-null; otherwise
                    // onError gets null rather than an exception, so handlers must accept a null
                    // argument.
                    if (advisor != null && advisor.advisor != null) {
                        // The account name is read again here, so if the login changed while the
                        // request was in flight the copy is stored under the new account's key.
                        String userName = CtripLoginManager.getLoginSessionForKey("USER_ACCOUNT_NAME");
                        if (TextUtils.isEmpty(userName)) {
                            VbkStorageUtil.writeSerializedPref(BaseApplication.getInstance(), "advisor_info", advisor);
                        } else {
                            VbkStorageUtil.writeSerializedPref(BaseApplication.getInstance(), "advisor_info" + userName, advisor);
                        }
                        callback.setAdvisorInfo(advisor);
                    } else {
                        callback.onError(null);
                    }
                } catch (Exception e) {
                    callback.onError(e);
                }

                AppMethodBeat.o(42334);

            }
        }, 1000 * 20);

        AppMethodBeat.o(38563);
    }
}
