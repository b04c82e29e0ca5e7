// Stand-in for the maker's crop screen (ctrip.business.pic.cropper.CropImageViewManager), not in the first commit.
// There is no crop screen here: the picture is handed back whole, as if the user confirmed the full frame.
package ctrip.business.pic.cropper;

import android.app.Activity;
import android.text.TextUtils;

import ctrip.business.pic.album.core.AlbumConfig;

public class CropImageViewManager {
    public interface CropImageViewCallback {
        void onCancel();

        void onReCamera();

        void onResult(String path);
    }

    public static void openCropImage(Activity activity, String srcImage, boolean rawImageFromCamera, AlbumConfig config, CropImageViewCallback callback) {
        if (callback == null) return;
        if (TextUtils.isEmpty(srcImage)) {
            callback.onCancel();
        } else {
            callback.onResult(srcImage);
        }
    }
}
