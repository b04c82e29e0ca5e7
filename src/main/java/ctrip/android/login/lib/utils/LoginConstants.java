/*
 * Collects string constants for the login flow: app ids and a version for the slide check, key
 * names such as start time, token, login type and error fields, a scene name, result names,
 * prefixed event names and business-site picture codes. Nothing here is computed; every value is a
 * fixed literal.
 */
package ctrip.android.login.lib.utils;

public class LoginConstants {
    /**
     * The ids and the version are strings, not numbers, so compare them with equals.
     */
    public static final String LOGIN_SLIDE_APPID = "100008493";
    public static final String LOGIN_SLIDE_VERSION = "2.2";
    public static final String LOGIN_V2_SLIDE_APPID = "100032497";

    public static final String LOGIN_STARTTIME = "loginStarttime";
    public static final String AUTH_TOKEN = "token";
    public static final String LOGIN_TYPE = "loginType";
    public static final String ERROR_SERVICE = "errorService";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String THIRD_PARTY_TYPE = "thirdPartyType";

    public static final String LOGIN_SCENE = "LOGIN";

    public static final String LOGIN_RESULT = "loginResult";
    public static final String AUTH_SUCCESS = "authSuccess";
    public static final String AUTH_CANCEL = "authCancel";
    public static final String AUTH_FAIL = "authFail";
    public static final String LOGIN_SUCCESS = "loginSuccess";
    public static final String LOGIN_CANCEL = "loginCancel";
    public static final String LOGIN_FAIL = "loginFail";

    /**
     * Each O_BBZ_ constant except O_BBZ_LOGIN_UPDATE_USER has a camelCase counterpart above with
     * the same words in snake case; O_BBZ_LOGIN_UPDATE_USER has none.
     */
    public static final String O_BBZ_LOGIN_RESULT = "o_bbz_login_result";
    public static final String O_BBZ_AUTH_SUCCESS = "o_bbz_auth_success";
    public static final String O_BBZ_AUTH_CANCEL = "o_bbz_auth_cancel";
    public static final String O_BBZ_AUTH_FAIL = "o_bbz_auth_fail";
    public static final String O_BBZ_LOGIN_SUCCESS = "o_bbz_login_success";
    public static final String O_BBZ_LOGIN_CANCEL = "o_bbz_login_cancel";
    public static final String O_BBZ_LOGIN_FAIL = "o_bbz_login_fail";
    public static final String O_BBZ_LOGIN_UPDATE_USER = "o_bbz_login_update_user";

    /**
     * Values do not always follow the constant names: THIRD_SIM becomes "thirdsim" and NONMEMBER
     * becomes "nonmemberlogin". Copy the exact literal rather than deriving it from the name.
     */
    public static final String BUSINESS_SITE_CRM_LOGIN_VERIFY_APP_PIC = "crm_login_verify_app_pic";//登录验证
    public static final String BUSINESS_SITE_CRM_LOGIN_APP_PIC = "crm_login_app_pic";
    public static final String BUSINESS_SITE_CRM_LOGIN_THIRD_SIM_M_PIC = "crm_login_thirdsim_m_pic";//闪验
    public static final String BUSINESS_SITE_CRM_LOGIN_THIRD_M_PIC = "crm_login_third_m_pic";
    public static final String BUSINESS_SITE_CRM_SMS_M_PIC = "crm_sms_m_pic";//短信登录
    public static final String BUSINESS_SITE_CRM_SIM_M_PIC = "crm_sim_m_pic";//闪验组件
    public static final String BUSINESS_SITE_CRM_NONMEMBER_M_PIC = "crm_nonmemberlogin_m_pic";//非会员登录
    public static final String BUSINESS_SITE_CRM_VERIFICATIONSMS_M_PIC = "crm_verificationsms_m_pic";//验证码
}
