/*
 * Models the lifecycle of an outgoing message with eight codes from 0 to 7, and converts a code
 * back into its constant through fromValue.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 消息发送状态
 * <p>
 * MessageSendStatus.UNKNOWN = 0未知
 * MessageSendStatus.SENDING = 1发送中
 * MessageSendStatus.SENT = 2发送成功
 * MessageSendStatus.RCV = 3收到消息
 * MessageSendStatus.ERROR = 4发送失败
 * MessageSendStatus.TIMEOUT = 5发送超时
 * MessageSendStatus.SELF_REVOKE = 6自己撤回
 * MessageSendStatus.SYSTEM_REVOKE = 7系统撤回
 */

public enum MessageSendStatus {

    UNKNOWN(0), SENDING(1), SENT(2), RCV(3), ERROR(4), TIMEOUT(5),
    SELF_REVOKE(6), SYSTEM_REVOKE(7);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Code returned by getValue. It equals the constant's position in declaration order, from 0
     * for UNKNOWN up to 7 for SYSTEM_REVOKE.
     */
    int _status;

    MessageSendStatus(int status) {
        _status = status;
    }

    public static MessageSendStatus fromValue(int value) {

        // Code 0 has no branch of its own and shares the default with every unknown code, so 0, 8
        // and -1 all give UNKNOWN.
        switch (value) {
            case 1:
                return SENDING;
            case 2:
                return SENT;
            case 3:
                return RCV;
            case 4:
                return ERROR;
            case 5:
                return TIMEOUT;
            case 6:
                return SELF_REVOKE;
            case 7:
                return SYSTEM_REVOKE;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    public int getValue() {
        return _status;
    }
}
