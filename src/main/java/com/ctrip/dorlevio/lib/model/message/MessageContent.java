/*
 * Base Parcelable content type for messages: it writes nothing to a Parcel, reads nothing back and
 * serializes to an empty string, so subclasses such as TextMessage and SystemMessage override
 * writeToParcel, the Parcel constructor and serialMessageContent with their own field order. Its
 * CREATOR always rebuilds a plain MessageContent, never a subclass.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageContent implements Parcelable {
    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageContent createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5447, new Class[]{Parcel.class});
            if (proxy.isSupported) {
                return (MessageContent) proxy.result;
            }
            return new MessageContent(in);
        }

        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public MessageContent() {
    }

    public MessageContent(Parcel in) {
    }

    public String serialMessageContent() {
        return "";
    }
}
