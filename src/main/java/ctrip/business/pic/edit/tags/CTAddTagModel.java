// Stand-in for the maker's ctrip.business.pic.edit.tags.CTAddTagModel (not in the first commit), written by this project.
package ctrip.business.pic.edit.tags;

import java.io.Serializable;

/** A tag put on an image: its kind and the picked place (JSON, as the tag page answered). */
public class CTAddTagModel implements Serializable {
    private String iTag;
    private String poi;
    /** Where the tag's anchor sits, as a fraction of the image's width and height. */
    private float pointPercentX;
    private float pointPercentY;
    /** Whether the label is drawn to the right of the anchor. */
    private boolean right;

    public String getITag() {
        return iTag;
    }

    public void setITag(String iTag) {
        this.iTag = iTag;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public float getPointPercentX() {
        return pointPercentX;
    }

    public void setPointPercentX(float x) {
        pointPercentX = x;
    }

    public float getPointPercentY() {
        return pointPercentY;
    }

    public void setPointPercentY(float y) {
        pointPercentY = y;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
