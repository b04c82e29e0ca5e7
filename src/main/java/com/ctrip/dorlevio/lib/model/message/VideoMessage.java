/*
 * Holds the fields of a video chat message and converts them two ways: to and from an Android
 * Parcel, and to and from a JSON string. The Parcel constructor and writeToParcel must handle the
 * nine fields in the same order, because the Parcel carries no keys. serialMessageContent and
 * obtainMessageContent pair up through JSON keys that match the field names. obtain,
 * obtainMessageContent, serialMessageContent and writeToParcel first offer the call to a hot-patch
 * hook via PatchProxy, and run their own body only when no patch claims it.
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

/**
 * IM 视频信息
 */
public class VideoMessage extends MessageContent {
    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild instances. Each
     * VideoMessage comes from the Parcel constructor, and newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<VideoMessage> CREATOR = new Parcelable.Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel source) {

            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };
    /**
     * Hot-patch hook consulted by PatchProxy.proxy; while no patch is installed for a method, that
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;        //视频 title
    private String fileName;     //文件名
    private String cover;        //封面地址
    private long size;           //文件大小
    private String secret;
    private String path;         //本地文件的地址
    private String ext;          //扩展字段
    private String url;          //远程服务器的地址
    private int duration;        //视频时长

    /**
     * Leaves every field null or zero, for callers that fill it through the setters.
     */
    public VideoMessage() {}

    public String getCover() {
        return cover;
    }

    public int getDuration() {
        return duration;
    }

    public String getExt() {
        return ext;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getSecret() {
        return secret;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSecret(String secret) {
        this.secret = secret;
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

    private VideoMessage(String title, String path, int duration, String secret, String ext) {
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.secret = secret;
        this.ext = ext;
    }

    /**
     * Factory for a new video message: title, path, duration, secret and ext come from the
     * arguments, while fileName, cover and url stay null and size stays 0. If an installed patch
     * handles the call, the object it returns is used instead.
     */
    public static VideoMessage obtain(String title, String path, int duration, String secret, String ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, path, new Integer(duration), secret, ext}, null, changeQuickRedirect, true, 5464, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class});
        if (result.isSupported) {
            return (VideoMessage) result.result;
        }
        return new VideoMessage(title, path, duration, secret, ext);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: title, fileName, cover, size,
     * secret, path, url, duration, ext. Changing one side without the other shifts every later
     * field.
     */
    public VideoMessage(Parcel in) {
        setTitle(ParcelUtils.readFromParcel(in));
        setFileName(ParcelUtils.readFromParcel(in));
        setCover(ParcelUtils.readFromParcel(in));
        Long f = ParcelUtils.readLongFromParcel(in);
        // A missing size comes back as null and is stored as 0, so a null Long is never unboxed
        // into the primitive field.
        setSize(f!=null?f:0);
        setSecret(ParcelUtils.readFromParcel(in));
        setPath(ParcelUtils.readFromParcel(in));
        setUrl(ParcelUtils.readFromParcel(in));
        setDuration(ParcelUtils.readIntFromParcel(in));
        setExt(ParcelUtils.readFromParcel(in));
    }

    @Override
    public String serialMessageContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5466, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a flat JSON object whose keys match the field and setter names, so
        // obtainMessageContent can parse the string back into a VideoMessage. For example, size
        // 2048 and duration 15 become "size":2048 and "duration":15.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", title);
        jsonObject.put("fileName", fileName);
        jsonObject.put("cover", cover);
        jsonObject.put("size", size);
        jsonObject.put("secret", secret);
        jsonObject.put("path", path);
        jsonObject.put("url", url);
        jsonObject.put("duration", duration);
        jsonObject.put("ext", ext);

        return jsonObject.toJSONString();
    }

    /**
     * Inverse of serialMessageContent: fastjson maps each JSON key to the like-named property of a
     * new VideoMessage, and keys that are absent leave their fields null or zero.
     */
    public static MessageContent obtainMessageContent(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5467, new Class[]{String.class});
        if (result.isSupported) {
            return (MessageContent) result.result;
        }
        return JSON.parseObject(value, VideoMessage.class);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the write, nothing below runs and the patch alone decides what goes
        // into dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5465, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            return;
        }
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, fileName);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, size);
        ParcelUtils.writeToParcel(dest, secret);
        ParcelUtils.writeToParcel(dest, path);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, ext);
    }
}
