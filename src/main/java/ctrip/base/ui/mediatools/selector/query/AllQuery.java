// Stand-in for the maker's ctrip.base.ui.mediatools.selector.query.AllQuery (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.selector.query;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;

/** Pictures and videos together. */
public class AllQuery extends BaseQuery {
    public static Uri getAllQueryUri() {
        // The external Files table holds pictures and videos alike, so one URI serves both, and
        // the mime types narrow the rows.
        return MediaStore.Files.getContentUri("external");
    }

    public static String[] getAllMimeTypeArray() {
        // The accepted types are the image list followed by the video list, joined into one array.
        return QueryUtil.joinArray(ImageQuery.IMAGE_MIME_TYPES, VideoQuery.VIDEO_MIME_TYPES);
    }

    @Override
    public String[] getMimeTypeArray() {
        return getAllMimeTypeArray();
    }

    @Override
    public String[] getColumns() {
        // Both kinds share QueryUtil.MEDIA_COLUMNS, so every row reads the same way.
        return QueryUtil.MEDIA_COLUMNS;
    }

    @Override
    public Uri getQueryUri() {
        return getAllQueryUri();
    }

    @Override
    public List<CTMediaSelectorMediaInfo> getMediaInfoListFromCursor(Cursor imageCursor) {
        // Despite its name, imageCursor holds both pictures and videos;
        // QueryUtil.readMediaInfoList reads both.
        return QueryUtil.readMediaInfoList(imageCursor);
    }
}
