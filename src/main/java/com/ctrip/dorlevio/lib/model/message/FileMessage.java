/*
 * Holds a file attachment's name, size, remote URL, local path and an ext string, and converts it
 * between plain objects, fastjson text and an Android Parcel. obtainLocalFile fills the local path
 * and obtainRemoteFile fills the remote URL; each sets the other location, and ext, to the empty
 * string. serialMessageContent and obtainMessageContent form the JSON pair. writeToParcel and the
 * Parcel constructor, which CREATOR uses, form the parcel pair and must keep the same field order.
 * Most methods first consult PatchProxy and return a patched result when isSupported is set.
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

public class FileMessage extends MessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    //文件名称
    private String fileName;
    //文件大小
    private long fileSize;
    //在线地址
    private String fileUrl;
    //本地地址
    private String filePath;
    //扩展字段
    private String ext;

    public FileMessage() {

    }

    /**
     * Parameter order is name, size, path, URL, ext. Path comes before URL here, while the JSON
     * and parcel formats put the URL first, so positional calls must follow this signature.
     */
    public FileMessage(String fileName,
                       long fileSize,
                       String filePath,
                       String fileUrl,
                       String ext) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.ext = ext;
    }

    public String getExt() {
        return this.ext;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    /**
     * For a file on the device. For example, obtainLocalFile("a.pdf", 1024, "/tmp/a.pdf") gives
     * filePath "/tmp/a.pdf", fileUrl "" and ext "". The unused fields are empty strings, not null.
     */
    public static FileMessage obtainLocalFile(String fileName, long fileSize, String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, new Long(fileSize), filePath}, null, changeQuickRedirect, true, 5398, new Class[]{String.class, Long.TYPE, String.class});
        return proxy.isSupported ? (FileMessage) proxy.result : new FileMessage(fileName, fileSize, filePath, "", "");
    }

    /**
     * For a file known only by its URL. fileUrl is set, while filePath and ext become "".
     */
    public static FileMessage obtainRemoteFile(String fileName, long fileSize, String fileUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, new Long(fileSize), fileUrl}, null, changeQuickRedirect, true, 5399, new Class[]{String.class, Long.TYPE, String.class});
        return proxy.isSupported ? (FileMessage) proxy.result : new FileMessage(fileName, fileSize, "", fileUrl, "");
    }

    /**
     * Lets fastjson map a JSON object, such as the output of serialMessageContent, onto a new
     * instance through the setters. Absent keys leave their fields at null or 0.
     */
    public static MessageContent obtainMessageContent(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5400, new Class[]{String.class});
        return proxy.isSupported ? (MessageContent) proxy.result : JSON.parseObject(content, FileMessage.class);
    }

    @Override
    public String serialMessageContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5401, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // fileSize is stored as a JSON number. The five key names match the setters that
        // obtainMessageContent fills.
        JSONObject messageInfoJson = new JSONObject();
        messageInfoJson.put("fileName", this.fileName);
        messageInfoJson.put("fileSize", Long.valueOf(this.fileSize));
        messageInfoJson.put("fileUrl", this.fileUrl);
        messageInfoJson.put("filePath", this.filePath);
        messageInfoJson.put("ext", this.ext);
        return messageInfoJson.toJSONString();
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, size, URL, path, ext is the parcel format. The Parcel constructor
        // reads the same sequence, so both places must change together.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5402, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            ParcelUtils.writeToParcel(dest, this.fileName);
            ParcelUtils.writeToParcel(dest, Long.valueOf(this.fileSize));
            ParcelUtils.writeToParcel(dest, this.fileUrl);
            ParcelUtils.writeToParcel(dest, this.filePath);
            ParcelUtils.writeToParcel(dest, this.ext);
        }
    }

    /**
     * Assigns fields directly rather than through setters, reading in the order writeToParcel
     * wrote them. Swapping the URL and path reads would silently exchange the two locations.
     */
    public FileMessage(Parcel parcel) {
        this.fileName = ParcelUtils.readFromParcel(parcel);
        this.fileSize = ParcelUtils.readLongFromParcel(parcel);
        this.fileUrl = ParcelUtils.readFromParcel(parcel);
        this.filePath = ParcelUtils.readFromParcel(parcel);
        this.ext = ParcelUtils.readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel factory Android uses to recreate instances. It delegates to the Parcel constructor or
     * allocates an empty array of the requested size, unless a patch supplies the result.
     */
    public static final Parcelable.Creator<FileMessage> CREATOR = new Parcelable.Creator<FileMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FileMessage createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5403, new Class[]{Parcel.class});
            return proxy.isSupported ? (FileMessage) proxy.result : new FileMessage(source);
        }

        @Override
        public FileMessage[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5404, new Class[]{Integer.TYPE});
            return proxy.isSupported ? (FileMessage[]) proxy.result : new FileMessage[size];
        }
    };
}
