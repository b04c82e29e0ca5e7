// Stand-in for the maker's ctrip.android.imbridge.model.image.DisplayType (not in the first commit), written by this project.
package ctrip.android.imbridge.model.image;

/**
 * How an image is scaled for display.
 */
public enum DisplayType {
    ORIGIN
}
