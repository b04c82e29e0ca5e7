/*
 * Holds shared constants for the module: locale tags, and the file and key names used when saving
 * and reading login, home, advisor, version, language, permission and install data. It also holds
 * one mutable static flag, unbind400_Jurisdiction, which any code can change and which starts
 * false.
 */
package ctrip.common.myadd;

public class VbkConst {

    /**
     * Locale tags in language_REGION form, matching how Java Locale.toString renders these
     * locales.
     */
    public static final String TAG_Korean = "ko_KR";
    public static final String TAG_Japanese = "ja_JP";
    public static final String TAG_ZH_TW = "zh_TW";
    public static final String TAG_ZH_HK = "zh_HK";
    public static final String TAG_EN_US = "en_US";
    public static final String TAG_ZH_CN = "zh_CN";

    /**
     * Names of storage files and keys. Changing a value stops the code from finding data saved
     * under the old name.
     */
    public static final String VBK_FILE_NAME = "vbk_file";
    //登录状态保存文件名称
    public static final String FILE_USER_INFO = "fileuserinfo";
    //UserInfo保存key
    public static final String SP_USER_INFO = "userinfo";
    public static final String HOME_BANNER = "home_banner";
    public static final String HOME_BANNER_ITEM = "home_banner_item";
    public static final String HOME_ICON_LIST = "home_icon_list";
    public static final String HOME_COUNT_LIST = "home_count_list";

    public static final String ADVISOR_INFO = "advisor_info";
    public static final String ADVISOR_BANNER = "advisor_banner";

    public static final String APP_VERSION_MODEL = "app_version_model";
    //语言设置
    public static final String APP_LANGUAGE_SETTING = "app_language_setting";
    //交易发单权限
    public static final String APP_SWITCH_B = "app_switch_b";
    //第一次安装
    public static final String APP_INSTALL = "app_install";
    //是否解绑
    public static boolean unbind400_Jurisdiction;
    //用token第一次登录错误记录
    public static final String APP_B_LOGIN_ERROR = "app_b_login_error";
    //用token第一次登录成功后的token值
    public static final String APP_B_LOGIN_MODEL_TOKEN = "app_b_login_model_token";
    //用token第一次登录成功后的user对象值
    public static final String APP_B_LOGIN_MODEL_USER = "app_b_login_model_user";

}
