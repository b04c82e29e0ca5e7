// Stand-in for the maker's CRN photo-browser plugin, not in the first commit: called members only.
package ctrip.business.plugin.crn.photobrowser;

import ctrip.base.ui.gallery.ImageItem;

/** A photo as a CRN or H5 page describes it. */
public class CRNImageItem {
    public String imageUrl;
    public String imageThumbnailUrl;
    public String imageTitle;
    public String imageDescription;
    public String category;
    public String imageType;

    public void setImageType(String type) {
        imageType = type;
    }

    public ImageItem toImageItem() {
        ImageItem item = new ImageItem();
        item.largeUrl = imageUrl;
        item.smallUrl = imageThumbnailUrl != null ? imageThumbnailUrl : imageUrl;
        item.name = imageTitle;
        item.description = imageDescription;
        item.category = category;
        return item;
    }
}
