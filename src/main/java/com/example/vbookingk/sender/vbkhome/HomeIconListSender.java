/*
 * Fetches the current user's home info from the gateway, then makes a second, chained request for
 * login advisor info and merges it in before handing the result to the callback. Send posts the
 * body from buildRequest with a 20-second timeout and the caller's headers, and parseX turns the
 * reply into HomeCurrentUserInfo. After parsing, a second body is built inline and posted. Both
 * outcomes of that second request pass the parsed data to setHomeIconList. Advisor id and in-China
 * flag are copied only when every nested advisor object is present.
 */
package com.example.vbookingk.sender.vbkhome;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.Env;
import com.example.vbookingk.interfaces.vbkhome.VbkHomeHttpCallback;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.model.home.UserModel2;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.AndroidUtil;

import ctrip.android.http.CtripHTTPClientV2;

import java.util.HashMap;

import org.json.JSONObject;

public class HomeIconListSender extends BaseSender{


    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile HomeIconListSender instance;

    /**
     * Reassigned on every Send, and read again inside the first response callback to post the
     * advisor request.
     */
    private CtripHTTPClientV2 mHttpClient;

    public static HomeIconListSender getInstance() {
        if (instance == null) {
            synchronized (HomeIconListSender.class) {
                // Second null check inside the lock, so two threads that both saw null still
                // create only one instance.
                if (instance == null) {
                    instance = new HomeIconListSender();
                }
            }
        }
        return instance;
    }

    /**
     * 组织json请求数据
     *
     * @return json字符串
     */
    private String buildRequest() {
        // Any exception while filling the body is ignored, so the returned string may lack later
        // fields. Normally it carries head, requestHeader (from "app" plus device locale),
        // applicationCode "vbk_online" and needMenu true.
        JSONObject bodyJson = new JSONObject();
        try {
            // 1、header
            JSONObject headJson = CtripHTTPClientV2.buildRequestHead(null);
            bodyJson.put("head", headJson);

            // 2、body
            JSONObject requestJson = new JSONObject();
            requestJson.put("from", "app");
            // 当前系统语言
            requestJson.put("locale", AndroidUtil.getDeviceSharkLocal());
            bodyJson.put("requestHeader", requestJson);
            bodyJson.put("applicationCode", "vbk_online");
            bodyJson.put("needMenu", true);
        } catch (Exception e) {
        }
        return bodyJson.toString();
    }
    /**
     * Parses the text into a fastjson object, serializes it back and maps it onto
     * HomeCurrentUserInfo. Any exception inside yields null instead of being thrown.
     */
    private HomeCurrentUserInfo parseX(String responseData) {
        com.alibaba.fastjson.JSONObject jsonObject = null;
        HomeCurrentUserInfo response = null;
        try {
             jsonObject = JSON.parseObject(responseData);
             response = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), HomeCurrentUserInfo.class);
        } catch (Exception e) {
            return response;
        }
        return response;
    }
    public void Send(HashMap<String, String> headers, VbkHomeHttpCallback callBack) {
        mHttpClient =CtripHTTPClientV2.getInstance();
        String url = Env.getGetWayUrl("vbkNewCurrentUserInfo");
        mHttpClient.asyncPostWithTimeout(url, buildRequest(), new TourHttpCallBack(){

            @Override
            public void onResponse(String response) {

                // A null response reaches neither setHomeIconList nor onError.
                if(response != null){
                    HomeCurrentUserInfo data;
                    try {
                        // A failed parse leaves data null, and null data suppresses delivery in
                        // both outcomes of the advisor request.
                        data = parseX(response);
                    }catch (Exception e){
                        callBack.onError(e);
                        return;
                    }
                    try{
                        // Same head and requestHeader as buildRequest, but sourceFrom "VBK"
                        // replaces applicationCode and needMenu.
                        JSONObject jsonObject = new JSONObject();
                        // 1、构造head对象
                        JSONObject headJson = CtripHTTPClientV2.buildRequestHead(null);
                        jsonObject.put("head", headJson);

                        // 2、构造数据体，并赋值
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("from", "app");
                        requestJson.put("locale", AndroidUtil.getDeviceSharkLocal());
                        jsonObject.put("requestHeader", requestJson);

                        jsonObject.put("sourceFrom", "VBK");

                        // Fetch the advisor info and merge it into the user before delivering
                        mHttpClient.asyncPostWithTimeout(Env.getGetWayUrl("getLoginAdvisorOpenInfo"), jsonObject.toString(), new TourHttpCallBack(){
                            @Override
                            public void onResponse(String adviserResponse) {
                                UserModel2 adviserData = com.alibaba.fastjson.JSONObject.parseObject(adviserResponse, UserModel2.class);
                                // These checks guard each link of getAdvisor().getBasic(); if any
                                // link is missing, the user is delivered without advisor id or
                                // in-China flag.
                                if(data != null&&data.getUser()!=null&&adviserData!=null&&adviserData.getAdvisor()!=null&&adviserData.getAdvisor().getBasic()!=null){
                                    data.getUser().setAdvisorId(adviserData.getAdvisor().getBasic().getAdvisorId());
                                    data.getUser().setInChina(adviserData.getAdvisor().getBasic().isCitizensInChina());
                                }
                                if(data != null){
                                    callBack.setHomeIconList(data);
                                }
                            }

                            // If the advisor request fails, the home data is delivered without
                            // the advisor fields.
                            @Override
                            public void onFailure(TourHttpFailure tourHttpFailure) {
                                if(data != null){
                                    callBack.setHomeIconList(data);
                                }
                            }
                        }, 20000, headers);
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onFailure(TourHttpFailure tourHttpFailure) {
                if(callBack!=null){
                    // Only a failure of the first request reaches onError; it passes on the
                    // exception carried inside the wrapped failure object.
                    callBack.onError(tourHttpFailure.ctripHttpFailure.getException());
                }
            }
        }, 20000, headers);
    }
}
