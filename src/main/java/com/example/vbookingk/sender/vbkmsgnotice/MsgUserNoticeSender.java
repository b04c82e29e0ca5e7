/*
 * Builds a paged JSON request for a user's notices and turns the JSON response into a
 * MsgUserNoticeData with one MsgUserNoticeDataItme per entry of UserNoticeList. getInstance hands
 * out one shared instance. buildRequest writes the body from the user id and paging values. parseX
 * reads each notice and rewrites its CreateTime as a local "yyyy-MM-dd HH:mm" string. Every method
 * first lets PatchProxy hand the call to a loaded Robust patch. Otherwise it wraps its work in
 * AppMethodBeat.i and AppMethodBeat.o tracing calls.
 */
package com.example.vbookingk.sender.vbkmsgnotice;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.vbookingk.interfaces.msg.VbkMsgNoticeHttpCallback;
import com.example.vbookingk.model.home.MsgUserNoticeData;
import com.example.vbookingk.model.home.MsgUserNoticeDataItme;
import com.example.vbookingk.sender.BaseSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;




public class MsgUserNoticeSender extends BaseSender {
    /**
     * Handed to each PatchProxy.proxy call; a patch for this class is reached through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile keeps the unlocked read in getInstance from seeing a partly constructed object.
     */
    private static volatile MsgUserNoticeSender instance = null;
    private CtripHTTPClientV2 mHttpClient;

    public static MsgUserNoticeSender getInstance() {

        // A supporting patch returns its own result here and skips the tracing and creation below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7401, new Class[0], MsgUserNoticeSender.class);

        if (proxyResult.isSupported) return (MsgUserNoticeSender) proxyResult.result;

        AppMethodBeat.i(32895);

        // The first test avoids locking once the instance exists; the second, under the class
        // lock, stops a racing thread from building a second instance.
        if (instance == null) {
            synchronized (MsgUserNoticeSender.class) {
                if (instance == null) {
                    instance = new MsgUserNoticeSender();
                }
            }
        }

        MsgUserNoticeSender msgUserNoticeSender = instance;

        AppMethodBeat.o(32895);
        return msgUserNoticeSender;
    }

    /**
     * pageIndex and pageSize pass through unchecked, and NoticeStatus is always sent as -1
     * alongside UserId and the head from buildRequestHead(null).
     */
    private String buildRequest(String userId, int pageIndex, int pageSize) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId, pageIndex, pageSize}, this, changeQuickRedirect, false, 7402, new Class[]{String.class, int.class, int.class}, String.class);

        if (proxyResult.isSupported) return (String) proxyResult.result;

        AppMethodBeat.i(32910);

        JSONObject jsonObject = new JSONObject();
        // A throwing put is swallowed and the keys added so far are still serialized, so the body
        // may lack the paging fields.
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
            jsonObject.put("NoticeStatus", -1);
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", pageSize);
        } catch (Exception e) {
        }
        String s = jsonObject.toString();
        AppMethodBeat.o(32910);
        return s;
    }

    /**
     * Returns a list object even when UserNoticeList is empty, but null whenever any step throws.
     * That covers malformed JSON, a missing UserNoticeList, or a CreateTime that is absent or
     * yields no number. No partial list is ever returned.
     */
    private MsgUserNoticeData parseX(String strResponse) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strResponse}, this, changeQuickRedirect, false, 7403, new Class[]{String.class}, MsgUserNoticeData.class);

        if (proxyResult.isSupported) return (MsgUserNoticeData) proxyResult.result;

        AppMethodBeat.i(32951);

        MsgUserNoticeData msgUserNoticeData = null;
        try {
            msgUserNoticeData = new MsgUserNoticeData();
            msgUserNoticeData.UserNoticeList = new ArrayList<>();

            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("UserNoticeList");
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                MsgUserNoticeDataItme msgUserNoticeDataItme = new MsgUserNoticeDataItme();
                msgUserNoticeDataItme.AppId = jsonObject.getString("AppId");
                msgUserNoticeDataItme.Message = jsonObject.getString("Message");
                // getIntValue turns an absent NoticeStatus or UserNoticeId into 0 instead of
                // throwing.
                msgUserNoticeDataItme.NoticeStatus = jsonObject.getIntValue("NoticeStatus");
                msgUserNoticeDataItme.NoticeType = jsonObject.getString("NoticeType");
                msgUserNoticeDataItme.Title = jsonObject.getString("Title");
                msgUserNoticeDataItme.Url = jsonObject.getString("Url");
                msgUserNoticeDataItme.UserId = jsonObject.getString("UserId");
                msgUserNoticeDataItme.UserNoticeId = jsonObject.getIntValue("UserNoticeId");

                // The digits sit after '(' and end at '+', at a later '-', or at ')'.
                String timestampLong = jsonObject.getString("CreateTime");

                // "/Date(123+0800)/" gives "123"; the zone offset is thrown away.
                if (timestampLong.contains("+")) {
                    timestampLong = timestampLong.substring(timestampLong.indexOf('(') + 1, timestampLong.indexOf('+'));
                } else if (timestampLong.indexOf('-', timestampLong.indexOf('(') + 2) > 0) {
                    timestampLong = timestampLong.substring(timestampLong.indexOf('(') + 1, timestampLong.indexOf('-', timestampLong.indexOf('(') + 2));
                } else {
                    timestampLong = timestampLong.substring(timestampLong.indexOf('(') + 1, timestampLong.indexOf(')'));
                }

                // The formatter works in the device's default time zone, so the epoch value is
                // shown as local time to the minute.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                String dateTime = formatter.format(new Date(Long.valueOf(timestampLong)));
                msgUserNoticeDataItme.CreateTime = dateTime;

                msgUserNoticeData.UserNoticeList.add(msgUserNoticeDataItme);
            }


        } catch (Exception e) {

            // A fixed error line is logged without the exception itself, and any items already
            // built are discarded.
            Log.e("jdoe", "===================eeee");
            msgUserNoticeData = null;
        }

        AppMethodBeat.o(32951);
        return msgUserNoticeData;
    }

    public void Send(HashMap<String, String> params, String targetUrl, int pageIndex, int pageSize, final VbkMsgNoticeHttpCallback callback) {

    }

}
