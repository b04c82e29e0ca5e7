package ctrip.android.imbridge.model.image;

/**
 * How an image is scaled for display.
 */
public enum DisplayType {
    ORIGIN
}
