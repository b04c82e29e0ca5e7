/*
 * Keeps login state in two stores, both looked up from the application context on every call: an
 * in-memory session cache and a persistent shared-preferences store. Most writes go to both
 * stores, and reads check the cache first, falling back to the preferences and copying the result
 * back into the cache. The user model is held only in the cache. The login checks combine that
 * model's userID and authentication with a status enum that is also kept in the cache. Login
 * metrics are stored as ordinary session keys, timed from "loginStarttime" and reported through
 * UBTLogUtil.
 */
package ctrip.android.login.manager;

import android.text.TextUtils;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static LoginSharePrefs getSharePrefInstance() {
        return LoginSharePrefs.getInstance(FoundationContextHolder.getApplication());
    }

    private static LoginSessionCache getSessionCacheInstance() {
        return LoginSessionCache.getInstance(FoundationContextHolder.getApplication());
    }

    /**
     * The user info counts as valid only when a cached model exists with a non-empty userID and
     * authentication; the stored login status is not consulted here.
     */
    private static boolean isValidUserInfo() {
        LoginUserInfoViewModel model = LoginManager.getCachedUserModel();
        return model != null && !TextUtils.isEmpty(model.userID) && !TextUtils.isEmpty(model.authentication);
    }

    public static void updateLoginSession(String key, String value) {
        // For the user-model key, matched case-insensitively, the cache changes only when the
        // value is empty, and then the entry becomes null. A non-empty value leaves the model
        // object set by updateUserModel in place. Every key is still written to the preferences
        // below.
        if (!"OPTION_USERMODEL_CACHE".equalsIgnoreCase(key)) {
            getSessionCacheInstance().put(key, value);
        } else if (TextUtils.isEmpty(value)
                && ("OPTION_USERMODEL_CACHE").equalsIgnoreCase(key)) {
            getSessionCacheInstance().put(key, null);
        }

        getSharePrefInstance().setSession(key, value);
    }

    public static String getLoginSessionForKey(String key) {
        String value = LoginUtil.convertInstanceOfObject(getSessionCacheInstance().get(key), String.class);
        // An empty cached string counts as a miss, so each call reads the preferences again and
        // puts whatever they return back into the cache, even another empty value.
        if (StringUtil.emptyOrNull(value)) {
            value = getSharePrefInstance().getSessionValueForKey(key);
            getSessionCacheInstance().put(key, value);
        }
        return value;
    }

    /**
     * Blanks six account keys in both stores; it leaves the user model, ticket and login status
     * untouched.
     */
    public static void clearLoginSession() {
        updateLoginSession("USER_ACCOUNT_NAME", "");
        updateLoginSession("USER_ID", "");
        updateLoginSession("IS_OVERSEAS", "");
        updateLoginSession("IS_AUTO_LOGIN", "");
        updateLoginSession("IS_SAVE_USER_PWD", "");
        updateLoginSession("IS_SAVE_USER_ID", "");
    }

    /**
     * 添加LoginMetrics，用于登录完成时埋log
     */
    public static void updateLoginMetrics(String key, Object value) {
        // Writes only to the preferences. If the cache already holds a non-empty value for this
        // key, getLoginSessionForKey keeps returning that cached value instead.
        getSharePrefInstance().setSession(key, value);
    }

    public static void updateLoginTicket(String value) {
        getSessionCacheInstance().put("auth_ticket", value);
        getSharePrefInstance().setSession("auth_ticket", value);
    }


    // 0: 登出, 1: 会员登录, 2: 非会员登录
    public static void updateLoginStatus(int status) {
        // Any status other than 0, 1 or 2 leaves the current status unchanged.
        switch (status) {
            case 0:
                getSessionCacheInstance().setLoginStatus(LoginSessionCache.LoginStatusEnum.LogOUT);
                break;
            case 1:
                getSessionCacheInstance().setLoginStatus(LoginSessionCache.LoginStatusEnum.MemberLogin);
                break;
            case 2:
                getSessionCacheInstance().setLoginStatus(LoginSessionCache.LoginStatusEnum.NonMemberLogin);
                break;
        }
    }

    public static String getLoginTicket() {
        String ticket = (String) getSessionCacheInstance().get("auth_ticket");
        if (StringUtil.emptyOrNull(ticket)) {
            // The preference fallback uses a ticket-specific getter rather than
            // getSessionValueForKey.
            ticket = getSharePrefInstance().getSessionValueForTicket();
            getSessionCacheInstance().put("auth_ticket", ticket);
        }
        return ticket;
    }

    public static void updateUserModel(LoginUserInfoViewModel model) {
        // The cache gets a clone, so later edits to the caller's object do not reach it; model
        // must be non-null.
        LoginUserInfoViewModel copyModel = model.clone();
        getSessionCacheInstance().remove("OPTION_USERMODEL_CACHE");
        getSessionCacheInstance().put("OPTION_USERMODEL_CACHE", copyModel);
    }

    public static boolean isLoginOut() {
        // Valid user info wins over the status. Example: a model without authentication plus
        // status MemberLogin makes this method, isMemberLogin and isNonMemberLogin all return
        // false.
        if (isValidUserInfo()) {
            return false;
        }
        return LoginSessionCache.LoginStatusEnum.LogOUT == getSessionCacheInstance().getLoginStatus();
    }

    public static boolean isMemberLogin() {
        if (!isValidUserInfo()) {
            return false;
        }
        return LoginSessionCache.LoginStatusEnum.MemberLogin == getSessionCacheInstance().getLoginStatus();

    }

    public static boolean isNonMemberLogin() {
        if (!isValidUserInfo()) {
            return false;
        }
        return LoginSessionCache.LoginStatusEnum.NonMemberLogin == getSessionCacheInstance().getLoginStatus();
    }

    public static LoginUserInfoViewModel getCachedUserModel() {
        LoginUserInfoViewModel model = LoginUtil.convertInstanceOfObject(getSessionCacheInstance().get(
                "OPTION_USERMODEL_CACHE"), LoginUserInfoViewModel.class);
        return model;
    }

    public static LoginUserInfoViewModel getUserModel() {
        // Null only when there is no valid model and the status is LogOUT; otherwise the model may
        // still lack a userID or authentication.
        if (LoginManager.isLoginOut()) {
            return null;
        }
        LoginUserInfoViewModel model = LoginUtil.convertInstanceOfObject(getSessionCacheInstance().get(
                "OPTION_USERMODEL_CACHE"), LoginUserInfoViewModel.class);
        return model;
    }


    /**
     * 用户模型无效时，从本地存储中解码恢复USERMODEL并更新登录状态
     */
    public static LoginUserInfoViewModel safeGetUserModel() {
        LoginUserInfoViewModel model = LoginManager.getUserModel();
        // When the model is missing or incomplete, it is replaced by whatever decodes from the
        // stored encoded user model, and that result may be null. On success the session is marked
        // as auto-login, the model and ticket are refreshed, and status 1 (member login) is set.
        if (model == null || TextUtils.isEmpty(model.userID) || TextUtils.isEmpty(model.authentication)) {
            String userModelObjEncoder = LoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getSessionValueForUserModel();
            model = LoginUtil.getInstance().DecodeUserModel(userModelObjEncoder, false);
            if (model != null) {
                LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
                CtripLoginManager.updateUserModel(model);
                LoginManager.updateLoginSession("auth_ticket", model.authentication);
                CtripLoginManager.updateLoginStatus(1);
            }
        }
        return model;
    }

    /********************************************************************************************************
     * =====================================================================================================
     * 加入登录埋点数据.
     * =====================================================================================================
     ********************************************************************************************************/
    public static void clearLoginMetrics() {
        LoginManager.updateLoginSession("loginType", "");
        LoginManager.updateLoginSession("thirdPartyType", "");

        LoginManager.updateLoginSession("errorService", "");
        LoginManager.updateLoginSession("errorCode", "");
        LoginManager.updateLoginSession("errorMsg", "");

        LoginManager.updateLoginSession("loginStarttime", "");
    }


    /**
     * Unlisted codes, such as 3, yield an empty string.
     */
    public static String getLoginType(int type) {
        String loginType = "";
        switch (type) {
            case 1:
                loginType = "account";
                break;
            case 2:
                loginType = "nonmember";
                break;
            case 5:
                loginType = "thirdparty";
                break;
            case 8:
                loginType = "mobilephone";
                break;
            case 9:
                loginType = "sim";
                break;
        }
        return loginType;
    }

    /**
     * Values come through getLoginSessionForKey, so a key never set can map to an empty or null
     * value. "token" is reported here but clearLoginMetrics does not clear it.
     */
    public static Map getLoginMetricsMap() {
        Map<String, String> tags = new HashMap<>();
        tags.put("loginType", LoginManager.getLoginSessionForKey("loginType"));
        tags.put("thirdPartyType", LoginManager.getLoginSessionForKey("thirdPartyType"));
        tags.put("errorService", LoginManager.getLoginSessionForKey("errorService"));
        tags.put("errorCode", LoginManager.getLoginSessionForKey("errorCode"));
        tags.put("errorMsg", LoginManager.getLoginSessionForKey("errorMsg"));
        tags.put("token", LoginManager.getLoginSessionForKey("token"));
        return tags;
    }

    public static void logLoginMerics(String name, boolean clearMeric) {
        long loginStartTime = StringUtil.toLong(LoginManager.getLoginSessionForKey("loginStarttime"));
        // Elapsed milliseconds since the stored start. Example: start 1000 and now 4500 give
        // 3500.0.
        Double costTime = Double.valueOf(System.currentTimeMillis() - loginStartTime);
        UBTLogUtil.logMetric(name, costTime, LoginManager.getLoginMetricsMap());
        // Clearing after the log call means the next login starts with blank metric keys and no
        // start time.
        if (clearMeric) {
            LoginManager.clearLoginMetrics();
        }
    }
}
