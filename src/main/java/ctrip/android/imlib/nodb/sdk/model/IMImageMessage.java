// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMImageMessage (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

/** Image message: the picture and its thumbnail, local paths and uploaded urls. */
public class IMImageMessage extends IMMessageContent {

    /**
     * The urls are not set by obtain; they stay null until a setter is called or a parcel supplies
     * them.
     */
    private String imageUrl;
    private String thumbUrl;
    private String thumbPath;
    /**
     * obtain sets only this path and ext.
     */
    private String imagePath;
    /**
     * Width and height are 0 until set; nothing checks them against the thumbnail file.
     */
    private int thumbWidth;
    private int thumbHeight;
    private String ext;

    public IMImageMessage() {
    }

    /**
     * Same as the two-argument form, with ext left null.
     */
    public static IMImageMessage obtain(String imagePath) {
        return obtain(imagePath, null);
    }

    /**
     * Sets imagePath and ext without checking them; every other field keeps its default, null or
     * 0.
     */
    public static IMImageMessage obtain(String imagePath, String ext) {
        IMImageMessage m = new IMImageMessage();
        m.imagePath = imagePath;
        m.ext = ext;
        return m;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    protected IMImageMessage(Parcel in) {
        // super(in) must run first so the base class reads its part of the parcel. The four
        // strings, two ints and ext are then read in the same order writeToParcel writes them.
        super(in);
        imageUrl = ParcelUtil.readFromParcel(in);
        thumbUrl = ParcelUtil.readFromParcel(in);
        thumbPath = ParcelUtil.readFromParcel(in);
        imagePath = ParcelUtil.readFromParcel(in);
        // nzi turns a null from the parcel into 0; for example, a thumbnail with no stored width
        // reads back as width 0.
        thumbWidth = nzi(ParcelUtil.readIntFromParcel(in));
        thumbHeight = nzi(ParcelUtil.readIntFromParcel(in));
        ext = ParcelUtil.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtil.writeToParcel(dest, imageUrl);
        ParcelUtil.writeToParcel(dest, thumbUrl);
        ParcelUtil.writeToParcel(dest, thumbPath);
        ParcelUtil.writeToParcel(dest, imagePath);
        // The ints are boxed so they match readIntFromParcel in the constructor.
        ParcelUtil.writeToParcel(dest, Integer.valueOf(thumbWidth));
        ParcelUtil.writeToParcel(dest, Integer.valueOf(thumbHeight));
        ParcelUtil.writeToParcel(dest, ext);
    }

    private static long nz(Long v) {
        return v == null ? 0 : v;
    }

    /**
     * Turns a null Integer into 0, so the unboxing in the parcel constructor cannot throw.
     */
    private static int nzi(Integer v) {
        return v == null ? 0 : v;
    }

    private static double nzd(Double v) {
        return v == null ? 0 : v;
    }

    /**
     * Android uses this to rebuild the message through the protected constructor.
     */
    public static final Parcelable.Creator<IMImageMessage> CREATOR = new Parcelable.Creator<IMImageMessage>() {
        @Override
        public IMImageMessage createFromParcel(Parcel source) {
            return new IMImageMessage(source);
        }

        @Override
        public IMImageMessage[] newArray(int size) {
            // Returns an array of the requested size, with every slot null.
            return new IMImageMessage[size];
        }
    };
}
