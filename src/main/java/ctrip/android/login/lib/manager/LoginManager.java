/*
 * Serves as a static front end for login state backed by two stores: a LoginSessionCache for fast
 * reads and LoginSharePrefs for persisted values. Writers such as updateLoginSession and
 * updateLoginTicket put a value into both stores. Readers such as getLoginSessionForKey and
 * getLoginTicket check the cache first and, on a miss or an empty value, load from preferences and
 * cache what they got. Login checks combine the cached UserInfoViewModel with the cached status
 * enum. Metric helpers send login-attempt fields to UBT logging, and a pair of codecs turns a user
 * model into a Base64 string and back.
 */
package ctrip.android.login.lib.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.login.lib.business.UserInfoViewModel;
import ctrip.android.login.lib.old.LoginSessionCache;
import ctrip.android.login.lib.old.LoginSharePrefs;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendBindThirdAccountService(String thirdPartyType, String authCode, CtripBaseActivity ctripBaseActivity) {
    }

    public static void updateLoginTicket(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, null, changeQuickRedirect, true, 16510, new Class[]{String.class}).isSupported) {
            return;
        }
        // Writing both stores lets the ticket outlast the cache, while getLoginTicket can still
        // answer from the cache without reading preferences.
        getSessionCacheInstance().put("auth_ticket", ticket);
        getSharePrefInstance().setSession("auth_ticket", ticket);
    }

    public static void updateUserModel(UserInfoViewModel userInfoViewModel) {
        if (PatchProxy.proxy(new Object[]{userInfoViewModel}, null, changeQuickRedirect, true, 16512, new Class[]{UserInfoViewModel.class}).isSupported) {
            return;
        }
        // A clone, not the caller's object, is put into the cache. Only the session cache is
        // written here, not preferences.
        UserInfoViewModel copy = userInfoViewModel.clone();
        getSessionCacheInstance().remove("OPTION_USERMODEL_CACHE");
        getSessionCacheInstance().put("OPTION_USERMODEL_CACHE", copy);
        String userId = "";
        int hasData = 0;
        // The trace carries userId only when authentication is non-empty, and never the
        // authentication value itself. Otherwise userId is an empty string and hasData is 0.
        if (!TextUtils.isEmpty(userInfoViewModel.authentication)) {
            userId = userInfoViewModel.userID;
            hasData = 1;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("userId", userId);
        hashMap.put("hasData", Integer.valueOf(hasData));
        UBTLogUtil.logTrace("o_login_updateUserModel", hashMap);
    }

    // 0 = logged out, 1 = member login, 2 = non-member login
    public static void updateLoginStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 16511, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // Any value other than 0, 1 or 2 leaves the stored status unchanged. For example, status 3
        // fails every check and returns without a write.
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    getSessionCacheInstance().setLoginStatus(LoginSessionCache.LoginStatusEnum.NonMemberLogin);
                    return;
                }
                return;
            }
            getSessionCacheInstance().setLoginStatus(LoginSessionCache.LoginStatusEnum.MemberLogin);
            return;
        }
        getSessionCacheInstance().setLoginStatus(LoginSessionCache.LoginStatusEnum.LogOUT);
    }

    public static boolean isLoginOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16504, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A cached model with both userID and authentication set counts as logged in, whatever the
        // status enum says. The status decides only when the model is missing or incomplete.
        if (isValidUserInfo()) {
            return false;
        }
        return getSessionCacheInstance().getLoginStatus() == LoginSessionCache.LoginStatusEnum.LogOUT;
    }

    public static boolean isMemberLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16505, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both this check and isNonMemberLogin need a valid cached model and the matching status.
        // With status MemberLogin and an empty authentication, isLoginOut, isMemberLogin and
        // isNonMemberLogin all return false.
        if (!isValidUserInfo()) {
            return false;
        }
        return getSessionCacheInstance().getLoginStatus() == LoginSessionCache.LoginStatusEnum.MemberLogin;
    }

    public static boolean isNonMemberLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16506, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isValidUserInfo()) {
            return false;
        }
        return getSessionCacheInstance().getLoginStatus() == LoginSessionCache.LoginStatusEnum.NonMemberLogin;
    }

    private static boolean isValidUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16503, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UserInfoViewModel cachedUserModel = getCachedUserModel();
        // The model is read through getCachedUserModel, so a cached value of another type also
        // counts as invalid.
        return (cachedUserModel == null || TextUtils.isEmpty(cachedUserModel.userID) || TextUtils.isEmpty(cachedUserModel.authentication)) ? false : true;
    }

    private static LoginSharePrefs getSharePrefInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16501, new Class[0]);
        if (result.isSupported) {
            return (LoginSharePrefs) result.result;
        }
        // Both store helpers resolve through FoundationContextHolder.getContext(), and every cache
        // and preference access in this class goes through them.
        return LoginSharePrefs.getInstance(FoundationContextHolder.getContext());
    }

    public static String getLoginTicket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16509, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty cached ticket falls back to preferences. The loaded value is cached even
        // when it is empty, so an empty result sends the next call back to preferences.
        String ticket = (String) getSessionCacheInstance().get("auth_ticket");
        if (!StringUtil.emptyOrNull(ticket)) {
            return ticket;
        }
        String sessionValueForTicket = getSharePrefInstance().getSessionValueForTicket();
        getSessionCacheInstance().put("auth_ticket", sessionValueForTicket);
        return sessionValueForTicket;
    }

    public static UserInfoViewModel getCachedUserModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16508, new Class[0]);
        if (result.isSupported) {
            return (UserInfoViewModel) result.result;
        }
        // Returns the cached model whatever the login status is; getUserModel adds the isLoginOut
        // check on top.
        return convertInstanceOfObject(getSessionCacheInstance().get("OPTION_USERMODEL_CACHE"), UserInfoViewModel.class);
    }

    public static UserInfoViewModel getUserModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16507, new Class[0]);
        if (result.isSupported) {
            return (UserInfoViewModel) result.result;
        }
        // Returns null only when isLoginOut is true. Otherwise the cached model is returned, and
        // it can itself be null, for example when no model is cached and the status is
        // MemberLogin.
        if (isLoginOut()) {
            return null;
        }
        return convertInstanceOfObject(getSessionCacheInstance().get("OPTION_USERMODEL_CACHE"), UserInfoViewModel.class);
    }

    /**
     * Login type codes 1, 2, 5, 8 and 9 have names, and any other code gives an empty string. Code
     * 5 gives thirdparty, the value getLoginCustomerAggregateMap replaces with thirdPartyType.
     */
    public static String getLoginType(int type) {
        if (type == 1) {
            return "account";
        }
        if (type == 2) {
            return "nonmember";
        }
        if (type == 5) {
            return "thirdparty";
        }
        if (type == 8) {
            return "mobilephone";
        }
        if (type != 9) {
            return "";
        }
        return "sim";
    }

    private static LoginSessionCache getSessionCacheInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16502, new Class[0]);
        if (result.isSupported) {
            return (LoginSessionCache) result.result;
        }
        return LoginSessionCache.getInstance(FoundationContextHolder.getContext());
    }

    public static void logLoginMerics(String metricName, boolean clearAfterLog) {
        if (PatchProxy.proxy(new Object[]{metricName, new Byte(clearAfterLog ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16521, new Class[]{String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // The elapsed value is the current time minus the start time stored under loginStarttime;
        // for example, a start of 1000 and a now of 4500 give 3500. clearLoginMetrics empties that
        // key, so after a reset the result depends on what StringUtil.toLong returns for an empty
        // string.
        long startTime = StringUtil.toLong(getLoginSessionForKey("loginStarttime"));
        // Only the metric named o_bbz_login_result gets the aggregate map. Every other name gets
        // the flat map, which also carries errorMsg and token.
        UBTLogUtil.logMetric(metricName, Double.valueOf(System.currentTimeMillis() - startTime), "o_bbz_login_result".equals(metricName) ? getLoginCustomerAggregateMap() : getLoginMetricsMap());
        // Clearing runs after the metric is sent because both maps read the very session fields it
        // empties.
        if (clearAfterLog) {
            clearLoginMetrics();
        }
    }

    public static Map getLoginCustomerAggregateMap() {
        String loginType;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16520, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        String[] keys = {"loginResult", "errorCode", "errorService", "loginType"};
        String storedLoginType = getLoginSessionForKey("loginType");
        // third-party logins report the concrete third-party type instead
        if (StringUtil.emptyOrNull(storedLoginType) || !"thirdparty".equalsIgnoreCase(storedLoginType)) {
            loginType = storedLoginType;
        } else {
            loginType = getLoginSessionForKey("thirdPartyType");
        }
        // Values match the keys array position by position, so a change to one array needs the
        // same change in the other. A loginType of thirdparty in any letter case reports the
        // stored thirdPartyType instead.
        return UBTLogUtil.getCustomerAggregateMap(keys, new String[]{getLoginSessionForKey("loginResult"), getLoginSessionForKey("errorCode"), getLoginSessionForKey("errorService"), loginType});
    }

    public static Map getLoginMetricsMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16519, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Each value goes through getLoginSessionForKey, so a cache miss loads the value from
        // preferences and caches it.
        HashMap hashMap = new HashMap();
        hashMap.put("loginType", getLoginSessionForKey("loginType"));
        hashMap.put("thirdPartyType", getLoginSessionForKey("thirdPartyType"));
        hashMap.put("errorService", getLoginSessionForKey("errorService"));
        hashMap.put("errorCode", getLoginSessionForKey("errorCode"));
        hashMap.put("errorMsg", getLoginSessionForKey("errorMsg"));
        hashMap.put("token", getLoginSessionForKey("token"));
        return hashMap;
    }

    public static void clearLoginMetrics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16516, new Class[0]).isSupported) {
            return;
        }
        // Goes through updateLoginSession, so each key is emptied in both stores. token is not
        // cleared here and keeps its value across a metrics reset.
        updateLoginSession("loginResult", "");
        updateLoginSession("loginType", "");
        updateLoginSession("thirdPartyType", "");
        updateLoginSession("errorService", "");
        updateLoginSession("errorCode", "");
        updateLoginSession("errorMsg", "");
        updateLoginSession("loginStarttime", "");
    }

    public static void clearLoginSession() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16518, new Class[0]).isSupported) {
            return;
        }
        // Empties these account identity keys in both stores. The cached user model and the auth
        // ticket are not touched.
        updateLoginSession("MOBILE_PHONE", "");
        updateLoginSession("USER_ACCOUNT_NAME", "");
        updateLoginSession("AES_MOBILE_PHONE", "");
        updateLoginSession("AES_USER_ACCOUNT_NAME", "");
        updateLoginSession("USER_ID", "");
        updateLoginSession("IS_OVERSEAS", "");
    }

    public static String getLoginSessionForKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16517, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // A cached value that is not a String is treated like a null or empty one. It is then
        // overwritten in the cache by the preferences value.
        String value = convertInstanceOfObject(getSessionCacheInstance().get(key), String.class);
        if (!StringUtil.emptyOrNull(value)) {
            return value;
        }
        String sessionValueForKey = getSharePrefInstance().getSessionValueForKey(key);
        getSessionCacheInstance().put(key, sessionValueForKey);
        return sessionValueForKey;
    }

    public static void doIMLoginOnBus(final UserInfoViewModel userInfoViewModel) {
        if (PatchProxy.proxy(new Object[]{userInfoViewModel}, null, changeQuickRedirect, true, 16513, new Class[]{UserInfoViewModel.class}).isSupported) {
            return;
        }
        // The bus call runs on a background thread, so this method returns before it finishes, and
        // the model is read only when the task runs.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16526, new Class[0]).isSupported) {
                    return;
                }
                Bus.callData(null, "chat/imLogin", userInfoViewModel);
            }
        });
    }

    public static void postNotification(String action, String auth) {
        if (PatchProxy.proxy(new Object[]{action, auth}, null, changeQuickRedirect, true, 16523, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers in this app's package; the auth value travels in
        // the auth extra.
        intent.setPackage(FoundationContextHolder.context.getPackageName());
        intent.putExtra("auth", auth);
        FoundationContextHolder.context.getApplicationContext().sendBroadcast(intent);
    }

    public static void updateLoginMetrics(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 16515, new Class[]{String.class, Object.class}).isSupported) {
            return;
        }
        // Writes preferences only, unlike updateLoginSession. getLoginSessionForKey sees the new
        // value only when the cache holds nothing usable for the key.
        getSharePrefInstance().setSession(key, value);
    }

    public static void updateLoginSession(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 16514, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Every key except OPTION_USERMODEL_CACHE (case ignored) is mirrored into the cache. For
        // that key, only an empty value clears the cached model and logs a trace, and a non-empty
        // value leaves the cached model as it is. Preferences are written in every case.
        if (!"OPTION_USERMODEL_CACHE".equalsIgnoreCase(key)) {
            getSessionCacheInstance().put(key, value);
        } else if (TextUtils.isEmpty(value) && "OPTION_USERMODEL_CACHE".equalsIgnoreCase(key)) {
            getSessionCacheInstance().put(key, null);
            UBTLogUtil.logDevTrace("o_login_clearUserModel", null);
        }
        getSharePrefInstance().setSession(key, value);
    }

    public static <T> T convertInstanceOfObject(Object obj, Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, cls}, null, changeQuickRedirect, true, 16522, new Class[]{Object.class, Class.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            // Returns null both for a null input and for an object of another type, so the caller
            // cannot tell a missing value from a mismatched one.
            if (!(obj == null || !cls.isInstance(obj))) {
                return cls.cast(obj);
            }
            return null;
        } catch (ClassCastException ignored) {
            return null;
        }
    }

    public static UserInfoViewModel DecodeUserModel(String payload, boolean logFailure) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payload, new Byte(logFailure ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16525, new Class[]{String.class, Boolean.TYPE});
        if (result.isSupported) {
            return (UserInfoViewModel) result.result;
        }
        // An empty payload, a null parse and an encoding error all return null; logFailure only
        // controls whether the failure is traced.
        if (StringUtil.emptyOrNull(payload)) {
            if (logFailure) {
                HashMap hashMap = new HashMap();
                hashMap.put("status", "parse payload exception");
                hashMap.put("reason", "empty payload");
                UBTLogUtil.logDevTrace("o_login_restoreLoginStatus", hashMap);
            }
            return null;
        }
        // Reverses EncodeUserModel: Base64 decoding first, then EncodeUtil.Decode, then JSON
        // parsing of the UTF-8 text.
        byte[] decoded = EncodeUtil.Decode(Base64.decode(payload, Base64.NO_WRAP));
        try {
            String json = new String(decoded, "utf-8");
            UserInfoViewModel userInfoViewModel = JsonUtils.parse(json, UserInfoViewModel.class);
            if (userInfoViewModel == null && logFailure) {
                HashMap nullObjectMap = new HashMap();
                nullObjectMap.put("status", "parse payload exception");
                nullObjectMap.put("reason", "null object");
                UBTLogUtil.logDevTrace("o_login_restoreLoginStatus", nullObjectMap);
            }
            return userInfoViewModel;
        } catch (UnsupportedEncodingException e) {
            if (logFailure) {
                HashMap exceptionMap = new HashMap();
                exceptionMap.put("status", "parse payload exception");
                exceptionMap.put("reason", e.getMessage());
                // Unlike the two other failure cases, this one is sent with logTrace under a
                // different event name.
                UBTLogUtil.logTrace("o_restoreLoginStatus_process", exceptionMap);
            }
            return null;
        }
    }

    public static String EncodeUserModel(UserInfoViewModel userInfoViewModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoViewModel}, null, changeQuickRedirect, true, 16524, new Class[]{UserInfoViewModel.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (userInfoViewModel == null) {
            return null;
        }
        // The model is serialized to JSON, its bytes are passed through EncodeUtil.Encode, and the
        // result is Base64 encoded. A null model gives null.
        byte[] encoded = EncodeUtil.Encode(JsonUtils.toJson(userInfoViewModel).getBytes());
        try {
            // NO_WRAP must match the flag used in DecodeUserModel.
            return Base64.encodeToString(encoded, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
