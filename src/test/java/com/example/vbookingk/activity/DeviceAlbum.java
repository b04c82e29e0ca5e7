package com.example.vbookingk.activity;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import ctrip.business.imageloader.CtripImageLoader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store for the album tests: one album ("Camera") holding one photo (or more, see alsoHolds). */
public final class DeviceAlbum {
    private static final java.util.List<String> photoPaths = new java.util.ArrayList<>();

    private DeviceAlbum() {
    }

    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            if (a != null && a.length > 0 && !"Camera".equals(a[0])) return c; // another album: none
            for (int i = photoPaths.size() - 1; i >= 0; i--) { // by date added, as the pickers ask: the oldest first
                String photoPath = photoPaths.get(i);
                MatrixCursor.RowBuilder row = c.newRow();
                row.add(MediaStore.Images.Media._ID, 7 + i).add(MediaStore.Images.Media.DATA, photoPath).add(MediaStore.Images.Media.BUCKET_ID, 3)
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera").add(MediaStore.Images.Media.DATE_ADDED, String.valueOf(1700000000 - i))
                        .add(MediaStore.Images.Media.ORIENTATION, 0).add(MediaStore.Images.Media.SIZE, new File(photoPath).length());
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The album's one photo: a JPEG file of this size and colour in the app's cache. */
    public static void holds(String name, int width, int height, int color) throws Exception {
        photoPaths.clear();
        alsoHolds(name, width, height, color);
    }

    /** One more photo in the album, after those it holds. */
    public static void alsoHolds(String name, int width, int height, int color) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as
        // the album's background decodes cannot (they abort the JVM when they are first)
        picture.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(picture.getByteCount()));
        try (FileOutputStream f = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        photoPaths.add(photo.getAbsolutePath());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The album's thumbnail loads end before the process does (a native decode at exit aborts the JVM). */
    public static void thumbnailsEnd() throws Exception {
        java.lang.reflect.Field pool = CtripImageLoader.class.getDeclaredField("executor");
        pool.setAccessible(true);
        ExecutorService loads = (ExecutorService) pool.get(CtripImageLoader.getInstance());
        loads.shutdown();
        assertTrue(loads.awaitTermination(60, TimeUnit.SECONDS));
    }
}
