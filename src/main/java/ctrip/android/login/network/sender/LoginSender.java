/*
 * Sends the app's login-related requests and turns successful replies into local login state. The
 * requests cover member, ticket, SMS-code, security-token, union and mobile quick login,
 * verification codes, password changes, phone binding and logout. Most calls keep one
 * service-manager field that is created on first use and cancelled before reuse, so a newer call
 * of the same kind replaces one still in flight. A successful login usually goes through
 * transUserInfoViewModel, then saveLoginSuccessInfo or getLoginMemberTask; the save path runs
 * handleLoginSuccessResponse and saveLoginStatus, which write the session store, login status and
 * cookie and notify other modules through the Bus and event bus. Shared state sits on one
 * singleton: the ticket-check status flag, a process-wide retry counter, the real-name flag, and a
 * target account token that sendCheckPhoneCode sets for sendLoginPreCheckBindingInfosSM to read.
 */
package ctrip.android.login.network.sender;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.LoadSender;
import ctrip.android.http.ParamsIgnore;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.businessBean.OtherUserInformationModel;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.UserSummaryInfoModel;
import ctrip.android.login.businessBean.cachebean.AuthTokenCacheBean;
import ctrip.android.login.businessBean.cachebean.DynamicPwdCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.businessBean.cachebean.VerifyCodeCacheBean;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginType;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginConfig;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.manager.ThirdBindManager;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.network.serverapi.manager.LoginBindMobilePhoneSM;
import ctrip.android.login.network.serverapi.manager.LoginCheckPhoneCodeSM;
import ctrip.android.login.network.serverapi.manager.LoginGetTokenInfoByTokenSM;
import ctrip.android.login.network.serverapi.manager.LoginGetUserSummaryInfoServiceManager;
import ctrip.android.login.network.serverapi.manager.LoginHttpServiceManager;
import ctrip.android.login.network.serverapi.manager.LoginLogoutByTicketSM;
import ctrip.android.login.network.serverapi.manager.LoginMemberServiceManager;
import ctrip.android.login.network.serverapi.manager.LoginMobileQuickLoginSM;
import ctrip.android.login.network.serverapi.manager.LoginModifyUserPasswordSM;
import ctrip.android.login.network.serverapi.manager.LoginNonmemberServiceManager;
import ctrip.android.login.network.serverapi.manager.LoginPreCheckBindingInfosSM;
import ctrip.android.login.network.serverapi.manager.LoginSecurityCheckSM;
import ctrip.android.login.network.serverapi.manager.LoginSecuritySendVCodeSM;
import ctrip.android.login.network.serverapi.manager.LoginSecurityTokenLoginSM;
import ctrip.android.login.network.serverapi.manager.LoginSendMessageByPhoneSM;
import ctrip.android.login.network.serverapi.manager.LoginSendMessageByPhoneWithBindSM;
import ctrip.android.login.network.serverapi.manager.LoginSendResetpwSmsSM;
import ctrip.android.login.network.serverapi.manager.LoginSendValidateCodeSM;
import ctrip.android.login.network.serverapi.manager.LoginThirdBindByMobileTokenSM;
import ctrip.android.login.network.serverapi.manager.LoginUnionLoginSM;
import ctrip.android.login.network.serverapi.manager.LoginValidateCodeSM;
import ctrip.android.login.network.serverapi.model.LoginPreCheckBindingInfos;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.network.serverapi.model.LoginSecurityCheckResult;
import ctrip.android.login.lib.m.LoginSecurityResult;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.LoginUserSummaryInfo;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Every manager-based send method has the same shape: the patch guard, lazy creation or cancel of
 * its field, setters for the request, sendRequestV2, and a callback whose untyped
 * onSuccess(Object) casts and forwards to a typed overload. Use getInstance to reach it, because
 * the constructor is private and several callbacks read the static instance field directly.
 */
public class LoginSender {
    /**
     * Hot-patch hook consulted by each PatchProxy.proxy call in this class. The nested enums, the
     * request class and every anonymous callback declare their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by getInstance on first use. checkLoginStatusByTicket and its callbacks read and write
     * loginStatus through this field rather than through this.
     */
    private static LoginSender instance;

    /**
     * Static and shared by every retry. The shown code only increments it, in
     * retryCheckLoginStatus, so the LoginConfig limit counts retries across the whole process.
     * Trace calls read it to choose between the plain and the _retry event names.
     */
    private static int retryCheckLoginStatusCount = 0;
    /**
     * Filled from the token in sendCheckPhoneCode's reply and sent as the target cert code by
     * sendLoginPreCheckBindingInfosSM, so the phone-code check has to reply first. Until then it
     * is null.
     */
    private String targetAccountToken;

    /**
     * loginStatus holds one of these two values. Checked means no ticket check is running;
     * Checking means one was sent and its callback has not yet reset the flag.
     * checkLoginStatusByTicket only sends when it reads Checked; otherwise it schedules a retry.
     */
    private static final int eLoginStatusChecked = 1;
    private static final int eLoginStatusChecking = 0;
    private int loginStatus = eLoginStatusChecked;
    /**
     * Starts true and is rewritten only after a member login with return code 0 that carries
     * extendedProperties. Then "True" in any letter case gives true, and any other value or a
     * missing hasRealName key gives false. Without extendedProperties the last value stays.
     */
    public boolean hasRealName = true;


    /**
     * Private so the single shared instance comes only from getInstance.
     */
    private LoginSender() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. The status
     * written on creation matches the field's initial value, so a new instance is ready to send a
     * ticket check.
     */
    public static LoginSender getInstance() {
        // When a hot patch is loaded for this method, the proxy reports isSupported and its result
        // is returned instead of running the body. The same guard opens the other methods and
        // callbacks in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16956, new Class[0]);
        if (result.isSupported) {
            return (LoginSender) result.result;
        }
        if (instance == null) {
            instance = new LoginSender();
            instance.loginStatus = eLoginStatusChecked;
        }
        return instance;
    }

    private LoginMemberServiceManager loginMemberServiceManager = null;                           //会员登录
    private LoginNonmemberServiceManager loginNonmemberServiceManager = null;                      //非会员登录
    /**
     * Shared by checkLoginStatusByTicket and sendGetUserSummaryInfo, so starting either one
     * cancels a request the other still has in flight on this manager.
     */
    private LoginGetUserSummaryInfoServiceManager loginGetUserSummaryInfoServiceManager = null;     //检查TICKET

    private LoginSendValidateCodeSM loginSendValidateCodeSM = null;     //发送验证码
    private LoginValidateCodeSM loginValidateCodeSM = null;     //校验验证码
    private LoginSendMessageByPhoneWithBindSM loginSendMessageByPhoneWithBindSM = null;     //发送短信
    private LoginCheckPhoneCodeSM loginCheckPhoneCodeSM = null;     //校验短信验证码
    private LoginBindMobilePhoneSM loginBindMobilePhoneSM = null;     //手机可达绑定


    /**
     * Used by sendLoginPreCheckBindingInfosSM, whose request pairs the third-party login token
     * with targetAccountToken.
     */
    private LoginPreCheckBindingInfosSM loginPreCheckBindingInfosSM = null;
    /**
     * Carries the mobile token and token of sendThirdBindByMobileTokenSM. As its own instance, its
     * cancel touches only third-party binding requests.
     */
    private LoginThirdBindByMobileTokenSM loginThirdBindByMobileTokenSM = null;

    private LoginSendMessageByPhoneSM loginSendMessageByPhoneSM = null;     //发送短信不绑定手机
    private LoginMobileQuickLoginSM loginMobileQuickLoginSM = null; //短信快速登录
    private LoginSendResetpwSmsSM loginSendResetpwSmsSM = null;//发短信 重置密码
    private LoginModifyUserPasswordSM loginModifyUserPasswordSM = null;//修改密码
    /**
     * Same class as loginModifyUserPasswordSM but a separate instance, so a reset and a modify can
     * be in flight together without cancelling each other. The two differ in the service code set
     * on each call.
     */
    private LoginModifyUserPasswordSM loginResetUserPasswordSM = null;//重置用户密码(忘记密码)
    /**
     * Its params are read back in both callbacks of sendLoginLogoutByTicketSM to log the request
     * that was sent.
     */
    private LoginLogoutByTicketSM loginLogoutByTicketSM = null; // 登出

    private LoginGetTokenInfoByTokenSM loginGetTokenInfoByTokenSM = null;
    /**
     * These three back the security flow. sendSecuritySendVCode, sendSecurityCheck and
     * sendSecurityTokenLogin each hold one, and only the token login touches login state.
     */
    private LoginSecuritySendVCodeSM loginSecuritySendVCodeSM = null;
    private LoginSecurityCheckSM loginSecurityCheckSM = null;
    private LoginSecurityTokenLoginSM loginSecurityTokenLoginSM = null;

    /**
     * Backs sendUnionLogin. Its strategy and access codes are fixed on each call, while account
     * source, auth type, target product and token come from the caller.
     */
    private LoginUnionLoginSM loginUnionLoginSM  = null;

    /**
     * Request bean for logout by ticket. getParams turns its fields into the parameter map, and
     * getPath gives the relative endpoint.
     */
    @ProguardKeep
    public static class LogoutByTicketRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Boolean isMobile = true;
        public String ticket;

        @ParamsIgnore
        private Map<String, Object> params;

        /**
         * Only the ticket is supplied; isMobile keeps its default.
         */
        public LogoutByTicketRequest(String ticket) {
            this.ticket = ticket;
        }

        public String getPath() {
            return "10209/logoutbyticket.json";
        }

