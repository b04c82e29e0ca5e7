/*
 * Holds a system message's text and its MessageType, and moves both through an Android Parcel.
 * obtain builds an instance from the two values. writeToParcel writes the content string and then
 * the type's int value. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order. Each patchable method first calls PatchProxy.proxy and returns the patched result
 * when isSupported is true, so its own body runs only otherwise.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMSystemMessage extends IMMessageContent {
    /**
     * Passed as the redirect to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private MessageType type;
    private static final String TAG = "IMTextMessage";

    /**
     * Sets content and type on a fresh instance through the setters. Either may be null;
     * writeToParcel later tolerates a null type.
     */
    public static IMSystemMessage obtain(String content, MessageType type){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, type}, null, changeQuickRedirect, true, 7847, new Class[]{String.class, MessageType.class}, IMSystemMessage.class);
        if (proxy.isSupported) {
            return (IMSystemMessage) proxy.result;
        }

        IMSystemMessage info = new IMSystemMessage();
        info.setContent(content);
        info.setType(type);
        return info;
    }

    public IMSystemMessage() {
    }

    public IMSystemMessage(String content) {
        setContent(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 7848, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ParcelUtil.writeToParcel(parcel, content);
        // A null type is written as MessageType.UNKNOW's value, so a message built without a type
        // is still parcelled instead of failing on getValue().
        ParcelUtil.writeToParcel(parcel, (this.getType() == null ? MessageType.UNKNOW : this.getType()).getValue());
    }

    /**
     * Parcel factory: createFromParcel passes to createMessage, which calls the Parcel
     * constructor, and newArray passes to newMessageArray. Each step has its own patch check.
     */
    public static final Parcelable.Creator<IMSystemMessage> CREATOR = new Parcelable.Creator() {
        public ChangeQuickRedirect changeQuickRedirect;

        public IMSystemMessage createMessage(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7849, new Class[]{Parcel.class}, IMSystemMessage.class);
            return proxy.isSupported ? (IMSystemMessage) proxy.result : new IMSystemMessage(parcel);
        }

        public IMSystemMessage[] newMessageArray(int size) {
            return new IMSystemMessage[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7851, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createMessage(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7850, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newMessageArray(size);
        }
    };

    /**
     * Must read in the order writeToParcel writes: the content string first, then the int type
     * value, which MessageType.typeOfValue converts back.
     */
    public IMSystemMessage(Parcel parcel) {
        setContent(ParcelUtil.readFromParcel(parcel));
        setType(MessageType.typeOfValue(ParcelUtil.readIntFromParcel(parcel).intValue()));
    }

}
