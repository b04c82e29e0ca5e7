/*
 * Two runtime flags for one image, whether it is blank and whether loading it failed, both false
 * until set; it is held in a transient field of CTMultipleImagesEditImageModel.
 */
package ctrip.business.pic.edit.imagesedit.model;

public class EditImageAttribute {

    private boolean isBlank;

    private boolean isErrorLoad;

    public boolean isBlank() {
        return isBlank;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public boolean isErrorLoad() {
        return isErrorLoad;
    }

    public void setErrorLoad(boolean errorLoad) {
        isErrorLoad = errorLoad;
    }
}
