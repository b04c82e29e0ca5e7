package ctrip.android.imbridge.model.image;

/**
 * What kind of image is displayed.
 */
public enum ImageType {
    COMMON
}