        /**
         * Builds the parameters by reflection. It walks this class and each superclass up to, but
         * not including, Object, and puts every declared field's value under the field's name,
         * static fields included. Superclass fields are written after subclass ones, so a
         * same-named superclass field wins. For new LogoutByTicketRequest("T1"), the map holds
         * ticket "T1", isMobile true and an entry for changeQuickRedirect.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17058, new Class[0]);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = this.params != null ? this.params : new HashMap<>();
            for (Class<?> cls = getClass(); cls != Object.class; cls = cls.getSuperclass()) {
                Field[] declaredFields = cls.getDeclaredFields();
                for (Field field : declaredFields) {
                    // A field is skipped when it carries @ParamsIgnore, or when its name contains
                    // this$ and its modifiers print as hex 1010. A this$ field with any other
                    // modifiers is still written.
                    if (!field.isAnnotationPresent(ParamsIgnore.class) && (!field.getName().contains("this$") || !"1010".equals(Integer.toHexString(field.getModifiers())))) {
                        // Needed because field.get on a private field otherwise throws
                        // IllegalAccessException.
                        field.setAccessible(true);
                        try {
                            // A field named head never replaces an existing "head" entry, so a
                            // head placed in params beforehand is kept. Every other name
                            // overwrites what the map holds.
                            if (!map.containsKey("head") || !"head".equals(field.getName())) {
                                map.put(field.getName(), field.get(this));
                            }
                        } catch (IllegalAccessException e) {
                            // Only the failing field is left out; the loop goes on with the rest.
                            e.printStackTrace();
                        }
                    }
                }
            }
            return map;
        }
    }

    /**
     * Response bean for logout by ticket, holding the server's result string.
     */
    @ProguardKeep
    public static class LogoutByTicketResponse {
        public String result;
    }

    public String sendBindCtripAccountThirdPartyLogin(String thirdUid, String oAuthCode, String userName, ThirdPary_SourceType thirdPary_sourceType, LoginEntranceEnum LoginEntranceEnum, LoginWayEnum LoginWayEnum, ILoginSenderInterface callback) {

        return "";
    }

    public String sendAutoBindThirdPartyLogin(String thirdUid, ThirdPary_SourceType thirdPary_sourceType, LoginEntranceEnum LoginEntranceEnum, LoginWayEnum LoginWayEnum, ILoginSenderInterface callback) {

        return "";
    }

    public String sendCheckThirdAccountStatusV2(ThirdPary_SourceType thirdParySourceType, String token, ILoginSenderInterface callback) {


        return "";
    }



    //非会员登陆接口
    public String sendNotMemberLogin(final ILoginSenderInterface callback) {

        return "";
    }

