/*
 * Wraps the list of images handed back when editing finishes; the getter returns the stored list
 * itself, so callers share it rather than getting a copy.
 */
package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CTMultipleImagesEditResult implements Serializable {
    // 处理完成后的图片
    private ArrayList<CTMultipleImagesEditImageModel> images;

    public ArrayList<CTMultipleImagesEditImageModel> getImages() {
        return images;
    }

    public void setImages(ArrayList<CTMultipleImagesEditImageModel> images) {
        this.images = images;
    }
}
