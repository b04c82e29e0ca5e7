/*
 * Result of login requests, delivered to LoginHttpServiceManager.CallBack by the login models. It
 * keeps returnCode, message and token at the top level and again in the nested LoginResultStatus.
 * returnCode starts at -1199 rather than 0, so an unfilled object never reads as code zero. Member
 * data is split into mobile and third-party LoginUserCoreInfos.
 */
package ctrip.android.login.lib.m;

import java.util.List;
import java.util.Map;

public class LoginUserInfoModel {


    /**
     * 请求结果
     */
    public LoginResultStatus resultStatus;

    /**
     * 响应码
     */
    public int returnCode = -1199;

    /**
     * 返回的message，错误提示语
     */
    public String message;

    /**
     * 请求的token
     */
    public String token;

    /**
     * 过期时间
     */
    public String expirationTime;

    /**
     * 会员主动登录成功后的返回，手机会员的基本信息
     */
    public LoginUserCoreInfos mobileUserInfo;

    /**
     * 第三方登录需要绑定手机，即半登录账号的会员返回，第三方会员的基本信息
     */
    public LoginUserCoreInfos thirdUserInfo;

    public LoginUserSummaryInfo userInfo;

    /**
     * 扩展
     */
    public String securityCode;//跨平台的userCode
    public String ticket;
    public String duid;
    public String uid;
    public List<LoginSecurityInfo> modeInfoList;
    public Map<String, String> extendedProperties;//扩展列表
    public Map<String, String> context; //扩展信息
    public MemberTaskInfo memberTaskInfo; // 会员中心返回对象

}
