// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.MessageUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;

/**
 * XMPP bodies and types of messages for the nodb variant. The rules live in the sdk variant's MessageUtil, which
 * works on the same content classes; a nodb message is handed over as an sdk message (IMMessageVariants).
 */
public class MessageUtil {

    private static ctrip.android.imlib.sdk.model.IMMessage asSdk(IMMessage message) {
        return IMMessageVariants.toSdk(message);
    }

    public static String assembleXmppAudioMessageBody(IMAudioMessage message, boolean isSend) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.assembleXmppAudioMessageBody(message, isSend);
    }

    public static IMMessageContent getIMMessageContent(String msgBody, String msgType) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.getIMMessageContent(msgBody, msgType);
    }

    public static String getXmppMessageBody(IMMessage message, boolean isSend) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.getXmppMessageBody(asSdk(message), isSend);
    }

    public static String getXmppMessageType(IMMessage message) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.getXmppMessageType(asSdk(message));
    }

    public static boolean isOtherRevokeMessage(IMMessage message) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.isOtherRevokeMessage(asSdk(message));
    }

    public static boolean isRevokeMessage(IMMessage message) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.isRevokeMessage(asSdk(message));
    }

    public static boolean isRevokeMessage(int flag) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.isRevokeMessage(flag);
    }

    public static boolean isSelfRevokeMessage(IMMessage message) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.isSelfRevokeMessage(asSdk(message));
    }

    public static boolean isSystemRevokeMessage(IMMessage message) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.isSystemRevokeMessage(asSdk(message));
    }

    public static String stringVaueOfMsgType(IMMessage message) {
        return ctrip.android.imlib.sdk.utils.MessageUtil.stringVaueOfMsgType(asSdk(message));
    }
}
