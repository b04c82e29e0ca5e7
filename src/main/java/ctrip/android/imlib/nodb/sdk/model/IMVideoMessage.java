/*
 * Holds the description of a video chat message and moves it across an Android Parcel. The message
 * carries a title, local path, remote url, cover, size, duration, width, height, secret and ext
 * strings. The obtain factories build an instance from a local file, and setters fill in the rest
 * later, as MessageBuilder does for file name, size and cover. writeToParcel and the Parcel
 * constructor must walk the twelve fields in the same order, and CREATOR is the hook Android uses
 * to rebuild instances. Several methods first ask the Robust PatchProxy whether a patch handles
 * the call; if one does, its result is returned instead of running the body.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMVideoMessage extends IMMessageContent {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, so a loaded patch can take
     * over those calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static block at the end of the class.
     */
    public static final Parcelable.Creator<IMVideoMessage> CREATOR;
    private String title;
    private String fileName;
    /**
     * When built through MessageBuilder.creatVideoMessage, this is whatever FileUtil.getFileSize
     * returns for the video path.
     */
    private long size;
    private String cover;
    private String url;
    private String path;
    private String secret;
    private String ext;
    /**
     * When built through MessageBuilder.creatVideoMessage, this is the caller's value divided by
     * 1000 and rounded, and it is never below 1.
     */
    private int duration;
    /**
     * Set only by the second obtain overload or by setCoverPath. It is separate from cover, which
     * MessageBuilder fills with a url string.
     */
    private String coverPath;
    private int videoWidth;
    private int videoHeight;

    public String getExt() {
        return this.ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IMVideoMessage() {
    }

    /**
     * Fields not passed in here (fileName, size, cover, url, coverPath, width, height) stay null
     * or 0 until their setters run.
     */
    private IMVideoMessage(String videoName, String file, int duration, String secret, String ext) {
        this.title = videoName;
        this.path = file;
        this.duration = duration;
        this.secret = secret;
        this.ext = ext;
    }

    /**
     * The file argument becomes path, so file name, size, cover and url are unset on the returned
     * object. Callers such as MessageBuilder fill them in afterwards.
     */
    public static IMVideoMessage obtain(String videoName, String file, int duration, String secret, String ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoName, file, new Integer(duration), secret, ext}, (Object)null, changeQuickRedirect, true, 7874, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class}, IMVideoMessage.class);
        return result.isSupported?(IMVideoMessage)result.result:new IMVideoMessage(videoName, file, duration, secret, ext);
    }

    /** A video with a local cover picture (sdk variant). */
    public static IMVideoMessage obtain(String videoName, String file, String coverPath, int duration, String ext) {
        // This overload does not consult PatchProxy and passes a null secret. It sets coverPath
        // after construction because the private constructor has no parameter for it.
        IMVideoMessage m = new IMVideoMessage(videoName, file, duration, null, ext);
        m.coverPath = coverPath;
        return m;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering a field, or adding
     * one on only one side, shifts every later read onto the wrong value.
     */
    public IMVideoMessage(Parcel parcel) {
        this.setTitle(ParcelUtil.readFromParcel(parcel));
        this.setFileName(ParcelUtil.readFromParcel(parcel));
        this.setCover(ParcelUtil.readFromParcel(parcel));
        this.setSize(ParcelUtil.readLongFromParcel(parcel));
        this.setSecret(ParcelUtil.readFromParcel(parcel));
        this.setPath(ParcelUtil.readFromParcel(parcel));
        this.setUrl(ParcelUtil.readFromParcel(parcel));
        this.setDuration(ParcelUtil.readIntFromParcel(parcel));
        this.setExt(ParcelUtil.readFromParcel(parcel));
        this.setCoverPath(ParcelUtil.readFromParcel(parcel));
        // Width and height are read into Integer locals so that a null comes back as 0 rather than
        // being stored directly.
        Integer width = ParcelUtil.readIntFromParcel(parcel);
        Integer height = ParcelUtil.readIntFromParcel(parcel);
        this.setVideoWidth(width == null ? 0 : width);
        this.setVideoHeight(height == null ? 0 : height);
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // If a patch reports support, the method returns before writing any field.
        if(PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 7875, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ParcelUtil.writeToParcel(parcel, this.title);
        ParcelUtil.writeToParcel(parcel, this.fileName);
        ParcelUtil.writeToParcel(parcel, this.cover);
        ParcelUtil.writeToParcel(parcel, Long.valueOf(this.size));
        ParcelUtil.writeToParcel(parcel, this.secret);
        ParcelUtil.writeToParcel(parcel, this.path);
        ParcelUtil.writeToParcel(parcel, this.url);
        ParcelUtil.writeToParcel(parcel, Integer.valueOf(this.duration));
        ParcelUtil.writeToParcel(parcel, this.ext);
        ParcelUtil.writeToParcel(parcel, this.coverPath);
        // Width and height are written last, matching the last two reads in the Parcel
        // constructor.
        ParcelUtil.writeToParcel(parcel, Integer.valueOf(this.videoWidth));
        ParcelUtil.writeToParcel(parcel, Integer.valueOf(this.videoHeight));
    }

    static {
        // The creator is a raw Parcelable.Creator, so the overridden newArray and createFromParcel
        // return Object types. They forward to the typed helpers newMessageArray and
        // createMessageFromParcel.
        CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public IMVideoMessage[] newMessageArray(int size) {
                // Returns an array of the given length with every slot null; a negative size
                // throws NegativeArraySizeException.
                return new IMVideoMessage[size];
            }

            public IMVideoMessage createMessageFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7876, new Class[]{Parcel.class}, IMVideoMessage.class);
                // Without a patch, this delegates to the Parcel constructor, which consumes the
                // twelve values in order.
                return result.isSupported?(IMVideoMessage)result.result:new IMVideoMessage(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7877, new Class[]{Integer.TYPE}, Object[].class);
                return result.isSupported?(Object[])result.result:this.newMessageArray(size);
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7878, new Class[]{Parcel.class}, Object.class);
                return result.isSupported?(Object)result.result:this.createMessageFromParcel(parcel);
            }
        };
    }
}
