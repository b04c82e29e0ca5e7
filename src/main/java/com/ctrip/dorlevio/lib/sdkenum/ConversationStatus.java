/*
 * Maps the assignment state of a conversation, coded 1, 2 and 4 with no 3, to a constant and back.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分配状态      1:机器人2:人工4:IQ已接入
 * <p>
 * 1 2 4
 */

public enum ConversationStatus {

    ROBOT(1),
    OPEN(2),
    FINISH(4),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;

    ConversationStatus(int i) {
        nativeInt = i;
    }

    /**
     * Codes 1, 2 and 4 map directly. Code 3 and every other code give FINISH.
     */
    public static ConversationStatus fromValue(int number) {
        switch (number) {
            case 1:
                return ROBOT;
            case 2:
                return OPEN;
            case 4:
                return FINISH;
        }
        return FINISH;
    }

    public int getValue() {
        return this.nativeInt;
    }


}
