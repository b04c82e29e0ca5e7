/*
 * Keeps one lazily created instance of this sender and can build a JSON string carrying a message
 * id and a status, the same values its Send method accepts with a callback.
 */
package com.example.vbookingk.sender;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.http.CtripHTTPClientV2;

import org.json.JSONObject;

public class AppMessageSender extends BaseSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile AppMessageSender instance = null;

    private CtripHTTPClientV2 mHttpClient;

    public static AppMessageSender getInstance(){

        if(instance == null) {
            synchronized(AppMessageSender.class) {
                if(instance == null) {
                    instance = new AppMessageSender();
                }
            }
        }
        return instance;
    }


    /**
     * Puts MsgId and Status into one object; a failing put is swallowed, so the string returned
     * holds only what was added before it.
     */
    private String buildRequest(String msgId, int status){
        JSONObject obj = new JSONObject();
        try{
            obj.put("MsgId", msgId);
            obj.put("Status", status);

        }catch (Exception e){

        }
        return obj.toString();
    }

    public void Send(final String msgId, final int status, final CallBackObject callBack){
    }
}