    //注册接口
    public String sendFastRegist(String password, final ILoginSenderInterface callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, callback}, this, changeQuickRedirect, false, 16983, new Class[]{String.class, ILoginSenderInterface.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        System.currentTimeMillis();
        final BusinessRequestEntity business_request_entry = LoginSenderBusinessRequestEntityBuilder.GenerateFastRegistRequestEntity(password);
        // The nanoTime suffix makes each token distinct, so subscribers can match an event's token
        // to this request. The same string reaches the callback.
        business_request_entry.setToken("sendFastRegist" + System.nanoTime());
        // The reply arrives later on this callback. The value returned now is whatever SOTPClient
        // gives back for the send.
        return SOTPClient.getInstance().sendSOTPRequest(business_request_entry, new SOTPClient.SOTPCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError sotpError) {
                if (PatchProxy.proxy(new Object[]{businessResponseEntity, sotpError}, this, changeQuickRedirect, false, 17034, new Class[]{BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                    return;
                }
                // Built as the failure event up front. The success branch posts a new event with
                // true instead, so this one is posted only when sotpError is set.
                LoginEvents.SOTPLoginEvent loginEvent = new LoginEvents.SOTPLoginEvent(false, business_request_entry.getToken());
                if (sotpError == null) {
                    CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, business_request_entry.getToken()));
                } else {
                    loginEvent.errorCode = sotpError.errorCode;
                    loginEvent.errorInfo = sotpError.errorInfo;
                    CtripEventBus.post(loginEvent);
                }
                // A null callback is allowed. The event has already been posted by this point on
                // both paths.
                if (callback != null) {
                    callback.sendCallback(business_request_entry.getToken(), businessResponseEntity, sotpError);
                }
            }
        });
    }

    /**
     * Sends a SOTP request that registers by mobile auth token. Before posting the SOTPLoginEvent
     * and calling the optional callback, it copies the server's code and message into the caller's
     * AuthTokenCacheBean. The cache bean is written on both outcomes, so the result can be read
     * from it once the callback runs.
     */
    public String sendRegisterByMobileAuthToken(String mobileAuthToken, String registerToken, final AuthTokenCacheBean cacheBean, final ILoginSenderInterface callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobileAuthToken, registerToken, cacheBean, callback}, this, changeQuickRedirect, false, 16982, new Class[]{String.class, String.class, AuthTokenCacheBean.class, ILoginSenderInterface.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        System.currentTimeMillis();
        final BusinessRequestEntity business_request_entry = LoginSenderBusinessRequestEntityBuilder.GenerateRegisterByMobileTokenRequestEntity(mobileAuthToken, registerToken);
        business_request_entry.setShortConn(true);
        // As in sendFastRegist, the nanoTime suffix keeps tokens distinct so events and callbacks
        // can be matched to this request.
        business_request_entry.setToken("sendRegisterByMobileAuthToken" + System.nanoTime());
        return SOTPClient.getInstance().sendSOTPRequest(business_request_entry, new SOTPClient.SOTPCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError sotpError) {
                if (PatchProxy.proxy(new Object[]{businessResponseEntity, sotpError}, this, changeQuickRedirect, false, 17033, new Class[]{BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                    return;
                }
                LoginEvents.SOTPLoginEvent loginEvent = new LoginEvents.SOTPLoginEvent(false, business_request_entry.getToken());
                if (sotpError == null) {
                    RegisterByMobileAuthTokenResponse responseBean = (RegisterByMobileAuthTokenResponse) businessResponseEntity.getResponseBean();
                    // The server's code and message are kept whether it registered the user
                    // (with a uID) or refused.
                    cacheBean.result = responseBean.returnCode;
                    cacheBean.resultMessage = responseBean.returnMessage;
                    CtripEventBus.post(new LoginEvents.SOTPLoginEvent(true, business_request_entry.getToken()));
                } else {
                    // The error branch checks the bean type before reading it. When the bean is
                    // some other type, the cache bean keeps the code and message it already held.
                    if (businessResponseEntity.getResponseBean() instanceof RegisterByMobileAuthTokenResponse) {
                        RegisterByMobileAuthTokenResponse responseBean = (RegisterByMobileAuthTokenResponse) businessResponseEntity.getResponseBean();
                        cacheBean.result = responseBean.returnCode;
                        cacheBean.resultMessage = responseBean.returnMessage;
                    }
                    // Fallbacks fill only gaps: an empty or null message takes the entity's error
                    // info, and a code still at 0 takes the entity's error code. For example, with
                    // a bean of another type and a cache bean holding code 0 and no message, both
                    // come from the entity's error fields.
                    if (StringUtil.emptyOrNull(cacheBean.resultMessage)) {
                        cacheBean.resultMessage = businessResponseEntity.getErrorInfo();
                    }
                    if (cacheBean.result == 0) {
                        cacheBean.result = businessResponseEntity.getErrorCode();
                    }
                    // The event carries the SOTP error's code and text, which can differ from the
                    // code left in the cache bean.
                    loginEvent.errorCode = sotpError.errorCode;
                    loginEvent.errorInfo = sotpError.errorInfo;
                    CtripEventBus.post(loginEvent);
                }
                if (callback != null) {
                    callback.sendCallback(business_request_entry.getToken(), businessResponseEntity, sotpError);
                }
            }
        });
    }

    public String sendDynamicPwdLogin(String account, String dynamicPassword, LoginEntranceEnum LoginEntranceEnum, ILoginSenderInterface callback) {
        return "";
    }

    public String sendGetDynamicPassword(String account, DynamicPwdCacheBean dynamicPwdCacheBean, boolean resend, ILoginSenderInterface callback) {
        return "";
    }

    public String sendGetUserInfoNew(Handler handler) {
        return "";
    }

    public String sendGetUserSummary(boolean needSecure, String token, SceneType sceneType, LoginWidgetTypeEnum LoginWidgetTypeEnum, ILoginSenderInterface callback) {
        return "";
    }

    /**
     * Fires the chat/imLogin Bus call with no arguments. saveLoginStatus calls it at its end
     * whether or not a model was given.
     */
    private static void doIMLoginOnBus() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16989, new Class[0]).isSupported) {
            return;
        }
        Bus.callData(null, "chat/imLogin");
    }

    /**
     * Sets three personinfo loading states back to Update/init through the Bus, then empties the
     * login session cache. handleLoginSuccessResponse runs it first, before the new login state is
     * saved.
     */
    private void initDataWithLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16985, new Class[0]).isSupported) {
            return;
        }
        // The enums are sent by name, so these calls pass the strings "Update" and "init".
        // Renaming a constant changes what the receiver gets.
        Bus.callData(null, "personinfo/person_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.init.name());
        Bus.callData(null, "personinfo/address_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.init.name());
        Bus.callData(null, "personinfo/user_info_loading_state", OperateStateEnum.Update.name(), DownloaderStateEnum.init.name());
        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).clear();
    }

    /**
     * Restores login from the saved user model without a network call and returns whether it did.
     * A non-member login is cleared first. A decoded model with a non-empty ticket marks the
     * ticket status, saves the login status and returns true; any other case returns false. On
     * both paths a given handler receives AUTOLOGIN_FINISH_SUCCESS, and a dev trace records the
     * step.
     */
    public static boolean restoreLoginStatus(Handler handler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 16986, new Class[]{Handler.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CtripLoginManager.isNonMemberLogin()) {
            Bus.callData(null, "login/logOut", "clearNomeberLogin");
            UBTLogUtil.logDevTrace("o_clear_nomember_login", null);
        }
        String recoveryAuthInfoByManagerType = LoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getSessionValueForUserModel();
        LoginUtil.getInstance();
        // A null result, or a model whose authentication is empty, counts as nothing to restore.
        LoginUserInfoViewModel loginUserInfoViewModel = LoginUtil.DecodeUserModel(recoveryAuthInfoByManagerType, true);
        int step = 0;
        boolean restored;
        if (loginUserInfoViewModel != null && !StringUtil.emptyOrNull(loginUserInfoViewModel.authentication)) {
            LoginUtil.getInstance().setLoginTicketStatus(true);
            getInstance();
            saveLoginStatus(loginUserInfoViewModel);
            if (handler != null) {
                // Only AUTOLOGIN_FINISH_SUCCESS is sent here. LOGINTICKET_CHECK_FINISH is left to
                // a ticket check; in the shown code, checkLoginStatusByTicket's callbacks send it.
                handler.sendEmptyMessage(CtripLoginManager.AUTOLOGIN_FINISH_SUCCESS);
            }
            restored = true;
        } else {
            // 1: no cached user model, 0: cached model without ticket
            step = 1;
            if (loginUserInfoViewModel != null) {
                if (!StringUtil.emptyOrNull(loginUserInfoViewModel.authentication)) {
                    step = 2;
                } else {
                    step = 0;
                }
            }
            // With nothing restored, the handler gets AUTOLOGIN_FINISH_SUCCESS and
            // LOGINTICKET_CHECK_FINISH right away. No failure message is sent.
            if (handler != null) {
                handler.sendEmptyMessage(CtripLoginManager.AUTOLOGIN_FINISH_SUCCESS);
                handler.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
            }
            restored = false;
        }
        // After a successful restore, step stays 0, the same value as a cached model without a
        // ticket. The trace alone cannot tell the two apart; the returned boolean can.
        HashMap hashMap = new HashMap();
        hashMap.put("status", "end restore");
        hashMap.put("step", Integer.valueOf(step));
        UBTLogUtil.logDevTrace("o_login_restoreLoginStatus", hashMap);
        return restored;
    }

    /**
     * Schedules another ticket check ten seconds later, but only while the static counter is below
     * LoginConfig's retry count. For a limit of 3, runs that see counts 0, 1 and 2 send checks. A
     * fourth run sends nothing and posts no handler message.
     */
    public void retryCheckLoginStatus(final LoginUserInfoViewModel loginUserInfoViewModel, final Handler handler) {
        if (PatchProxy.proxy(new Object[]{loginUserInfoViewModel, handler}, this, changeQuickRedirect, false, 16977, new Class[]{LoginUserInfoViewModel.class, Handler.class}).isSupported) {
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17029, new Class[0]).isSupported) {
                    return;
                }
                // Read when the delayed task runs, not when it is scheduled, so the config value
                // current at that moment decides.
                int checkLoginStatusRetryTimes = LoginConfig.getCheckLoginStatusRetryTimes();
                if (LoginSender.retryCheckLoginStatusCount < checkLoginStatusRetryTimes) {
                    // The check is asynchronous, so the counter is logged and incremented right
                    // after the send, before its reply. The log shows the count before the
                    // increment.
                    LoginSender.this.checkLoginStatusByTicket(loginUserInfoViewModel, handler);
                    HashMap hashMap = new HashMap();
                    hashMap.put("count", Integer.valueOf(LoginSender.retryCheckLoginStatusCount));
                    UBTLogUtil.logDevTrace("o_sender_CheckLoginStatus_retry", hashMap);
                    LogUtil.e("retryCheckLoginStatus_Count = " + LoginSender.retryCheckLoginStatusCount + " | configRetryTimes = " + checkLoginStatusRetryTimes);
                    LoginSender.retryCheckLoginStatusCount = LoginSender.retryCheckLoginStatusCount + 1;
                }
            }
        }, 10000L);
    }

    /**
     * Checks the stored ticket with the user-summary service and updates login state from the
     * reply. The status flag allows one check in flight; a call that arrives during a check
     * schedules a retry instead. Return code 0 saves the fresh model and caches it, and codes
     * 420022, 530022 and 550001 log the user out through the Bus. Any other code, including a
     * missing status, keeps the given model logged in without caching it again. onFailed schedules
     * a retry.
     */
    public void checkLoginStatusByTicket(final LoginUserInfoViewModel loginUserInfoViewModel, final Handler handler) {
        if (PatchProxy.proxy(new Object[]{loginUserInfoViewModel, handler}, this, changeQuickRedirect, false, 16976, new Class[]{LoginUserInfoViewModel.class, Handler.class}).isSupported) {
            return;
        }
        // Start time for the elapsedTime value written in each branch's trace.
        final long startTime = System.currentTimeMillis();
        LoginSender loginSender = instance;
        if (loginSender == null || loginSender.loginStatus == eLoginStatusChecked) {
            // Set before sending, so a second call during the request goes to the retry at the
            // end. Every callback sets it back to Checked first.
            instance.loginStatus = eLoginStatusChecking;
            if (this.loginGetUserSummaryInfoServiceManager == null) {
                this.loginGetUserSummaryInfoServiceManager = new LoginGetUserSummaryInfoServiceManager();
            } else {
                // A reused manager is cancelled first, whichever of the two methods started its
                // last request.
                this.loginGetUserSummaryInfoServiceManager.cancel();
            }
            // The model's ticket is read here before any null check, so the model passed in must
            // be non-null.
            this.loginGetUserSummaryInfoServiceManager.setToken(loginUserInfoViewModel.authentication);
            this.loginGetUserSummaryInfoServiceManager.sendRequestV2(new LoginHttpServiceManager.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(LoginUserInfoModel loginUserInfoModel) {
                    if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 17026, new Class[]{LoginUserInfoModel.class}).isSupported) {
                        return;
                    }
                    // Reset before the result is handled, so a check started from the handler or
                    // from a later retry is not refused.
                    LoginSender.instance.loginStatus = LoginSender.eLoginStatusChecked;
                    long currentTimeMillis = System.currentTimeMillis();
                    LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                    LoginResultStatus loginResultStatus = loginUserInfoModel.resultStatus;
                    // These defaults apply when the reply has no result status: code -1 with the
                    // generic system-or-network message. The cache bean gets the code and message
                    // on every branch.
                    int returnCode = -1;
                    String message = "系统或网络错误，请稍后重试";
                    if (loginResultStatus != null) {
                        returnCode = loginResultStatus.returnCode;
                        message = loginResultStatus.message;
                    }
                    loginCacheBean.errorCode = returnCode;
                    loginCacheBean.regMsgString = message;
                    if (loginResultStatus != null && loginResultStatus.returnCode == 0) {
                        // The reply goes through transUserInfoViewModel and is saved with caching,
                        // so the fresh ticket and profile replace the cached ones.
                        LoginSender.this.handleLoginSuccessResponse(LoginSender.this.transUserInfoViewModel(loginUserInfoModel), true);
                        if (handler != null) {
                            handler.sendEmptyMessage(CtripLoginManager.AUTOLOGIN_FINISH_SUCCESS);
                            handler.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("result", "SuccessCallBack");
                        hashMap.put("resultMsg", "");
                        // Elapsed time is reported in seconds as a float. A reply 2350 ms after
                        // startTime is logged as 2.35.
                        hashMap.put("elapsedTime", Float.valueOf(((float) (currentTimeMillis - startTime)) / 1000.0f));
                        hashMap.put("hasNetwork", Integer.valueOf(NetworkStateUtil.checkNetworkState() ? 1 : 0));
                        hashMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        hashMap.put("retryCount", Integer.valueOf(LoginSender.retryCheckLoginStatusCount));
                        // Any retry so far switches the event name to the _retry form; the count
                        // itself goes in retryCount.
                        UBTLogUtil.logDevTrace(LoginSender.retryCheckLoginStatusCount > 0 ? "o_sender_CheckLoginStatus_success_retry" : "o_sender_CheckLoginStatus_success", hashMap);
                    } else if (returnCode == 420022 || returnCode == 530022 || returnCode == 550001) {
                        Bus.callData(null, "login/logOutByLoginCheck", "checkTicket_" + loginCacheBean.errorCode);
                        if (handler != null) {
                            handler.sendEmptyMessage(CtripLoginManager.AUTOLOGIN_FINISH_FAIL);
                            handler.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("result", "FailedCallback:errCode=" + returnCode);
                        hashMap.put("resultMsg", message);
                        hashMap.put("elapsedTime", Float.valueOf(((float) (currentTimeMillis - startTime)) / 1000.0f));
                        hashMap.put("hasNetwork", Integer.valueOf(NetworkStateUtil.checkNetworkState() ? 1 : 0));
                        hashMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        hashMap.put("retryCount", Integer.valueOf(LoginSender.retryCheckLoginStatusCount));
                        UBTLogUtil.logDevTrace(LoginSender.retryCheckLoginStatusCount > 0 ? "o_sender_CheckLoginStatus_failed_retry" : "o_sender_CheckLoginStatus_failed", hashMap);
                    } else {
                        // Not cached again (needCache false). The model passed in is treated as
                        // still valid, and the handler is told the auto-login and the ticket check
                        // both finished successfully.
                        if (loginUserInfoViewModel != null) {
                            LoginSender.this.handleLoginSuccessResponse(loginUserInfoViewModel, false);
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(CtripLoginManager.AUTOLOGIN_FINISH_SUCCESS);
                            handler.sendEmptyMessage(CtripLoginManager.LOGINTICKET_CHECK_FINISH);
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("result", "SuccessCallBack:Restore LoginTicket.");
                        hashMap.put("resultMsg", message);
                        hashMap.put("elapsedTime", Float.valueOf(((float) (currentTimeMillis - startTime)) / 1000.0f));
                        hashMap.put("hasNetwork", Integer.valueOf(NetworkStateUtil.checkNetworkState() ? 1 : 0));
                        hashMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                        hashMap.put("retryCount", Integer.valueOf(LoginSender.retryCheckLoginStatusCount));
                        UBTLogUtil.logDevTrace(LoginSender.retryCheckLoginStatusCount > 0 ? "o_sender_CheckLoginStatus_success_retry" : "o_sender_CheckLoginStatus_success", hashMap);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17028, new Class[]{Object.class}).isSupported) {
                        return;
                    }
                    // Casts and forwards to the typed overload, so a response of another type
                    // throws ClassCastException.
                    onSuccess((LoginUserInfoModel) response);
                }

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17027, new Class[0]).isSupported) {
                        return;
                    }
                    // Reset before scheduling so the retried check can send. Nothing is sent to
                    // the handler and the cache bean is unchanged, so the handler hears nothing
                    // until a later check replies.
                    LoginSender.instance.loginStatus = LoginSender.eLoginStatusChecked;
                    LoginSender.this.retryCheckLoginStatus(loginUserInfoViewModel, handler);
                }
            });
            return;
        }
        // Reached only while a check is running. The call is deferred by ten seconds instead of
        // dropped, and it counts against the same retry limit.
        retryCheckLoginStatus(loginUserInfoViewModel, handler);
    }

    public String sendCheckLoginStatusByTicket(LoginUserInfoViewModel loginUserInfoViewModel, Handler handler) {
        return "";
    }

    public String sendLogin(String loginName, String certificateCode, String token, LoginWidgetTypeEnum LoginWidgetTypeEnum, boolean isLoadSecure, final ILoginSenderInterface callback) {
        return "";
    }

    /**
     * Sends a member login with name, certificate code, token, strategy and access codes. Any
     * reply with a result status goes to callBack.onSuccess, whatever its code, so callers must
     * read returnCode. Only code 0 changes local state: hasRealName, IS_OVERSEAS, and either an
     * immediate save or, with needSecure, the member-task lookup. A missing model or status, or
     * onFailed, writes the cache bean's error fields and calls onFailed.
     */
    public void sendMemberLogin(final String loginName, String certificateCode, String token, String strategyCode, String accessCode, final LoginWidgetTypeEnum logWidgetTypeEnum, final boolean needSecure, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{loginName, certificateCode, token, strategyCode, accessCode, logWidgetTypeEnum, new Byte(needSecure ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false, 16973, new Class[]{String.class, String.class, String.class, String.class, String.class, LoginWidgetTypeEnum.class, Boolean.TYPE, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        if (this.loginMemberServiceManager == null) {
            this.loginMemberServiceManager = new LoginMemberServiceManager();
        }else{
            this.loginMemberServiceManager.cancel();
        }
        this.loginMemberServiceManager.setAccessCode(accessCode);
        this.loginMemberServiceManager.setStrategyCode(strategyCode);
        this.loginMemberServiceManager.setLoginName(loginName);
        this.loginMemberServiceManager.setCertificateCode(certificateCode);
        this.loginMemberServiceManager.setToken(token);
        this.loginMemberServiceManager.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17016, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) response);
            }

            public void onSuccess(LoginUserInfoModel loginUserInfoModel) {
                if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 17014, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                // The local ticket time is stamped as soon as any reply arrives, before its result
                // is known.
                LoadSender.setLocalTicketTime(CtripTime.getCurrentCalendar());
                long currentTimeMillis = System.currentTimeMillis();
                HashMap map = new HashMap();
                map.put("elapsedTime", Float.valueOf(((float) (currentTimeMillis - startTime)) / 1000.0f));
                map.put("hasNetwork", Integer.valueOf(NetworkStateUtil.checkNetworkState() ? 1 : 0));
                map.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                // The network facts gathered above go into both the success and the failure trace.
                if (loginUserInfoModel != null && loginUserInfoModel.resultStatus != null) {
                    if (loginUserInfoModel.resultStatus.returnCode == 0) {
                        Map<String, String> extendedProperties = loginUserInfoModel.extendedProperties;
                        if (extendedProperties != null) {
                            LoginSender.this.hasRealName = "True".equalsIgnoreCase(extendedProperties.get("hasRealName"));
                        }
                        // "T" only for the overseas widget type, "F" for every other type.
                        CtripLoginManager.updateLoginSession("IS_OVERSEAS", logWidgetTypeEnum == LoginWidgetTypeEnum.OverseasLogin ? "T" : "F");
                        // With needSecure, the login state is not saved here. getLoginMemberTask
                        // stores the user model and posts a GetMemberTaskEvent, leaving the rest
                        // to its subscribers. Without needSecure, saveLoginSuccessInfo saves
                        // everything now, using loginName as the account.
                        if (needSecure) {
                            LoginSender loginSender = LoginSender.this;
                            loginSender.getLoginMemberTask(SceneType.NORMAL_LOGIN, loginSender.transUserInfoViewModel(loginUserInfoModel), logWidgetTypeEnum);
                        } else {
                            LoginSender loginSender = LoginSender.this;
                            loginSender.saveLoginSuccessInfo(loginName, logWidgetTypeEnum, loginSender.transUserInfoViewModel(loginUserInfoModel));
                        }
                        map.put("result", "SuccessCallBack");
                        map.put("resultMsg", "");
                        // A nonzero return code is passed on with no trace and no cache-bean
                        // update.
                        UBTLogUtil.logTrace("o_sender_memberlogin_success", map);
                    }
                    // Forwarded for every reply with a status, after any save or lookup has been
                    // started.
                    callBack.onSuccess(loginUserInfoModel);
                    return;
                }
                // Reaching this line means the model or its result status is null. The login
                // status becomes 0, returnCode stays -1 and the generic message is stored.
                CtripLoginManager.updateLoginStatus(0);
                LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                LoginResultStatus loginResultStatus = loginUserInfoModel != null ? loginUserInfoModel.resultStatus : null;
                int returnCode = -1;
                String message = "系统或网络错误，请稍后重试";
                if (loginResultStatus != null) {
                    returnCode = loginResultStatus.returnCode;
                    message = loginResultStatus.message;
                }
                loginCacheBean.errorCode = returnCode;
                loginCacheBean.regMsgString = message;
                map.put("result", "FailedCallback:errCode=" + returnCode);
                map.put("resultMsg", message);
                UBTLogUtil.logTrace("o_sender_memberlogin_failed", map);
                callBack.onFailed();
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17015, new Class[0]).isSupported) {
                    return;
                }
                // Writes the same -1 and generic message as a missing result status, but leaves
                // the login status untouched.
                LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                loginCacheBean.errorCode = -1;
                loginCacheBean.regMsgString = "系统或网络错误，请稍后重试";
                callBack.onFailed();
            }
        });
    }


    /**
     * Saves a successful login; a null model does nothing. The model's ticket goes into the
     * session cache and handleLoginSuccessResponse saves and caches the model. The session store
     * then records the widget type name, the encrypted account and the encrypted bound phone.
     */
    public void saveLoginSuccessInfo(final String mobile, final LoginWidgetTypeEnum LoginWidgetTypeEnum, LoginUserInfoViewModel loginUserInfoViewModel) {
        if (PatchProxy.proxy(new Object[]{mobile, LoginWidgetTypeEnum, loginUserInfoViewModel}, this, changeQuickRedirect, false, 16980, new Class[]{String.class, LoginWidgetTypeEnum.class, LoginUserInfoViewModel.class}).isSupported || loginUserInfoViewModel == null) {
            return;
        }
        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", loginUserInfoViewModel.authentication);
        handleLoginSuccessResponse(loginUserInfoViewModel, true);
        CtripLoginManager.updateLoginSession("LAST_LOGIN_TYPE", LoginWidgetTypeEnum.name());
        try {
            // Both encrypted writes share one try. If encrypting the account throws, the bound
            // phone is not written either; the exception is printed and the login stays saved.
            CtripLoginManager.updateLoginSession("AES_USER_ACCOUNT_NAME", CtripLoginManager.encryptAccount(mobile));
            CtripLoginManager.updateLoginSession("LAST_BIND_AES_MOBILE_PHONE", CtripLoginManager.encryptAccount(loginUserInfoViewModel.bindedMobilePhone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches member tasks for the scene with a 3000 ms HTTP timeout and reports through a
     * GetMemberTaskEvent carrying the scene, widget type and user model. Success means a response
     * whose bean has return code 0. Any other response, or onError, posts the event with success
     * false.
     */
    public void getLoginMemberTask(final SceneType sceneType, final LoginUserInfoViewModel loginUserInfoViewModel, final LoginWidgetTypeEnum LoginWidgetTypeEnum) {
        if (PatchProxy.proxy(new Object[]{sceneType, loginUserInfoViewModel, LoginWidgetTypeEnum}, this, changeQuickRedirect, false, 16978, new Class[]{SceneType.class, LoginUserInfoViewModel.class, LoginWidgetTypeEnum.class}).isSupported) {
            return;
        }
        GetMemberTaskByIdApi.GetMemberTaskByIdRequest getMemberTaskByIdRequest = new GetMemberTaskByIdApi.GetMemberTaskByIdRequest(loginUserInfoViewModel, sceneType.getCode());
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(getMemberTaskByIdRequest.getPath(), getMemberTaskByIdRequest, GetMemberTaskByIdApi.GetMemberTaskByIdResponse.class);
        buildHTTPRequest.timeout(3000L);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<GetMemberTaskByIdApi.GetMemberTaskByIdResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void postEvent(boolean success, GetMemberTaskByIdApi.GetMemberTaskByIdResponse getMemberTaskByIdResponse) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), getMemberTaskByIdResponse}, this, changeQuickRedirect, false, 17032, new Class[]{Boolean.TYPE, GetMemberTaskByIdApi.GetMemberTaskByIdResponse.class}).isSupported) {
                    return;
                }
                LoginEvents.GetMemberTaskEvent getMemberTaskEvent = new LoginEvents.GetMemberTaskEvent(success, "", getMemberTaskByIdResponse, sceneType);
                getMemberTaskEvent.setLogWidgetType(LoginWidgetTypeEnum);
                getMemberTaskEvent.setLoginUserInfoViewModel(loginUserInfoViewModel);
                // The user model is stored before the event is posted, on success and failure
                // alike, so subscribers find it already in place.
                CtripLoginManager.updateUserModel(loginUserInfoViewModel);
                CtripEventBus.post(getMemberTaskEvent);
            }

            @Override
            public void onResponse(CTHTTPResponse<GetMemberTaskByIdApi.GetMemberTaskByIdResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17030, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                postEvent(response != null && response.responseBean.returnCode == 0, response != null ? response.responseBean : null);
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17031, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                // An error posts the event with a null response bean.
                postEvent(false, null);
            }
        });
    }

    /**
     * Works like saveLoginSuccessInfo but is keyed on LoginType. A null model does nothing, and
     * LAST_LOGIN_TYPE takes the type's name. The account goes to exactly one of AES_MOBILE_PHONE
     * or AES_USER_ACCOUNT_NAME, and the other is blanked.
     */
    public void saveLoginSuccessData(final String account, final LoginType loginType, LoginUserInfoViewModel loginUserInfoViewModel) {
        if (PatchProxy.proxy(new Object[]{account, loginType, loginUserInfoViewModel}, this, changeQuickRedirect, false, 16981, new Class[]{String.class, LoginType.class, LoginUserInfoViewModel.class}).isSupported || loginUserInfoViewModel == null) {
            return;
        }
        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", loginUserInfoViewModel.authentication);
        handleLoginSuccessResponse(loginUserInfoViewModel, true);
        CtripLoginManager.updateLoginSession("LAST_LOGIN_TYPE", loginType.getName());
        try {
            // A mobile login stores the account as the encrypted phone and clears the user account
            // name. Every other type does the reverse.
            if (loginType == LoginType.LoginTypeMobile) {
                CtripLoginManager.updateLoginSession("AES_MOBILE_PHONE", CtripLoginManager.encryptAccount(account));
                CtripLoginManager.updateLoginSession("AES_USER_ACCOUNT_NAME", "");
            } else {
                CtripLoginManager.updateLoginSession("AES_MOBILE_PHONE", "");
                CtripLoginManager.updateLoginSession("AES_USER_ACCOUNT_NAME", CtripLoginManager.encryptAccount(account));
            }
            // Written for both login types after the type-specific pair. An exception in either
            // earlier write skips it.
            CtripLoginManager.updateLoginSession("LAST_BIND_AES_MOBILE_PHONE", CtripLoginManager.encryptAccount(loginUserInfoViewModel.bindedMobilePhone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a successful login locally in a fixed order. It resets the personinfo loading states
     * and session cache, saves the login status, and sets the login cookie from the ticket. It
     * then asks other modules over the Bus to refresh their data, and with needCache stores the
     * encoded model under OPTION_USERMODEL_CACHE. The model must be non-null, because its ticket
     * is read for the cookie.
     */
    public void handleLoginSuccessResponse(LoginUserInfoViewModel loginUserInfoViewModel, boolean needCache) {
        if (PatchProxy.proxy(new Object[]{loginUserInfoViewModel, new Byte(needCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16988, new Class[]{LoginUserInfoViewModel.class, Boolean.TYPE}).isSupported) {
            return;
        }
        initDataWithLoginSuccess();
        saveLoginStatus(loginUserInfoViewModel);
        CtripLoginManager.setLoginSuccessCookie(loginUserInfoViewModel.authentication, false);
        try {
            // The Bus calls share one try, so an exception from one skips those after it. The
            // cache write below still runs.
            Bus.callData(null, "personinfo/download_passenger", false);
            Bus.callData(null, "personinfo/address_download", false);
            Bus.callData(null, "hotel/clean_contact_record", false);
            Bus.callData(null, "schedule/db/cleanDataExceptUser");
            Bus.callData(null, "flight/db/updateUserCache");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In the shown code, needCache is false only from the ticket check's fallback branch,
        // where the model came from the restored cache.
        if (needCache) {
            LoginUtil.getInstance();
            LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", LoginUtil.EncodeUserModel(loginUserInfoViewModel));
        }
    }

    /**
     * Records a logged-in member: auto-login on, user model, ticket and status 1. A null model
     * skips those writes, but the IM login call and the global login-success notification still
     * fire.
     */
    public static void saveLoginStatus(LoginUserInfoViewModel memberModel) {
        if (PatchProxy.proxy(new Object[]{memberModel}, null, changeQuickRedirect, true, 16987, new Class[]{LoginUserInfoViewModel.class}).isSupported) {
            return;
        }
        if (memberModel != null) {
            LoginManager.updateLoginSession("IS_AUTO_LOGIN", "T");
            CtripLoginManager.updateUserModel(memberModel);
            // auth_ticket in the login session mirrors the model's ticket; a successful logout by
            // ticket blanks the same key.
            LoginManager.updateLoginSession("auth_ticket", memberModel.authentication);
            CtripLoginManager.updateLoginStatus(1);
        }
        doIMLoginOnBus();
        // Sent after the status is set, so with a model given, listeners see status 1.
        LoginUtil.postNotification("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
    }

    public String getTargetAccountToken() {
        return this.targetAccountToken;
    }

    public void setTargetAccountToken(String targetAccountToken) {
        this.targetAccountToken = targetAccountToken;
    }

    /**
     * Checks an SMS code for a phone number. On any reply it stores the reply's token as
     * targetAccountToken, or an empty string when the reply is null, then forwards the reply. A
     * failure forwards onFailed and leaves the previous token in place.
     */
    public void sendCheckPhoneCode(String messageCode, String code, String countryCode, String mobilePhone, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{messageCode, code, countryCode, mobilePhone, callBack}, this, changeQuickRedirect, false, 16966, new Class[]{String.class, String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginCheckPhoneCodeSM == null) {
            this.loginCheckPhoneCodeSM = new LoginCheckPhoneCodeSM();
        }else{
            this.loginCheckPhoneCodeSM.cancel();
        }
        this.loginCheckPhoneCodeSM.setMessageCode(messageCode);
        this.loginCheckPhoneCodeSM.setCode(code);
        this.loginCheckPhoneCodeSM.setCountryCode(countryCode);
        this.loginCheckPhoneCodeSM.setMobilePhone(mobilePhone);
        this.loginCheckPhoneCodeSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16994, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16995, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16993, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }

                // Overwritten on every reply, so a later phone-code check replaces the token from
                // an earlier one.
                LoginSender.this.setTargetAccountToken(loginResultStatus!=null?loginResultStatus.token:"");

                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Checks a verification code. Both outcomes pass straight to the caller, and no local state
     * changes.
     */
    public void sendCheckValidateCode(String code, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{code, callBack}, this, changeQuickRedirect, false, 16963, new Class[]{String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginValidateCodeSM == null) {
            this.loginValidateCodeSM = new LoginValidateCodeSM();
        }else{
            this.loginValidateCodeSM.cancel();
        }
        this.loginValidateCodeSM.setCode(code);
        this.loginValidateCodeSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17048, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17049, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17047, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Checks a security code with the given mode and certification code; the result goes straight
     * to the caller.
     */
    public void sendSecurityCheck(String securityCode, String mode, String certificationCode, final LoginHttpServiceManager.CallBack<LoginSecurityCheckResult> callBack) {
        if (PatchProxy.proxy(new Object[]{securityCode, mode, certificationCode, callBack}, this, changeQuickRedirect, false, 16960, new Class[]{String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSecurityCheckSM == null) {
            this.loginSecurityCheckSM = new LoginSecurityCheckSM();
        }else{
            this.loginSecurityCheckSM.cancel();
        }
        this.loginSecurityCheckSM.setCertificationCode(certificationCode);
        this.loginSecurityCheckSM.setSecurityCode(securityCode);
        this.loginSecurityCheckSM.setMode(mode);
        this.loginSecurityCheckSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17039, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17040, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginSecurityCheckResult) response);
            }

            public void onSuccess(LoginSecurityCheckResult loginSecurityCheckResult) {
                if (PatchProxy.proxy(new Object[]{loginSecurityCheckResult}, this, changeQuickRedirect, false, 17038, new Class[]{LoginSecurityCheckResult.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginSecurityCheckResult);
            }
        });
    }

    /**
     * Logs in with a security token. A missing model or status sets the login status to 0 and
     * calls onFailed, and any reply with a status goes to onSuccess. Only return code 0 records
     * IS_OVERSEAS and starts the member-task lookup, which stores the user model.
     */
    public void sendSecurityTokenLogin(String securityToken, final LoginWidgetTypeEnum logWidgetTypeEnum, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{securityToken, logWidgetTypeEnum, callBack}, this, changeQuickRedirect, false, 16961, new Class[]{String.class, LoginWidgetTypeEnum.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSecurityTokenLoginSM == null) {
            this.loginSecurityTokenLoginSM = new LoginSecurityTokenLoginSM();
        }else{
            this.loginSecurityTokenLoginSM.cancel();
        }
        this.loginSecurityTokenLoginSM.setSecurityToken(securityToken);
        this.loginSecurityTokenLoginSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17043, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) response);
            }

            public void onSuccess(LoginUserInfoModel loginUserInfoModel) {
                if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 17041, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                // Unlike sendMemberLogin, this path never writes the cache bean's error fields.
                if (loginUserInfoModel == null || loginUserInfoModel.resultStatus == null) {
                    CtripLoginManager.updateLoginStatus(0);
                    callBack.onFailed();
                    return;
                }
                if (loginUserInfoModel.resultStatus.returnCode == 0) {
                    CtripLoginManager.updateLoginSession("IS_OVERSEAS", logWidgetTypeEnum == LoginWidgetTypeEnum.OverseasLogin ? "T" : "F");
                    LoginUserInfoViewModel viewModel = LoginSender.this.transUserInfoViewModel(loginUserInfoModel);
                    LoginSender.this.getLoginMemberTask(SceneType.NORMAL_LOGIN, viewModel, logWidgetTypeEnum);
                }
                callBack.onSuccess(loginUserInfoModel);
            }
        });
    }

    /**
     * Asks the server to send a security verification code for the given mode; results pass
     * straight through.
     */
    public void sendSecuritySendVCode(String securityCode, String mode, final LoginHttpServiceManager.CallBack<LoginSecurityResult> callBack) {
        if (PatchProxy.proxy(new Object[]{securityCode, mode, callBack}, this, changeQuickRedirect, false, 16959, new Class[]{String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSecuritySendVCodeSM == null) {
            this.loginSecuritySendVCodeSM = new LoginSecuritySendVCodeSM();
        }else{
            this.loginSecuritySendVCodeSM.cancel();
        }
        this.loginSecuritySendVCodeSM.setSecurityCode(securityCode);
        this.loginSecuritySendVCodeSM.setMode(mode);
        this.loginSecuritySendVCodeSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17036, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17037, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginSecurityResult) response);
            }

            public void onSuccess(LoginSecurityResult loginSecurityResult) {
                if (PatchProxy.proxy(new Object[]{loginSecurityResult}, this, changeQuickRedirect, false, 17035, new Class[]{LoginSecurityResult.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginSecurityResult);
            }
        });
    }

    /**
     * Exchanges a token for user summary info. With isLaunchLogin, the reply or failure is
     * forwarded untouched: no state change, trace or cache-bean write. Otherwise code 0 stores the
     * ticket, saves with an empty account or starts the member-task lookup, then calls
     * clearLoginSession. Any reply with a status is forwarded to onSuccess. A missing model or
     * status sets login status 0 and fails with the default error.
     */
    public void sendGetUserSummaryInfo(final boolean isLaunchLogin, final boolean needSecure, String token, final SceneType sceneType, final LoginWidgetTypeEnum logWidgetTypeEnum, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLaunchLogin ? (byte) 1 : (byte) 0), new Byte(needSecure ? (byte) 1 : (byte) 0), token, sceneType, logWidgetTypeEnum, callBack}, this, changeQuickRedirect, false, 16974, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, SceneType.class, LoginWidgetTypeEnum.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        if (this.loginGetUserSummaryInfoServiceManager == null) {
            this.loginGetUserSummaryInfoServiceManager = new LoginGetUserSummaryInfoServiceManager();
        }else{
            this.loginGetUserSummaryInfoServiceManager.cancel();
        }
        this.loginGetUserSummaryInfoServiceManager.setToken(token);
        this.loginGetUserSummaryInfoServiceManager.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17018, new Class[0]).isSupported) {
                    return;
                }
                // Launch-login failures leave the cache bean's error fields as they were.
                if (isLaunchLogin) {
                    callBack.onFailed();
                    return;
                }
                LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                loginCacheBean.errorCode = -1;
                loginCacheBean.regMsgString = "系统或网络错误，请稍后重试";
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17019, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) response);
            }

            public void onSuccess(LoginUserInfoModel loginUserInfoModel) {
                if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 17017, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                if (isLaunchLogin) {
                    callBack.onSuccess(loginUserInfoModel);
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                HashMap map = new HashMap();
                map.put("elapsedTime", Float.valueOf(((float) (currentTimeMillis - startTime)) / 1000.0f));
                map.put("hasNetwork", Integer.valueOf(NetworkStateUtil.checkNetworkState() ? 1 : 0));
                map.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                map.put("isWechatWakeUp", Boolean.valueOf(CtripLoginManager.isWechatWakeUp()));
                if (loginUserInfoModel != null && loginUserInfoModel.resultStatus != null) {
                    if (loginUserInfoModel.resultStatus.returnCode == 0) {
                        // The reply's ticket goes under auth_ticket in the session cache before
                        // the save or lookup starts.
                        LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", loginUserInfoModel.ticket);
                        if (needSecure) {
                            LoginSender loginSender = LoginSender.this;
                            loginSender.getLoginMemberTask(sceneType, loginSender.transUserInfoViewModel(loginUserInfoModel), logWidgetTypeEnum);
                        } else {
                            LoginSender loginSender = LoginSender.this;
                            loginSender.saveLoginSuccessInfo("", logWidgetTypeEnum, loginSender.transUserInfoViewModel(loginUserInfoModel));
                        }
                        // Runs only on return code 0, after the save or member-task lookup has
                        // been started.
                        LoginManager.clearLoginSession();
                        map.put("result", "SuccessCallBack");
                        map.put("resultMsg", "");
                        UBTLogUtil.logTrace("o_sender_TrdAutoBindlogin_success", map);
                    }
                    callBack.onSuccess(loginUserInfoModel);
                    return;
                }
                CtripLoginManager.updateLoginStatus(0);
                LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                LoginResultStatus loginResultStatus = loginUserInfoModel != null ? loginUserInfoModel.resultStatus : null;
                int returnCode = -1;
                String message = "系统或网络错误，请稍后重试";
                if (loginResultStatus != null) {
                    returnCode = loginResultStatus.returnCode;
                    message = loginResultStatus.message;
                }
                loginCacheBean.errorCode = returnCode;
                loginCacheBean.regMsgString = message;
                map.put("result", "FailedCallBack:errCode=" + returnCode);
                map.put("resultMsg", message);
                UBTLogUtil.logTrace("o_sender_TrdAutoBindlogin_failed", map);
                callBack.onFailed();
            }
        });
    }

    /**
     * Logs out the ticket on the server; there is no caller callback. Only a successful reply
     * clears local state: auth_ticket and the cached user model are blanked and the login status
     * is set to 0. A failure just logs the request parameters.
     */
    public void sendLoginLogoutByTicketSM(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 16972, new Class[]{String.class}).isSupported) {
            return;
        }
        if (this.loginLogoutByTicketSM == null) {
            this.loginLogoutByTicketSM = new LoginLogoutByTicketSM();
        }else{
            this.loginLogoutByTicketSM.cancel();
        }
        this.loginLogoutByTicketSM.setTicket(ticket);
        this.loginLogoutByTicketSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17012, new Class[0]).isSupported) {
                    return;
                }
                // A failed call leaves auth_ticket and the cached model intact, so the local login
                // stays in place.
                UBTLogUtil.logTrace("o_logout_service_fail", LoginSender.this.loginLogoutByTicketSM.getParams());
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17013, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17011, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                // The reply's content is not checked; any onSuccess call clears the local login.
                UBTLogUtil.logTrace("o_logout_service_success", LoginSender.this.loginLogoutByTicketSM.getParams());
                LoginManager.updateLoginSession("auth_ticket", "");
                LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
                LoginManager.updateLoginStatus(0);
            }
        });
    }

    public String sendCheckVerifyCode(String account, String verifyCode, int codeType, String token, VerifyCodeCacheBean verifyCodeCacheBean, ILoginSenderInterface callback) {
        return "";
    }

    public String sendGetVerifyCode(String account, int codeType, String token, boolean isSymbol, VerifyCodeCacheBean verifyCodeCacheBean, ILoginSenderInterface callback) {
        return "";
    }

    /**
     * Asks the server to pre-check binding between the current third-party login token and
     * targetAccountToken. sendCheckPhoneCode should already have supplied the target. Results pass
     * straight through.
     */
    public void sendLoginPreCheckBindingInfosSM(final LoginHttpServiceManager.CallBack<LoginPreCheckBindingInfos> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 16971, new Class[]{LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginPreCheckBindingInfosSM == null) {
            this.loginPreCheckBindingInfosSM = new LoginPreCheckBindingInfosSM();
        }else{
            this.loginPreCheckBindingInfosSM.cancel();
        }
        // Both cert codes are read when the request is built, not when the reply arrives.
        this.loginPreCheckBindingInfosSM.setCurrentCertCode(ThirdBindManager.instance().getLoginToken());
        this.loginPreCheckBindingInfosSM.setTargetCertCode(getTargetAccountToken());
        this.loginPreCheckBindingInfosSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17009, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17010, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginPreCheckBindingInfos) response);
            }

            public void onSuccess(LoginPreCheckBindingInfos loginPreCheckBindingInfos) {
                if (PatchProxy.proxy(new Object[]{loginPreCheckBindingInfos}, this, changeQuickRedirect, false, 17008, new Class[]{LoginPreCheckBindingInfos.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginPreCheckBindingInfos);
            }
        });
    }

    /**
     * Binds a third-party account using a mobile token and a token; results pass straight through.
     */
    public void sendThirdBindByMobileTokenSM(String mobileToken, String token, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{mobileToken, token, callBack}, this, changeQuickRedirect, false, 16970, new Class[]{String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginThirdBindByMobileTokenSM == null) {
            this.loginThirdBindByMobileTokenSM = new LoginThirdBindByMobileTokenSM();
        }else{
            this.loginThirdBindByMobileTokenSM.cancel();
        }
        this.loginThirdBindByMobileTokenSM.setMobileToken(mobileToken);
        this.loginThirdBindByMobileTokenSM.setToken(token);
        this.loginThirdBindByMobileTokenSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17006, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17007, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17005, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Binds a mobile phone using a code, a strategy code and the third-party login token held by
     * ThirdBindManager; results pass straight through.
     */
    public void sendLoginBindMobilePhoneSM(String code, String strategyCode, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{code, strategyCode, callBack}, this, changeQuickRedirect, false, 16969, new Class[]{String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginBindMobilePhoneSM == null) {
            this.loginBindMobilePhoneSM = new LoginBindMobilePhoneSM();
        }else{
            this.loginBindMobilePhoneSM.cancel();
        }
        this.loginBindMobilePhoneSM.setCode(code);
        // Taken from ThirdBindManager at send time, not from an argument.
        this.loginBindMobilePhoneSM.setThirdToken(ThirdBindManager.instance().getLoginToken());
        this.loginBindMobilePhoneSM.setStrategyCode(strategyCode);
        this.loginBindMobilePhoneSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17003, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17004, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17002, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Sends the with-bind SMS request for a country code and phone; results pass straight through.
     */
    public void sendMessageByPhoneWithBind(String countryCode, String mobilePhone, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{countryCode, mobilePhone, callBack}, this, changeQuickRedirect, false, 16964, new Class[]{String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSendMessageByPhoneWithBindSM == null) {
            this.loginSendMessageByPhoneWithBindSM = new LoginSendMessageByPhoneWithBindSM();
        }else{
            this.loginSendMessageByPhoneWithBindSM.cancel();
        }
        this.loginSendMessageByPhoneWithBindSM.setCountryCode(countryCode);
        this.loginSendMessageByPhoneWithBindSM.setMobilePhone(mobilePhone);
        this.loginSendMessageByPhoneWithBindSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17051, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17052, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17050, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    public String sendLoginByMobileAuthToken(String authToken, LoginTypeEnum LoginTypeEnum, LoginEntranceEnum LoginEntranceEnum, LoginWayEnum LoginWayEnum, ILoginSenderInterface callback) {
        return "";
    }

    /**
     * Sends an SMS to a phone for the given business site and message code; results pass straight
     * through with no binding state.
     */
    public void sendMessageByPhone(String businessSite, String messageCode, String token, String countryCode, String mobilePhone, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{businessSite, messageCode, token, countryCode, mobilePhone, callBack}, this, changeQuickRedirect, false, 16957, new Class[]{String.class, String.class, String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSendMessageByPhoneSM == null) {
            this.loginSendMessageByPhoneSM = new LoginSendMessageByPhoneSM();
        }else{
            this.loginSendMessageByPhoneSM.cancel();
        }
        this.loginSendMessageByPhoneSM.setToken(token);
        this.loginSendMessageByPhoneSM.setBusinessSite(businessSite);
        this.loginSendMessageByPhoneSM.setMessageCode(messageCode);
        this.loginSendMessageByPhoneSM.setCountryCode(countryCode);
        this.loginSendMessageByPhoneSM.setMobilePhone(mobilePhone);
        this.loginSendMessageByPhoneSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16991, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16992, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16990, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Logs in with an SMS certificate code. A missing model or status writes the default error and
     * fails, leaving the login status alone. Code 0 stores the ticket and saves the login as
     * MobileLogin. Every reply with a status reaches onSuccess.
     */
    public void sendMobileQuickLogin(String certificateCode, String mobile, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{certificateCode, mobile, callBack}, this, changeQuickRedirect, false, 16958, new Class[]{String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginMobileQuickLoginSM == null) {
            this.loginMobileQuickLoginSM = new LoginMobileQuickLoginSM();
        }else{
            this.loginMobileQuickLoginSM.cancel();
        }
        this.loginMobileQuickLoginSM.setCertificateCode(certificateCode);
        this.loginMobileQuickLoginSM.setMobile(mobile);
        this.loginMobileQuickLoginSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17024, new Class[0]).isSupported) {
                    return;
                }
                LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                loginCacheBean.errorCode = -1;
                loginCacheBean.regMsgString = "系统或网络错误，请稍后重试";
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17025, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) response);
            }

            public void onSuccess(LoginUserInfoModel loginUserInfoModel) {
                if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 17023, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                if (loginUserInfoModel == null || loginUserInfoModel.resultStatus == null) {
                    LoginCacheBean loginCacheBean = LoginCacheBean.getInstance();
                    loginCacheBean.errorCode = -1;
                    loginCacheBean.regMsgString = "系统或网络错误，请稍后重试";
                    callBack.onFailed();
                    return;
                }
                if (loginUserInfoModel.resultStatus.returnCode == 0) {
                    LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put("auth_ticket", loginUserInfoModel.ticket);
                    LoginUserInfoViewModel viewModel = LoginSender.this.transUserInfoViewModel(loginUserInfoModel);
                    // The account saved is the bound phone from the reply, not the mobile
                    // argument, and no member-task lookup is made.
                    LoginSender.this.saveLoginSuccessInfo(viewModel.bindedMobilePhone, LoginWidgetTypeEnum.MobileLogin, viewModel);

                    callBack.onSuccess(loginUserInfoModel);
                    return;
                }
                callBack.onSuccess(loginUserInfoModel);
            }
        });
    }

    /**
     * Requests a password-reset SMS. The business site and message code are fixed here; token,
     * country code and phone come from the caller.
     */
    public void sendResetpwSms(String token, String countryCode, String mobilePhone, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{token, countryCode, mobilePhone, callBack}, this, changeQuickRedirect, false, 16965, new Class[]{String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSendResetpwSmsSM == null) {
            this.loginSendResetpwSmsSM = new LoginSendResetpwSmsSM();
        }else{
            this.loginSendResetpwSmsSM.cancel();
        }
        this.loginSendResetpwSmsSM.setToken(token);
        // The fixed site and message code set this request apart from sendMessageByPhone, whose
        // caller supplies both.
        this.loginSendResetpwSmsSM.setBusinessSite("crm_repw_m");
        this.loginSendResetpwSmsSM.setMessageCode("S200007");
        this.loginSendResetpwSmsSM.setCountryCode(countryCode);
        this.loginSendResetpwSmsSM.setMobilePhone(mobilePhone);
        this.loginSendResetpwSmsSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17054, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17055, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17053, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Changes the password using a strategy code, a code and the new password. The access code and
     * service code are fixed, and sendResetUserPassword differs only in its service code and
     * manager.
     */
    public void sendModifyUserPassword(final String strategyCode, String code, String newPassword, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{strategyCode, code, newPassword, callBack}, this, changeQuickRedirect, false, 16967, new Class[]{String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginModifyUserPasswordSM == null) {
            this.loginModifyUserPasswordSM = new LoginModifyUserPasswordSM();
        }else{
            this.loginModifyUserPasswordSM.cancel();
        }
        this.loginModifyUserPasswordSM.setCode(code);
        this.loginModifyUserPasswordSM.setAccessCode("ACCESS_CODE_PLACEHOLDER");
        this.loginModifyUserPasswordSM.setStrategyCode(strategyCode);
        this.loginModifyUserPasswordSM.setNewPassword(newPassword);
        // The only setting that differs from sendResetUserPassword, which sets
        // 12715/modifyUserPassword.
        this.loginModifyUserPasswordSM.setServiceCode("12716/modifyUserPassword");
        this.loginModifyUserPasswordSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16997, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16998, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16996, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Resets a forgotten password the same way as sendModifyUserPassword, but with its own service
     * code and manager, so a reset and a modify do not cancel each other.
     */
    public void sendResetUserPassword(final String strategyCode, String code, String newPassword, final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{strategyCode, code, newPassword, callBack}, this, changeQuickRedirect, false, 16968, new Class[]{String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginResetUserPasswordSM == null) {
            this.loginResetUserPasswordSM = new LoginModifyUserPasswordSM();
        }else{
            this.loginResetUserPasswordSM.cancel();
        }
        this.loginResetUserPasswordSM.setCode(code);
        this.loginResetUserPasswordSM.setAccessCode("ACCESS_CODE_PLACEHOLDER");
        this.loginResetUserPasswordSM.setStrategyCode(strategyCode);
        this.loginResetUserPasswordSM.setNewPassword(newPassword);
        this.loginResetUserPasswordSM.setServiceCode("12715/modifyUserPassword");
        this.loginResetUserPasswordSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17000, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17001, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 16999, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Logs in through a union account. The arguments become account source, auth type, target
     * product and token, alongside a fixed strategy and access code. A missing model or status
     * sets login status 0 and fails. Code 0 saves the login as OtherLogin with an empty account.
     * Any reply with a status reaches onSuccess.
     */
    public void sendUnionLogin(final String f_accountCode, final String f_authenticationName, final String f_token, final String f_accessCode, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{f_accountCode, f_authenticationName, f_token, f_accessCode, callBack}, this, changeQuickRedirect, false, 16975, new Class[]{String.class, String.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginUnionLoginSM == null) {
            this.loginUnionLoginSM = new LoginUnionLoginSM();
        }else{
            this.loginUnionLoginSM.cancel();
        }

        this.loginUnionLoginSM.setAccountSource(f_accountCode);
        this.loginUnionLoginSM.setAuthType(f_authenticationName);
        this.loginUnionLoginSM.setTargetProduct(f_accessCode);
        this.loginUnionLoginSM.setToken(f_token);

        // Fixed for every union login, unlike the four caller values set above.
        this.loginUnionLoginSM.setStrategyCode("UnionLogin_Need_UserInfo");
        this.loginUnionLoginSM.setAccessCode("UNION_ACCESS_CODE_PLACEHOLDER");
        this.loginUnionLoginSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17021, new Class[0]).isSupported) {
                    return;
                }
                // Unlike the other manager-based methods, this one accepts a null callBack on
                // every path.
                if (callBack != null) {
                    callBack.onFailed();
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17022, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginUserInfoModel) response);
            }
            public void onSuccess(LoginUserInfoModel loginUserInfoModel) {
                if (PatchProxy.proxy(new Object[]{loginUserInfoModel}, this, changeQuickRedirect, false, 17020, new Class[]{LoginUserInfoModel.class}).isSupported) {
                    return;
                }
                if (loginUserInfoModel == null || loginUserInfoModel.resultStatus == null) {
                    CtripLoginManager.updateLoginStatus(0);
                    if (callBack != null) {
                        callBack.onFailed();
                    }
                    return;
                }

                if (loginUserInfoModel.resultStatus.returnCode == 0) {
                    LoginUserInfoViewModel viewModel = LoginSender.this.transUserInfoViewModel(loginUserInfoModel);
                    LoginSender.this.saveLoginSuccessInfo("", LoginWidgetTypeEnum.OtherLogin, viewModel);
                }

                if (callBack != null) {
                    callBack.onSuccess(loginUserInfoModel);
                }
            }
        });
    }

    /**
     * Asks for a verification code with no inputs; results pass straight through.
     */
    public void sendValidateCode(final LoginHttpServiceManager.CallBack<LoginResultStatus> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 16962, new Class[]{LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        if (this.loginSendValidateCodeSM == null) {
            this.loginSendValidateCodeSM = new LoginSendValidateCodeSM();
        }else{
            this.loginSendValidateCodeSM.cancel();
        }
        this.loginSendValidateCodeSM.sendRequestV2(new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17045, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17046, new Class[]{Object.class}).isSupported) {
                    return;
                }
                onSuccess((LoginResultStatus) response);
            }

            public void onSuccess(LoginResultStatus loginResultStatus) {
                if (PatchProxy.proxy(new Object[]{loginResultStatus}, this, changeQuickRedirect, false, 17044, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                callBack.onSuccess(loginResultStatus);
            }
        });
    }

    /**
     * Copies a user bean into a new view model field by field, with the same names except nickname
     * to nickName. Only OtherUserInformationModel and UserSummaryInfoModel are read. Null or any
     * other type yields an empty view model, so a caller cannot tell a missing input from an empty
     * one.
     */
    public static LoginUserInfoViewModel transUserInfoModelToViewModel(final CtripBusinessBean entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 16984, new Class[]{CtripBusinessBean.class});
        if (result.isSupported) {
            return (LoginUserInfoViewModel) result.result;
        }
        final LoginUserInfoViewModel loginUserInfoViewModel = new LoginUserInfoViewModel();
        if (entity instanceof OtherUserInformationModel) {
            final OtherUserInformationModel otherUserInformationModel = (OtherUserInformationModel) entity;
            if (entity != null) {
                loginUserInfoViewModel.address = otherUserInformationModel.address;
                loginUserInfoViewModel.authentication = otherUserInformationModel.authentication;
                loginUserInfoViewModel.bindedMobilePhone = otherUserInformationModel.bindedMobilePhone;
                loginUserInfoViewModel.birthday = otherUserInformationModel.birthday;
                loginUserInfoViewModel.email = otherUserInformationModel.email;
                loginUserInfoViewModel.experience = otherUserInformationModel.experience;
                loginUserInfoViewModel.gender = otherUserInformationModel.gender;
                loginUserInfoViewModel.mobilephone = otherUserInformationModel.mobilephone;
                loginUserInfoViewModel.postCode = otherUserInformationModel.postCode;
                loginUserInfoViewModel.signUpdate = otherUserInformationModel.signUpdate;
                loginUserInfoViewModel.telephone = otherUserInformationModel.telephone;
                loginUserInfoViewModel.userName = otherUserInformationModel.userName;
                loginUserInfoViewModel.vipGrade = otherUserInformationModel.vipGrade;
                loginUserInfoViewModel.userID = otherUserInformationModel.userID;
                loginUserInfoViewModel.vipGradeRemark = otherUserInformationModel.vipGradeRemark;
                loginUserInfoViewModel.userIconList = otherUserInformationModel.userIconList;
                loginUserInfoViewModel.nickName = otherUserInformationModel.nickname;
            }
        } else if (entity instanceof UserSummaryInfoModel) {
            final UserSummaryInfoModel userSummaryInfoModel = (UserSummaryInfoModel) entity;
            if (entity != null) {
                loginUserInfoViewModel.address = userSummaryInfoModel.address;
                loginUserInfoViewModel.authentication = userSummaryInfoModel.authentication;
                loginUserInfoViewModel.bindedMobilePhone = userSummaryInfoModel.bindedMobilePhone;
                loginUserInfoViewModel.birthday = userSummaryInfoModel.birthday;
                loginUserInfoViewModel.email = userSummaryInfoModel.email;
                loginUserInfoViewModel.experience = userSummaryInfoModel.experience;
                loginUserInfoViewModel.gender = userSummaryInfoModel.gender;
                loginUserInfoViewModel.mobilephone = userSummaryInfoModel.mobilephone;
                loginUserInfoViewModel.postCode = userSummaryInfoModel.postCode;
                loginUserInfoViewModel.signUpdate = userSummaryInfoModel.signUpdate;
                loginUserInfoViewModel.telephone = userSummaryInfoModel.telephone;
                loginUserInfoViewModel.userName = userSummaryInfoModel.userName;
                loginUserInfoViewModel.vipGrade = userSummaryInfoModel.vipGrade;
                loginUserInfoViewModel.userID = userSummaryInfoModel.userID;
                loginUserInfoViewModel.vipGradeRemark = userSummaryInfoModel.vipGradeRemark;
                loginUserInfoViewModel.userIconList = userSummaryInfoModel.userIconList;
                loginUserInfoViewModel.nickName = userSummaryInfoModel.nickname;
            }
        }
        return loginUserInfoViewModel;
    }

    /**
     * Maps a LoginUserInfoModel to a view model. uid, duid and ticket become userID, dUID and
     * authentication. userInfo fields are renamed: bindedPhone to bindedMobilePhone, bindedEmail
     * to email, availPoint to experience, contactPhone to mobilephone, signDate to signUpdate.
     * Null or any other type gives an empty model with a null ticket.
     */
    public LoginUserInfoViewModel transUserInfoViewModel(final Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 16979, new Class[]{Object.class});
        if (result.isSupported) {
            return (LoginUserInfoViewModel) result.result;
        }
        final LoginUserInfoViewModel loginUserInfoViewModel = new LoginUserInfoViewModel();
        if (entity instanceof LoginUserInfoModel) {
            final LoginUserInfoModel loginUserInfoModel = (LoginUserInfoModel) entity;
            // userInfo can be null. The three top-level fields are copied before that check, so
            // they are set even without it.
            LoginUserSummaryInfo userInfo = loginUserInfoModel.userInfo;
            loginUserInfoViewModel.userID = loginUserInfoModel.uid;
            loginUserInfoViewModel.dUID = loginUserInfoModel.duid;
            loginUserInfoViewModel.authentication = loginUserInfoModel.ticket;
            if (userInfo != null) {
                loginUserInfoViewModel.address = userInfo.address;
                loginUserInfoViewModel.bindedMobilePhone = userInfo.bindedPhone;
                loginUserInfoViewModel.birthday = userInfo.birthday;
                loginUserInfoViewModel.email = userInfo.bindedEmail;
                loginUserInfoViewModel.experience = userInfo.availPoint;
                loginUserInfoViewModel.gender = userInfo.gender;
                loginUserInfoViewModel.mobilephone = userInfo.contactPhone;
                loginUserInfoViewModel.postCode = userInfo.postCode;
                loginUserInfoViewModel.signUpdate = userInfo.signDate;
                loginUserInfoViewModel.telephone = userInfo.telePhone;
                loginUserInfoViewModel.userName = userInfo.userName;
                loginUserInfoViewModel.vipGrade = userInfo.vipGrade;
                loginUserInfoViewModel.vipGradeRemark = userInfo.vipGradeRemark;
                loginUserInfoViewModel.userIconList = userInfo.iconList;
                loginUserInfoViewModel.nickName = userInfo.nickName;
            }
        }
        return loginUserInfoViewModel;
    }

    /**
     * Its constant names are sent as strings by initDataWithLoginSuccess, so renaming them changes
     * what the Bus receivers get.
     */
    public enum OperateStateEnum {
        Read,
        Update;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Only init is sent in the shown code, by name, as the second argument of the personinfo
     * loading-state calls.
     */
    public enum DownloaderStateEnum {
        init,
        isLoading,
        isLoadingSuccess,
        isLoadingFail;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
