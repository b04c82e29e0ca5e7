/*
 * Turns a camera result into an ImagePickerImageInfo, reading image sizes from the files, and
 * delivers it asynchronously. getPhotoMoreInfo runs toImagePickerImageInfo on a background thread,
 * because that method reads the metadata of two image files. It then hands the result to the
 * callback on the UI thread. toImagePickerImageInfoFor only exposes the private converter to that
 * anonymous runnable.
 */
package ctrip.business.pic.album.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.utils.ImageGetMetadataUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class PicSelectTrans {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the converted info on the UI thread, once for each getPhotoMoreInfo call.
     */
    public interface OnInfoCompleteCallback {
        void onInfoComplete(ImagePickerImageInfo imagePickerImageInfo);
    }

    PicSelectTrans() {
    }

    static ImagePickerImageInfo toImagePickerImageInfoFor(TakePhotoResultInfo takePhotoResultInfo) {
        return toImagePickerImageInfo(takePhotoResultInfo);
    }

    private static ImagePickerImageInfo toImagePickerImageInfo(TakePhotoResultInfo takePhotoResultInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{takePhotoResultInfo}, null, changeQuickRedirect, true, 39159, new Class[]{TakePhotoResultInfo.class});
        if (proxyResult.isSupported) {
            return (ImagePickerImageInfo) proxyResult.result;
        }
        // A null camera result yields a fresh, empty info object rather than null.
        if (takePhotoResultInfo == null) {
            return new ImagePickerImageInfo();
        }
        ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
        // Marks the info as coming from the camera and copies the paths, dates, file name and
        // coordinate as they are.
        imagePickerImageInfo.isFromCamera = true;
        imagePickerImageInfo.originImagePath = takePhotoResultInfo.getOriginalImagePath();
        imagePickerImageInfo.imagePath = takePhotoResultInfo.getCameraImagePath();
        imagePickerImageInfo.creationDate = takePhotoResultInfo.getCreationDate();
        imagePickerImageInfo.modificationDate = takePhotoResultInfo.getModificationDate();
        imagePickerImageInfo.originalFileName = takePhotoResultInfo.getOriginalFileName();
        imagePickerImageInfo.coordinate = takePhotoResultInfo.getCoordinate();
        // originalWidth and originalHeight come from the original file, and width and height from
        // the camera image path; when the metadata can't be read, the matching pair keeps its
        // default.
        ImageGetMetadataUtil.ImageData imageMetadata = ImageGetMetadataUtil.getImageMetadata(takePhotoResultInfo.getOriginalImagePath());
        if (imageMetadata != null) {
            imagePickerImageInfo.originalWidth = imageMetadata.width;
            imagePickerImageInfo.originalHeight = imageMetadata.height;
        }
        ImageGetMetadataUtil.ImageData cameraImageMetadata = ImageGetMetadataUtil.getImageMetadata(takePhotoResultInfo.getCameraImagePath());
        if (cameraImageMetadata != null) {
            imagePickerImageInfo.width = cameraImageMetadata.width;
            imagePickerImageInfo.height = cameraImageMetadata.height;
        }
        return imagePickerImageInfo;
    }

    static void getPhotoMoreInfo(final TakePhotoResultInfo takePhotoResultInfo, final OnInfoCompleteCallback onInfoCompleteCallback) {
        if (PatchProxy.proxy(new Object[]{takePhotoResultInfo, onInfoCompleteCallback}, null, changeQuickRedirect, true, 39160, new Class[]{TakePhotoResultInfo.class, OnInfoCompleteCallback.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39161, new Class[0]).isSupported) {
                    return;
                }
                // Conversion runs here, off the UI thread, because it opens both image files.
                final ImagePickerImageInfo imagePickerImageInfo = PicSelectTrans.toImagePickerImageInfoFor(takePhotoResultInfo);
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39162, new Class[0]).isSupported) {
                            return;
                        }
                        // The callback is invoked without a null check, so callers must pass one.
                        onInfoCompleteCallback.onInfoComplete(imagePickerImageInfo);
                    }
                });
            }
        });
    }
}
