package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 消息类型
 *
 * -1-未知
 *
 * 0-文本
 * 1-图片
 * 2-子卡
 * 3-视频
 * 4-语音
 * 5-文件
 * 7-自定义消息
 * 8-emoji
 * 9-action-多功能卡提醒类型
 *
 * 1000-1008 系统消息
 *
 * 已读相关消息枚举
 * 1021 MAMRead消息
 * 1022 MUCRead消息
 * 1023 MAMReceipts消息回执
 */

public enum  MessageType {

    UNKNOW(-1),

    TEXT(0),
    IMAGE(1),
    CARD(2),
    VIDEO(3),
    AUDIO(4),
    FILE(5),
    LOCATION(6),
    CUSTOM(7),
    EMOJI(8),
    REMIND(9),
    TEMPLETE(10),
    /**
     * Codes 1000 to 1008 and 1021 to 1023 reuse the numbers of SystemMessageType. This enum has no
     * reverse lookup, so mapping an int back means scanning values().
     */
    SYSTEM(1000),

    MUC_INVITE(1001),  // 加入群组
    MUC_QUIT(1002),  // 退出群组
    MUC_KICK(1003),  // 踢出群组
    MUC_CONFIG(1004),  // 群组配置变更
    MUC_USER_CONFIG(1005),  // 群组中人员配置变更
    MUC_DIMISS(1006),  // 群组被解散
    CUSTOM_SYSTEM(1007),  // 自定义系统消息
    OFFSITE_LOGIN(1008),//站外人员登录小程序系统通知

    MAM_READ(1021),
    MUC_READ(1022),
    MAM_RECEIPT(1023),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;

    MessageType(int i) {
        this.nativeInt = i;
    }

    public int getValue() {
        return nativeInt;
    }

}
