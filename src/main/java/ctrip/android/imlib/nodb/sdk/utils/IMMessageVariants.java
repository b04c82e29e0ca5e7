/*
 * Each method copies the same 22 fields in the same order, so a field added to one direction has
 * to be added to the other too, or a message sent across and back loses it. Every call builds a
 * new message and fills it only through the setters, taking each getter's value as it stands with
 * no conversion. A null message gives null, so a caller has to check the result before using it.
 * Fields that only one IMMessage class has stay at whatever the new object's constructor gives
 * them.
 */
package ctrip.android.imlib.nodb.sdk.utils;

/**
 * The two variants of the IM library each have their IMMessage; these copy one into the other (the fields both
 * share), where code of one variant hands a message to the other.
 */
public class IMMessageVariants {

    /**
     * Turns an sdk-variant message into a new nodb-variant message; the message passed in is only
     * read.
     */
    public static ctrip.android.imlib.nodb.sdk.model.IMMessage toNodb(ctrip.android.imlib.sdk.model.IMMessage m) {
        if (m == null) {
            return null;
        }
        ctrip.android.imlib.nodb.sdk.model.IMMessage n = new ctrip.android.imlib.nodb.sdk.model.IMMessage();
        n.setId(m.getId());
        n.setMessageId(m.getMessageId());
        n.setLocalId(m.getLocalId());
        n.setPartnerJId(m.getPartnerJId());
        n.setSenderJId(m.getSenderJId());
        n.setReceivedTime(m.getReceivedTime());
        n.setSentTime(m.getSentTime());
        n.setContent(m.getContent());
        n.setConversationType(m.getConversationType());
        n.setMessageDirection(m.getMessageDirection());
        n.setReceivedStatus(m.getReceivedStatus());
        n.setSendStatus(m.getSendStatus());
        n.setPlayStatus(m.getPlayStatus());
        n.setThreadId(m.getThreadId());
        n.setExtend(m.getExtend());
        n.setBizType(m.getBizType());
        // The getter is getIsInDb while the setter is setInDb, so this pair has to be matched by
        // hand if either class renames it.
        n.setInDb(m.getIsInDb());
        n.setFromTCP(m.getFromTCP());
        n.setTcpSendTimeTime(m.getTcpSendTimeTime());
        n.setHttpInQueueTime(m.getHttpInQueueTime());
        n.setSendResultCode(m.getSendResultCode());
        n.setSendResultReason(m.getSendResultReason());
        return n;
    }

    /**
     * The reverse of toNodb, field for field, returning a new sdk-variant message.
     */
    public static ctrip.android.imlib.sdk.model.IMMessage toSdk(ctrip.android.imlib.nodb.sdk.model.IMMessage m) {
        if (m == null) {
            return null;
        }
        ctrip.android.imlib.sdk.model.IMMessage s = new ctrip.android.imlib.sdk.model.IMMessage();
        s.setId(m.getId());
        s.setMessageId(m.getMessageId());
        s.setLocalId(m.getLocalId());
        s.setPartnerJId(m.getPartnerJId());
        s.setSenderJId(m.getSenderJId());
        s.setReceivedTime(m.getReceivedTime());
        s.setSentTime(m.getSentTime());
        s.setContent(m.getContent());
        s.setConversationType(m.getConversationType());
        s.setMessageDirection(m.getMessageDirection());
        s.setReceivedStatus(m.getReceivedStatus());
        s.setSendStatus(m.getSendStatus());
        s.setPlayStatus(m.getPlayStatus());
        s.setThreadId(m.getThreadId());
        s.setExtend(m.getExtend());
        s.setBizType(m.getBizType());
        s.setInDb(m.getIsInDb());
        s.setFromTCP(m.getFromTCP());
        s.setTcpSendTimeTime(m.getTcpSendTimeTime());
        s.setHttpInQueueTime(m.getHttpInQueueTime());
        s.setSendResultCode(m.getSendResultCode());
        s.setSendResultReason(m.getSendResultReason());
        return s;
    }
}
