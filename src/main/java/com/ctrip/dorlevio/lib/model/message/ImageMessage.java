/*
 * Holds an image chat message that points either at local files (imagePath, thumbPath) or at
 * remote addresses (imageUrl, thumbUrl), along with thumbnail width and height, an isFull flag and
 * an ext string. Messages are built by obtainLocalImage or obtainRemoteImage before sending, by
 * obtainMessageContent from JSON, or by CREATOR from a Parcel. serialMessageContent and
 * serializeMessageContentForAIMessage turn the fields into JSON under different keys.
 * writeToParcel and the Parcel constructor must keep the same field order. The factories,
 * serializers, writeToParcel and the CREATOR methods other than newArray_2 first call
 * PatchProxy.proxy, and they return its result whenever isSupported is true.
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
 * 本地图片路径或网络图片URL
 */
public class ImageMessage extends MessageContent {

    /**
     * Rebuilds messages for Android's Parcelable protocol. createFromParcel hands off to
     * createFromParcel_2, which calls the Parcel constructor, and each step returns PatchProxy's
     * result instead when that result is supported.
     */
    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        // Passed to PatchProxy.proxy by this creator's own methods. It is a separate field from
        // the outer class's field of the same name.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ImageMessage createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5414, new Class[]{Parcel.class});
            if (result.isSupported) {
                return (ImageMessage) result.result;
            }
            return createFromParcel_2(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            // size is boxed because PatchProxy takes its arguments as an Object array, with
            // Integer.TYPE describing the primitive parameter.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5413, new Class[]{Integer.TYPE});
            if (result.isSupported) {
                return (ImageMessage[]) result.result;
            }
            return newArray_2(size);
        }

