/*
 * Holds an audio attachment's title, file name, size, remote URL, local path and duration, and
 * converts it between three forms. As plain objects it is built through obtain and the setters. As
 * fastjson text it goes out through serialMessageContent and comes back through
 * obtainMessageContent. As an Android Parcel it goes out through writeToParcel and comes back
 * through the Parcel constructor, which CREATOR calls. Most methods first call PatchProxy.proxy,
 * and when the result reports isSupported they return the patched result and skip their own body.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioMessage extends MessageContent {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class; the anonymous
     * CREATOR below declares its own separate slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //标题
    private String title;
    //文件名称
    private String fileName;
    //文件大小
    private long size;
    //在线地址
    private String url;
    //本地地址
    private String path;
    //时长
    private int duration;

    /**
     * Public no-arg constructor; every field starts as null or 0. The other constructors are
     * either private or take a Parcel.
     */
    public AudioMessage() {

    }

    private AudioMessage(String title, String path, String url, int duration) {
        this.title = title;
        this.path = path;
        this.url = url;
        this.duration = duration;
    }

    /**
     * Fills only title, path, url and duration, so fileName stays null and size stays 0 until
     * setFileName and setSize are called.
     */
    public static AudioMessage obtain(String title,
                                      String path,
                                      String url,
                                      int duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, path, url, new Integer(duration)}, null, changeQuickRedirect, true, 5363, new Class[]{String.class, String.class, String.class, Integer.TYPE});
        return proxy.isSupported ? (AudioMessage) proxy.result : new AudioMessage(title, path, url, duration);
    }

    /**
     * Lets fastjson map a JSON object, such as the output of serialMessageContent, onto a new
     * instance. Keys absent from the text leave their fields at null or 0.
     */
    public static MessageContent obtainMessageContent(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5364, new Class[]{String.class});
        return proxy.isSupported ? (MessageContent) proxy.result : JSON.parseObject(content, AudioMessage.class);
    }

    public int getDuration() {
        return this.duration;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String serialMessageContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5365, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // All six fields are written under keys that match the setters, so obtainMessageContent
        // can read them back. size and duration go out as JSON numbers: a 2048-byte, 15-second
        // clip gives "size":2048 and "duration":15.
        JSONObject messageInfoJson = new JSONObject();
        messageInfoJson.put("title", this.title);
        messageInfoJson.put("fileName", this.fileName);
        messageInfoJson.put("size", this.size);
        messageInfoJson.put("url", this.url);
        messageInfoJson.put("path", this.path);
        messageInfoJson.put("duration", this.duration);
        return messageInfoJson.toJSONString();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: title, fileName, size, url, path, duration. The
        // Parcel constructor reads in exactly this sequence, so adding or moving a field needs the
        // same change in both places.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5366, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            ParcelUtils.writeToParcel(dest, this.title);
            ParcelUtils.writeToParcel(dest, this.fileName);
            ParcelUtils.writeToParcel(dest, Long.valueOf(this.size));
            ParcelUtils.writeToParcel(dest, this.url);
            ParcelUtils.writeToParcel(dest, this.path);
            ParcelUtils.writeToParcel(dest, Integer.valueOf(this.duration));
        }
    }

    /**
     * Rebuilds a message written by writeToParcel, reading values in the same order. Any other
     * order would assign values to the wrong fields.
     */
    public AudioMessage(Parcel parcel) {
        setTitle(ParcelUtils.readFromParcel(parcel));
        setFileName(ParcelUtils.readFromParcel(parcel));
        setSize(ParcelUtils.readLongFromParcel(parcel));
        setUrl(ParcelUtils.readFromParcel(parcel));
        setPath(ParcelUtils.readFromParcel(parcel));
        setDuration(ParcelUtils.readIntFromParcel(parcel));
    }

    /**
     * Parcel factory Android uses to recreate instances. Unless a patch supplies the result,
     * createFromParcel delegates to the Parcel constructor and newArray allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<AudioMessage> CREATOR = new Parcelable.Creator<AudioMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AudioMessage createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5367, new Class[]{Parcel.class});
            return proxy.isSupported ? (AudioMessage) proxy.result : new AudioMessage(source);
        }

        @Override
        public AudioMessage[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5368, new Class[]{Integer.TYPE});
            return proxy.isSupported ? (AudioMessage[]) proxy.result : new AudioMessage[size];
        }
    };
}
