/*
 * Describes a system message as separate fields: title, action, an ext JSON string, an isPresent
 * flag, and see and sid strings. It converts between plain objects (obtain and the setters),
 * fastjson text (serialMessageContent and obtainMessageContent) and an Android Parcel
 * (writeToParcel and the Parcel constructor behind CREATOR). getVisible is the only method that
 * looks inside ext, and it parses ext again on each call. Most methods first consult PatchProxy
 * and return a patched result when isSupported is set.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomSystemMessage extends MessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    //标题
    private String title;
    private String action;
    private boolean isPresent;
    /**
     * Nested JSON kept as text. getVisible parses it for "visibleRule", and serialMessageContent
     * writes it as a string value rather than as a nested object.
     */
    private String ext;
    private String see;
    private String sid;

    public CustomSystemMessage() {

    }

    /**
     * Four-argument form of obtain that leaves see and sid null.
     */
    public static CustomSystemMessage obtain(String title,
                                             String action,
                                             String ext,
                                             boolean isPresent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, action, ext, new Byte(isPresent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5389, new Class[]{String.class, String.class, String.class, Boolean.TYPE});
        return proxy.isSupported ? (CustomSystemMessage) proxy.result : new CustomSystemMessage(title, action, ext, isPresent, null, null);
    }

    public static CustomSystemMessage obtain(String title,
                                             String action,
                                             String ext,
                                             boolean isPresent, String see, String sid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, action, ext, new Byte(isPresent ? (byte) 1 : (byte) 0), see, sid}, null, changeQuickRedirect, true, 5390, new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class, String.class});
        return proxy.isSupported ? (CustomSystemMessage) proxy.result : new CustomSystemMessage(title, action, ext, isPresent, see, sid);
    }

    /**
     * Maps a JSON object, such as the output of serialMessageContent, onto a new instance through
     * fastjson. Absent keys leave their fields at null or false.
     */
    public static MessageContent obtainMessageContent(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5391, new Class[]{String.class});
        return proxy.isSupported ? (MessageContent) proxy.result : JSON.parseObject(content, CustomSystemMessage.class);
    }

    private CustomSystemMessage(String title, String action, String ext, boolean isPresent, String see, String sid) {
        this.title = title;
        this.action = action;
        this.ext = ext;
        this.isPresent = isPresent;
        this.see = see;
        this.sid = sid;
    }

    public String getAction() {
        return this.action;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isPresent() {
        return this.isPresent;
    }

    public String getExt() {
        return this.ext;
    }

    public String getSee() {
        return this.see;
    }

    public String getSid() {
        return this.sid;
    }

    /**
     * Returns ext's "visibleRule" as an int, or -1 when ext is empty or has no such key. For ext
     * {"visibleRule":3} the result is 3, and for {} it is -1. There is no try/catch, so ext text
     * that fastjson cannot parse makes this method throw instead of returning -1.
     */
    public int getVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5392, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(this.ext)) {
            return -1;
        }
        JSONObject extJSONObject = JSON.parseObject(this.ext);
        if (extJSONObject == null || !extJSONObject.containsKey("visibleRule")) {
            return -1;
        }
        return extJSONObject.getIntValue("visibleRule");
    }

    @Override
    public String serialMessageContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5393, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Writes six keys, and obtainMessageContent reads them back. isPresent goes out as a JSON
        // boolean and ext as a plain string.
        JSONObject messageInfoJson = new JSONObject();
        messageInfoJson.put("title", this.title);
        messageInfoJson.put("action", this.action);
        messageInfoJson.put("ext", this.ext);
        messageInfoJson.put("isPresent", this.isPresent);
        messageInfoJson.put("see", this.see);
        messageInfoJson.put("sid", this.sid);
        return messageInfoJson.toJSONString();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setIsPresent(boolean isPresent) {
        this.isPresent = isPresent;
    }

    public void setSee(String see) {
        this.see = see;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, action, ext, isPresent, see, sid is the parcel format and must
        // match the Parcel constructor. The boolean is written as the Integer 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5394, new Class[]{Parcel.class, Integer.TYPE});
        if (!proxy.isSupported) {
            ParcelUtils.writeToParcel(dest, this.title);
            ParcelUtils.writeToParcel(dest, this.action);
            ParcelUtils.writeToParcel(dest, this.ext);
            ParcelUtils.writeToParcel(dest, Integer.valueOf(this.isPresent ? 1 : 0));
            ParcelUtils.writeToParcel(dest, this.see);
            ParcelUtils.writeToParcel(dest, this.sid);
        }
    }

    public CustomSystemMessage(Parcel parcel) {
        setTitle(ParcelUtils.readFromParcel(parcel));
        setAction(ParcelUtils.readFromParcel(parcel));
        setExt(ParcelUtils.readFromParcel(parcel));
        // Decodes the flag written as 1 or 0. Only the value 1 gives true, so any other stored
        // number reads as false.
        this.isPresent = ParcelUtils.readIntFromParcel(parcel).intValue() == 1;
        setSee(ParcelUtils.readFromParcel(parcel));
        setSid(ParcelUtils.readFromParcel(parcel));
    }

    /**
     * 0 means the parcelled data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel factory for this class. createFromParcel delegates to the Parcel constructor and
     * newArray allocates an empty array, each unless a patch supplies the result.
     */
    public static final Parcelable.Creator<CustomSystemMessage> CREATOR = new Parcelable.Creator<CustomSystemMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CustomSystemMessage createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5395, new Class[]{Parcel.class});
            return proxy.isSupported ? (CustomSystemMessage) proxy.result : new CustomSystemMessage(source);
        }

        @Override
        public CustomSystemMessage[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5396, new Class[]{Integer.TYPE});
            return proxy.isSupported ? (CustomSystemMessage[]) proxy.result : new CustomSystemMessage[size];
        }
    };
}
