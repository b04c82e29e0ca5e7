/*
 * Holds one gallery image's name, small and large URLs, description, category and its place within
 * a group, and carries it between components as a Parcelable. writeToParcel writes five strings
 * and then three ints, and CREATOR reads them back in the same order into a new item. The two
 * sequences must stay in step, since parcel values carry no field names. toString gives a
 * newline-separated dump of all fields.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Fields are public and set directly; the implicit constructor leaves the strings null and the
 * ints 0.
 */
public class ImageItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String category;
    public String description;
    public int groupCount;
    public int groupId;
    public int itemIdInGroup;
    public String largeUrl;
    public String name;
    public String smallUrl;

    /**
     * 0 means none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0]);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null fields appear as the text null in this dump.
        return "name=" + this.name + "\nsmallUrl=" + this.smallUrl + "\nlargeUrl=" + this.largeUrl + "\ndescription=" + this.description + "\ncategory=" + this.category + "\ngroupId=" + this.groupId + "\nitemIdInGroup=" + this.itemIdInGroup + "\ngroupCount=" + this.groupCount + "\n";
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3073, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            return;
        }
        // writeString accepts null and readString gives it back as null, so unset strings survive
        // the round trip.
        dest.writeString(this.name);
        dest.writeString(this.smallUrl);
        dest.writeString(this.largeUrl);
        dest.writeString(this.description);
        dest.writeString(this.category);
        // The ints come after all five strings, and a reader must take them in the same position.
        dest.writeInt(this.groupId);
        dest.writeInt(this.itemIdInGroup);
        dest.writeInt(this.groupCount);
    }

    /**
     * A raw Creator: readFromParcel and createArray do the typed work, while createFromParcel and
     * newArray satisfy the interface, each consulting PatchProxy first.
     */
    public static final Creator<ImageItem> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageItem readFromParcel(Parcel sourceParcel) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sourceParcel}, this, changeQuickRedirect, false, 3074, new Class[]{Parcel.class});
            if (patchProxyResult.isSupported) {
                return (ImageItem) patchProxyResult.result;
            }
            // Reading out of order would move values into the wrong fields; swapping two reads
            // would, for example, put smallUrl into largeUrl.
            ImageItem item = new ImageItem();
            item.name = sourceParcel.readString();
            item.smallUrl = sourceParcel.readString();
            item.largeUrl = sourceParcel.readString();
            item.description = sourceParcel.readString();
            item.category = sourceParcel.readString();
            item.groupId = sourceParcel.readInt();
            item.itemIdInGroup = sourceParcel.readInt();
            item.groupCount = sourceParcel.readInt();
            return item;
        }

        public ImageItem[] createArray(int size) {
            // Every element of the new array starts as null.
            return new ImageItem[size];
        }

        public Object[] newArray(int size) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3075, new Class[]{Integer.TYPE});
            if (patchProxyResult.isSupported) {
                return (Object[]) patchProxyResult.result;
            }
            return createArray(size);
        }

        public Object createFromParcel(Parcel sourceParcel) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sourceParcel}, this, changeQuickRedirect, false, 3076, new Class[]{Parcel.class});
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result;
            }
            return readFromParcel(sourceParcel);
        }
    };
}
