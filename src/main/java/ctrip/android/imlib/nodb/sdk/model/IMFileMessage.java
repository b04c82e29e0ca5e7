// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.model.IMFileMessage (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

/** File message: title, name, size, local path, uploaded url. */
public class IMFileMessage extends IMMessageContent {

    private String fileTitle;
    private String fileName;
    /**
     * A primitive, so it is 0 rather than null until set.
     */
    private long fileSize;
    private String filePath;
    /**
     * obtain never sets this, so it stays null until setFileUrl is called or the object is rebuilt
     * from a parcel that carries a value.
     */
    private String fileUrl;
    private String secret;
    private String ext;

    public IMFileMessage() {
    }

    /**
     * Sets every field except fileUrl; the size is copied as given and not checked against the
     * file.
     */
    public static IMFileMessage obtain(String title, String name, long size, String path, String secret, String ext) {
        IMFileMessage m = new IMFileMessage();
        m.fileTitle = title;
        m.fileName = name;
        m.fileSize = size;
        m.filePath = path;
        m.secret = secret;
        m.ext = ext;
        return m;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    protected IMFileMessage(Parcel in) {
        // The base class must read first. The seven fields are then read in the order
        // writeToParcel writes them: the name and title strings, the size, then the remaining
        // strings.
        super(in);
        fileTitle = ParcelUtil.readFromParcel(in);
        fileName = ParcelUtil.readFromParcel(in);
        // The size comes back as a Long, and nz turns a null into 0; for example, a missing value
        // gives fileSize 0.
        fileSize = nz(ParcelUtil.readLongFromParcel(in));
        filePath = ParcelUtil.readFromParcel(in);
        fileUrl = ParcelUtil.readFromParcel(in);
        secret = ParcelUtil.readFromParcel(in);
        ext = ParcelUtil.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtil.writeToParcel(dest, fileTitle);
        ParcelUtil.writeToParcel(dest, fileName);
        // Boxed with Long.valueOf so it matches readLongFromParcel in the constructor.
        ParcelUtil.writeToParcel(dest, Long.valueOf(fileSize));
        ParcelUtil.writeToParcel(dest, filePath);
        ParcelUtil.writeToParcel(dest, fileUrl);
        ParcelUtil.writeToParcel(dest, secret);
        ParcelUtil.writeToParcel(dest, ext);
    }

    /**
     * Turns a null Long into 0, so the unboxing in the parcel constructor cannot throw.
     */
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
     * Android uses this to rebuild the message through the protected constructor.
     */
    public static final Parcelable.Creator<IMFileMessage> CREATOR = new Parcelable.Creator<IMFileMessage>() {
        @Override
        public IMFileMessage createFromParcel(Parcel source) {
            return new IMFileMessage(source);
        }

        @Override
        public IMFileMessage[] newArray(int size) {
            return new IMFileMessage[size];
        }
    };
}
