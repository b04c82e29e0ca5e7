/*
 * Message content holding a text body and a SystemMessageType, built through obtain or rebuilt
 * from a Parcel. Parceling writes the type's integer value first and then the content string, and
 * the Parcel constructor reads them back in that same order. Both sides must therefore change
 * together.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SystemMessage extends MessageContent {
    private static final String TAG = "SystemMessage";
    private String content;
    private SystemMessageType type;

    /**
     * CREATOR lets a Parcel rebuild SystemMessage instances through the Parcel constructor unless
     * a patch supplies the object.
     */
    public static final Parcelable.Creator<SystemMessage> CREATOR = new Parcelable.Creator<SystemMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SystemMessage createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 5452, new Class[]{Parcel.class});
            if (proxy.isSupported) {
                return (SystemMessage) proxy.result;
            }
            return new SystemMessage(in);
        }

        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public SystemMessage() {
    }

    public int describeContents() {
        return 0;
    }

    public static SystemMessage obtain(String content, SystemMessageType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, type}, (Object) null, changeQuickRedirect, true, 5450, new Class[]{String.class, SystemMessageType.class});
        if (proxy.isSupported) {
            return (SystemMessage) proxy.result;
        }
        SystemMessage newContent = new SystemMessage();
        newContent.setContent(content);
        newContent.setType(type);
        return newContent;
    }

    public String getContent() {
        return this.content;
    }

    public SystemMessageType getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(SystemMessageType type) {
        this.type = type;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5451, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            // A null type is written as the SYSTEM_DEFAULT value, so after a round trip the type
            // is whatever SystemMessageType.fromValue maps that value to, not null.
            ParcelUtils.writeToParcel(dest, Integer.valueOf(getType() != null ? getType().getValue() : SystemMessageType.SYSTEM_DEFAULT.getValue()));
            ParcelUtils.writeToParcel(dest, this.content);
        }
    }

    public SystemMessage(Parcel in) {
        // Reads the int that writeToParcel writes first; reading the content first would misalign
        // the Parcel.
        setType(SystemMessageType.fromValue(ParcelUtils.readIntFromParcel(in)));
        setContent(ParcelUtils.readFromParcel(in));
    }
}
