/*
 * Third-party account data: the WeChat access token and openid, the account type and its config
 * id, the per-business openid, and profile fields such as names, gender, birthday, email and
 * identity document details.
 */
package ctrip.android.login.lib.m;

public class LoginUserThirdInfo {
    public String access_token; //这个是accessToken，微信用
    public String openid; //微信开放平台个人唯一标识
    public String thirdconfigid; //第三方账号类型的配置id
    public String thirdtype; //第三方账号类型
    public String thirdselfopenid; //各个业务在各个第三方平台上的唯一标识
    public String realName;
    public String gender;
    public String nickName;
    public String profileImage;
    public String birthday;
    public String email;
    public String authorizedMail;
    public String name;// 姓名
    public String firstName;
    public String lastName;
    public String certNo;// 身份证号?
    public String ticketType;// 证件类型?
}
