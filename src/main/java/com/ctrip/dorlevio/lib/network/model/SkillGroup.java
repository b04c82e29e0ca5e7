/*
 * Carries a skill group's numeric id and name and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the id and then the name, and the Parcel constructor reads them
 * back in that same order, so the two must always change together. CREATOR rebuilds single
 * instances through that constructor and allocates arrays, and several methods can be replaced
 * through PatchProxy.
 */
package com.ctrip.dorlevio.lib.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SkillGroup implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long skillGroupId;
    private String skillGroupName;


    /**
     * Android looks up this public static CREATOR field to unparcel the class. createFromParcel
     * delegates to createSkillGroup, which calls the Parcel constructor unless a patch supplies
     * the instance.
     */
    public static final Creator<SkillGroup> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SkillGroup createSkillGroup(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5549, new Class[]{Parcel.class});
            return result.isSupported ? (SkillGroup)result.result : new SkillGroup(parcel);
        }

        public SkillGroup[] newSkillGroupArray(int size) {
            return new SkillGroup[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5551, new Class[]{Parcel.class});
            return result.isSupported ? result.result : this.createSkillGroup(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Without a patch, this returns an array of the given size whose slots are all null;
            // for example, size 3 gives three null entries.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 5550, new Class[]{Integer.TYPE});
            return result.isSupported ? (Object[])result.result : this.newSkillGroupArray(size);
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public long getSkillGroupId() {
        return this.skillGroupId;
    }

    public String getSkillGroupName() {
        return this.skillGroupName;
    }

    public void setSkillGroupId(long skillGroupId) {
        this.skillGroupId = skillGroupId;
    }

    public void setSkillGroupName(String skillGroupName) {
        this.skillGroupName = skillGroupName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The fields are written only when no patch handles the call; a supported patch is then
        // responsible for the whole parcel content.
        if (!PatchProxy.proxy(new Object[]{parcel, flags}, this, changeQuickRedirect, false, 5548, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            parcel.writeLong(this.skillGroupId);
            parcel.writeString(this.skillGroupName);
        }
    }

    public SkillGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes, long first and then string; reading them in
     * another order would misread the bytes.
     */
    public SkillGroup(Parcel parcel) {
        this.setSkillGroupId(parcel.readLong());
        this.setSkillGroupName(parcel.readString());
    }
}
