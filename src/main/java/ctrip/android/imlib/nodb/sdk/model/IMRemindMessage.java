/*
 * Carries a reminder payload: text, the sender's nickname and the jids to remind, all held as
 * plain strings. It is parceled as those three strings in the order content, nickname, jid list.
 * CREATOR hands the parcel to the constructor, which reads them back in the same order.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMRemindMessage extends IMMessageContent {

    private String content;
    private String senderNickName;
    /**
     * Stored as one string rather than a collection, and exposed through getRemindUserList and
     * setRemindUserList rather than under its own name.
     */
    private String remindJidList;

    private static final String TAG = "IMRemindMessage";
    public String getRemindUserList() {
        return remindJidList;
    }

    public void setRemindUserList(String remindJidList) {
        this.remindJidList = remindJidList;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public IMRemindMessage() {
    }

    /**
     * Builds a reminder in one call from its three strings; the inherited extend string stays
     * null.
     */
    public static IMRemindMessage obtain(String content, String sendNickName, String remindJidList) {
        IMRemindMessage text = new IMRemindMessage();
        text.setContent(content);
        text.setSenderNickName(sendNickName);
        text.setRemindUserList(remindJidList);
        return text;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeToParcel(dest, this.content);
        ParcelUtil.writeToParcel(dest, this.senderNickName);
        ParcelUtil.writeToParcel(dest, this.remindJidList);
    }

    public static final Creator<IMRemindMessage> CREATOR = new Creator<IMRemindMessage>() {
        public IMRemindMessage createFromParcel(Parcel source) {
            return new IMRemindMessage(source);
        }

        public IMRemindMessage[] newArray(int size) {
            return new IMRemindMessage[size];
        }
    };

    /**
     * super() is the no-argument base constructor, so the base extend string is not read here,
     * just as writeToParcel does not write it. The three reads must stay in step with the three
     * writes above.
     */
    public IMRemindMessage(Parcel in) {
        super();
        setContent((String) ParcelUtil.readFromParcel(in));
        setSenderNickName((String) ParcelUtil.readFromParcel(in));
        setRemindUserList((String) ParcelUtil.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
