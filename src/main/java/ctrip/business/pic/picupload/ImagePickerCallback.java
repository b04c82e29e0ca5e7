// Stand-in for the maker's ctrip.business.pic.picupload.ImagePickerCallback (not in the first commit), written by this project.
package ctrip.business.pic.picupload;

import java.util.ArrayList;

/** Told of the images the user picked, or that the pick was cancelled. */
public interface ImagePickerCallback {
    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoList);

    void onPickCancel();
}
