/*
 * Static entry point for login state and the login screen. Most reads and writes of session data
 * go through Bus routes named "login/...", and a null answer from a route turns into a fixed
 * default. The user id, auth ticket and user name are read directly from User. Every method with a
 * PatchProxy guard first offers its call to changeQuickRedirect; when the result reports
 * isSupported, that result is returned and the body below is skipped. goLogin starts the login
 * activity for a result. A listener list guarded by the class lock delivers a single auto-login
 * outcome to each registered listener.
 */
package ctrip.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.android.login.util.WeChatUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncryptUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CtripLoginManager {
    /**
     * Keys for values kept in the login session, written through updateLoginSession and read
     * through getLoginSessionForKey. The USER_ID and auth_ticket keys are answered from User
     * rather than from the Bus route.
     */
    public static final String OPTION_AES_MOBILE_PHONE = "AES_MOBILE_PHONE";
    public static final String OPTION_AES_USER_ACCOUNT_NAME = "AES_USER_ACCOUNT_NAME";
    public static final String OPTION_AUTH_TICKET = "auth_ticket";
    public static final String OPTION_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    public static final String OPTION_IS_OVERSEAS = "IS_OVERSEAS";
    public static final String OPTION_IS_SAVE_USER_ID = "IS_SAVE_USER_ID";
    public static final String OPTION_IS_SAVE_USER_PWD = "IS_SAVE_USER_PWD";
    public static final String OPTION_LAST_BIND_AES_MOBILE_PHONE = "LAST_BIND_AES_MOBILE_PHONE";
    public static final String OPTION_LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE";
    public static final String OPTION_MOBILE_PHONE = "MOBILE_PHONE";
    public static final String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";
    public static final String OPTION_USER_ACCOUNT_NAME = "USER_ACCOUNT_NAME";
    public static final String OPTION_USER_ID = "USER_ID";
    public static final String SHAREF_KEY = "ctrip.business.usersettings";
    /**
     * Public and static, so it can be written directly as well as through setAutoLoginFinish.
     * isAutoLoginFinish reports it.
     */
    public static boolean AUTO_LOGIN_FINISH = false;
    public static final int AUTOLOGIN_FINISH_FAIL = 4100;
    public static final int AUTOLOGIN_FINISH_SUCCESS = 4;
    public static final String BROADCAST_ACTION_LOGIN = "ctrip.android.view.broadcast.action.login";
    public static final String BROADCAST_ACTION_LOGOUT = "ctrip.android.view.broadcast.action.logout";
    public static final int ContainerForCheckRealName = 7;
    public static final String FAT_COOKIE_DOMAIN = ".travelcorp.example";
    public static final String GLOABLE_LOGIN_SUCCESS_NOTIFICATION = "GLOABLE_LOGIN_SUCCESS_NOTIFICATION";
    public static final String GLOABLE_LOGOUT_SUCCESS_NOTIFICATION = "GLOABLE_LOGOUT_SUCCESS_NOTIFICATION";
    public static final int LOGINOUT = 0;
    public static final int LOGINTICKET_CHECK_FINISH = 256;
    public static final String LOGINTICKTCHECKFINISH = "LOGINTICKT_CHECK_FINISH";
    public static final String LOGIN_BUILDER = "LoginModelBuilder";
    public static final String LOGIN_CALLBACK_TAG = "login callback tag";
    public static final String LOGIN_FRAGMENT_TAG = "login fragment tag";
    public static final String LOGIN_MEMBER_RESULT = "member result ";
    public static final String LOGIN_NAME = "username ";
    public static final String LOGIN_NO_MEMBER_RESULT = "no member result ";
    public static final String LOGIN_PASSWORD = "password ";
    public static final String LOGIN_REGSTER_RESULT = "register result ";
    /**
     * The default request code goLogin(model, activity) uses, so the caller's onActivityResult can
     * pick out the login result.
     */
    public static final int LOGIN_TAG = 16385;
    public static final String LOST_PASSWORD = "lost password";
    public static final int LoginForMemberTag = 1;
    public static final int LoginForNotMemberTag = 2;
    public static final int LoginForOAuthTag = 6;
    public static final int LoginForTrdPartTag = 5;
    public static final int LoginForUserInfoTag = 3;
    public static final int MEMBERLOGIN = 1;
    public static final int MEMEBER_CALLBACK = 2;
    public static final String NAME_OR_PASSWORD_ERROR = "name or password error";
    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";
    public static final int NONMEMBERLOGIN = 2;
    public static final int NO_MEMBER_CALLBACK = 3;
    public static final String NO_MEMBER_ERROR = "no member error";
    public static final String PRO_COOKIE_DOMAIN = ".travel.example";
    public static final int REGISTER_CALLBACK = 1;
    public static final int RegisterTag = 4;
    public static final String TAG_AUTO_LOGIN_PROCESS_DIALOG = "auto_login_process";
    /** The outcome of binding a third-party account: result code and message. */
    public interface BindWechatCallBack {
        void onResponse(int result, String message);
    }

    /**
     * Listeners waiting for one auto-login outcome. Every access holds the CtripLoginManager class
     * monitor, either through a synchronized static method or the synchronized block in
     * sendAutoLoginChangeMessage.
     */
    private static ArrayList<AutoLoginChangeListener> autoLoginChangeListeners = new ArrayList();
    private static int inputErrorCount = 0;
    private static boolean isThirdLoginSuccess = false;
    /**
     * Checked first by every method that has a PatchProxy guard. While it yields a result with
     * isSupported set, that method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface CheckCrossTicketCallBack {
        void onResponse(String response);
    }

    public interface CheckRealNameCallBack {
        void onCheckResult(int code, String message);
    }

    public interface CountryCodeSelCallBack {
        void onItemClick(GetCountryCode.CountryCodeInfoModel countryCodeInfoModel);
    }

    /**
     * Carries the outcome of a login attempt: whether it succeeded, which login type was used, and
     * an error text.
     */
    public static class CtripLoginEvent {
        public String errMsg;
        public int loginType;
        public boolean success;

        public CtripLoginEvent(boolean success, int loginType, String errMsg) {
            this.success = success;
            this.errMsg = errMsg;
            this.loginType = loginType;
        }
    }

    public interface OnLoginSucess {
        void onLoginFinished();
    }

    public interface QunaerBindCallback {
        void onResponse(QunaerResponse qunaerResponse);
    }

    public interface QunaerUnBindCallback {
        void onResponse(QunaerResponse qunaerResponse);
    }

    public static class QunaerResponse {
        public String message;
        public int statusCode;

        public QunaerResponse() {
        }

        public QunaerResponse(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    /**
     * Status codes for a bind attempt. 200 is success, 201 is failure and 202 is cancel.
     */
    public interface QunaerBindStatus {
        public static final int CANCEL = 202;
        public static final int FAILED = 201;
        public static final int SUCCESS = 200;
    }

    public static class ThirdResponse {
        public String accessStr;
        public String message;

        public ThirdResponse(String accessStr, String message) {
            this.accessStr = accessStr;
            this.message = message;
        }
    }

    public interface ThirdCallback {
        void onResponse(ThirdResponse thirdResponse);
    }

    public interface WechatUserInfoCallBack {
        void onResponse(JSONObject userInfo);
    }

    public static void checkToSetCookie() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16171, new Class[0]).isSupported) {
            return;
        }
        // Logged out as neither a member nor a non-member: the user cookie is reset. Otherwise the
        // cookie is set from the current auth ticket. The boolean tells setLoginSuccessCookie
        // whether the session is a non-member one.
        if (!isMemberLogin() && !isNonMemberLogin()) {
            resetUserCookie();
        } else {
            setLoginSuccessCookie(getLoginTicket(), isNonMemberLogin());
        }
    }

    public static void clearLoginCookie() {
    }

    public static String decryptAccount(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 16152, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // If decryption throws, the exception is printed and "" comes back, so callers get an
            // empty account and never an exception.
            account = EncryptUtil.decrypt(account);
        } catch (Exception e) {
            e.printStackTrace();
            account = "";
        }
        return account;
    }

    public static String encryptAccount(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 16153, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Mirrors decryptAccount: any failure in EncryptUtil yields "" instead of a partly
            // encrypted value.
            account = EncryptUtil.encrypt(account);
        } catch (Exception e) {
            e.printStackTrace();
            account = "";
        }
        return account;
    }

    public static String getCookieDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16172, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // In the product environment this returns the same value as PRO_COOKIE_DOMAIN. In every
        // other environment it returns FAT_COOKIE_DOMAIN.
        if (Env.isProductEnv()) {
            return ".travel.example";
        }
        return FAT_COOKIE_DOMAIN;
    }

    public static String getLoginSessionForKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16166, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The match ignores case, so "user_id" is also answered from User.getUserID() and never
        // reaches the Bus route.
        if (key.equalsIgnoreCase(OPTION_USER_ID)) {
            String userID = User.getUserID();
            return userID;
        }
        if (key.equalsIgnoreCase("auth_ticket")) {
            String userAuth = User.getUserAuth();
            return userAuth;
        }
        // Any other key is looked up over Bus. A null answer becomes "", so a missing key reads as
        // an empty string rather than null.
        Object callData = Bus.callData(null, "login/getLoginSessionForKey", key);
        if (isBusRetObjectNotNull(callData)) {
            return (String) callData;
        }
        return "";
    }

    public static String getLoginTicket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16159, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userAuth = User.getUserAuth();
        return userAuth;
    }

    public static String getUserID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16173, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userID = User.getUserID();
        return userID;
    }

    public static LoginUserInfoViewModel getUserModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16157, new Class[0]);
        if (result.isSupported) {
            return (LoginUserInfoViewModel) result.result;
        }
        Object callData = Bus.callData(null, "login/getUserModel");
        // Never returns null: when the Bus route gives no answer, a freshly built empty
        // LoginUserInfoViewModel is returned.
        LoginUserInfoViewModel userModel = isBusRetObjectNotNull(callData) ? (LoginUserInfoViewModel) callData : new LoginUserInfoViewModel();
        return userModel;
    }

    public static String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16174, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userName = User.getUserName();
        return userName;
    }

    public static void goLogin(CtripLoginModel ctripLoginModel, Activity activity) {
        if (PatchProxy.proxy(new Object[]{ctripLoginModel, activity}, null, changeQuickRedirect, true, 16149, new Class[]{CtripLoginModel.class, Activity.class}).isSupported) {
            return;
        }
        // The login result arrives in onActivityResult under this request code.
        goLogin(ctripLoginModel, activity, LOGIN_TAG);
    }

    public static boolean isAutoLoginFinish() {
        return AUTO_LOGIN_FINISH;
    }

    private static boolean isBusRetObjectNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isLoginOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16154, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Object callData = Bus.callData(null, "login/isLoginOut");
        // With no answer from the Bus route, the user counts as logged out (true). The member
        // checks below instead default to false.
        boolean loginOut = isBusRetObjectNotNull(callData) ? ((Boolean) callData).booleanValue() : true;
        return loginOut;
    }

    public static boolean isLoginTicketValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16164, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Object callData = Bus.callData(null, "login/isLoginTicketValid");
        // Defaults to invalid when the Bus route returns null.
        boolean valid = false;
        if (callData != null) {
            valid = ((Boolean) callData).booleanValue();
        }
        return valid;
    }

    public static boolean isMemberLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16155, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Object callData = Bus.callData(null, "login/isMemberLogin");
        boolean memberLogin = isBusRetObjectNotNull(callData) ? ((Boolean) callData).booleanValue() : false;
        return memberLogin;
    }

    public static boolean isNonMemberLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16156, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Object callData = Bus.callData(null, "login/isNonMemberLogin");
        boolean nonMemberLogin = isBusRetObjectNotNull(callData) ? ((Boolean) callData).booleanValue() : false;
        return nonMemberLogin;
    }

    public static boolean isThirdLoginSuccess() {
        return isThirdLoginSuccess;
    }

    public static boolean isWechatWakeUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16163, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only while WeChatUtil holds a mark for the Login business type.
        boolean hasWeChatMark = WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Login);
        return hasWeChatMark;
    }

    public static void loginSuccess(String account, String password) {
        if (PatchProxy.proxy(new Object[]{account, password}, null, changeQuickRedirect, true, 16151, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // encryptAccount already swallows its own failures, so this catch only covers an exception
        // thrown by the session update.
        try {
            updateLoginSession(OPTION_AES_USER_ACCOUNT_NAME, encryptAccount(account));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The plain account is stored under USER_ID right after its encrypted copy goes under
        // AES_USER_ACCOUNT_NAME. A failure in the first update does not stop this one.
        updateLoginSession(OPTION_USER_ID, account);
    }

    public static synchronized void registerAutoLoginChangeListener(AutoLoginChangeListener autoLoginChangeListener) {
        if (PatchProxy.proxy(new Object[]{autoLoginChangeListener}, null, changeQuickRedirect, true, 16167, new Class[]{AutoLoginChangeListener.class}).isSupported) {
            return;
        }
        // Adding does not check for duplicates. A listener registered twice sits in the list twice
        // and is called twice by the next sendAutoLoginChangeMessage.
        autoLoginChangeListeners.add(autoLoginChangeListener);
    }

    public static LoginUserInfoViewModel safeGetUserModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16158, new Class[0]);
        if (result.isSupported) {
            return (LoginUserInfoViewModel) result.result;
        }
        Object callData = Bus.callData(null, "login/safeGetUserModel");
        // Same fallback as getUserModel, but the model comes from a different Bus route.
        LoginUserInfoViewModel userModel = isBusRetObjectNotNull(callData) ? (LoginUserInfoViewModel) callData : new LoginUserInfoViewModel();
        return userModel;
    }

    public static void sendAutoLoginChangeMessage(boolean success) {
        // The boolean is handed to the guard as a Byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16168, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Notify a copy so listeners may change the registration list while being called
        ArrayList listenersCopy = new ArrayList();
        synchronized (CtripLoginManager.class) {
            // The monitor is the same one the synchronized static methods use. The nested call to
            // unregisterAutoLoginChangeListener() re-enters it without blocking, so the copy and
            // the clearing happen as one step.
            listenersCopy.addAll(autoLoginChangeListeners);
            // Drops every registration taken into the copy; any a listener adds during this
            // notification stays for the next one.
            unregisterAutoLoginChangeListener();
        }
        // Listeners are called outside the lock and in registration order. A listener that blocks
        // delays the ones after it, but not threads trying to register.
        Iterator iterator = listenersCopy.iterator();
        while (iterator.hasNext()) {
            ((AutoLoginChangeListener) iterator.next()).autoLoginFinish(success);
        }
    }

    public static void setAutoLoginFinish(boolean finished) {
        AUTO_LOGIN_FINISH = finished;
    }

    /**
     * Called by checkToSetCookie with the current ticket, and with a flag telling member sessions
     * from non-member ones.
     */
    public static void setLoginSuccessCookie(String ticket, boolean nonMember) {
    }

    public static void setThirdLoginSuccess(boolean thirdLoginSuccess) {
        isThirdLoginSuccess = thirdLoginSuccess;
    }

    /**
     * Removes every waiting listener at once. sendAutoLoginChangeMessage calls it, so each
     * registration receives at most one outcome.
     */
    public static synchronized void unregisterAutoLoginChangeListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16169, new Class[0]).isSupported) {
            return;
        }
        autoLoginChangeListeners.clear();
    }

    /**
     * The Bus return value is ignored, so the caller learns nothing about whether the session
     * update was stored.
     */
    public static void updateLoginSession(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 16165, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        Bus.callData(null, "login/updateLoginSession", key, value);
    }

    /**
     * Only forwards the status number to the login route. Any meaning of the value is settled by
     * whatever handles "login/updateLoginStatus".
     */
    public static void updateLoginStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 16161, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        Bus.callData(null, "login/updateLoginStatus", Integer.valueOf(status));
    }

    public static void updateLoginTicket(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, null, changeQuickRedirect, true, 16160, new Class[]{String.class}).isSupported) {
            return;
        }
        Bus.callData(null, "login/updateLoginTicket", ticket);
    }

    public static void updateUserModel(LoginUserInfoViewModel loginUserInfoViewModel) {
        if (PatchProxy.proxy(new Object[]{loginUserInfoViewModel}, null, changeQuickRedirect, true, 16162, new Class[]{LoginUserInfoViewModel.class}).isSupported) {
            return;
        }
        Bus.callData(null, "login/updateUserModel", loginUserInfoViewModel);
    }

    /**
     * Returns without doing anything when the model or activity is null, or when Bus cannot supply
     * a login activity class. In those cases no result ever reaches onActivityResult.
     */
    public static void goLogin(CtripLoginModel ctripLoginModel, Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{ctripLoginModel, activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 16150, new Class[]{CtripLoginModel.class, Activity.class, Integer.TYPE}).isSupported) {
            return;
        }
        if (ctripLoginModel == null || activity == null) {
            return;
        }
        // The activity is passed as the Bus context so the route can pick the login screen class.
        Class loginActivityClass = (Class) Bus.callData(activity, "loginUI/getLoginActivity");
        if (loginActivityClass != null) {
            // The intent is built from the application context held by FoundationContextHolder. It
            // is still started from the caller's activity, which is what lets the result come back
            // to it.
            Intent intent = new Intent(FoundationContextHolder.getContext(), (Class<?>) loginActivityClass);
            Bundle bundle = new Bundle();
            // Only the builder is put into the bundle, through Serializable. The receiving screen
            // rebuilds its settings from it, together with the caller's class name under
            // "ClassName".
            bundle.putSerializable(LOGIN_BUILDER, ctripLoginModel.builder);
            bundle.putString("ClassName", activity.getComponentName().getClassName());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static synchronized void unregisterAutoLoginChangeListener(AutoLoginChangeListener autoLoginChangeListener) {
        if (PatchProxy.proxy(new Object[]{autoLoginChangeListener}, null, changeQuickRedirect, true, 16170, new Class[]{AutoLoginChangeListener.class}).isSupported) {
            return;
        }
        // ArrayList.remove drops only the first equal entry. A listener registered twice stays in
        // the list once after a single call.
        autoLoginChangeListeners.remove(autoLoginChangeListener);
    }

    public static void resetUserCookie() {
    }
}
