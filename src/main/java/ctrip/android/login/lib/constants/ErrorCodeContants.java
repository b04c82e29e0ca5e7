/*
 * Collects login error codes that callers compare against results. Most are ints, but the auth
 * codes and the SIM success code are Strings. They are grouped into general client failures,
 * third-party app auth, account-and-password security, slider checks, SIM and third-party binding.
 * Each name ends with its own digits, which lets a reader match a logged number to its constant.
 */
package ctrip.android.login.lib.constants;

public class ErrorCodeContants {
    /**
     * These three are Strings, so compare them with equals against String codes; == or a match
     * against the int codes below would fail.
     */
    public static final String ERROR_AUTH_COMMON = "-1251";
    public static final String ERROR_AUTH_CANCEL = "-1252";
    public static final String ERROR_AUTH_EXCEPTION = "-1253";

    public static final int ERROR_CODE_COMMON_CANCEL_1002 = -1002;
    public static final int ERROR_CODE_DEFAULT_1199 = -1199;
    public static final int ERROR_CODE_NO_NETWORK_1001 = -1001;
    public static final int ERROR_CODE_NETWORK_TIMEOUT_1000 = -1000;
    public static final int ERROR_CODE_PRIVATE_1005 = -1005;
    public static final int ERROR_CODE_GET_PASSWORD_UID_NONE_1091 = -1091;

    public static final int ERROR_CODE_3RD_AUTH_APP_NOT_SUPPORT_1401 = -1401;
    public static final int ERROR_CODE_3RD_AUTH_APP_EXCEPTION_1402 = -1402;//应用鉴权失败

    public static final int ERROR_CODE_ACCOUNT_PWD_SECURITY_50006 = 50006;
    public static final int ERROR_CODE_ACCOUNT_PWD_SECURITY_TASK_80001 = 80001;
    public static final int ERROR_CODE_ACCOUNT_PWD_SECURITY_TASK_80002 = 80002;
    public static final int ERROR_CODE_ACCOUNT_PWD_SECURITY_AUTO_99022 = 99022;//自动安全策略拦截
    public static final int ERROR_CODE_ACCOUNT_PWD_INPUT_90001 = 90001;//账号或密码错误
    public static final int ERROR_CODE_ACCOUNT_PWD_INPUT_MORE_90004 = 90004;//账号或密码错误超过预设次数

    /**
     * The slider codes are negative like the client codes above, and each value is distinct from
     * every other code here.
     */
    public static final int ERROR_CODE_SLIDER_VERI_FAIL = -1203;//滑块验证失败
    public static final int ERROR_CODE_SLIDER_CANCEL = -1205;//滑块滑动取消
    public static final int ERROR_CODE_SLIDER_EXCEPTION = -1207;//滑块验证异常

    /**
     * This is also a String, unlike its int neighbours, so it needs equals-based comparison.
     */
    public static final String ERROR_CODE_SIM_AUTH_SUCCESS_103000 = "103000";
    public static final int ERROR_CODE_3RD_SIM_BIND_RECONFIRM_1081 = -1081;

    public static final int ERROR_CODE_3RD_BIND_NO_MOBILE_70005 = 70005;//三方需要绑定，但是该登录方式无法获取手机号
    public static final int ERROR_CODE_3RD_BIND_NO_ACCOUNT_30005 = 30005;//用户未绑定过三方（也不存在需要绑定的账号）
    public static final int ERROR_CODE_3RD_BIND_MULTIPLE_ACCOUNTS_70008 = 70008;//该手机号存在多个和三方账号已经绑定的账户
    public static final int ERROR_CODE_3RD_BIND_MOBILE_TOKEN_EXPIRED_20051 = 20051;//mobileToken失效
    public static final int ERROR_CODE_3RD_BIND_THIRD_TOKEN_EXPIRED_20007 = 20007;//ThirdToken失效



}
