// Stand-in for the maker's crop screen (ctrip.business.pic.cropper.CropImageViewManager), not in the first commit.
// There is no crop screen here: the crop is the largest centred area at the album's cut ratio (width/height),
// as if the user confirmed the crop box where it opens; with no ratio the picture is handed back whole.
package ctrip.business.pic.cropper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;

public class CropImageViewManager {
    public interface CropImageViewCallback {
        void onCancel();

        void onReCamera();

        void onResult(String path);
    }

    public static void openCropImage(Activity activity, String srcImage, boolean rawImageFromCamera, AlbumConfig config, CropImageViewCallback callback) {
        if (callback == null) return;
        Bitmap src = TextUtils.isEmpty(srcImage) ? null : BitmapFactory.decodeFile(srcImage);
        if (src == null) {
            callback.onCancel();
            return;
        }
        double ratio = config != null && config.getCutConfig() instanceof AlbumCutConfig ? ((AlbumCutConfig) config.getCutConfig()).getAspectRatio() : 0;
        if (ratio <= 0) {
            callback.onResult(srcImage);
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = (int) Math.min(w, Math.round(h * ratio));
        int ch = (int) Math.min(h, Math.round(cw / ratio));
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch).compress(Bitmap.CompressFormat.JPEG, 95, f);
            callback.onResult(out.getAbsolutePath());
        } catch (Exception e) {
            callback.onCancel();
        }
    }
}
