/*
 * Holds shared constants for the IM library: integer message-type codes, preference-style string
 * keys, session-mode names, expand and collapse markers, colour strings and two lists of action
 * codes. Most are compile-time finals. AllowActionCodes, AllowTranslateActionCodes and OPEN_CITE
 * are static but not final, so any code can reassign them at run time.
 */
package com.ctrip.implus.lib.utils;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static final String TAG_NETWORK_CONFIRM = "NotWifiConfirm";

    /**
     * Codes 0 to 10 cover content types, and 1001 and up cover group and system events. Every
     * value is distinct, so all of them can serve as switch cases together.
     */
    public static final int IM_MSGTYPE_TEXT = 0;
    public static final int IM_MSGTYPE_IMAGE = 1;
    public static final int IM_MSGTYPE_CARD = 2;
    public static final int IM_MSGTYPE_VIDEO = 3;
    public static final int IM_MSGTYPE_AUDIO = 4;
    public static final int IM_MSGTYPE_FILE = 5;
    public static final int IM_MSGTYPE_LOCATION = 6;
    public static final int IM_MSGTYPE_CUSTOM = 7;
    public static final int IM_MSGTYPE_EMOJI = 8;
    public static final int IM_MSGTYPE_REMIND = 9;
    public static final int IM_MSGTYPE_TEMPLET = 10;
    public static final int IM_MSGTYPE_MUC_INVITE = 1001;     //群聊邀请加入
    public static final int IM_MSGTYPE_MUC_QUIT = 1002;       //群聊退出
    public static final int IM_MSGTYPE_MUC_KICK = 1003;       //群聊踢出
    public static final int IM_MSGTYPE_MUC_CONFIG = 1004;       // 群聊标题/公告配置消息
    public static final int IM_MSGTYPE_MUC_USERCONFIG = 1005;       // 群聊修改角色
    public static final int IM_MSGTYPE_MUC_DISMISS = 1006;       // 群聊解散
    public static final int IM_MSGTYPE_CUSTOMSYS = 1007;       //自定义系统消息
    public static final int IM_MSGTYPE_MUC_READ = 1022;          //群已读消息
    public static final int IM_MSGTYPE_MAM_RECEIPTS = 1023;          //双向已读显示为对方已读
    /**
     * Declared out of numeric order: 1008 sits between 1022/1023 and 1009, and 1021 appears later
     * still.
     */
    public static final int IM_MSGTYPE_OFFSITE_LOGIN = 1008;   //异地登录消息
    /**
     * Six #RRGGBB strings at indexes 0 to 5. The trailing comma is legal in a Java array
     * initializer and adds no element.
     */
    public static final String[] starColors = {"#999999", "#FF8B2B", "#74CA39", "#2BACFF", "#B462F9", "#FF61A3",};

    public static final int IM_MSGTYPE_REVOKE = 1009;       //撤回消息
    public static final int IM_MSGTYPE_MAM_READ = 1021;       // MAM单聊已读消息为所有消息视为已读

    /**
     * Negative, so it cannot collide with any code above.
     */
    public static final int IM_MSGTYPE_UNKNOW = -1;

    /**
     * Chat Conversation Message
     */
    public static final String IM_CHANNEL_ID = "channel_im";
    public static final String IM_CHANNEL_NAME = "IM咨询消息";
    public static final String IM_CHANNEL_DESC = "您有新消息啦，快去看看吧。";

    /**
     * consult session from Search Activity flag
     */
    public static final int CON_FROM_SEARCH_FLAG = 0x01;


    public static final String SESSION_MODE_ROBOT = "ROBOT";//机器人
    public static final String SESSION_MODE_INQUEUE = "INQUEUE";//排队中
    public static final String SESSION_MODE_INSERVICE = "INSERVICE";//接待中

    public static final String EXPAND = "expand";
    public static final String COLLAPSE = "collapse";

    public final static String KEY_SPEAKER_MODE = "play_speaker";

    public final static String KEY_SHOW_TRANSLATE_TIP = "show_translate_tip_key";
    public final static String KEY_SHOW_TRANSLATE_TIP_DIALOG = "show_translate_tip_dialog_key";

    /**
     * Not in strict order (NBZ28 precedes NBZ27, and CBZ10 and NBZ37 to NBZ39 follow the NHT
     * codes). Membership needs a linear scan, and several codes, such as NBZ11 and CBZ10, also
     * appear in AllowTranslateActionCodes.
     */
    public static String AllowActionCodes[] = {"NBZ11", "NBZ12", "NBZ13", "NBZ14", "NBZ16", "NBZ17",
            "NBZ18", "NBZ20", "NBZ22", "NBZ23", "NBZ24", "NBZ28", "NBZ27", "NBZ29", "NBZ30",
            "NBZ31", "NBZ32", "NBZ33", "NBZ34", "NBZ35", "NBZ36", "NBZ42", "NBZ43", "NBZ44",
            "NHT09", "NHT01", "NHT02", "NHT03", "NHT04", "NHT05", "NHT06", "NHT07", "NHT08",
            "CBZ10", "NBZ37", "NBZ38", "NBZ39", "NBZ99"
    };

    /**
     * Arrays.asList returns a fixed-size list backed by its array. contains works, but add or
     * remove throws UnsupportedOperationException.
     */
    public static List<String> AllowTranslateActionCodes = Arrays.asList(
            "CBZ04",
            "CBZ06",
            "CBZ10",
            "CBZ15",
            "CBZ16",
            "CBZ19",
            "CBZ21",
            "CBZ28",
            "CBZ42",
            "CTL01",
            "CTL05",
            "NBZ11",
            "NBZ12",
            "NBZ13",
            "NBZ14",
            "NBZ16",
            "NBZ17",
            "NBZ18",
            "NBZ20",
            "NBZ37",
            "NBZ42",
            "NBZ73"
    );

    /**
     * Mutable switch that starts off false.
     */
    public static boolean OPEN_CITE = false;
}
