/*
 * Models a chat discussion (id, name, creator, open flag and member ids) that can be passed
 * between Android components as a Parcelable. writeToParcel writes the five fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must be changed
 * together. Each parcel method and each CREATOR method first asks PatchProxy whether a patch
 * handles the call. It falls back to the built-in code only when proxy.isSupported is false.
 */
package com.ctrip.dorlevio.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class Discussion implements Parcelable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android uses CREATOR to rebuild instances: createFromParcel delegates to
     * createDiscussionFromParcel, which calls the Parcel constructor, and newArray delegates to
     * newDiscussionArray; a patched result at any step skips the rest.
     */
    public static final Parcelable.Creator<Discussion> CREATOR = new Parcelable.Creator<Discussion>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Discussion[] newDiscussionArray(int size) {
            return new Discussion[size];
        }

        public Discussion createDiscussionFromParcel(Parcel parcel) {
            Object[] objArr = new Object[1];
            objArr[0] = parcel;
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            Class[] clsArr = new Class[1];
            clsArr[0] = Parcel.class;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5331, 
            		clsArr);
            return proxy.isSupported ? (Discussion)proxy.result : new Discussion(parcel);
        }

        @Override
        public Discussion[] newArray(int size) {
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(size);
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            Class[] clsArr = new Class[1];
            clsArr[0] = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5332, clsArr);
            return proxy.isSupported ? (Discussion[])proxy.result : newDiscussionArray(size);
        }

        @Override
        public Discussion createFromParcel(Parcel parcel) {
            Object[] objArr = new Object[1];
            objArr[0] = parcel;
            ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
            Class[] clsArr = new Class[1];
            clsArr[0] = Parcel.class;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5333, 
            		clsArr);
            return proxy.isSupported ? (Discussion)proxy.result : createDiscussionFromParcel(parcel);
        }
    };
    private String creatorId;
    private boolean isOpen;
    private String id;
    /**
     * Stored and returned by reference, so a caller that mutates the list from getMemberIdList
     * changes this object's members.
     */
    private List<String> memberIdList;
    private String name;

    public Discussion() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no special contents such as file
        // descriptors.
        return 0;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getMemberIdList() {
        return this.memberIdList;
    }

    public String getName() {
        return this.name;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberIdList(List<String> memberIdList) {
        this.memberIdList = memberIdList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * The no-arg constructor leaves isOpen false, but this one marks the discussion open;
     * creatorId and memberIdList stay null.
     */
    public Discussion(String id, String name) {
        this.isOpen = true;
        this.id = id;
        this.name = name;
    }

    public Discussion(String id, String name, String creatorId, boolean isOpen, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.isOpen = isOpen;
        this.memberIdList = memberIdList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[2];
        objArr[0] = dest;
        objArr[1] = Integer.valueOf(flags);
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Parcel.class;
        clsArr[1] = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5330, clsArr)
        		.isSupported) {
            ParcelUtils.writeToParcel(dest, getId());
            ParcelUtils.writeToParcel(dest, getName());
            ParcelUtils.writeToParcel(dest, getCreatorId());
            // The flag is written as an Integer, 1 for open and 0 for closed, which the read side
            // tests with readIntFromParcel(...) == 1.
            ParcelUtils.writeToParcel(dest, Integer.valueOf(this.isOpen() ? 1 : 0));
            ParcelUtils.writeToParcel(dest, this.getMemberIdList());
        }
    }

    public Discussion(Parcel in) {
        // Java evaluates arguments left to right, so the reads consume id, name, creatorId, the
        // open flag and the member list in exactly the order writeToParcel wrote them; any int
        // other than 1, such as 0, yields isOpen false.
        this(ParcelUtils.readFromParcel(in),
                ParcelUtils.readFromParcel(in),
                ParcelUtils.readFromParcel(in),
                ParcelUtils.readIntFromParcel(in).intValue() == 1, ParcelUtils.readListFromParcel(in,
                String.class));
    }
}
