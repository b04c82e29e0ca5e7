/*
 * Base class for one call to the remote JSON service. A subclass names the method and may override
 * the service code, body formatting and the success or failure hooks. Callers fill the params,
 * attach a ResultCallBack and call makeRequest, which hands the work to RemoteService on a
 * background thread. RemoteService's ResultCallback sends transport errors to handleErrorResponse
 * and parsed bodies to handleSuccessResponse. That method chooses success or failure from
 * ResponseStatus.Ack and, for code 16037, from an optional bizResponseStatus.resultCode. The tag
 * names the request and is also the key cancelRequest uses.
 */
package com.ctrip.implus.lib.network.core;

import android.common.lib.logcat.L;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequest<T> {

    public static final String ELEMENT_TAG_RESPONSE_STATUS_TYPE = "ResponseStatus";

    public static final String ELEMENT_TAG_ACK = "Ack";

    public static final String ELEMENT_TAG_SUCCESS = "Success";

    public static final String ELEMENT_TAG_BIZ_RESPONSE_STATUS="bizResponseStatus";

    public static final String ELEMENT_TAG_RESULT = "resultCode";

    /**
     * Stays null until set or added. RemoteService puts "head" and "locale" into the map it is
     * given, so a non-null map here is changed by each makeRequest.
     */
    private Map<String, Object> requestParams;
    private ResultCallBack callBack;
    private String tag;

    public void setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Empty keys are dropped silently, the map is created on first use, and a repeated key
     * overwrites the earlier value.
     */
    public void addRequestParams(String key, Object value) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put(key, value);
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    public ResultCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ResultCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Without an explicit tag, the class's simple name is cached as the tag, so every instance of
     * one class shares it and a cancel by tag reaches all of them.
     */
    public String getTag() {
        if (StringUtils.isEmpty(tag)) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    /**
     * 16037 is the default code. Both handlers branch on it, and completionUrl also maps 0 to it.
     */
    public int getServiceCode() {
        return 16037;
    }

    /**
     * 返回用户方法名称
     *
     * @return
     */
    public abstract String getMethod();

    /**
     * The handle methods run on whatever thread RemoteService's callback fires on, not the
     * caller's thread. needFormatRequestBody is read here and passed through.
     */
    public void makeRequest(){
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                RemoteService.getInstance().makeRequest(getServiceCode(), getMethod(), getTag(), getRequestParams(), new ResultCallback() {
                    @Override
                    public void onError(Exception e) {
                        HttpRequest.this.handleErrorResponse(e);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        HttpRequest.this.handleSuccessResponse(object);
                    }
                },HttpRequest.this.needFormatRequestBody());
            }
        });
    }

    public void cancelRequest(){
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                RemoteService.getInstance().cancelRequest(getTag());
            }
        });
    }

    /**
     * A null exception gives an empty message. getMessage may itself return null. The exception is
     * passed to the callback as data with FAILED, on the UI thread.
     */
    public void handleErrorResponse(Exception e) {
        String msg="";
        if(e!=null){
            msg=e.getMessage();
        }
        L.e("make request failed; "+getMethod()+"; "+msg);
        L.exception(e);

        logtraceFailed(msg);
        responseOnUiThread(ResultCallBack.StatusCode.FAILED, e);
    }

    /**
     * A null body is skipped, so no callback result is delivered; RemoteService passes null when
     * the response is not valid JSON.
     */
    public void handleSuccessResponse(JSONObject object) {
        if (object != null) {
            try {

                // Example:
                // {"ResponseStatus":{"Ack":"Success"},"bizResponseStatus":{"resultCode":"success"}}
                // counts as success, because resultCode is compared ignoring case. Ack is compared
                // case-sensitively on this branch, so "success" there would fail. A missing
                // bizResponseStatus counts as success. A missing ResponseStatus makes
                // getJSONObject return null, and the chained call throws.
                if(getServiceCode() == 16037){
                    if (StringUtils.isEquals(ELEMENT_TAG_SUCCESS,object.getJSONObject(ELEMENT_TAG_RESPONSE_STATUS_TYPE).getString(ELEMENT_TAG_ACK))){
                        if(object.containsKey(ELEMENT_TAG_BIZ_RESPONSE_STATUS)?(StringUtils.isEqualsIgnoreCase(ELEMENT_TAG_SUCCESS,object.getJSONObject(ELEMENT_TAG_BIZ_RESPONSE_STATUS).getString(ELEMENT_TAG_RESULT))):true){
                            this.handleBusinessSuccess(object);
                        }else{
                            this.handleBusinessFailed(object);
                        }
                    }else{
                        this.handleBusinessFailed(object);
                    }
                }else{
                    if (StringUtils.isEqualsIgnoreCase(ELEMENT_TAG_SUCCESS,object.getJSONObject(ELEMENT_TAG_RESPONSE_STATUS_TYPE).getString(ELEMENT_TAG_ACK))){
                        this.handleBusinessSuccess(object);
                    }else{
                        this.handleBusinessFailed(object);
                    }
                }


            } catch (Exception e) {
                // Reached on malformed status fields and on exceptions thrown by the subclass
                // hooks, since they are called inside the try. This path reports FAILED with null
                // data on a background thread, not the UI thread.
                L.exception(e);
                //保底操作
                responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
            }
        }
    }

    /**
     * 接口成功时调
     * @param object
     */
    public void handleBusinessSuccess(JSONObject object){

    }

    /**
     * 接口失败时调
     * @param object
     */
    public void handleBusinessFailed(JSONObject object){
        // A null body only logs and traces and does not call the callback. Otherwise the callback
        // gets bizResponseStatus for 16037, or ResponseStatus for other codes, or null if that key
        // is absent or reading it throws.
        L.e("http request "+getMethod()+" error");

        if(object == null){
            LogTraceUtils.logHttpBusinessFailed(getMethod(),getRequestParams(),"jsonobject is null");
            return;
        }

        JSONObject responseStatusObject=null;
        try {

            if(getServiceCode() == 16037) {
                if (object.containsKey(ELEMENT_TAG_BIZ_RESPONSE_STATUS)) {
                    responseStatusObject = object.getJSONObject(ELEMENT_TAG_BIZ_RESPONSE_STATUS);
                    String failDescJson="";
                    if(responseStatusObject!=null){
                        failDescJson=responseStatusObject.toJSONString();
                        L.e(failDescJson);
                    }
                    LogTraceUtils.logHttpBusinessFailed(getMethod(),getRequestParams(),failDescJson);
                }
            }else{
                if (object.containsKey(ELEMENT_TAG_RESPONSE_STATUS_TYPE)) {
                    responseStatusObject = object.getJSONObject(ELEMENT_TAG_RESPONSE_STATUS_TYPE);
                    String failDescJson="";
                    if(responseStatusObject!=null){
                        failDescJson=responseStatusObject.toJSONString();
                        L.e(failDescJson);
                    }
                    LogTraceUtils.logHttpBusinessFailed(getMethod(),getRequestParams(),failDescJson);
                }
            }

        } catch (Exception e) {
            L.exception(e);
        }
        responseOnUiThread(ResultCallBack.StatusCode.FAILED, responseStatusObject);
    }


    /**
     * The callback is read when the runnable runs, so clearing it before then drops the result.
     */
    public void responseOnUiThread(ResultCallBack.StatusCode code, Object data) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCallBack() != null) {
                    getCallBack().onResult(code, data, null);
                }
            }
        });
    }

    /**
     * Same delivery as responseOnUiThread but queued on a background thread.
     */
    public void responseOnWorkThread(ResultCallBack.StatusCode code, Object data) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (getCallBack() != null) {
                    getCallBack().onResult(code, data, null);
                }
            }
        });
    }

    /**
     * Calls the callback directly on the current thread.
     */
    public void responseOnOriginalThread(ResultCallBack.StatusCode code, Object data) {
        if (getCallBack() != null) {
            getCallBack().onResult(code, data, null);
        }
    }

    /**
     * When true, RemoteService replaces escaped "\/" with "/" in the serialized body.
     */
    public boolean needFormatRequestBody(){
        return true;
    }

    public void logtraceFailed(String errorDesc){
        LogTraceUtils.logHttpRequestFailed(getMethod(),getRequestParams(),errorDesc);
    }

    public String getLogTraceKey(){
        return "";
    }
}
