// Stand-in for the maker's com.example.vbookingk.util.pic.support.GalleryHelper (not in the first commit), written by this project.
package com.example.vbookingk.util.pic.support;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The phone's photo albums from MediaStore, newest first, one AlbumInfo per bucket (folder) with
 * its images; the album picker keeps the list here while it is open.
 */
public class GalleryHelper {

    private static LinkedList<AlbumInfo> sAlbumInfo;

    public static LinkedList<AlbumInfo> getAlbumInfo() {
        return sAlbumInfo;
    }

    public static void setsAlbumInfo(LinkedList<AlbumInfo> albumInfo) {
        sAlbumInfo = albumInfo;
    }

    public static LinkedList<AlbumInfo> getThumbnailsPhotosInfo(Context context) {
        LinkedHashMap<Integer, AlbumInfo> albums = new LinkedHashMap<Integer, AlbumInfo>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.ORIENTATION};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                ImageInfo image = new ImageInfo();
                image.id = c.getInt(0);
                image.allPath = c.getString(1);
                image.createTime = c.getString(4);
                image.rotate = c.getInt(5);
                int bucketId = c.getInt(2);
                AlbumInfo album = albums.get(bucketId);
                if (album == null) {
                    album = new AlbumInfo();
                    album.id = bucketId;
                    album.displayName = c.getString(3) == null ? "" : c.getString(3);
                    album.images = new java.util.ArrayList<ImageInfo>();
                    albums.put(bucketId, album);
                }
                album.images.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return new LinkedList<AlbumInfo>(albums.values());
    }

    /** The system's mini thumbnail of the image with this id, or null. */
    public static Bitmap getThumbImage(Context context, int id) {
        try {
            return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The last part of a file path ("a/b/c.jpg" gives "c.jpg"); empty for null. */
    public static String getFileName(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
