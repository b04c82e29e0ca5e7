// Stand-in for the maker's ctrip.business.pic.album.task.MediaQueryHelper (not in the first commit), written by this project.
package ctrip.business.pic.album.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/** Runs a media store query; a refusal (for example a missing permission) gives null. */
class MediaQueryHelper {
    static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SecurityException e) {
            return null;
        }
    }
}
