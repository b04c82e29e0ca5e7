/*
 * Describes a chat thread by six strings: an id, a subject, three links and an extend value. It
 * carries them between a database Cursor, getters and setters, and an Android Parcel. create
 * copies one cursor row into a new instance by column name. writeToParcel and the Parcel
 * constructor move the six fields in one fixed order, which both sides must keep. Patchable
 * methods first ask PatchProxy.proxy and return its result when isSupported is true.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMThreadInfo implements Parcelable {
    /**
     * Redirect passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String threadId;
    private String subject;
    private String nativeLink;
    private String hybridLink;
    private String h5Link;
    private String extend;

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNativeLink() {
        return nativeLink;
    }

    public void setNativeLink(String nativeLink) {
        this.nativeLink = nativeLink;
    }

    public String getHybridLink() {
        return hybridLink;
    }

    public void setHybridLink(String hybridLink) {
        this.hybridLink = hybridLink;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side alone shifts every later value.
     */
    public IMThreadInfo(Parcel parcel) {
        setThreadId(ParcelUtil.readFromParcel(parcel));
        setSubject(ParcelUtil.readFromParcel(parcel));
        setNativeLink(ParcelUtil.readFromParcel(parcel));
        setHybridLink(ParcelUtil.readFromParcel(parcel));
        setH5Link(ParcelUtil.readFromParcel(parcel));
        setExtend(ParcelUtil.readFromParcel(parcel));

    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 7859, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The write order threadId, subject, nativeLink, hybridLink, h5Link, extend is the
        // contract with the Parcel constructor.
        ParcelUtil.writeToParcel(parcel, threadId);
        ParcelUtil.writeToParcel(parcel, subject);
        ParcelUtil.writeToParcel(parcel, nativeLink);
        ParcelUtil.writeToParcel(parcel, hybridLink);
        ParcelUtil.writeToParcel(parcel, h5Link);
        ParcelUtil.writeToParcel(parcel, extend);
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first. getColumnIndexOrThrow throws IllegalArgumentException if any of the six columns is
     * missing from the query.
     */
    public static IMThreadInfo create(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 7860, new Class[]{Cursor.class}, IMThreadInfo.class);
        if (proxy.isSupported) {
            return (IMThreadInfo) proxy.result;
        }
        IMThreadInfo threadInfo = new IMThreadInfo();
        threadInfo.setThreadId(cursor.getString(cursor.getColumnIndexOrThrow("thread_id")));
        threadInfo.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
        threadInfo.setNativeLink(cursor.getString(cursor.getColumnIndexOrThrow("native_link")));
        threadInfo.setHybridLink(cursor.getString(cursor.getColumnIndexOrThrow("hybrid_link")));
        threadInfo.setH5Link(cursor.getString(cursor.getColumnIndexOrThrow("h5_link")));
        threadInfo.setExtend(cursor.getString(cursor.getColumnIndexOrThrow("extend")));
        return threadInfo;
    }

    /**
     * Empty instance, used by create, which then fills every field through the setters.
     */
    public IMThreadInfo() {
    }

    /**
     * Parcel factory: createFromParcel goes through createThreadInfo to the Parcel constructor,
     * and newArray goes through newThreadInfoArray to a typed array. Each hop has its own patch
     * check.
     */
    public static final Parcelable.Creator<IMThreadInfo> CREATOR = new Parcelable.Creator() {
        public ChangeQuickRedirect changeQuickRedirect;

        public IMThreadInfo createThreadInfo(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7861, new Class[]{Parcel.class}, IMThreadInfo.class);
            return proxy.isSupported ? (IMThreadInfo) proxy.result : new IMThreadInfo(parcel);
        }

        public IMThreadInfo[] newThreadInfoArray(int size) {
            return new IMThreadInfo[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7863, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createThreadInfo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7862, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newThreadInfoArray(size);
        }
    };
}
