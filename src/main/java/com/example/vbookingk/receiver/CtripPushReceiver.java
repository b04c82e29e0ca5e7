/*
 * Receives push SDK events and routes them: notification taps, push tokens, VoIP call pushes and
 * ordinary messages. Taps arrive as intents with ACTION_OPEN_NOTIFICATION and are opened from
 * their ext extra, and all other intents go to the base receiver. onMessage hands VoIP pushes to
 * handleVoipMessage, which starts a VoipManager call only for the incall event. Any other message
 * goes on only when no push token is stored. handleMessage then sends a delivery callback if
 * remote config allows, restores the saved session, shows a notification and may play a sound
 * named in nativeJson.
 */
package com.example.vbookingk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import voip.VoipManager;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.sender.im.HttpCallBack;
import com.example.vbookingk.sender.im.RequestConfig;
import com.example.vbookingk.util.LogUtil;
import com.example.vbookingk.util.MediaPlayUtil;

import ctrip.android.bus.Bus;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.pushsdkv2.CtripPushMessage;
import ctrip.android.pushsdkv2.receiver.CtripPushMessageReceiver;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CtripPushReceiver extends CtripPushMessageReceiver {

    private static final String TAG = "VBKPushReceiver";

    /**
     * Intent action given to every notification built in handleMessage, so a tap comes back to
     * onReceive with the message's ext extra.
     */
    public static final String ACTION_OPEN_NOTIFICATION = "action.open.notification";

    /**
     * 消息总入口
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification taps are handled here and never reach the superclass; a tap with an empty
        // ext does nothing.
        if (ACTION_OPEN_NOTIFICATION.equals(intent.getAction())) {
            LogUtil.d(TAG, "ext: " + intent.getStringExtra("ext"));
            String ext = intent.getStringExtra("ext");
            if (!TextUtils.isEmpty(ext)) {
                NotificationUtil.openNotification(context, ext, true);
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * 添加自定义处理逻辑
     */
    @Override
    public void onToken(Context context, String token, String source) {
        Log.e(TAG, "=== token received");
        // The token is forwarded on the Bus under vbk/registerPushToken with the application as
        // context; source is not used.
        Bus.callData(ctrip.common.BaseApplication.getInstance(), "vbk/registerPushToken", token);
    }

    /**
     * 处理vp推送消息
     */
    private void handleVoipMessage(CtripPushMessage message) {
        if (message == null) return;
        Map<String, String> map = message.getData();
        String eventType = map.get("eventType");
        // Only eventType incall starts a call; map is non-null here because onMessage calls this
        // only after isVoipPush checked the data.
        if (!TextUtils.isEmpty(eventType) && eventType.equals("incall")) {
            String calleeNumCallerNum = (String) map.get("name");
            String remoteIP = (String) map.get("sbcIP");
            String jumpUrl = (String) map.get("jurl");
            // name, sbcIP and jurl are passed as received, or null if absent, with false and "CP"
            // as the remaining arguments.
            VoipManager.getInstance().startPushCall(calleeNumCallerNum, remoteIP, false, jumpUrl, "CP");
        }

    }

    /**
     * 判断是否是vp推送
     */
    private boolean isVoipPush(CtripPushMessage message) {
        if (message == null) {
            return false;
        }
        Map<String, String> data = message.getData();
        // True only when data exists and businessType is exactly voip; a missing key or any other
        // value sends the message down the normal path.
        return data != null && data.containsKey("businessType") && TextUtils.equals(data.get("businessType"), "voip");
    }

    public boolean isNumeric(String str) {
        // The star allows zero digits, so an empty string returns true, "123" returns true and
        // "12a" returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 解析消息
     */
    private void handleMessage(Context context, CtripPushMessage message) {
        if (message != null) {
            try {
                String title = message.getTitle();
                String text = message.getBody();

                // Same rule as onMessage: work continues only when StorageUtil holds no push
                // token.
                if (!TextUtils.isEmpty(StorageUtil.getPushToken(context))) return;

                String ext = "";
                Map<String, String> data = message.getData();

                //消息回调
                handleCallbackMessage(1, data.get("mid"));

                // Before this, the delivery callback goes out with status 1 and the message's mid;
                // ext is the whole data map as a JSON string, which travels with the notification
                // and is parsed again below.
                ext = JSON.toJSONString(data);

                // The session is restored from stored preferences before the notification is
                // built; a missing user model or a loginstyle of 0 leaves that part of the session
                // unchanged.
                VbkUserModel userModel = (VbkUserModel) VbkStorageUtil.readSerializedPref(context, "userinfo");
                if (userModel != null) {
                    VbkSession.getInstance().setUserModel(userModel);
                }
                int loginstyle=VbkSharedPrefs.getInt2(context, "loginstyle");
                if (loginstyle != 0) {
                    VbkSession.getInstance().setLoginStatus(loginstyle);
                }

                // Android 8.0 (API 26) and later need a notification channel, so the channel
                // variant is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationUtil.createNotificationWithChannel(context, title, text, ext, "action.open.notification");
                } else {
                    NotificationUtil.createNotification(context, title, text, ext, "action.open.notification");
                }

                // nativeJson is itself a JSON string inside the data; for example
                // {"sound":"u","isPlay":1} plays u, while an isPlay of 0, or one that is absent
                // and read as 0 by getIntValue, plays nothing.
                String nativeJsonString = JSON.parseObject(ext).getString("nativeJson");

                if (!TextUtils.isEmpty(nativeJsonString)) {
                    com.alibaba.fastjson.JSONObject nativeJson = JSON.parseObject(nativeJsonString);
                    String playUrl = nativeJson.getString("sound");
                    // 0:关闭播放 1:开启播放
                    int isPlay = nativeJson.getIntValue("isPlay");

                    if (isPlay != 0 && !TextUtils.isEmpty(playUrl)) {
                        MediaPlayUtil.playMediaV2(playUrl, context);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as null data or malformed nativeJson, is printed and dropped,
                // possibly after the notification was already shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * 透传消息回调
     */
    private void handleCallbackMessage(final int status, final String value) {
        final String notializeId = value;

        // 根据mobileconfig的配置，来决定是否开启消息回调配置
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(
                "LoginPageConfig",
                new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                    @Override
                    public void getCtripMobileConfigModel(@Nullable CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                        // The callback runs once the LoginPageConfig category is ready; nothing is
                        // sent when the model or its JSON is missing, or when pushLogEnable is
                        // false or absent.
                        if (ctripMobileConfigModel != null) {
                            JSONObject callbackConfig = ctripMobileConfigModel.configJSON();

                            if (callbackConfig != null) {
                                boolean pushLogEnable = callbackConfig.optBoolean("pushLogEnable", false);

                                if (pushLogEnable) {
                                    JSONObject jsonObject = new JSONObject();

                                    try {
                                        // time is the device's local time as yyyy-MM-dd HH:mm:ss,
                                        // formatted by a new SimpleDateFormat on each call.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                                        String date = df.format(new Date(System.currentTimeMillis()));

                                        jsonObject.put("head", CtripHTTPClientV2.buildRequestHead(null));
                                        jsonObject.put("appNoticeId", notializeId);
                                        jsonObject.put("status", status);
                                        jsonObject.put("time", date);

                                        // The endpoint comes from RequestConfig's
                                        // appNoticeCallBack entry, and the post below uses a 3000
                                        // ms timeout.
                                        String requestUrl = RequestConfig.GetInstance().GetEnvURL("appNoticeCallBack");

                                        // 发起网络请求透传相关信息
                                        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(requestUrl, jsonObject.toString(), new HttpCallBack() {
                                            @Override
                                            public void onResponse(String response) {
                                                // Both outcomes are ignored apart from an empty log
                                                // line, so a failed delivery callback is not
                                                // retried.
                                                Log.e("", "");
                                            }

                                            @Override
                                            public void onFailure(CtripHttpFailure failure) {
                                                Log.e("", "");

                                            }
                                        }, 3000);

                                    } catch (Exception e) {
                                        // JSONObject.put can throw JSONException; it and any error
                                        // while setting up the request are printed and skipped.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * 处理消息
     */
    @Override
    public void onMessage(Context context, CtripPushMessage message) {
        if (message == null) {
            return;
        }
        // vp推送
        if (isVoipPush(message)) {
            // VoIP pushes are handled even when a push token is stored, because this return comes
            // before the token check.
            handleVoipMessage(message);
            return;
        }

        // With a stored push token the message is dropped here, and no notification or delivery
        // callback is made.
        if (!TextUtils.isEmpty(StorageUtil.getPushToken(context))) {
            return;
        }

        handleMessage(context, message);
    }
}
