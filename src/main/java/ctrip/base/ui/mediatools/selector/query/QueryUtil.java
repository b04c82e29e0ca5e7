// Stand-in for the maker's ctrip.base.ui.mediatools.selector.query.QueryUtil (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.selector.query;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorImageInfo;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorVideoInfo;

/** SQL pieces and row mapping shared by the media store queries. */
class QueryUtil {
    /**
     * These are the columns readMediaInfoList reads back. A column the cursor lacks reads as null
     * or 0 rather than throwing, because the helpers check for a negative column index. DURATION
     * is read only for video rows.
     */
    static final String[] MEDIA_COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DURATION,
    };

    /** "(mime_type=? or mime_type=? ...)" with one placeholder per type. */
    static String buildMimeTypeSql(int count) {
        // A count of zero or less gives null, not an empty string.
        if (count <= 0) return null;
        StringBuilder sb = new StringBuilder();
        // For count 3 the loop builds "mime_type=? or mime_type=? or mime_type=?", with " or "
        // only between terms and no surrounding parentheses.
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(" or ");
            sb.append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
        }
        return sb.toString();
    }

    /** Newest first. */
    static String getSortOrderSQL() {
        // Gives "datetaken DESC, _id DESC": newest first, with rows that have the same date taken
        // ordered by descending id.
        return MediaStore.MediaColumns.DATE_TAKEN + " DESC, " + MediaStore.Files.FileColumns._ID + " DESC";
    }

    static String[] joinArray(String[] first, String[] second) {
        // If either side is null, the other array itself is returned, not a copy. If both are
        // null, the result is null.
        if (first == null) return second;
        if (second == null) return first;
        // For example, {"a"} and {"b","c"} give a new array {"a","b","c"}.
        String[] out = new String[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** The album id in front of the other arguments; a null id adds nothing. */
    static String[] joinArray(String head, String[] rest) {
        // A non-null head is wrapped in a one-element array and put first. If rest is null, that
        // one-element array is the result.
        return head == null ? rest : joinArray(new String[]{head}, rest);
    }

    static String[] setToArray(Set<String> set) {
        // A null set gives an empty array. Otherwise the order follows the set's own iteration
        // order.
        return set == null ? new String[0] : set.toArray(new String[0]);
    }

    /** One media info per row: videos by their MIME type, the rest as pictures. A null cursor gives an empty list. */
    static List<CTMediaSelectorMediaInfo> readMediaInfoList(Cursor cursor) {
        List<CTMediaSelectorMediaInfo> list = new ArrayList<>();
        // The cursor is neither closed nor rewound here. Rows are read from its current position
        // on, so a fresh cursor, which starts before the first row, yields all of them.
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            String mime = string(cursor, MediaStore.Files.FileColumns.MIME_TYPE);
            CTMediaSelectorMediaInfo info;
            // The info type is chosen per row from its MIME type, not from the query that made the
            // cursor. A null or non-video MIME type falls to the picture branch.
            if (mime != null && mime.startsWith("video/")) {
                CTMediaSelectorVideoInfo video = new CTMediaSelectorVideoInfo();
                video.setDuration(number(cursor, MediaStore.MediaColumns.DURATION));
                info = video;
            } else {
                info = new CTMediaSelectorImageInfo();
            }
            info.setId(number(cursor, MediaStore.Files.FileColumns._ID));
            info.setOriginalFilePath(string(cursor, MediaStore.Files.FileColumns.DATA));
            info.setMimeType(mime);
            // Width and height are read as long and narrowed to int.
            info.setWidth((int) number(cursor, MediaStore.MediaColumns.WIDTH));
            info.setHeight((int) number(cursor, MediaStore.MediaColumns.HEIGHT));
            info.setSize(number(cursor, MediaStore.MediaColumns.SIZE));
            info.setDateTaken(number(cursor, MediaStore.MediaColumns.DATE_TAKEN));
            // The bucket id is read as a string, so the album id is kept as text.
            info.setAlbumId(string(cursor, MediaStore.MediaColumns.BUCKET_ID));
            list.add(info);
        }
        return list;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column and an SQL NULL both read as 0, so a row with no date taken gets
        // dateTaken 0 and cannot be told apart from a stored zero.
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }
}
