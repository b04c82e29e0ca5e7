/*
 * Builds analytics events for the IM SDK and passes them to CtripActionLogUtil in one of two
 * shapes. The first shape is a JSON string sent through logTrace, usually carrying a userInfo
 * block from logUserInfo. The second is a flat key/value map sent through logCode. Durations are
 * computed as the current clock minus a start time the caller passes in, so callers should take
 * that start from getCurTime or System.currentTimeMillis before the measured work begins. The
 * class keeps no state, and most methods swallow every exception so that a logging failure never
 * reaches the caller.
 */
package ctrip.android.imlib.nodb.sdk.ubt;

import android.os.Build;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CTChatLogWriteUtil {

    public static final int API_TYPE_REMOTE = 1;
    public static final int API_TYPE_NATIVE = 2;
    /**
     * Gathers the current account, network class, OS name and API level, HTTP version and device
     * model into one object. The object is created before any put, so a failure partway through
     * returns an object filled up to the failing step rather than null.
     */
    public static JSONObject logUserInfo() {
        JSONObject userObject = null;
        try {
            userObject = new JSONObject();
            userObject.put("uid", IMLoginManager.instance().currentAccount());
            userObject.put("network", NetworkUtil.getNetworkClassByType(BaseContextUtil.getApplicationContext()));
            userObject.put("system", "Android");
            userObject.put("systemVersion", CTChatLogWriteUtil.getSDKVersionInt());
            userObject.put("appVersion", IMSDKConfig.currentHttpVersion());
            userObject.put("model", getDeviceModel());
        } catch (Exception e) {
        }
        return userObject;
    }

    public static long getCurTime() {
        return System.currentTimeMillis();
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Build.MODEL is read directly, and null is turned into an empty string so that callers and
     * JSON payloads always get a non-null model.
     */
    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        if (model == null) {
            return "";
        }
        return model;
    }

    /**
     * Computes totalTime as now minus beginTime; for example, beginTime 1000 with the clock at
     * 1250 gives 250 ms. A beginTime taken from a different clock source would make this value
     * meaningless.
     */
    public static void logSynchronizetime(long beginTime, String syncType) {
        try {
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - beginTime;
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("syncType", syncType);
            root.put("beginTime", beginTime);
            root.put("totalTime", totalTime);
            CtripActionLogUtil.logTrace("im_native_synchronizetime", root.toString());
        } catch (Exception e) {
        }
    }

    public static void logTcpDisconnect() {
        try {
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("disconectTime", System.currentTimeMillis());
            CtripActionLogUtil.logTrace("im_native_disconnect", root.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Reads the clock twice, so reconnectTime and the end of totalTime can differ by a few
     * milliseconds. totalTime measures the span from tbeginTime, which callers pass as the start
     * of the reconnect attempt.
     */
    public static void logTcpReconnect(int retryTime, long tbeginTime) {
        try {
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("reconnectTime", System.currentTimeMillis());
            root.put("retryTime", retryTime);
            root.put("totalTime", System.currentTimeMillis() - tbeginTime);
            CtripActionLogUtil.logTrace("im_native_reconnect", root.toString());
        } catch (Exception e) {
        }
    }

    /** The sdk variant's name: the failure of an operation. */
    public static void logExceptions(String optType, Exception e) {
        // Forwards to logExceptionMessage with the arguments reversed, so both entry points emit
        // the same event.
        logExceptionMessage(e, optType);
    }

    /**
     * A null exception throws NullPointerException at getMessage, and the catch drops the whole
     * event. On Android, putting a null message removes the errorInfo key instead of storing null.
     */
    public static void logExceptionMessage(Exception e, String optType) {
        try {
            long happenTime = System.currentTimeMillis();
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("optType", optType);
            root.put("errorInfo", e.getMessage());
            root.put("happenTime", happenTime);
            CtripActionLogUtil.logTrace("im_native_abnormalinfo", root.toString());
        } catch (Exception ex) {
        }
    }

    /**
     * Records the entry time and the current time as separate fields rather than their difference,
     * leaving the load duration for the consumer to derive.
     */
    public static void logPagePerformance(String pageTag, long pageInTime) {
        try {
            long loadTime = System.currentTimeMillis();
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("pageTag", pageTag);
            root.put("pageInTime", pageInTime);
            root.put("loadedTime", loadTime);
            CtripActionLogUtil.logTrace(" im_native_pageperformance", root.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same payload as logSDKApiPerformance, with state passed through as the caller's
     * status code. The only difference between the two methods is the trace key.
     */
    public static void logApiPerformance(String interfaceName, long beginTime, int state) {
        try {
            long endTime = System.currentTimeMillis();
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("interfaceName", interfaceName);
            root.put("beginTime", beginTime);
            root.put("totalTime", endTime - beginTime);
            root.put("state", state);
            CtripActionLogUtil.logTrace("im_native_apiperformance", root.toString());
        } catch (Exception e) {
        }
    }

    public static void logSDKApiPerformance(String interfaceName, long beginTime, int state) {
        try {
            long endTime = System.currentTimeMillis();
            JSONObject root = new JSONObject();
            root.put("userInfo", logUserInfo());
            root.put("interfaceName", interfaceName);
            root.put("beginTime", beginTime);
            root.put("totalTime", endTime - beginTime);
            root.put("state", state);
            CtripActionLogUtil.logTrace("100308", root.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Uses a HashMap with capitalised keys for logCode instead of a JSON string. The current
     * account is read at call time, so the reported UID belongs to whoever is logged in when the
     * method runs.
     */
    public static void logApiAllUnreadMessageCount(int amount, boolean status) {
        try {
            HashMap<String, Object> root = new HashMap<String, Object>();
            root.put("UID", IMLoginManager.instance().currentAccount());
            root.put("Amount", amount);
            root.put("Status", status);
            CtripActionLogUtil.logCode(" im_api_getunreadamount", root);
        } catch (Exception e) {
        }
    }

    public static void logApiAllUnreadMessageCountForUnblockConv(int amount, boolean status) {
        try {
            HashMap<String, Object> root = new HashMap<String, Object>();
            root.put("UID", IMLoginManager.instance().currentAccount());
            root.put("Amount", amount);
            root.put("Status", status);
            CtripActionLogUtil.logCode(" im_api_getunreadamountforunblockconv", root);
        } catch (Exception e) {
        }
    }

    /**
     * This method has no try block, so an exception from the login manager or from logCode
     * propagates to the caller. A null or unrecognised type falls through to the private-chat key.
     */
    public static void logDeleteConversation(String type, boolean status) {
        Map<String, Object> tagValues = new HashMap<String, Object>();
        tagValues.put("uid", IMLoginManager.instance().currentAccount());
        tagValues.put("Status", status);
        if ("groupchat".equals(type)) {
            CtripActionLogUtil.logCode("im_api_deletegroupchat", tagValues);
        } else {
            CtripActionLogUtil.logCode("im_api_deleteprivatechat", tagValues);
        }
    }

    /**
     * Like logDeleteConversation, this method is unguarded, and any exception reaches the caller.
     */
    public static void logGetConversation(int count, boolean isSuccess, String memo) {
        Map<String, Object> tagValues = new HashMap<String, Object>();
        tagValues.put("uid", IMLoginManager.instance().currentAccount());
        tagValues.put("Status", isSuccess);
        tagValues.put("Memo", memo);
        tagValues.put("Amount", count);
        CtripActionLogUtil.logCode("im_api_getconversation", tagValues);
    }

    public static void logGetConversationsBrief(boolean isSuccess, String memo) {
        Map<String, Object> tagValues = new HashMap<String, Object>();
        tagValues.put("uid", IMLoginManager.instance().currentAccount());
        tagValues.put("Status", isSuccess);
        tagValues.put("Memo", memo);
        // The outcome picks the event key, so the success and failure counts arrive as separate
        // events while the payload stays the same.
        if (isSuccess) {
            CtripActionLogUtil.logCode("o_im_httpservice_GetConversationsBrief_success", tagValues);
        } else {
            CtripActionLogUtil.logCode("o_im_httpservice_GetConversationsBrief_fail", tagValues);
        }
    }

    /**
     * 是否预连接
     *
     * @param isPreConnect
     */
    public static void logStreamConnection(boolean isPreConnect) {
        // Maps the flag to a step label: true gives mayBeInitConnnect, and false gives
        // asyncXmppLoginWithUser.
        String currentStep = isPreConnect ? "mayBeInitConnnect" : "asyncXmppLoginWithUser";
        try {
            JSONObject root = new JSONObject();
            root.put("step", currentStep);
            CtripActionLogUtil.logTrace("o_im_stream_connecting", root.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the cost and the outcome, with no userInfo block. For example, a beginTime 300 ms
     * in the past gives a cost of 300.
     */
    public static void logChatAfterLogin(long beginTime, boolean isSuccess) {
        try {
            long cost = System.currentTimeMillis() - beginTime;
            JSONObject root = new JSONObject();
            root.put("cost", cost);
            root.put("success", isSuccess);
            CtripActionLogUtil.logTrace("o_chat_after_login", root.toString());
        } catch (Exception e) {
        }
    }

    public static void logIMAuthSuccess() {
        try {
            JSONObject root = new JSONObject();
            // Uses an empty data field so the event still carries a JSON object body.
            root.put("data", "");
            CtripActionLogUtil.logTrace("o_im_auth_success", root.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 当前连接状态  auth
     */
    public static void logIMAuthStatus(int status) {
        // The status stays an empty string for any code other than 0, 1 or 2, so unknown codes are
        // still logged but with no label.
        String currentStatus = "";
        if (status == 0) {
            currentStatus = "isConnected";
        } else if (status == 1) {
            currentStatus = "isAuthenticating";
        } else if (status == 2) {
            currentStatus = "isAuthenticated";
        }

        try {
            JSONObject root = new JSONObject();
            root.put("status", currentStatus);
            CtripActionLogUtil.logTrace("o_im_auth_status", root.toString());
        } catch (Exception e) {
        }
    }

    public static void logNotify() {
        // Passes the raw timestamp rather than a JSON string, so this method relies on a logTrace
        // overload that accepts a long or an Object.
        CtripActionLogUtil.logTrace("o_im_notify", System.currentTimeMillis());
    }

    /**
     * Unlike the other events, this one carries no userInfo. On Android, a null receiveTime
     * removes that key from the payload rather than storing null.
     */
    public static void logTCPReceiveMessage(String msgType, String msgid, Long receiveTime) {
        try {
            JSONObject root = new JSONObject();
            root.put("msgType", msgType);
            root.put("msgId", msgid);
            root.put("pushType", "1");//TCP
            root.put("receiveTime", receiveTime);
            CtripActionLogUtil.logTrace("im_native_tcpreceivemassege", root.toString());
        } catch (Exception e) {
        }
    }

}
