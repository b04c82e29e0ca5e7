/*
 * Turns a user-notice list reply into MsgUserNoticeData: buildRequest assembles a paged query for
 * one user, and parseX walks the reply's UserNoticeList array by hand. It copies each field into a
 * MsgUserNoticeDataItme and reformats CreateTime from a millisecond timestamp into "yyyy-MM-dd
 * HH:mm" text. A single shared instance comes from getInstance.
 */
package com.example.vbookingk.sender.vbkmsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.vbookingk.interfaces.msg.VbkMsgHttpCallback;
import com.example.vbookingk.model.home.MsgUserNoticeData;
import com.example.vbookingk.model.home.MsgUserNoticeDataItme;
import com.example.vbookingk.sender.BaseSender;

import ctrip.android.http.CtripHTTPClientV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class MsgUserNoticeSender extends BaseSender {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile MsgUserNoticeSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static MsgUserNoticeSender getInstance() {
        if (MsgUserNoticeSender.instance == null) {
            synchronized (MsgUserNoticeSender.class) {
                if (MsgUserNoticeSender.instance == null) {
                    MsgUserNoticeSender.instance = new MsgUserNoticeSender();
                }
            }
        }
        return MsgUserNoticeSender.instance;
    }

    /**
     * pageIndex and pageSize are copied as given and NoticeStatus is always -1; a swallowed put
     * exception leaves the fields added so far in the body.
     */
    private String buildRequest(String userId, int pageIndex, int pageSize) {
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("UserId", userId);
            jRequest.put("head", CtripHTTPClientV2.buildRequestHead(null));
            jRequest.put("NoticeStatus", -1);
            jRequest.put("PageIndex", pageIndex);
            jRequest.put("PageSize", pageSize);
        } catch (Exception ex) {
        }
        return jRequest.toString();
    }

    /**
     * Any failure, including a missing UserNoticeList or CreateTime, a reply that is not a JSON
     * object, or a non-numeric timestamp, turns the whole result into null, so items already
     * parsed are discarded.
     */
    private MsgUserNoticeData parseX(String responseStr) {
        MsgUserNoticeData _obj = null;
        try {
            _obj = new MsgUserNoticeData();
            _obj.UserNoticeList = new ArrayList<>();
            JSONArray array = JSON.parseObject(responseStr).getJSONArray("UserNoticeList");
            for (int i = 0; i < array.size(); i++) {
                com.alibaba.fastjson.JSONObject item = array.getJSONObject(i);
                MsgUserNoticeDataItme itemObj = new MsgUserNoticeDataItme();
                itemObj.AppId = item.getString("AppId");
                itemObj.Message = item.getString("Message");
                // getIntValue yields 0 when the field is absent, whereas getString yields null for
                // the string fields.
                itemObj.NoticeStatus = item.getIntValue("NoticeStatus");
                itemObj.NoticeType = item.getString("NoticeType");
                itemObj.Title = item.getString("Title");
                itemObj.Url = item.getString("Url");
                itemObj.UserId = item.getString("UserId");
                itemObj.UserNoticeId = item.getIntValue("UserNoticeId");
                String time = item.getString("CreateTime");
                // Extract the millisecond value from a "/Date(ms+zone)/" or "/Date(ms)/" string
                String filterTime;
                // For "/Date(123456+0800)/" the digits between '(' and '+' give "123456"; a '-'
                // offset is searched from two past '(' so a leading minus on the millisecond value
                // is not taken as the zone sign, and with no offset the text up to ')' is used.
                if (time.contains("+")) {
                    filterTime = time.substring(time.indexOf('(') + 1, time.indexOf('+'));
                } else if (time.indexOf('-', time.indexOf('(') + 2) > 0) {
                    filterTime = time.substring(time.indexOf('(') + 1, time.indexOf('-', time.indexOf('(') + 2));
                } else {
                    filterTime = time.substring(time.indexOf('(') + 1, time.indexOf(')'));
                }
                // The value is rendered in the device's default time zone, so the offset cut off
                // above never affects the shown time.
                itemObj.CreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.valueOf(filterTime)));
                _obj.UserNoticeList.add(itemObj);
            }
        } catch (Exception ex) {
            _obj = null;
        }
        return _obj;
    }

    public void Send(HashMap<String, String> params, String userId, int pageIndex, int pageSize, VbkMsgHttpCallback callBack) {
    }
}
