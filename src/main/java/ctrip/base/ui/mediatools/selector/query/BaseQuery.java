/*
 * Pages through MediaStore rows for the media selector, leaving the MIME types, columns, URI and
 * row mapping to subclasses. `query` puts the work on a shared single-thread executor and hands
 * the result to the UI thread. On the worker, `doQuery` builds a cursor with `createCursor` and
 * maps it through the subclass. `createCursor` builds a WHERE clause from the MIME types, an
 * optional `datetaken` range, configured path deny patterns and an optional bucket id. It passes
 * paging as Bundle arguments on API 30 and up, and as a LIMIT clause in the sort order below that.
 */
package ctrip.base.ui.mediatools.selector.query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo;
import ctrip.base.ui.mediatools.selector.util.CTMediaSelectorLogUtil;
import ctrip.base.ui.mediatools.selector.util.CTMediaSelectorMCDConfigUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public abstract class BaseQuery {

    public static final int DEFAULT_PAGE_LIMIT = 50;

    /**
     * Core size 0, at most one thread and an unbounded queue, so queries from every BaseQuery
     * instance run one at a time in submission order. The idle "MediaQuery" thread ends after 5
     * seconds and is recreated on the next submit.
     */
    private static final ExecutorService mExecutorService = new ThreadPoolExecutor(
            0, 1,
            5L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, "MediaQuery");
                }
            }
    );

    /**
     * Only stored and exposed here; subclasses or callers read it through isNeedQueryLivePhoto.
     */
    private boolean needQueryLivePhoto;

    /**
     * Static entry used by the executor task; it forwards to the instance's private doQuery and
     * lets its exceptions propagate.
     */
    static List<CTMediaSelectorMediaInfo> queryInternal(BaseQuery query, int pageNum, int pageLimit, String albumId, Pair<Long, Long> dateSection) throws Exception {
        return query.doQuery(pageNum, pageLimit, albumId, dateSection);
    }

    /**
     * The cursor is closed in the finally block once getMediaInfoListFromCursor returns, so the
     * subclass must copy out every row it needs before returning. A failing close is swallowed, so
     * it cannot hide the real result or exception.
     */
    private List<CTMediaSelectorMediaInfo> doQuery(int pageNum, int pageLimit, String albumId, Pair<Long, Long> dateSection) throws Exception {
        Cursor imageCursor = null;
        String[] mimeTypeArray = getMimeTypeArray();
        String mimeSelection = QueryUtil.buildMimeTypeSql(mimeTypeArray.length);
        try {
            // The offset is pageNum * pageLimit, so page numbers start at 0; for example, pageNum
            // 2 with pageLimit 50 skips 100 rows and asks for rows 100–149.
            imageCursor = createCursor(albumId, getColumns(), mimeSelection, mimeTypeArray, dateSection, QueryUtil.getSortOrderSQL(), pageLimit, pageNum * pageLimit);
            return getMediaInfoListFromCursor(imageCursor);
        } finally {
            if (imageCursor != null) {
                try {
                    imageCursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Each entry fills one placeholder of the MIME clause, and the entries lead the selection
     * arguments.
     */
    public abstract String[] getMimeTypeArray();

    /**
     * Projection passed to the content resolver; getMediaInfoListFromCursor reads these columns.
     */
    public abstract String[] getColumns();

    public abstract Uri getQueryUri();

    /**
     * Receives the page cursor from doQuery, which closes it after this returns.
     */
    public abstract List<CTMediaSelectorMediaInfo> getMediaInfoListFromCursor(Cursor imageCursor);

    /**
     * The placeholders and their arguments must stay in the same order. That order is the bucket
     * id (album case only), then each MIME type, then the two date bounds, then one pattern per
     * deny path.
     */
    private Cursor createCursor(String albumId, String[] columns, String mimeSelection, String[] mimeTypeArray, Pair<Long, Long> dateSection, String sortOrder, int limit, int offset) throws Exception {
        boolean queryAllAlbum = albumId == null;
        String selection = null;
        String[] selectionArgs = mimeTypeArray;

        //mimeSelection which file type to query
        if (mimeSelection != null) {
            // The parentheses keep any OR inside the MIME clause from binding with the " and "
            // clauses added after it.
            selection = " (" + mimeSelection + " ) ";
        }
        // The date bounds are appended right after the MIME types, matching the order of the two
        // datetaken placeholders.
        if (dateSection != null) {
            selection += " and datetaken >=? and datetaken <=?";
            String[] argsDate = {
                    String.valueOf(dateSection.getFirst()),
                    String.valueOf(dateSection.getSecond())
            };
            selectionArgs = new String[mimeTypeArray.length + 2];
            System.arraycopy(mimeTypeArray, 0, selectionArgs, 0, mimeTypeArray.length);
            System.arraycopy(argsDate, 0, selectionArgs, mimeTypeArray.length, argsDate.length);
        }
        String[] filterPathArgs = getFilterPathArgs();
        // One "NOT LIKE ?" is appended per pattern, so the clause count always equals the number
        // of patterns joined into the arguments.
        if (filterPathArgs != null && filterPathArgs.length > 0) {
            for (String filterPathArg : filterPathArgs) {
                selection += " and _data NOT LIKE ? ";
            }
            selectionArgs = QueryUtil.joinArray(selectionArgs, filterPathArgs);
        }
        //albumId - which folder to query. If albumId is null, query all folders.
        String[] selectionArgsWithAlbumId = QueryUtil.joinArray(albumId, selectionArgs);
        // The bucket placeholder comes first in this clause, so the album id must be the first
        // element of selectionArgsWithAlbumId.
        String selectionWithAlbumId = MediaStore.Files.FileColumns.BUCKET_ID + "=? and " + selection;

        ContentResolver contentResolver = FoundationContextHolder.getContext().getContentResolver();
        Uri uri = getQueryUri();

        Cursor imageCursor;
        // On API 30 (R) and up, offset, limit and sort order go through query Bundle arguments
        // instead of the SQL text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            // With no album id, the plain selection is used; it is attached only when a MIME
            // clause exists.
            if (queryAllAlbum) {
                if (mimeSelection != null) {
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                    queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                }
                imageCursor = contentResolver.query(uri, columns, queryArgs, null);
            } else {
                if (selection != null) {
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selectionWithAlbumId);
                    queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgsWithAlbumId);
                }
                imageCursor = contentResolver.query(uri, columns, queryArgs, null);
            }
        } else {
            // Below API 30, paging is appended to the sort order using SQLite's "LIMIT offset ,
            // count" form; for example, offset 100 and limit 50 give "... LIMIT 100 , 50".
            sortOrder = sortOrder + " LIMIT " + offset + " , " + limit;
            if (queryAllAlbum) {
                // Goes through the hook class, which may pass the query straight through, serve a
                // cached copy or return null.
                imageCursor = BaseQueryContentResolverHook.query(contentResolver, uri, columns, selection, selectionArgs, sortOrder);
            } else {
                imageCursor = BaseQueryContentResolverHook.query(contentResolver, uri, columns, selectionWithAlbumId, selectionArgsWithAlbumId, sortOrder);
            }
        }

        return imageCursor;
    }


    /**
     * Returns at once. Any exception on the worker is logged and turns into a null list, and the
     * callback then runs on the UI thread with success meaning only "list is non-null".
     */
    public void query(int pageNum, int pageLimit, String albumId, Pair<Long, Long> dateSection, @NonNull OnMediaQueryResultCallback callback) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                List<CTMediaSelectorMediaInfo> resultList = null;
                try {
                    resultList = BaseQuery.queryInternal(BaseQuery.this, pageNum, pageLimit, albumId, dateSection);
                } catch (Exception e) {
                    e.printStackTrace();
                    CTMediaSelectorLogUtil.logTaskError(e, e.toString());
                }
                // A final copy is needed so the inner UI-thread Runnable can capture it.
                final List<CTMediaSelectorMediaInfo> finalResultList = resultList;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onMediaQueryResult(finalResultList != null , finalResultList);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each denied path from the config becomes a "%path%" substring pattern for NOT LIKE; for
     * example, "abc" becomes "%abc%". The HashSet drops duplicate entries, and an empty or null
     * config gives whatever setToArray returns for an empty set.
     */
    private static String[] getFilterPathArgs() {
        Set<String> mcdDenySet = CTMediaSelectorMCDConfigUtil.getIllegalPathsFromMCD();
        Set<String> selectionArgSet = new HashSet<>();
        if (mcdDenySet != null && mcdDenySet.size() > 0) {
            Iterator<String> iterator = mcdDenySet.iterator();
            while (iterator.hasNext()) {
                selectionArgSet.add("%" + iterator.next() + "%");
            }
        }

        return QueryUtil.setToArray(selectionArgSet);
    }

    /**
     * Plain string match against the sentinel id "all_video_album_id"; it is not a MediaStore
     * bucket id.
     */
    public boolean isAllVideoAlbum(String albumId) {
        return "all_video_album_id".equals(albumId);
    }

    public boolean isNeedQueryLivePhoto() {
        return needQueryLivePhoto;
    }

    public void setNeedQueryLivePhoto(boolean needQueryLivePhoto) {
        this.needQueryLivePhoto = needQueryLivePhoto;
    }

    /**
     * Called on the UI thread; resultList is null when success is false.
     */
    public interface OnMediaQueryResultCallback {
        void onMediaQueryResult(boolean success, List<CTMediaSelectorMediaInfo> resultList);
    }
}
