// Stand-in for the maker's ctrip.android.imbridge.model.image.ImageType (not in the first commit), written by this project.
package ctrip.android.imbridge.model.image;

/**
 * What kind of image is displayed.
 */
public enum ImageType {
    COMMON
}
