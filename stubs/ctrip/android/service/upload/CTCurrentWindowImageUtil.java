// Stand-in for the maker's base-service SDK (ctrip.android.service.upload): draws the activity's window into a bitmap.
package ctrip.android.service.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class CTCurrentWindowImageUtil {
    /** The window content of the activity, or null when it has no laid-out window. */
    public static Bitmap getCurrentWindowBitmap(Activity activity, String tag) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
