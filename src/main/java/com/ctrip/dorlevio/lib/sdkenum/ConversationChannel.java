/*
 * Maps the numeric channel of a contact conversation, coded 1 to 3, to a constant, and gives the
 * code back through getValue.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 联系人会话渠道
 * 1、融云，
 * 2、social（社交渠道），
 * 3、携程IM
 *
 * 1 2 3
 */

public enum ConversationChannel {

    RONG_CLOUD(1),
    SOCIAL(2),
    CTRIP_IM(3),
    ;

    ConversationChannel(int i) {
        nativeInt = i;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;

    /**
     * Any code outside 1 to 3, such as 0 or 4, is treated as CTRIP_IM, the same as code 3.
     */
    public static ConversationChannel fromValue(int number) {
        switch (number) {
            case 1:
                return RONG_CLOUD;
            case 2:
                return SOCIAL;
            case 3:
                return CTRIP_IM;
        }
        return CTRIP_IM;
    }

    public int getValue() {
        return this.nativeInt;
    }


}
