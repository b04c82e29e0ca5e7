/*
 * Counts MediaStore rows matching a MIME type set, either all media types or videos only, and
 * picks the first row's file path as a cover. The work runs synchronously on the calling thread,
 * with no paging, so every matching row is in the cursor. Any failure is caught and reported
 * through `isSuccess` instead of being thrown.
 */
package ctrip.base.ui.mediatools.selector.query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import ctrip.foundation.FoundationContextHolder;

public class CountQuery {

    public static class CountQueryResult {
        public String coverPath;
        public int count;
        /**
         * Starts as true and becomes false only when the query throws; on an empty result, count
         * is 0 and coverPath stays null.
         */
        public boolean isSuccess = true;
    }

    public static CountQueryResult queryAllCount() {
        // Uses the URI and MIME types exposed by AllQuery.
        return queryAllCount(AllQuery.getAllQueryUri(), AllQuery.getAllMimeTypeArray());
    }

    public static CountQueryResult queryAllVideoCount() {
        return queryAllCount(VideoQuery.getVideoQueryUri(), VideoQuery.getVideoMimeTypeArray());
    }

    /**
     * A null cursor from the hook causes a NullPointerException on moveToFirst, which the
     * Throwable catch turns into isSuccess = false. The cursor is closed in finally, and a failing
     * close is ignored.
     */
    private static CountQueryResult queryAllCount(Uri queryUri, String[] mineTypeArray) {
        CountQueryResult result = new CountQueryResult();
        Cursor cursor = null;
        try {
            String mimeSelection = QueryUtil.buildMimeTypeSql(mineTypeArray.length);
            cursor = createCursor(queryUri, getColumns(), mimeSelection, mineTypeArray, QueryUtil.getSortOrderSQL());
            // The first row in QueryUtil's sort order supplies the cover path; the DATA column is
            // in the projection, so its index resolves.
            if (cursor.moveToFirst()) {
                String coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                result.coverPath = coverPath;
            }
            result.count = cursor.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
            result.isSuccess = false;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Unlike BaseQuery.createCursor, there is no offset, limit, date range, deny-path filter or
     * album filter, only the MIME clause and sort order.
     */
    private static Cursor createCursor(Uri queryUri, String[] columns, String mimeSelection, String[] mimeTypeArray, String sortOrder) throws Exception {
        //mimeSelection which file type to query
        String selection = mimeSelection;
        String[] selectionArgs = mimeTypeArray;

        ContentResolver contentResolver = FoundationContextHolder.getContext().getContentResolver();
        Uri uri = queryUri;

        Cursor imageCursor;
        // API 30 (R) and up sends the selection and sort order as Bundle arguments; older versions
        // go through the hook class, which may return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                imageCursor = contentResolver.query(uri, columns, queryArgs, null);
        } else {
                imageCursor = CountQueryContentResolverHook.query(contentResolver, uri, columns, selection, selectionArgs, sortOrder);
        }
        return imageCursor;
    }

    /**
     * Only the id and file path are requested, as the count needs no other columns.
     */
    private static String[] getColumns() {
        String[] columns = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
        };
        return columns;
    }
}
