package ctrip.business.pic.picupload;

import java.util.ArrayList;

/** Told of the images the user picked, or that the pick was cancelled. */
public interface ImagePickerCallback {
    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoList);

    void onPickCancel();
}
