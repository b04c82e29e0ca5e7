// Stand-in for the maker's ctrip.business.pic.album.task.MediaBaseTask (not in the first commit), written by this project.
package ctrip.business.pic.album.task;

import android.provider.MediaStore;

import ctrip.business.pic.album.core.AlbumConfig;

/** Base of the media store scans: newest first. */
public abstract class MediaBaseTask {
    protected String getSortTypeSQL(AlbumConfig config) {
        return MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
    }
}
