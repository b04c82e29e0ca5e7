package com.ctrip.dorlevio.lib.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FastReplyContent implements Serializable, Parcelable {

    public FastReplyContent() {
    }

    private long id;
    private String content;
    private int type;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    protected FastReplyContent(Parcel in) {
        id = in.readLong();
        content = in.readString();
        type = in.readInt();
        sortNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(sortNo);
    }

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
}
