/*
 * Extra member data: super-VIP flag, wallet amount, successful order count and a free key-value
 * map.
 */
package ctrip.android.login.lib.m;

import java.util.Map;

public class LoginExtraCoreInfos {

    /**
     * 是否超级会员
     */
    public boolean isSuperVip;

    /**
     * 钱包金额
     */
    public long assetsAmount;

    /**
     * 成功订单数
     */
    public int orderAmount;

    /**
     * 存放其他信息的key-value
     */
    public Map<String, String> otherInfos;
}
