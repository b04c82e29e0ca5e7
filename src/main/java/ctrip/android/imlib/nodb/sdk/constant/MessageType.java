/*
 * Assigns each message kind an int code and turns codes or constant names back into kinds. Content
 * kinds use 0 to 10, group and system events 1001 to 1008, and read and receipt management
 * messages 1021 to 1023. Both lookups fall back to UNKNOW, code -1, so unrecognised input never
 * throws.
 */
package ctrip.android.imlib.nodb.sdk.constant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum MessageType {

    /**
     * Codes are not contiguous: gaps such as 11 to 1000 and 1009 to 1020 have no constant, and any
     * new constant also needs a case in typeOfValue(int).
     */
    TEXT(0), IMAGE(1), MIXED(2), VIDEO(3),AUDIO(4), FILE(5), LOCATION(6), CUSTOM(7), EMOJI(8), REMIND(9), TEMPLETE(10),
    MUC_INVITE(1001), MUC_QUIT(1002), MUC_KICK(1003), MUC_CONFIG(1004), MUC_USER_CONFIG(1005), MUC_DIMISS(1006),
    SYS_CUSTOM(1007), OFFSITE_LOGIN(1008),
    //会话管理消息
    MAM_READ(1021), MUC_READ(1022), MAM_RECEIPT(1023),
    UNKNOW(-1);

    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;

    MessageType(int type) {
        _type = type;
    }

    /**
     * Each declared code has its own case; any other value, including -1, 11 or 1010, falls
     * through to UNKNOW.
     */
    public static MessageType typeOfValue(int type) {
        switch (type) {
            case 0: return TEXT;
            case 1: return IMAGE;
            case 2: return MIXED;
            case 3: return VIDEO;
            case 4: return AUDIO;
            case 5: return FILE;
            case 6: return LOCATION;
            case 7: return CUSTOM;
            case 8: return EMOJI;
            case 9: return REMIND;
            case 10: return TEMPLETE;
            case 1001: return MUC_INVITE;
            case 1002: return MUC_QUIT;
            case 1003: return MUC_KICK;
            case 1004: return MUC_CONFIG;
            case 1005: return MUC_USER_CONFIG;
            case 1006: return MUC_DIMISS;
            case 1007: return SYS_CUSTOM;
            case 1008: return OFFSITE_LOGIN;
            //会话管理消息
            case 1021: return MAM_READ;
            case 1022: return MUC_READ;
            case 1023: return MAM_RECEIPT;
        }
        return UNKNOW;
    }

    public static MessageType typeOfValue(String name) {
        // A registered hot patch may return the result instead; otherwise valueOf is tried, and a
        // null or unknown name is caught and yields UNKNOW.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7125, new Class[]{String.class}, MessageType.class);
        if (result.isSupported) {
            return (MessageType) result.result;
        }
        try {
            return MessageType.valueOf(name);
        } catch (Exception e) {
        }
        return UNKNOW;
    }

    public int getValue() {
        return _type;
    }
}
