// Stand-in for the maker's ctrip.base.ui.mediatools.selector.query.VideoQuery (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.selector.query;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;

/** Videos only. */
public class VideoQuery extends BaseQuery {
    /**
     * Five video MIME types, each starting with "video/". That prefix is what makes
     * readMediaInfoList build a CTMediaSelectorVideoInfo with a duration.
     */
    static final String[] VIDEO_MIME_TYPES = {"video/mp4", "video/3gpp", "video/quicktime", "video/x-matroska", "video/webm"};

    /**
     * Static, so the video table URI is available without an instance; getQueryUri delegates here,
     * so both return the same URI.
     */
    public static Uri getVideoQueryUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * getMimeTypeArray delegates here, and both return the same array object.
     */
    public static String[] getVideoMimeTypeArray() {
        return VIDEO_MIME_TYPES;
    }

    @Override
    public String[] getMimeTypeArray() {
        return getVideoMimeTypeArray();
    }

    @Override
    public String[] getColumns() {
        return QueryUtil.MEDIA_COLUMNS;
    }

    @Override
    public Uri getQueryUri() {
        return getVideoQueryUri();
    }

    @Override
    public List<CTMediaSelectorMediaInfo> getMediaInfoListFromCursor(Cursor imageCursor) {
        // The parameter is named imageCursor but holds video rows. The reader is the one shared
        // with ImageQuery.
        return QueryUtil.readMediaInfoList(imageCursor);
    }
}
