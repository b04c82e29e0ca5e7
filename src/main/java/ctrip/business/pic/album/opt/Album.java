// Stand-in for the maker's ctrip.business.pic.album.opt.Album (not in the first commit), written by this project.
package ctrip.business.pic.album.opt;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * A photo folder read from an album cursor row: bucket id, bucket name, the path of its cover (newest picture)
 * and its picture count (column "count"). Id 0 is the album of all pictures.
 */
public class Album {
    public static final long ALBUM_ID_ALL = 0L;

    private final long id;
    private final String coverPath;
    private final String displayName;
    private long count;

    public Album(long id, String coverPath, String displayName, long count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        return new Album(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow("count")));
    }

    public long getId() {
        return id;
    }

    public String getCoverPath() {
        return coverPath == null ? "" : coverPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getCount() {
        return count;
    }

    /** A picture just taken with the camera joins this album. */
    public void addCaptureCount() {
        count++;
    }

    public boolean isAll() {
        return id == ALBUM_ID_ALL;
    }
}
