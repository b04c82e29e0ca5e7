// Stand-in for the maker's ctrip.base.ui.mediatools.selector.query.ImageQuery (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.selector.query;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;

/** Pictures only. */
public class ImageQuery extends BaseQuery {
    /**
     * Five picture MIME types; getMimeTypeArray returns this same array object, not a copy.
     */
    static final String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/png", "image/webp", "image/heic", "image/heif"};

    @Override
    public String[] getMimeTypeArray() {
        return IMAGE_MIME_TYPES;
    }

    @Override
    public String[] getColumns() {
        // Uses the same column set as VideoQuery, so the shared row reader finds every column it
        // looks up in either table.
        return QueryUtil.MEDIA_COLUMNS;
    }

    @Override
    public Uri getQueryUri() {
        // Only the pictures table on external storage is queried.
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public List<CTMediaSelectorMediaInfo> getMediaInfoListFromCursor(Cursor imageCursor) {
        // A row whose MIME type does not start with "video/" becomes a CTMediaSelectorImageInfo,
        // and a null cursor gives an empty list.
        return QueryUtil.readMediaInfoList(imageCursor);
    }
}
