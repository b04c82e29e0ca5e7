/*
 * Classifies system messages by integer code, using 1000 to 1009, 1021 to 1023 and 10001, and
 * converts a code back into its constant.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 系统消息类型
 */


public enum SystemMessageType {

    SYSTEM_DEFAULT(1000),//系统消息
    MUC_INVITE(1001),//邀请加入群组
    MUC_QUIT(1002),//退出群组
    MUC_KICK(1003),//被踢出群组
    MUC_CONFIG_CHANGED(1004),//群组配置信息变更
    MUC_MEMBER_CONFIG_CHANGED(1005),//群组成员信息变更
    MUC_DISMISS(1006),//群组解散
    CUSTOM_NOTIFY(1007),//自定义提示
    OFFSITE_LOGIN(1008),//站外人员登录小程序
    MESSAGE_REVOKE(1009),//消息撤回
    MAM_READ(1021), //个人消息屏显已读
    MUC_READ(1022), //群消息屏显已读
    MAM_RECEIPTS(1023), //个人消息已读回执
    SYSTEM_TIME(10001);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Code read by getValue. The values are sparse and unrelated to ordinal, so each code must be
     * listed explicitly in fromValue.
     */
    int type;

    SystemMessageType(int type) {
        this.type = type;
    }

    public static SystemMessageType fromValue(int value) {
        // Code 1000 has no case of its own and reaches the default, which returns SYSTEM_DEFAULT.
        // Every unlisted code, such as 1010 or 1020, gives SYSTEM_DEFAULT too, so a code added to
        // the enum also needs a matching case here.
        switch (value) {
            case 1001:
                return MUC_INVITE;
            case 1002:
                return MUC_QUIT;
            case 1003:
                return MUC_KICK;
            case 1004:
                return MUC_CONFIG_CHANGED;
            case 1005:
                return MUC_MEMBER_CONFIG_CHANGED;
            case 1006:
                return MUC_DISMISS;
            case 1007:
                return CUSTOM_NOTIFY;
            case 1008:
                return OFFSITE_LOGIN;
            case 1009:
                return MESSAGE_REVOKE;
            case 1021:
                return MAM_READ;
            case 1022:
                return MUC_READ;
            case 1023:
                return MAM_RECEIPTS;
            case 10001:
                return SYSTEM_TIME;
            default:
                return SYSTEM_DEFAULT;
        }
    }

    public int getValue() {
        return type;
    }
}
