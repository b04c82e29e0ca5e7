// Stand-in for the maker's edited-image record (ctrip.business.pic.edit.data.CTImageEditImageModel), not in the first commit.
package ctrip.business.pic.edit.data;

import java.io.Serializable;

/** A picture going through the editor: the original and the edited result. */
public class CTImageEditImageModel implements Serializable {
    private String orgImagePath;
    private String editImagePath;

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
