// Stand-in for the maker's picked-image record (ctrip.business.pic.album.model.ImagePickerImageInfo), not in the first commit.
package ctrip.business.pic.album.model;

import java.io.Serializable;

/** One picked picture: the original, the (scaled or edited) copy handed back, and what is known about it. */
public class ImagePickerImageInfo implements Serializable {
    /** Where the picture came from (album, camera ...). */
    public String localIdentifier;
    public String originImagePath;
    public String imagePath;
    public String originalFileName;
    public int width;
    public int height;
    public int originalWidth;
    public int originalHeight;
    public boolean isFromCamera;
    /** Milliseconds since the epoch. */
    public long creationDate;
    public long modificationDate;
    public CoordinateInfo coordinate;
    public String filterName;
    public float filterStrength;
}
