/*
 * Reads the device's shared media store on a worker thread, groups image or video rows by their
 * bucket id into album objects, and hands the list to a callback on the UI thread. start must run
 * buildAlbumInfo before getAlbumList: the first fills mBucketMap, the second reads it, adds a
 * combined "all" album at the front, posts the list and then empties the map. Each method first
 * passes its arguments to PatchProxy; when the returned result is supported, that result or an
 * early return replaces the method body. On Android versions before Q, one grouped query yields
 * one row per bucket with a count; on later versions, each matching row is read and counted in
 * memory.
 */
package ctrip.business.pic.album.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageData;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.base.ui.mediatools.selector.util.CTMediaSelectorMCDConfigUtil;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.AlbumInfo;
import ctrip.business.pic.ImageInfo;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * 相册数据读取
 */
@WorkerThread
public class AlbumTask extends MediaBaseTask {
    /**
     * Tag for every LogUtil call in this class.
     */
    private static final String TAG = "AlbumTask";
    /**
     * Bucket name given to albums whose display name is empty.
     */
    private static final String UNKNOWN_ALBUM_NAME = "unknow";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 过滤sql
    private static final String SELECTION_FOR_SINGLE_MEDIA_TYPE_29 = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " +
            MediaStore.Files.FileColumns.SIZE + ">0";
    private static final String SELECTION_IMAGE_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
    private static final String SELECTION_ID = MediaStore.Images.Media.BUCKET_ID + "=?" + " and (" +
            MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " )";
    private static final String SELECTION_ID_WITHOUT_GIF = MediaStore.Images.Media.BUCKET_ID + "=?" + " and (" +
            MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " )";
    private static final String SELECTION_IMAGE_MIME_TYPE_WITHOUT_GIF = MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
    //  对数据的过滤
    private static final String[] SELECTION_ARGS_IMAGE_MIME_TYPE = {"image/jpeg", "image/png", "image/jpg", "image/gif"};
    private static final String[] SELECTION_ARGS_IMAGE_MIME_TYPE_WITHOUT_GIF = {"image/jpeg", "image/png", "image/jpg"};

    /**
     * 包含了所有的媒体类型（包括FileColumns.MEDIA_TYPE_IMAGE: 图片FileColumns.MEDIA_TYPE_AUDIO: 音频FileColumns.MEDIA_TYPE_VIDEO: 视频）
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    /**
     * Per-row columns for Android Q and later, where no GROUP BY is used. _ID is included so
     * getUri can build a content uri for each row.
     */
    private static final String[] PROJECTION_29 = {MediaStore.Files.FileColumns._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE};
    /**
     * Counter used by the second buildAlbumInfo to invent bucket ids for albums that have none.
     */
    private int mUnknownAlbumNumber = 1;
    /**
     * LinkedHashMap keeps albums in the order their first row came from the sorted cursor, and
     * that order is the order posted to the callback.
     */
    private Map<String, AlbumInfo> mBucketMap = new LinkedHashMap<>();// 存储相册的容器

    /**
     * Combined album placed first in the posted list. Its count and display name are reset on each
     * getAlbumList call.
     */
    private AlbumInfo mDefaultAlbum = AlbumInfo.createDefaultAlbum();

