/*
 * Carries a message as a raw content string plus its numeric message type, with no conversion of
 * either. obtain and the two-argument constructor fill both fields directly. writeToParcel writes
 * the content and then the type. The Parcel constructor, reached through CREATOR, reads them back
 * in that order. Patchable methods return PatchProxy's result when isSupported is true.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMUnSupportMessage extends IMMessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    /**
     * Kept as a plain int rather than a MessageType, so any int value survives the parcel round
     * trip unchanged.
     */
    private int messageType;

    /**
     * No parsing or enum mapping happens here, unlike the text and system message types; the int
     * type is kept exactly as given.
     */
    public static IMUnSupportMessage obtain(String content, int messageType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, new Integer(messageType)}, null, changeQuickRedirect, true, 7864, new Class[]{String.class, Integer.TYPE}, IMUnSupportMessage.class);
        if (proxy.isSupported) {
            return (IMUnSupportMessage) proxy.result;
        }
        return new IMUnSupportMessage(content, messageType);
    }

    public IMUnSupportMessage() {
    }

    public IMUnSupportMessage(String content, int messageType) {
        this.content = content;
        this.messageType = messageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 7865, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ParcelUtil.writeToParcel(parcel, this.getContent());
        // Written after the content; the Parcel constructor depends on this order.
        ParcelUtil.writeToParcel(parcel, this.getMessageType());
    }

    /**
     * createFromParcel reaches the Parcel constructor through createMessage; newArray returns a
     * typed array through newMessageArray.
     */
    public static final Parcelable.Creator<IMUnSupportMessage> CREATOR = new Parcelable.Creator() {
        public ChangeQuickRedirect changeQuickRedirect;

        public IMUnSupportMessage createMessage(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7866, new Class[]{Parcel.class}, IMUnSupportMessage.class);
            return proxy.isSupported ? (IMUnSupportMessage) proxy.result : new IMUnSupportMessage(parcel);
        }

        public IMUnSupportMessage[] newMessageArray(int size) {
            return new IMUnSupportMessage[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7868, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createMessage(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7867, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newMessageArray(size);
        }
    };

    /**
     * Reads the content first and then the type int, matching writeToParcel.
     */
    public IMUnSupportMessage(Parcel parcel) {
        this.setContent(ParcelUtil.readFromParcel(parcel));
        this.setMessageType(ParcelUtil.readIntFromParcel(parcel));
    }

}
