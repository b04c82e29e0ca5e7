// Stand-in for the maker's crop screen (ctrip.business.pic.picupload.cropimage.CropImage), not in the first commit.
// There is no crop UI here: the largest centred area at aspectX:aspectY is kept, as if the crop box were confirmed
// where it opens, and its file comes back under "image-path".
package ctrip.business.pic.picupload.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

public class CropImage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int ax = Math.max(1, getIntent().getIntExtra("aspectX", 1)), ay = Math.max(1, getIntent().getIntExtra("aspectY", 1));
        int w = Math.min(src.getWidth(), src.getHeight() * ax / ay), h = w * ay / ax;
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h).compress(Bitmap.CompressFormat.JPEG, 95, f);
            setResult(RESULT_OK, new Intent().putExtra("image-path", out.getAbsolutePath()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
