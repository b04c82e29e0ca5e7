// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMCardMessage (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

/** Card message: title, text, image and the url it opens; a local image travels as imageBase64 until uploaded. */
public class IMCardMessage extends IMMessageContent {

    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    private String imageBase64;
    private String ext;

    public IMCardMessage() {
    }

    /**
     * Same as the six-argument form, with ext left null.
     */
    public static IMCardMessage obtain(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
        return obtain(title, content, imageUrl, clickUrl, imageBase64, null);
    }

    /**
     * Copies each argument straight into its field without any checks, so every field may be null.
     */
    public static IMCardMessage obtain(String title, String content, String imageUrl, String clickUrl, String imageBase64, String ext) {
        IMCardMessage m = new IMCardMessage();
        m.title = title;
        m.content = content;
        m.imageUrl = imageUrl;
        m.clickUrl = clickUrl;
        m.imageBase64 = imageBase64;
        m.ext = ext;
        return m;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * super(in) must run first so the base class reads its own part of the parcel. The six strings
     * are then read in exactly the order writeToParcel writes them; if the orders differ, every
     * later field gets the wrong value.
     */
    protected IMCardMessage(Parcel in) {
        super(in);
        title = ParcelUtil.readFromParcel(in);
        content = ParcelUtil.readFromParcel(in);
        imageUrl = ParcelUtil.readFromParcel(in);
        clickUrl = ParcelUtil.readFromParcel(in);
        imageBase64 = ParcelUtil.readFromParcel(in);
        ext = ParcelUtil.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then this class's fields. A new field has to be added at
        // the same position here and in the parcel constructor.
        super.writeToParcel(dest, flags);
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, content);
        ParcelUtil.writeToParcel(dest, imageUrl);
        ParcelUtil.writeToParcel(dest, clickUrl);
        ParcelUtil.writeToParcel(dest, imageBase64);
        ParcelUtil.writeToParcel(dest, ext);
    }

    private static long nz(Long v) {
        return v == null ? 0 : v;
    }

    private static int nzi(Integer v) {
        return v == null ? 0 : v;
    }

    private static double nzd(Double v) {
        return v == null ? 0 : v;
    }

    /**
     * Android uses this to rebuild the object from a parcel; it sends the parcel to the protected
     * constructor, so that constructor fixes the read order.
     */
    public static final Parcelable.Creator<IMCardMessage> CREATOR = new Parcelable.Creator<IMCardMessage>() {
        @Override
        public IMCardMessage createFromParcel(Parcel source) {
            return new IMCardMessage(source);
        }

        @Override
        public IMCardMessage[] newArray(int size) {
            // Returns an array of the requested size, with every slot null.
            return new IMCardMessage[size];
        }
    };
}
