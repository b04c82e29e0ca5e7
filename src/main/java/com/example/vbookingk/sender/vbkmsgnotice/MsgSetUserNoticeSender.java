/*
 * Builds the JSON request body for a user's notice query and turns a JSON response into a
 * MsgUserNoticeData holding one MsgUserNoticeDataItme per entry of UserNoticeList. One shared
 * instance comes from getInstance. buildRequest and parseX are private helpers: one writes the
 * body, the other reads the reply and reformats each notice's CreateTime. Every method first
 * offers its call to PatchProxy so that a loaded Robust patch can answer instead. Otherwise it
 * brackets its own work between AppMethodBeat.i and AppMethodBeat.o for method tracing.
 */
package com.example.vbookingk.sender.vbkmsgnotice;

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



public class MsgSetUserNoticeSender extends BaseSender {
    /**
     * Passed to every PatchProxy.proxy call in this class; a patch that redirects these methods is
     * reached through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that a thread seeing a non-null instance in the unlocked first check
     * also sees it fully constructed.
     */
    private static volatile MsgSetUserNoticeSender instance = null;
    private CtripHTTPClientV2 mHttpClient;

    public static MsgSetUserNoticeSender getInstance() {

        // If a patch supports this method, its result is returned at once and the tracing calls
        // below never run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7398, new Class[0], MsgSetUserNoticeSender.class);

        if (proxyResult.isSupported) return (MsgSetUserNoticeSender) proxyResult.result;

        AppMethodBeat.i(20885);

        // Double-checked locking: the outer test skips the class lock once the instance exists,
        // and the inner test stops two threads that both passed the outer test from each creating
        // one.
        if (instance == null) {
            synchronized (MsgSetUserNoticeSender.class) {
                if (instance == null) {
                    instance = new MsgSetUserNoticeSender();
                }
            }
        }

        MsgSetUserNoticeSender msgSetUserNoticeSender = instance;

        // Each path past AppMethodBeat.i must reach the matching AppMethodBeat.o before returning,
        // or the trace loses its pairing.
        AppMethodBeat.o(20885);
        return msgSetUserNoticeSender;
    }

    /**
     * The body carries UserId plus a head entry holding whatever
     * CtripHTTPClientV2.buildRequestHead(null) returns.
     */
    private String buildRequest(String userId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 7399, new Class[]{String.class}, String.class);

        if (proxyResult.isSupported) return (String) proxyResult.result;

        AppMethodBeat.i(20897);

        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is dropped and whatever keys were already added are still
        // serialized and returned.
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
        } catch (Exception e) {
        }
        String s = jsonObject.toString();
        AppMethodBeat.o(20897);
        return s;
    }

    /**
     * Returns an object with an empty list when UserNoticeList is empty. If any step throws, such
     * as bad JSON, a missing UserNoticeList or a missing or non-numeric CreateTime, it returns
     * null rather than a partial list.
     */
    private MsgUserNoticeData parseX(String strResponse) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strResponse}, this, changeQuickRedirect, false, 7400, new Class[]{String.class}, MsgUserNoticeData.class);

        if (proxyResult.isSupported) return (MsgUserNoticeData) proxyResult.result;

        AppMethodBeat.i(20927);

        MsgUserNoticeData msgSetUserNoticeData = null;
        try {
            msgSetUserNoticeData = new MsgUserNoticeData();
            msgSetUserNoticeData.UserNoticeList = new ArrayList<>();

            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("UserNoticeList");
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                MsgUserNoticeDataItme msgSetUserNoticeDataItme = new MsgUserNoticeDataItme();
                msgSetUserNoticeDataItme.AppId = jsonObject.getString("AppId");
                msgSetUserNoticeDataItme.Message = jsonObject.getString("Message");
                // getIntValue gives 0 for an absent key, so a missing status or id becomes 0
                // instead of failing.
                msgSetUserNoticeDataItme.NoticeStatus = jsonObject.getIntValue("NoticeStatus");
                msgSetUserNoticeDataItme.NoticeType = jsonObject.getString("NoticeType");
                msgSetUserNoticeDataItme.Title = jsonObject.getString("Title");
                msgSetUserNoticeDataItme.Url = jsonObject.getString("Url");
                msgSetUserNoticeDataItme.UserId = jsonObject.getString("UserId");
                msgSetUserNoticeDataItme.UserNoticeId = jsonObject.getIntValue("UserNoticeId");

                // CreateTime arrives as a millisecond count wrapped in parentheses, and the
                // branches below cut out the digits between '(' and the first terminator.
                String timestampLong = jsonObject.getString("CreateTime");

                // Offset form: "/Date(123+0800)/" gives "123", and the offset is discarded.
                if (timestampLong.contains("+")) {
                    timestampLong = timestampLong.substring(timestampLong.indexOf('(') + 1, timestampLong.indexOf('+'));
                } else if (timestampLong.indexOf('-', timestampLong.indexOf('(') + 2) > 0) {
                    timestampLong = timestampLong.substring(timestampLong.indexOf('(') + 1, timestampLong.indexOf('-', timestampLong.indexOf('(') + 2));
                } else {
                    timestampLong = timestampLong.substring(timestampLong.indexOf('(') + 1, timestampLong.indexOf(')'));
                }

                // The formatter uses the default time zone, so the epoch milliseconds show as
                // local wall-clock time to the minute.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                String dateTime = formatter.format(new Date(Long.valueOf(timestampLong)));
                msgSetUserNoticeDataItme.CreateTime = dateTime;

                msgSetUserNoticeData.UserNoticeList.add(msgSetUserNoticeDataItme);
            }


        } catch (Exception e) {
            // Items already parsed are dropped along with the list.
            msgSetUserNoticeData = null;
        }

        AppMethodBeat.o(20927);
        return msgSetUserNoticeData;
    }

    public void Send(HashMap<String, String> params, String targetUrl, final VbkMsgNoticeHttpCallback callback) {
    }

}
