/*
 * Reads image rows from the external MediaStore through ContentResolverQueryProxy and turns them
 * into album and photo lists for the picker. getAlbums() builds one aggregate album plus one album
 * per bucket name, while getCurrent() and getAlbum() list PhotoModels for every image or for one
 * bucket. Each method walks its cursor from the last row back to the first, so with an ascending
 * date_added sort the newest image comes first. A null or empty cursor yields an empty list, and
 * any throwable is rethrown unchanged through rethrow().
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ImageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken once from the constructor's Context and shared by all three queries.
     */
    private ContentResolver resolver;

    public AlbumController(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Photos in bucket bucketName, newest first. Only files over 1024 bytes with a non-empty path that
     * ImageUtil reports a media type for are kept.
     */
    public List<PhotoModel> getAlbum(String bucketName) {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bucketName}, this, changeQuickRedirect, false, 4234, new Class[]{String.class});
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            // The bucket name is bound as a selection argument rather than joined into the
            // selection string, so its characters are matched literally.
            Cursor cursor = ContentResolverQueryProxy.query(this.resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_display_name", "_data", "date_added", "_size"}, "bucket_display_name = ?", new String[]{bucketName}, "date_added");
            // moveToNext() here only tests that at least one row exists; the walk itself starts at
            // moveToLast().
            if (cursor == null || !cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                }
                return new ArrayList();
            }
            ArrayList photos = new ArrayList();
            try {
                cursor.moveToLast();
                do {
                    if (cursor.getLong(cursor.getColumnIndex("_size")) > 1024) {
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(ImageUtil.getMediaType(path))) {
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setOriginalPath(path);
                            photos.add(photoModel);
                        }
                    }
                } while (cursor.moveToPrevious());
            } finally {
                // The finally block closes the cursor even when a column lookup or getMediaType
                // throws partway through the walk.
                cursor.close();
            }
            return photos;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public List<AlbumModel> getAlbums() {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4233, new Class[0]);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            ArrayList albums = new ArrayList();
            HashMap bucketAlbums = new HashMap();
            // No sort order is given, so the aggregate album's cover and the bucket order follow
            // the provider's default row order, read from the last row back.
            Cursor cursor = ContentResolverQueryProxy.query(this.resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "_size"}, null, null, null);
            if (cursor == null || !cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                }
                return new ArrayList();
            }
            cursor.moveToLast();
            // The aggregate album starts at count 0 and takes the last row's path as its cover
            // even if that row later fails the size check; it is built with true, while bucket
            // albums pass false.
            AlbumModel albumModel = new AlbumModel(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_latest_photo), 0, cursor.getString(cursor.getColumnIndex("_data")), true);
            albums.add(albumModel);
            do {
                // Unlike getCurrent() and getAlbum(), this keeps files of exactly 1024 bytes. Each
                // kept row counts once toward the aggregate album and once toward its bucket:
                // three 5000-byte rows in one bucket give both albums a count of 3.
                if (cursor.getInt(cursor.getColumnIndex("_size")) >= 1024) {
                    albumModel.increaseCount();
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    if (bucketAlbums.keySet().contains(bucketName)) {
                        ((AlbumModel) bucketAlbums.get(bucketName)).increaseCount();
                    } else {
                        // A bucket's first kept row met walking backwards supplies its cover and
                        // starts its count at 1, so albums lists buckets in that first-seen order
                        // after the aggregate album; HashMap also accepts a null bucket name,
                        // grouping such rows into one album.
                        AlbumModel bucketAlbum = new AlbumModel(bucketName, 1, cursor.getString(cursor.getColumnIndex("_data")), false);
                        bucketAlbums.put(bucketName, bucketAlbum);
                        albums.add(bucketAlbum);
                    }
                }
            } while (cursor.moveToPrevious());
            cursor.close();
            return albums;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public List<PhotoModel> getCurrent() {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[0]);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            // Same ascending date_added sort and the same size and media-type filters as
            // getAlbum(), but over every bucket.
            Cursor cursor = ContentResolverQueryProxy.query(this.resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added", "_size"}, null, null, "date_added");
            if (cursor == null || !cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                }
                return new ArrayList();
            }
            ArrayList photos = new ArrayList();
            cursor.moveToLast();
            do {
                if (cursor.getLong(cursor.getColumnIndex("_size")) > 1024) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(ImageUtil.getMediaType(path))) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(path);
                        photos.add(photoModel);
                    }
                }
            } while (cursor.moveToPrevious());
            cursor.close();
            return photos;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from the hooked query without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the erased cast throws the
        // original throwable unchanged; the RuntimeException return type only lets callers write
        // throw rethrow(...) so the compiler treats the catch block as ending.
        throw (T) thrown;
    }
}
