/*
 * Carries a caller's request into the multi-image editor: caller identifiers, the input images,
 * the index to start on, aspect-ratio bounds, a theme choice, and one optional config object per
 * editing feature (cut, filter, tag, watermark). It is a plain Serializable bean whose setters
 * store values without any checks, so whatever reads it must cope with nulls, out-of-range indexes
 * and unset bounds.
 */
package ctrip.business.pic.edit.imagesedit.model;

import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.config.CTImageEditFilterConfig;
import ctrip.business.pic.edit.config.CTImageEditTagConfig;
import ctrip.business.pic.edit.config.CTImageEditWatermarkConfig;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

@ProguardKeep
public class CTMultipleImagesEditConfig implements Serializable {
    /**
     * The only two theme values defined here; setThemeColorType still accepts any int, so readers
     * must decide what other values mean.
     */
    public static final int THEME_COLOR_TYPE_DEFAULT = 0;
    public static final int THEME_COLOR_TYPE_GREEN = 1;

    // 调取方的bizType
    private String biztype;
    // 调取方来源
    private String source;
    // 扩展字段
    private String ext;
    // C编的pageId
    private String pageId;
    // 自定义文案
    private String finishText;
    // 调取方传入的原始图像数据
    private ArrayList<CTMultipleImagesEditImageModel> images;
    // 进入页面时，当前选中的图片索引
    private int selectedIndex;
    // 最小宽高比
    private float minAspectRatio;
    // 最大宽高比
    private float maxAspectRatio;
    // 主题颜色
    private int themeColorType = THEME_COLOR_TYPE_DEFAULT;

    // 裁剪配置
    private CTImageEditCutConfig imageCutConfig;
    // 滤镜配置
    private CTImageEditFilterConfig imageFilterConfig;
    // 标签配置
    private CTImageEditTagConfig imageTagConfig;
    // 水印配置
    private CTImageEditWatermarkConfig watermarkConfig;

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * every holder of this config.
     */
    public ArrayList<CTMultipleImagesEditImageModel> getImages() {
        return images;
    }

    public void setImages(ArrayList<CTMultipleImagesEditImageModel> images) {
        this.images = images;
    }

    /**
     * Defaults to 0 and is never checked against the size of images; with two images, a value of 3
     * is stored as-is and must be bounded by the reader.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Both aspect-ratio bounds default to 0.0f when never set, and nothing keeps min below max, so
     * a consumer must decide how an unset bound of 0 is treated.
     */
    public float getMinAspectRatio() {
        return minAspectRatio;
    }

    public void setMinAspectRatio(float minAspectRatio) {
        this.minAspectRatio = minAspectRatio;
    }

    public float getMaxAspectRatio() {
        return maxAspectRatio;
    }

    public void setMaxAspectRatio(float maxAspectRatio) {
        this.maxAspectRatio = maxAspectRatio;
    }

    /**
     * The field initializer makes this THEME_COLOR_TYPE_DEFAULT (0), so a config built without
     * calling the setter still has a defined theme.
     */
    public int getThemeColorType() {
        return themeColorType;
    }

    public void setThemeColorType(int themeColorType) {
        this.themeColorType = themeColorType;
    }

    /**
     * This and the other three feature configs start as null and stay null unless set, so each
     * must be null-checked before its settings are used.
     */
    public CTImageEditCutConfig getImageCutConfig() {
        return imageCutConfig;
    }

    public void setImageCutConfig(CTImageEditCutConfig imageCutConfig) {
        this.imageCutConfig = imageCutConfig;
    }

    public CTImageEditFilterConfig getImageFilterConfig() {
        return imageFilterConfig;
    }

    public void setImageFilterConfig(CTImageEditFilterConfig imageFilterConfig) {
        this.imageFilterConfig = imageFilterConfig;
    }

    public CTImageEditTagConfig getImageTagConfig() {
        return imageTagConfig;
    }

    public void setImageTagConfig(CTImageEditTagConfig imageTagConfig) {
        this.imageTagConfig = imageTagConfig;
    }

    public CTImageEditWatermarkConfig getWatermarkConfig() {
        return watermarkConfig;
    }

    public void setWatermarkConfig(CTImageEditWatermarkConfig watermarkConfig) {
        this.watermarkConfig = watermarkConfig;
    }
}
