/*
 * Holds the result of a login: account ids, tickets and expiry, nickname, bound phone and email,
 * the current org id, past sysid values, security phones, and a returnCode with its message.
 */
package ctrip.android.ctbloginlib.network;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultModel {

    public String buid;
    public String bduid;// 业务线Uid
    public String bticket;
    public String bexpirationTime;
    public String cuid;
    public String cticket;
    public String accountName;// 昵称
    public String bindMobilePhone;// true	绑定手机号
    public String token;// false	token
    public String orgid;// 用户的当前的ORG ID
    public String countryCode;// 国家/地区代码
    public String bindEmail;
    public ArrayList<String> sysid;// 过往的sysid列表
    public ArrayList<SecurityPhoneModel> securityPhones;
    public int returnCode;
    public String message;

    /**
     * One entry of securityPhones; the country code is stored apart from the number, so both are
     * needed for a full international number.
     */
    public static class SecurityPhoneModel implements Serializable {
        public String countryCode;// 国家/地区代码
        public String phoneNumber;// 电话号码
    }
}
