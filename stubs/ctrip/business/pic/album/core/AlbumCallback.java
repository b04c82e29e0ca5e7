// Stand-in for the maker's album result callback (ctrip.business.pic.album.core.AlbumCallback), not in the first commit.
package ctrip.business.pic.album.core;

import java.util.ArrayList;

import ctrip.business.pic.album.model.ImagePickerImageInfo;

/** Told what the user picked in the album. */
public interface AlbumCallback {
    void imageSelected(ArrayList<ImagePickerImageInfo> imageInfos);

    /** A filtered copy was made of a picked picture: the original and the filtered one. */
    default void imageFilterSelected(ImagePickerImageInfo original, ImagePickerImageInfo filtered) {
    }

    default void imageSelectedCancel() {
    }

    default void videoSelected(ctrip.business.pic.album.model.VideoInfo videoInfo) {
    }

    default void videoSelectedCancel() {
    }

    /** The user chose to record a new video instead. */
    default void videoSelectedRecord() {
    }
}
