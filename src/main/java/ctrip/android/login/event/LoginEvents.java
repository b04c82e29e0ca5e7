/*
 * Groups plain event holders used in the login flow. Most pair a success flag with the typed
 * response of one server call, so a receiver checks success before reading response. Constructors
 * store whatever they are given, null included, without validation. LoginBaseEvent and
 * SOTPLoginEvent carry error text or a token instead, and their subclasses add a ticket or
 * member-task context. Every field is public and mutable except the private ones on
 * GetMemberTaskEvent.
 */
package ctrip.android.login.event;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.network.serverapi.GetBindInfoApi;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.network.serverapi.QunaerBind;
import ctrip.android.login.network.serverapi.SimQuickLogin;
import ctrip.android.login.network.serverapi.ThirdBindInfo;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.CtripBusinessBean;

/**
 * 登录流程中,用到的一些事件类
 */
public class LoginEvents {


    /**
     * Has no constructor, so success starts false until whoever creates the event assigns it.
     */
    public static class FinishLoginActivityEvent {
        public boolean success;
    }

    /**
     * Carries the outcome of a permission check. The response is stored as given and may be null,
     * because the constructor does not check it.
     */
    public static class CheckPermissionEvent {
        public boolean success;
        public ThirdBindInfo.CheckPermissionResponse response;

