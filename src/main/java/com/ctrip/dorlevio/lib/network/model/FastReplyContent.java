// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.FastReplyContent (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One quick-reply text with id, type and sort number. It can be passed as Serializable or as
 * Parcelable, and it sorts by sortNo.
 */
public class FastReplyContent implements Serializable, Parcelable, Comparable<FastReplyContent> {

    public FastReplyContent() {
    }

    /**
     * With the no-argument constructor, id and sortNo start at 0 and content and type at null
     * until set.
     */
    private long id;
    private String content;
    private String type;
    private int sortNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * Reads the four values in the order writeToParcel writes them: long id, content, type, int
     * sortNo. The two methods must change together, or later values are read into the wrong
     * fields.
     */
    protected FastReplyContent(Parcel in) {
        id = in.readLong();
        content = in.readString();
        type = in.readString();
        sortNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeInt(sortNo);
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastReplyContent> CREATOR = new Creator<FastReplyContent>() {
        @Override
        public FastReplyContent createFromParcel(Parcel in) {
            return new FastReplyContent(in);
        }

        @Override
        public FastReplyContent[] newArray(int size) {
            return new FastReplyContent[size];
        }
    };

    /** Replies sort by their sort number, lowest first. */
    @Override
    public int compareTo(FastReplyContent other) {
        // Integer.compare avoids the overflow that subtracting two sort numbers could hit. For
        // example, sortNo 3 against 7 gives a negative result, so 3 comes first. Equal numbers
        // compare as 0, so a stable sort keeps their original order. Only sortNo is compared,
        // while equals stays Object's identity check.
        return Integer.compare(sortNo, other.sortNo);
    }
}
