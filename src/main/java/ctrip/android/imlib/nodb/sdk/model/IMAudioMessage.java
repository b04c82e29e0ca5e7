/*
 * Holds the content of an audio message: title, file name, size, local path, url, secret, duration
 * in seconds or other int units as set, and ext. Instances come from obtain, the no-arg
 * constructor plus setters, or a Parcel. writeToParcel and the Parcel constructor must handle the
 * eight fields in one fixed order: title, fileName, size, secret, path, url, duration, ext.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

/**
 * 语音消息
 */
public class IMAudioMessage extends IMMessageContent {
    private String title;
    private String fileName;
    private long size;
    private String path;               // 语音文件地址
    private String url;                // 语音url
    private String secret;
    private int duration;
    private String ext;

    public String getExt() {
        return ext;
    }

    public void setExt(String objType) {
        this.ext = objType;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String partnerId) {
        this.fileName = partnerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public IMAudioMessage() {
    }

    /**
     * Sets only title, path, duration, secret and ext; fileName and url stay null and size stays 0
     * until set.
     */
    private IMAudioMessage(String title, String path, int duration, String creatorId, String objType) {
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.secret = creatorId;
        this.ext = objType;
    }

    /**
     * The public way to the private constructor; its fourth argument ends up in secret.
     */
    public static IMAudioMessage obtain(String title, String path, int duration, String partnerId, String objType) {

        return new IMAudioMessage(title, path, duration, partnerId, objType);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild an IMAudioMessage through the Parcel constructor below.
     */
    public static final Creator<IMAudioMessage> CREATOR = new Creator<IMAudioMessage>() {

        @Override
        public IMAudioMessage createFromParcel(Parcel source) {
            return new IMAudioMessage(source);
        }

        @Override
        public IMAudioMessage[] newArray(int size) {
            return new IMAudioMessage[size];
        }
    };

    /**
     * Reads the fields in the exact order writeToParcel writes them; if either order changes
     * alone, values land in the wrong fields or reading fails.
     */
    public IMAudioMessage(Parcel in) {
        setTitle(ParcelUtil.readFromParcel(in));
        setFileName(ParcelUtil.readFromParcel(in));
        setSize(ParcelUtil.readLongFromParcel(in));
        setSecret(ParcelUtil.readFromParcel(in));
        setPath(ParcelUtil.readFromParcel(in));
        setUrl(ParcelUtil.readFromParcel(in));
        setDuration(ParcelUtil.readIntFromParcel(in));
        setExt(ParcelUtil.readFromParcel(in));
    }

    /**
     * Writes through ParcelUtil helpers, with size as a long and duration as an int, in the order
     * the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, fileName);
        ParcelUtil.writeToParcel(dest, size);
        ParcelUtil.writeToParcel(dest, secret);
        ParcelUtil.writeToParcel(dest, path);
        ParcelUtil.writeToParcel(dest, url);
        ParcelUtil.writeToParcel(dest, duration);
        ParcelUtil.writeToParcel(dest, ext);
    }
}
