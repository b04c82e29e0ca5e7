/*
 * Fetches advisor home-page banner data from the gateway and hands it to an
 * AdvisorHomeHttpCallback. Send posts a JSON body asking for json content at the homepage location
 * to the vbkGetBanner endpoint, then parseX turns the reply into AdvisorBannerData for setBanner;
 * transport failures and parse problems both go to onError. The single shared instance comes from
 * getInstance, and each Send replaces the stored HTTP client.
 */
package com.example.vbookingk.sender.vbkAdvisor;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.model.advisor.AdvisorBannerData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.sender.TourServerSenderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import org.json.JSONObject;

public class AdvisorHometSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile AdvisorHometSender instance = null;

    private CtripHTTPClientV2 mHttpClient;

    public static AdvisorHometSender getInstance(){

        // Double-checked creation: the lock is taken only while the instance is still null, and
        // the second check keeps racing threads from building two.
        if(instance == null) {
            synchronized(AdvisorHometSender.class) {
                if(instance == null) {
                    instance = new AdvisorHometSender();
                }
            }
        }
        return instance;
    }


    private String buildRequest(){
        JSONObject obj = new JSONObject();
        try{
            obj.put("head", CtripHTTPClientV2.buildRequestHead(null));
            obj.put("contentType","json");
            obj.put("location","homepage");
        }catch (Exception e){

        }
        return obj.toString();
    }


    private AdvisorBannerData parseX(String response){
        AdvisorBannerData bannerBackData = null;
        try{
            // Round-trips through fastjson: parse to a generic object, serialize it again, then
            // bind to AdvisorBannerData; every exception is swallowed so the caller sees only
            // null.
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
            bannerBackData = com.alibaba.fastjson.JSONObject.parseObject(object.toString(),AdvisorBannerData.class);
        }catch (Exception e){

        }
        return bannerBackData;
    }

    /**
     *
     * 请求数据
     *
     */
    public void Send(final AdvisorHomeHttpCallback callback){
        // AppMethodBeat.i and the matching o at the end bracket the method for Matrix tracing;
        // each pair shares one id.
        AppMethodBeat.i(16657);
        mHttpClient = CtripHTTPClientV2.getInstance();
        String gwUrl = Env.getGetWayUrl("vbkGetBanner");

        // The post is asynchronous, so Send returns before either callback method runs; 1000 * 20
        // gives the timeout argument 20000.
        TourServerSenderManager.asyncPostWithTimeout(mHttpClient, gwUrl, buildRequest(), new TourHttpCallBack() {
            @Override
            public void onFailure(TourHttpFailure failure) {
                AppMethodBeat.i(9018);
                if (callback != null){
                    callback.onError(failure.ctripHttpFailure.getException());
                }
                AppMethodBeat.o(9018);
            }

            @Override
            public void onResponse(String response) {
                AppMethodBeat.i(9010);
                try{
                    // If parseX yields null, the caller is told through onError.
                    AdvisorBannerData bannerData = parseX(response);
                    if (bannerData != null){
                        callback.setBanner(bannerData);
                    } else {
                        callback.onError(new Exception("Banner response could not be parsed"));
                    }
                }catch (Exception e){
                    callback.onError(e);
                }

                AppMethodBeat.o(9010);

            }
        }, 1000 * 20);

        AppMethodBeat.o(16657);
    }
}
