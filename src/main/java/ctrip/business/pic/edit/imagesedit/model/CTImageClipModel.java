// Stand-in for the maker's ctrip.business.pic.edit.imagesedit.model.CTImageClipModel (not in the first commit), written by this project.
package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

/** How an image of the multi-image editor was clipped: the aspect ratio chosen. */
public class CTImageClipModel implements Serializable {
    private String scaleType;

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }
}
