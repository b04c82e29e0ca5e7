/*
 * Maps a numeric conversation kind, coded 0 to 4, to a constant, and gives the code back through
 * getValue.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 会话类型
 */
public enum ConversationType {

    NORMAL(0),
    SINGLE(1),                //单聊
    GROUP(2),                  //群聊
    SYSTEM_NOTIFY(3),          //系统通知
    IQ_NOTIFY(4);               //IQ是否接入


    public static ChangeQuickRedirect changeQuickRedirect;
    int _type;

    ConversationType(int type) {
        _type = type;
    }

    //这里提供一个通过type获取当前枚举类型的方法

    public static ConversationType fromValue(int value) {
        // Codes 1 to 4 are matched explicitly. Code 0 reaches the default branch, which returns
        // NORMAL, so NORMAL is also the result for any unknown code such as 9 or -1.
        switch (value) {
            case 1:
                return SINGLE;
            case 2:
                return GROUP;
            case 3:
                return SYSTEM_NOTIFY;
            case 4:
                return IQ_NOTIFY;
            default:
                return NORMAL;
        }
    }

    //这里提供一个能够根据enum类型得到类型对应value的方法

    public int getValue() {
        return _type;
    }
}
