// Stand-in for the maker's ctrip.business.pic.edit.widget.CTImageEditStripThumbLoader (not in the first commit), written by this project.
package ctrip.business.pic.edit.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import ctrip.business.pic.edit.CTImageEditPageItem;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/** Makes the thumbnails of the editor's strip off the UI thread: from the edited bitmap once edited, else from the file. */
class CTImageEditStripThumbLoader {
    interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    /** Names where a thumbnail comes from, so a stale one is noticed. */
    static String sourceTag(CTImageEditPageItem item) {
        if (item.hasEdited && item.bitmap != null) {
            return "edit:" + System.identityHashCode(item.bitmap);
        }
        return "org:" + item.orgPath;
    }

    /** Answers on the UI thread; null when the picture cannot be read. */
    static void loadAsync(final CTImageEditPageItem item, final int width, final int height, final Callback callback) {
        final Bitmap edited = item.hasEdited ? item.bitmap : null;
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Bitmap source = edited;
                if (source == null && item.orgPath != null) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(item.orgPath, bounds);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                        options.inSampleSize *= 2;
                    }
                    source = BitmapFactory.decodeFile(item.orgPath, options);
                }
                final Bitmap thumb = source == null ? null : ThumbnailUtils.extractThumbnail(source, width, height);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(thumb);
                    }
                });
            }
        });
    }
}
