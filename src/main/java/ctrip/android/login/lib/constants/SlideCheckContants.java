/*
 * Supplies slide-check parameter keys, a slider version string, two app id values and
 * business-site strings for login steps.
 */
package ctrip.android.login.lib.constants;

public class SlideCheckContants {
    /**
     * Lower-case appid here differs from LoginKeyContants.APPID, so a map filled using one will
     * not answer lookups made with the other.
     */
    public static final String KEY_APPID = "appid";
    public static final String KEY_BUSINESS_SITE = "businessSite";
    public static final String KEY_FRONT_RISK_INFO = "frontRiskInfo";
    public static final String KEY_IS_SHOW_LOADING = "isShowLoading";
    public static final String KEY_VERSION = "sliderVersion";
    public static final String KEY_STATUS = "status";
    public static final String KEY_RETURN_CODE = "returnCode";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_EXTENSION = "extension";
    public static final String KEY_RID = "rid";
    public static final String KEY_MESSAGE = "message";


    /**
     * Kept as a String, so it is compared or passed as text, not as a number.
     */
    public static final String SLIDER_VERSION = "2.2";
    /**
     * These two ids are distinct values, so swapping one for the other changes the app id a caller
     * passes.
     */
    public static final String VALUE_APPID = "100032497";
    public static final String VALUE_APPID_OLD = "100008493";


    //验证
    public static final String BUSINESS_SITE_ACCOUNT_VERIFY = "vbk_login_verify_app";
    //密码
    public static final String BUSINESS_SITE_ACCOUNT_PWD = "vbk_login_pwd_app_pic";
    //发短信
    public static final String BUSINESS_SITE_ACCOUNT_SMS = "vbk_login_sms_app_pic";
    //第三方留资
    public static final String BUSINESS_SITE_ACCOUNT_THIRD_SEND_SMS_CODE = "vbk_login_thirdsms_app_pic";
    //重置密码
    public static final String BUSINESS_SITE_ACCOUNT_RESET_PASSWORD = "vbk_repwt_app_pic";
}