        public CheckPermissionEvent(boolean success, ThirdBindInfo.CheckPermissionResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Success and response are set independently, so a true flag alone does not guarantee a
     * non-null response.
     */
    public static class ThirdPartyLoginEvent {
        public boolean success;
        public ThirdBindInfo.ThirdPartyLoginResponse response;

        public ThirdPartyLoginEvent(boolean success, ThirdBindInfo.ThirdPartyLoginResponse response) {
            this.success = success;
            this.response = response;

        }
    }

    //获取三方登录绑定信息
    public static class GetQunarBindInfoEvent {
        public boolean success;
        /**
         * Typed with the response class nested in GetBindInfoApi, unlike most third-party events
         * here, which use ThirdBindInfo types.
         */
        public GetBindInfoApi.GetQunarBindResponse response;

        public GetQunarBindInfoEvent(boolean success, GetBindInfoApi.GetQunarBindResponse response) {
            this.success = success;
            this.response = response;
        }

    }

    //三方绑定
    public static class ThirdBindEvent {
        public boolean success;
        /**
         * The response type comes from QunaerBind rather than ThirdBindInfo.
         */
        public QunaerBind.QunaerBindResponse response;

        public ThirdBindEvent(boolean success, QunaerBind.QunaerBindResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //申请访问令牌
    public static class GetAccessTokenEvent {
        public boolean success;
        /**
         * Holds the authenticate response from ThirdBindInfo, as given by the sender.
         */
        public ThirdBindInfo.AuthenticateResponse response;

        public GetAccessTokenEvent(boolean success, ThirdBindInfo.AuthenticateResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //通过三方token获取uid
    public static class GetUidByThirdTokenEvent {
        public boolean success;
        /**
         * The uid lookup result arrives as ThirdBindInfo's response type and is not unpacked here.
         */
        public ThirdBindInfo.GetUidByThirdTokenResponse response;

        public GetUidByThirdTokenEvent(boolean success, ThirdBindInfo.GetUidByThirdTokenResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //通过ticket进行三方绑定
    public static class ThirdBindByTicketEvent {
        public boolean success;
        public ThirdBindInfo.ThirdBindByTicketResponse response;

        public ThirdBindByTicketEvent(boolean success, ThirdBindInfo.ThirdBindByTicketResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //三方绑定并登录
    public static class ThirdPartyBindAndLoginEvent {
        public boolean success;
        /**
         * A single event covers both the bind and the login outcome, so one success flag reports
         * the combined result.
         */
        public ThirdBindInfo.ThirdPartyBindAndLoginResponse response;

        public ThirdPartyBindAndLoginEvent(boolean success, ThirdBindInfo.ThirdPartyBindAndLoginResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //用户校验
    public static class UserValidateEvent {
        public boolean success;
        public ThirdBindInfo.UserValidateResponse response;

        public UserValidateEvent(boolean success, ThirdBindInfo.UserValidateResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //sim卡认证获取token
    public static class GetTokenBySimLoginEvent {
        public boolean success;
        /**
         * The SIM and mobile-token events in this group take their response types from
         * SimQuickLogin.
         */
        public SimQuickLogin.SimCardAuthenticateResponse response;

        public GetTokenBySimLoginEvent(boolean success, SimQuickLogin.SimCardAuthenticateResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //通过手机号token获取uid
    public static class GetUidByMobileTokenEvent {
        public boolean success;
        public SimQuickLogin.GetUidByMobileTokenResponse response;

        public GetUidByMobileTokenEvent(boolean success, SimQuickLogin.GetUidByMobileTokenResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //用户登录
    public static class UserLoginEvent {
        public boolean success;
        public SimQuickLogin.UserLoginResponse response;

        public UserLoginEvent(boolean success, SimQuickLogin.UserLoginResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    //通过token注册用户
    public static class UserRegisterByTokenEvent {
        public boolean success;
        public SimQuickLogin.UserRegisterByTokenResponse response;

        public UserRegisterByTokenEvent(boolean success, SimQuickLogin.UserRegisterByTokenResponse response) {
            this.success = success;
            this.response = response;
        }
    }


    //获取用户实名信息
    public static class UserRealNameEvent {
        public boolean success;
        public ThirdBindInfo.UserRealNameResponse response;

        public UserRealNameEvent(boolean success, ThirdBindInfo.UserRealNameResponse response) {
            this.success = success;
            this.response = response;
        }
    }


    //是否为实名用户
    public static class IsUserRealNameEvent {
        public boolean success;
        public ThirdBindInfo.IsUserRealNameResponse response;

        public IsUserRealNameEvent(boolean success, ThirdBindInfo.IsUserRealNameResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Base for events that report failure as text. The constructor stores errMsg without tying it
     * to success, so both may be set together.
     */
    public static class LoginBaseEvent {
        public boolean success;
        public String errMsg;

        public LoginBaseEvent(boolean success, String errMsg) {
            this.success = success;
            this.errMsg = errMsg;
        }
    }

    /**
     * Carries a token. errorCode and errorInfo are not set by the constructor, so they stay 0 and
     * null unless the sender assigns them after construction.
     */
    public static class SOTPLoginEvent {
        public boolean success;
        public String sotpToken;
        public int errorCode;
        public String errorInfo;

        public SOTPLoginEvent(boolean success, String sotpToken) {
            this.success = success;
            this.sotpToken = sotpToken;
        }
    }

    /**
     * Adds a ticket to the token event. Both parent values pass through unchanged, and the error
     * fields still default to 0 and null.
     */
    public static class LoginByTicketEvent extends SOTPLoginEvent {
        public String ticket;

        public LoginByTicketEvent(boolean success, String sotpToken, String ticket) {
            super(success, sotpToken);
            this.ticket = ticket;
        }
    }

    //查询会员任务
    public static class GetMemberTaskEvent extends LoginBaseEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public GetMemberTaskByIdApi.GetMemberTaskByIdResponse response;
        /**
         * The widget type and the user-info view model start null and are filled only through
         * their setters after construction.
         */
        private LoginWidgetTypeEnum logWidgetType;
        /**
         * This field has the same name as its type. Inside this class the bare name refers to the
         * field, which is why the setter's plain assignment targets it.
         */
        private LoginUserInfoViewModel LoginUserInfoViewModel;
        /**
         * Set only by the constructor and read through getSceneType. There is no setter, so the
         * scene cannot change after the event is built.
         */
        private SceneType sceneType;
        /**
         * Public and also assignable through setCtripBusinessBean. It stays null until one of
         * these sets it.
         */
        public CtripBusinessBean ctripBusinessBean;

        /**
         * Passes success and errMsg up to LoginBaseEvent and keeps the response and scene.
         */
        public GetMemberTaskEvent(boolean success, String errMsg, GetMemberTaskByIdApi.GetMemberTaskByIdResponse response, SceneType sceneType) {
            super(success, errMsg);
            this.response = response;
            this.sceneType = sceneType;
        }

        public LoginWidgetTypeEnum getLogWidgetType() {
            return logWidgetType;
        }

        public void setLogWidgetType(LoginWidgetTypeEnum logWidgetType) {
            this.logWidgetType = logWidgetType;
        }

        public LoginUserInfoViewModel getLoginUserInfoViewModel() {
            return LoginUserInfoViewModel;
        }

        public void setLoginUserInfoViewModel(LoginUserInfoViewModel loginUserInfoViewModel) {
            LoginUserInfoViewModel = loginUserInfoViewModel;
        }

        public SceneType getSceneType() {
            return sceneType;
        }

        public void setCtripBusinessBean(CtripBusinessBean ctripBusinessBean) {
            this.ctripBusinessBean = ctripBusinessBean;
        }
    }

    //修改密码成功事件
    public static class ChangePasswordEvent {
        /**
         * Like FinishLoginActivityEvent, it has no constructor, so success defaults to false until
         * assigned.
         */
        public boolean success;
    }

}
