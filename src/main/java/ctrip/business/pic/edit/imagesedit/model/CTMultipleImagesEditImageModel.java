/*
 * Describes one image as it passes through the editor: the source path, the edited output path,
 * the edits applied (clip, tags, filter), plus location, metadata and caller-defined data. Runtime
 * state for the image lives in an EditImageAttribute that is excluded from Java serialization by a
 * transient field and from fastjson output by annotations, and is created on first access.
 */
package ctrip.business.pic.edit.imagesedit.model;

import com.alibaba.fastjson.annotation.JSONField;

import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

@ProguardKeep
public class CTMultipleImagesEditImageModel implements Serializable {
    // 原图地址
    private String imagePath;
    // 编辑后的图片路径
    private String editPath;
    // 裁剪
    private CTImageClipModel clip;
    // 标签
    private ArrayList<CTAddTagModel> tags;
    // 滤镜
    private CTImageFilterModel filter;
    // 坐标（经度和纬度）
    private Coordinate coordinate;
    // 图片的属性总览
    private CTImageMetadata imageMetadata;
    // 自定义数据
    private String customData;

    // 图片自身属性，不参与序列化
    private transient EditImageAttribute imageAttribute;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public CTImageClipModel getClip() {
        return clip;
    }

    public void setClip(CTImageClipModel clip) {
        this.clip = clip;
    }

    public ArrayList<CTAddTagModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<CTAddTagModel> tags) {
        this.tags = tags;
    }

    public CTImageFilterModel getFilter() {
        return filter;
    }

    public void setFilter(CTImageFilterModel filter) {
        this.filter = filter;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public CTImageMetadata getImageMetadata() {
        return imageMetadata;
    }

    public void setImageMetadata(CTImageMetadata imageMetadata) {
        this.imageMetadata = imageMetadata;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * Creates the attribute on first call, so it never returns null. Because the field is
     * transient, a copy restored by Java deserialization starts with null here and receives a
     * fresh attribute with both flags false, so any earlier blank or error state is not carried
     * over.
     */
    @JSONField(serialize = false)
    public EditImageAttribute innerGetImageAttribute() {
        if (imageAttribute == null) {
            return (imageAttribute = new EditImageAttribute());
        }
        return imageAttribute;
    }

    /**
     * Passing null here makes the next innerGetImageAttribute call create a new attribute with
     * both flags false.
     */
    @JSONField(serialize = false)
    public void innerSetImageAttribute(EditImageAttribute imageAttribute) {
        this.imageAttribute = imageAttribute;
    }
}
