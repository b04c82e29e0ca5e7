/*
 * Mutable parameter object for one image load, passed to CTIMImageDisplayHelper's displayImage or
 * loadBitmap. URL and target view are fixed at construction through private setters. Every other
 * setting starts at a constructor default and can be changed through public setters before the
 * option is handed on. Getters return the stored values unchanged.
 */
package ctrip.android.imbridge.model.image;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;

public class CTIMImageDisplayOption {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not assigned by the constructor, so it is 0 until setRadius is called.
     */
    private int radius;
    private String imageUrl;
    private ImageView imageView;
    private ImageType imageType;
    private DisplayType displayType;
    /**
     * failResId and loadingResId start at -1 from the constructor until a setter replaces them.
     */
    private int failResId;
    private int loadingResId;
    private int borderWidth;
    private int borderColor;
    /**
     * Defaults: needLoadingStatus true, needDefaultRes true, fullQuality false, staticGif true.
     */
    private boolean needLoadingStatus;
    private boolean needDefaultRes;
    private boolean fullQuality;
    private boolean staticGif;
    /**
     * Width and height both stay 0 until their setters are called.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Defaults are assigned before URL and view, so a new option is ImageType.COMMON,
     * DisplayType.ORIGIN, with no border (width 0, color 0).
     */
    public CTIMImageDisplayOption(String imageUrl, ImageView imageView) {
        this.imageType = ImageType.COMMON;
        this.displayType = DisplayType.ORIGIN;
        this.failResId = -1;
        this.loadingResId = -1;
        this.borderWidth = 0;
        this.borderColor = 0;
        this.needLoadingStatus = true;
        this.needDefaultRes = true;
        this.fullQuality = false;
        this.staticGif = true;
        this.imageWidth = 0;
        this.imageHeight = 0;
        // These setters are private, so URL and view cannot be replaced after construction.
        // Neither argument is checked for null.
        this.setImageUrl(imageUrl);
        this.setImageView(imageView);
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public void setFailResId(int failResId) {
        this.failResId = failResId;
    }

    public void setLoadingResId(int loadingResId) {
        this.loadingResId = loadingResId;
    }


    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }


    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setNeedLoadingStatus(boolean needLoadingStatus) {
        this.needLoadingStatus = needLoadingStatus;
    }

    public void setNeedDefaultRes(boolean needDefaultRes) {
        this.needDefaultRes = needDefaultRes;
    }

    public void setFullQuality(boolean fullQuality) {
        this.fullQuality = fullQuality;
    }

    /**
     * Any int is stored without checks. Only the helper's displayCommonImage filters out
     * non-positive values before calling this.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * staticGif starts true, so it only changes if this is called with false.
     */
    public void setStaticGif(boolean staticGif) {
        this.staticGif = staticGif;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Returns the same ImageView reference passed to the constructor.
     */
    public ImageView getImageView() {
        return this.imageView;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public ImageType getImageType() {
        return this.imageType;
    }

    public DisplayType getDisplayType() {
        return this.displayType;
    }

    public int getFailResId() {
        return this.failResId;
    }

    public int getLoadingResId() {
        return this.loadingResId;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }


    public int getBorderColor() {
        return this.borderColor;
    }

    public boolean isNeedLoadingStatus() {
        return this.needLoadingStatus;
    }

    public boolean isNeedDefaultRes() {
        return this.needDefaultRes;
    }

    public boolean isFullQuality() {
        return this.fullQuality;
    }

    public int getRadius() {
        return this.radius;
    }

    public boolean isStaticGif() {
        return this.staticGif;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * 0 unless setImageHeight was called.
     */
    public int getImageHeight() {
        return this.imageHeight;
    }
}
