// Stand-in for the maker's crop screen (ctrip.business.pic.picupload.cropimage.CropImage), not in the first commit.
// There is no crop UI here: the picture comes back whole under "image-path", as if the full frame were confirmed.
package ctrip.business.pic.picupload.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        }
        finish();
    }
}
