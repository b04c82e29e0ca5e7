// Stand-in for the maker's edited-image record (ctrip.business.pic.edit.data.CTImageEditImageModel), not in the first commit.
package ctrip.business.pic.edit.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A picture going through the editor: the original and the edited result (handed back in an Intent). */
public class CTImageEditImageModel implements Serializable, Parcelable {
    private String orgImagePath;
    private String editImagePath;

    public CTImageEditImageModel() {
    }

    protected CTImageEditImageModel(Parcel in) {
        orgImagePath = in.readString();
        editImagePath = in.readString();
    }

    public static final Creator<CTImageEditImageModel> CREATOR = new Creator<CTImageEditImageModel>() {
        @Override
        public CTImageEditImageModel createFromParcel(Parcel in) {
            return new CTImageEditImageModel(in);
        }

        @Override
        public CTImageEditImageModel[] newArray(int size) {
            return new CTImageEditImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgImagePath);
        dest.writeString(editImagePath);
    }

    public String getOrgImagePath() {
        return orgImagePath;
    }

    public void setOrgImagePath(String orgImagePath) {
        this.orgImagePath = orgImagePath;
    }

    public String getEditImagePath() {
        return editImagePath;
    }

    public void setEditImagePath(String editImagePath) {
        this.editImagePath = editImagePath;
    }
}