        public ImageMessage createFromParcel_2(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5412, new Class[]{Parcel.class});
            if (result.isSupported) {
                return (ImageMessage) result.result;
            }
            return new ImageMessage(source);
        }

        public ImageMessage[] newArray_2(int size) {
            // Allocates an array whose slots are all null. Unlike the other creator methods, it
            // does not consult PatchProxy.
            return new ImageMessage[size];
        }
    };

    /**
     * Static, so the same value is passed to every PatchProxy.proxy call made by instances and by
     * the static factories.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String thumbUrl;
    private String imageUrl;
    private String thumbPath;
    private String imagePath;
    private int thumbWidth;
    private int thumbHeight;
    private String ext;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExt() {
        return ext;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public boolean isFull() {
        return isFull;
    }

    /**
     * Starts false, and the factories also pass false. Reading from a Parcel sets it true only
     * when the stored int is 1.
     */
    private boolean isFull;

    /**
     * isFull is a Boolean, so assigning it auto-unboxes, and a null argument would throw
     * NullPointerException. Both factories pass the literal false.
     */
    private ImageMessage(String imagePath, String thumbPath, String imageUrl, String thumbUrl, int thumbWidth, int thumbHeight, Boolean isFull, String ext) {
        this.imagePath = imagePath;
        this.thumbPath = thumbPath;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.isFull = isFull;
        this.ext = ext;
    }


    //发送本地图片前的消息
    public static ImageMessage obtainLocalImage(String imagePath, String thumbPath, int thumbWidth, int thumbHeight, String ext) {
        // As a static factory, it passes null as the target and true, whereas instance methods
        // pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath, thumbPath, new Integer(thumbWidth), new Integer(thumbHeight), ext}, null, changeQuickRedirect, true, 5406, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class});
        if (result.isSupported) {
            return (ImageMessage) result.result;
        }
        // URLs become empty strings rather than null. For example, obtainLocalImage("/a.jpg",
        // "/a_t.jpg", 120, 80, null) gives imagePath "/a.jpg", imageUrl "" and isFull false.
        return new ImageMessage(imagePath, thumbPath, "", "", thumbWidth, thumbHeight, false, ext);
    }


    //发送远端图片前的消息
    public static ImageMessage obtainRemoteImage(String imageUrl, String thumbUrl, int thumbWidth, int thumbHeight, String ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl, thumbUrl, new Integer(thumbWidth), new Integer(thumbHeight), ext}, null, changeQuickRedirect, true, 5407, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class});
        if (result.isSupported) {
            return (ImageMessage) result.result;
        }
        // The mirror of obtainLocalImage: both paths become empty strings and only the URLs carry
        // data.
        return new ImageMessage("", "", imageUrl, thumbUrl, thumbWidth, thumbHeight, false, ext);
    }

    public static MessageContent obtainMessageContent(String messageContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{messageContent}, null, changeQuickRedirect, true, 5408, new Class[]{String.class});
        if (result.isSupported) {
            return (MessageContent) result.result;
        }
        // fastjson instantiates the result through the public no-arg constructor. Fields absent
        // from the JSON keep their defaults: null strings, zero sizes and a false flag.
        ImageMessage imageMessage = JSON.parseObject(messageContent, ImageMessage.class);
        return imageMessage;
    }

    /**
     * Required by the JSON parsing in obtainMessageContent. It leaves every field at its default.
     */
    public ImageMessage() {
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setIsFull(boolean full) {
        this.isFull = full;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    @Override
    public String serialMessageContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5409, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each key equals the name of the field it holds, which is what obtainMessageContent's
        // parsing matches on.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("thumbUrl", this.thumbUrl);
        jsonObject.put("imageUrl", this.imageUrl);
        jsonObject.put("thumbPath", this.thumbPath);
        jsonObject.put("imagePath", this.imagePath);
        jsonObject.put("thumbWidth", this.thumbWidth);
        jsonObject.put("thumbHeight", this.thumbHeight);
        jsonObject.put("isFull", this.isFull);
        jsonObject.put("ext", this.ext);
        return jsonObject.toJSONString();
    }

    public String serializeMessageContentForAIMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5410, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Differs from serialMessageContent: it adds btype "1", writes imageUrl under url, and
        // writes the thumbnail dimensions under width and height.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("btype", "1");
        jsonObject.put("thumbUrl", this.thumbUrl);
        jsonObject.put("url", this.imageUrl);
        jsonObject.put("thumbPath", this.thumbPath);
        jsonObject.put("imagePath", this.imagePath);
        jsonObject.put("width", this.thumbWidth);
        jsonObject.put("height", this.thumbHeight);
        jsonObject.put("isFull", this.isFull);
        jsonObject.put("ext", this.ext);
        return jsonObject.toJSONString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 5411, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Writes in the order imageUrl, thumbUrl, thumbPath, imagePath, width, height, flag, ext.
        // The Parcel constructor reads in exactly this order, so any reordering or new field must
        // change both together.
        ParcelUtils.writeToParcel(parcel, this.imageUrl);
        ParcelUtils.writeToParcel(parcel, this.thumbUrl);
        ParcelUtils.writeToParcel(parcel, this.thumbPath);
        ParcelUtils.writeToParcel(parcel, this.imagePath);
        ParcelUtils.writeToParcel(parcel, this.thumbWidth);
        ParcelUtils.writeToParcel(parcel, this.thumbHeight);
        // The boolean goes out as an int, 1 for true and 0 for false.
        ParcelUtils.writeToParcel(parcel, this.isFull ? 1 : 0);
        ParcelUtils.writeToParcel(parcel, this.ext);
    }

    /**
     * Reads back without type tags, so any mismatch with writeToParcel's order shifts every later
     * field into the wrong slot.
     */
    public ImageMessage(Parcel in) {
        setImageUrl(ParcelUtils.readFromParcel(in));
        setThumbUrl(ParcelUtils.readFromParcel(in));
        setThumbPath(ParcelUtils.readFromParcel(in));
        setImagePath(ParcelUtils.readFromParcel(in));
        setThumbWidth(ParcelUtils.readIntFromParcel(in));
        setThumbHeight(ParcelUtils.readIntFromParcel(in));
        // No setter is called here. Any stored value other than 1, including 0, reads as false.
        this.isFull = ParcelUtils.readIntFromParcel(in) == 1;
        setExt(ParcelUtils.readFromParcel(in));
    }
}
