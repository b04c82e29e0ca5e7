// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.FastReplyGroup (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of quick replies: id, code, name, owner type, sort number and its list of
 * FastReplyContent. It is both Serializable and Parcelable, and groups sort by sortNo.
 */
public class FastReplyGroup implements Serializable, Parcelable, Comparable<FastReplyGroup> {

    public FastReplyGroup() {
    }

    private long id;
    private String code;
    private String name;
    /**
     * ownerType is a plain int; this class gives its values no meaning.
     */
    private int ownerType;
    private int sortNo;
    /**
     * Holds the group's replies. It is null until set, and the getter hands back this same list,
     * not a copy.
     */
    private List<FastReplyContent> customerScripts;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public List<FastReplyContent> getCustomerScripts() {
        return customerScripts;
    }

    public void setCustomerScripts(List<FastReplyContent> customerScripts) {
        this.customerScripts = customerScripts;
    }

    /**
     * Reads the values in writeToParcel's order. The reply list comes last and is rebuilt through
     * FastReplyContent.CREATOR, so each reply is read by FastReplyContent's own Parcel
     * constructor.
     */
    protected FastReplyGroup(Parcel in) {
        id = in.readLong();
        code = in.readString();
        name = in.readString();
        ownerType = in.readInt();
        sortNo = in.readInt();
        customerScripts = in.createTypedArrayList(FastReplyContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(ownerType);
        dest.writeInt(sortNo);
        // Each reply is written by FastReplyContent.writeToParcel. A null list is written as a
        // marker that createTypedArrayList reads back as null, so a group without replies keeps a
        // null list after the round trip.
        dest.writeTypedList(customerScripts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastReplyGroup> CREATOR = new Creator<FastReplyGroup>() {
        @Override
        public FastReplyGroup createFromParcel(Parcel in) {
            return new FastReplyGroup(in);
        }

        @Override
        public FastReplyGroup[] newArray(int size) {
            return new FastReplyGroup[size];
        }
    };

    /** Groups sort by their sort number, lowest first. */
    @Override
    public int compareTo(FastReplyGroup other) {
        // Lower sortNo comes first and ties compare as 0, as in FastReplyContent. Sorting groups
        // does not sort the replies inside each group.
        return Integer.compare(sortNo, other.sortNo);
    }
}
