package com.example.vbookingk.jsobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.PicAlbumActivity;
import com.example.vbookingk.activity.PicChoiceActivity;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;

import ctrip.business.imageloader.CtripImageLoader;
import localization.SharkConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Pick photos for an H5 page: Util.pickPhotos opens the album list, an album opens its grid,
// the picked picture goes back to the page through __vbridge_callback('pickPhotos', ...).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5PickPhotosTest {

    static String photoPath;

    // the device's media store: one album ("Camera") holding one photo
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{7, photoPath, 3, "Camera", "1700000000", 0});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void thePickedPhotoComesBackToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "IMG_1.jpg");
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // the graphics runtime looks up its NIO classes on the first buffer call: done here on the main thread, as
        // the album's background decodes cannot (they abort the JVM when they are first)
        picture.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(picture.getByteCount()));
        try (FileOutputStream f = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        photoPath = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        VbkWebModel model = new VbkWebModel();
        model.setUrl("file:///android_asset/vbk/index.html");
        VbkWebViewActivity page = Robolectric.buildActivity(VbkWebViewActivity.class,
                new Intent(app, VbkWebViewActivity.class).putExtra("model", model)).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.homeWebView));

        ((JsObject) web.getJavascriptInterface("Util")).pickPhotos(3);

        ShadowActivity.IntentForResult toAlbums = shadowOf(page).getNextStartedActivityForResult();
        PicAlbumActivity albums = Robolectric.buildActivity(PicAlbumActivity.class, toAlbums.intent).setup().get();
        ListView list = albums.findViewById(R.id.lv_album);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult toGrid = shadowOf(albums).getNextStartedActivityForResult();
        PicChoiceActivity grid = Robolectric.buildActivity(PicChoiceActivity.class, toGrid.intent).setup().get();
        GridView cells = grid.findViewById(R.id.album_pic_gv);
        View cell = cells.getAdapter().getView(0, null, cells);
        cell.findViewById(R.id.album_pic_select_panel).performClick();
        grid.findViewById(R.id.album_pic_bottom).performClick();
        for (int i = 0; i < 100 && !grid.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(grid.isFinishing());

        shadowOf(albums).receiveResult(toGrid.intent, shadowOf(grid).getResultCode(), null);
        assertTrue(albums.isFinishing());
        shadowOf(page).receiveResult(toAlbums.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        ShadowLooper.idleMainLooper();

        Matcher m = Pattern.compile("__vbridge_callback\\('pickPhotos','([^']+)'\\)").matcher(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), m.find());
        JSONObject data = new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT)));
        JSONArray photos = data.getJSONArray("photoList");
        assertEquals(1, photos.length());
        assertEquals("jpg", data.getJSONArray("photoTypeList").getString(0));
        byte[] jpeg = Base64.decode(photos.getString(0), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(80, back.getWidth());
        assertEquals(60, back.getHeight());
        // the album's thumbnail loads end before the process does (a native decode at exit aborts the JVM)
        java.lang.reflect.Field pool = CtripImageLoader.class.getDeclaredField("executor");
        pool.setAccessible(true);
        java.util.concurrent.ExecutorService loads = (java.util.concurrent.ExecutorService) pool.get(CtripImageLoader.getInstance());
        loads.shutdown();
        assertTrue(loads.awaitTermination(60, java.util.concurrent.TimeUnit.SECONDS));
    }
}