    /**
     * Wraps the media type as the single selection argument; for example MEDIA_TYPE_IMAGE, which
     * is 1, gives {"1"}.
     */
    private static String[] getSelectionArgsForSingleMediaType(int mediaType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mediaType)}, null, changeQuickRedirect, true, 38905,
                new Class[]{int.class});
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return new String[]{String.valueOf(mediaType)};
    }

    /**
     * Runs both steps synchronously on the calling thread; only the final callback is moved to the
     * UI thread.
     */
    public void start(AlbumConfig config, @NonNull Context context, boolean isVideo, @NonNull IAlbumTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{config, context, new Byte(isVideo ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 38904,
                new Class[]{AlbumConfig.class, Context.class, boolean.class, IAlbumTaskCallback.class}).isSupported) {
            return;
        }
        //MediaType：MEDIA_TYPE_IMAGE：1为图片类型; MEDIA_TYPE_VIDEO：3为Video类型
        buildAlbumInfo(config, context, isVideo);// 相册遍历
        // Runs even when buildAlbumInfo returned early or failed, so the callback still receives a
        // list, possibly empty.
        getAlbumList(config, context, callback, isVideo);
    }

    /**
     * Fills mBucketMap with one AlbumInfo per bucket, using the first row of each bucket in sort
     * order as its cover.
     */
    private void buildAlbumInfo(AlbumConfig config, Context context, boolean isVideo) {
        if (PatchProxy.proxy(new Object[]{config, context, new Byte(isVideo ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 38906, new Class[]{AlbumConfig.class, Context.class, boolean.class}).isSupported) {
            return;
        }
        String[] selectionArgs;
        if (isVideo) {
            selectionArgs = getSelectionArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } else {
            selectionArgs = getSelectionArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }
        String path;

        // Used only by the pre-Q query, where COUNT(*) under the GROUP BY gives the number of rows
        // in each bucket as the column "count".
        String[] projection = new String[]{MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA,
                String.format("COUNT(%s) as %s", "*", "count")};
        // A null context only logs a trace and returns, leaving mBucketMap unchanged.
        if (context == null) {
            Map<String, String> map = new HashMap<>();
            map.put("error", "get album list context is null");
            UBTLogUtil.logDevTrace("o_album_task_error", map);
            return;
        }
        // 构建相册的实体类
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        long startTime = System.currentTimeMillis();
        try {
            // Post-Q bucket sizes, filled by a first full pass over the cursor because that query
            // has no GROUP BY. For rows in buckets A, A, B it ends as {A:2, B:1}.
            Map<String, Long> buckIdCount = new HashMap<>();
            if (AIbumInfoUtil.beforeAndroidQ()) {
                // The selection closes a parenthesis and opens a GROUP BY on bucket id, so the
                // provider returns one row per bucket together with the count column.
                cursor = MediaQueryHelper.query(cr, QUERY_URI, projection, SELECTION_FOR_SINGLE_MEDIA_TYPE_29 + ") GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID,
                        selectionArgs, getSortTypeSQL(config));
            } else {
                // Uses the same size filter and sort, but returns every media row; the counting
                // loop below moves the cursor to its end.
                cursor = MediaQueryHelper.query(cr, QUERY_URI, PROJECTION_29, SELECTION_FOR_SINGLE_MEDIA_TYPE_29, selectionArgs, getSortTypeSQL(config));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String buckId = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));// 同一个相册的Id
                        Long buckIdCount1 = buckIdCount.get(buckId);
                        buckIdCount.put(buckId, buckIdCount1 == null ? 1 : buckIdCount1 + 1);
                    }
                }
            }
            // moveToFirst rewinds the cursor after the post-Q counting pass, so the album loop
            // reads the rows from the start again.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long ts = System.currentTimeMillis();
                    LogUtil.e(TAG, "相册Cursor遍历");
                    // The bucket id is read twice, as an int for album.id and as a string for the
                    // map key.
                    int albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                    String buckId = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));// 同一个相册的Id

                    // Rows without a bucket id are skipped, so they never reach the map. Rows of a
                    // bucket already stored are skipped too, so the stored album keeps its cover.
                    if (TextUtils.isEmpty(buckId) || mBucketMap.containsKey(buckId)) {
                        continue;
                    }
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));// 相册名称
                    Long count;
                    Uri uri = null;
                    String filterStrings = null;
                    if (AIbumInfoUtil.beforeAndroidQ()) {
                        // Pre-Q gives the count and a file path straight from the grouped row, and
                        // filterStrings stays null, so filterAlbum never drops an album on this
                        // branch.
                        count = cursor.getLong(cursor.getColumnIndex("count"));
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));// 图片的路径
                    } else {
                        // On Q and later, albums are described by content uri rather than by path.
                        // The DATA value is read only for filtering, and a failure to read it
                        // leaves filterStrings null.
                        uri = getUri(cursor, isVideo);
                        count = buckIdCount.get(buckId);
                        try {
                            filterStrings = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));// 图片的路径
                        } catch (Exception ei) {
                        }
                        path = null;
                    }
                    LogUtil.e(TAG, "相册model赋值 name==" + displayName);
                    LogUtil.e(TAG, "相册model赋值 count==" + count);
                    LogUtil.e(TAG, "相册model赋值 buckId==" + buckId);
                    // The key was checked absent above, so this always goes to the branch that
                    // creates a new AlbumInfo.
                    AlbumInfo album = buildAlbumInfo(displayName, buckId);
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = " ";
                    }
                    album.displayName = displayName;
                    album.id = albumId;
                    if (count != null) {
                        album.mCount = count;
                    }
                    // Keeps the folder part of the cover path; for example
                    // "/storage/DCIM/Camera/a.jpg" becomes "/storage/DCIM/Camera". A null path or
                    // one without a separator gives "".
                    album.path = path != null && path.contains(File.separator) ? path.substring(0, path.lastIndexOf(File.separator)) : "";
                    album.uri = uri != null ? uri.toString() : null;
                    // The single cover entry that getAlbumList later copies into the combined
                    // album.
                    ImageInfo firstImageInfo = new ImageInfo();
                    firstImageInfo.allPath = path;
                    firstImageInfo.uri = uri != null ? uri.toString() : null;
                    album.images.add(firstImageInfo);
                    // Stores the album only when no configured illegal substring matches its path;
                    // a filtered bucket is not stored, so a later row of the same bucket may still
                    // create it.
                    if (!filterAlbum(filterStrings, album) && mBucketMap.get(buckId) == null) {
                        mBucketMap.put(buckId, album);
                    }
                    LogUtil.d(TAG, " build one album info time: " + (System.currentTimeMillis() - ts));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any failure ends the scan but keeps the albums already stored, so a partial list is
            // still posted.
            e.printStackTrace();
        } finally {
            LogUtil.d(TAG, " build album info time: " + (System.currentTimeMillis() - startTime));
            // Closed in finally so the cursor is released on every path, including exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true when the path contains any entry of the illegal-album set from
     * CTMediaSelectorMCDConfigUtil. For example, the entry "/hidden/" matches
     * "/sdcard/hidden/x.jpg". A null set or null path returns false.
     */
    private static boolean filterAlbum(String filterStrings, AlbumInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filterStrings, info}, null, changeQuickRedirect, true, 38912,
                new Class[]{String.class, AlbumInfo.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Set<String> illegalAlbums = CTMediaSelectorMCDConfigUtil.getIllegalAlbumsFromMCD();

        if (illegalAlbums != null && filterStrings != null) {
            for (String s : illegalAlbums) {
                if (s != null && filterStrings.contains(s)) {
                    //数据埋点
                    logFilterData(filterStrings, info);
                    return true;
                }
            }

        }

        return false;
    }

    // 获取相册列表
    private void getAlbumList(AlbumConfig config, @NonNull final Context context, @NonNull final IAlbumTaskCallback callback, boolean isVideo) {
        if (PatchProxy.proxy(new Object[]{config, context, callback, new Byte(isVideo ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 38907,
                new Class[]{AlbumConfig.class, Context.class, IAlbumTaskCallback.class, boolean.class}).isSupported) {
            return;
        }
        // Reset so the total does not carry over from an earlier run of this task.
        mDefaultAlbum.mCount = 0L;
        if (isVideo) {
            mDefaultAlbum.displayName = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getAllVideoData());
        } else {
            mDefaultAlbum.displayName = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getAllPicData());
        }
        final LinkedList<AlbumInfo> result = new LinkedList<>();
        if (mBucketMap == null) {
            postAlbums(callback, result);
            return;
        }
        LogUtil.e(TAG, "getAlbumList mBucketMap== " + mBucketMap.size());
        // Adds the stored albums in insertion order and sums their counts; albums of 3 and 5 items
        // give the combined album a count of 8.
        for (Map.Entry<String, AlbumInfo> entry : mBucketMap.entrySet()) {
            result.add(entry.getValue());
            mDefaultAlbum.mCount += entry.getValue().mCount;
        }
        // The combined album is added only when at least one album exists. It borrows the first
        // album's images as its cover and goes to index 0; an empty map posts an empty list.
        if (result.size() > 0 && result.get(0) != null) {
            mDefaultAlbum.images = result.get(0).images;
            result.add(0, mDefaultAlbum);
        }
        postAlbums(callback, result);
        // Clears the map after posting, so the posted list holds the only remaining references to
        // the albums and a later start begins with an empty map.
        clear();
    }

    /**
     * Empties mBucketMap; the combined album is not reset here but in getAlbumList.
     */
    private void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38910, new Class[0]).isSupported) {
            return;
        }
        if (mBucketMap != null) {
            mBucketMap.clear();
        }
    }

    /**
     * 根据媒体Id构建content Uri
     */
    private Uri getUri(Cursor cursor, boolean isVideo) {
        // Builds the uri from the row's _ID under the video or image external collection; an id of
        // 42 gives that collection's uri with "/42" appended.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Byte(isVideo ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 38911, new Class[]{Cursor.class, boolean.class});
        if (result.isSupported) {
            return (Uri) result.result;
        }
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        return ContentUris.withAppendedId(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * Sends a dev trace only when CTMediaSelectorMCDConfigUtil.logErrorData() is true. The item
     * string combines the album display name and the filtered path.
     */
    private static void logFilterData(String coverPath, AlbumInfo info) {
        if (PatchProxy.proxy(new Object[]{coverPath, info}, null, changeQuickRedirect, true, 38913,
                new Class[]{String.class, AlbumInfo.class}).isSupported) {
            return;
        }
        if (CTMediaSelectorMCDConfigUtil.logErrorData()) {
            Map<String, String> map = new HashMap<>();
            try {
                if (info != null) {
                    String name = info.displayName;
                    String coverPathStr = "displayName=" + name + ",coverPath=" + coverPath;
                    map.put("itemDataStr", coverPathStr);
                }
            } catch (Exception e) {
            }
            // 数据类型
            map.put("dateType", "Album");
            UBTLogUtil.logDevTrace("o_asset_select_filter", map);
        }
    }

    // 按bucketId获取或创建相册
    @NonNull
    private AlbumInfo buildAlbumInfo(String bucketName, String bucketId) {
        // Returns the stored album for a non-empty bucket id, otherwise creates one. A missing id
        // or name gets a counter-based id or the unknown name.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bucketName, bucketId}, this, changeQuickRedirect,
                false, 38909, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (AlbumInfo) result.result;
        }
        AlbumInfo album = !TextUtils.isEmpty(bucketId) ? mBucketMap.get(bucketId) : null;
        if (album == null) {
            album = new AlbumInfo();
            if (!TextUtils.isEmpty(bucketId)) {
                album.mBucketId = bucketId;
            } else {
                album.mBucketId = String.valueOf(mUnknownAlbumNumber);
                mUnknownAlbumNumber++;
            }
            if (!TextUtils.isEmpty(bucketName)) {
                album.mBucketName = bucketName;
            } else {
                album.mBucketName = UNKNOWN_ALBUM_NAME;
                mUnknownAlbumNumber++;
            }
            LogUtil.e(TAG, "buildAlbumInfo album.images==" + album.images.size());
            // A newly created album is stored here only if it already has images; otherwise the
            // caller decides whether to store it after adding the cover.
            if (album.images.size() > 0) {
                mBucketMap.put(bucketId, album);
            }
        }
        return album;
    }

    /**
     * Hands the list to the callback through AlbumExecutor.runUI, so postAlbumList runs on the UI
     * thread after the worker-thread work has finished.
     */
    private void postAlbums(@NonNull final IAlbumTaskCallback callback, final LinkedList<AlbumInfo> result) {
        if (PatchProxy.proxy(new Object[]{callback, result}, this, changeQuickRedirect, false, 38908,
                new Class[]{IAlbumTaskCallback.class, LinkedList.class}).isSupported) {
            return;
        }
        AlbumExecutor.getInstance().runUI(new Runnable() {
            // The anonymous Runnable has its own static redirect field, so its run method is
            // proxied separately from the enclosing class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38914, new Class[0]).isSupported) {
                    return;
                }
                callback.postAlbumList(result);
            }
        });
    }

}
