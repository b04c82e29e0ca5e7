// Stand-in for the maker's repackaged PhotoView library (uk.co.senab.photoview): listener types only.
package ctrip.base.ui.gallery.uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    /** Told where a single tap landed on the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
