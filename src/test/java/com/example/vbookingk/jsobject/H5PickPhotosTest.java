/*
 * Drives the album picker from an H5 page. The Util bridge's pickPhotos opens PicAlbumActivity for
 * a result, a tap on its album row opens PicChoiceActivity for a result, and a tap on the bottom
 * bar finishes the grid. Results are handed back by hand from grid to albums and from albums to
 * page. Along the way the test checks layout by window coordinates and drawn pixels. At the end it
 * decodes the page's __vbridge_callback URL and identifies the returned photo by its size.
 */
package com.example.vbookingk.jsobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.DeviceAlbum;
import com.example.vbookingk.activity.PicAlbumActivity;
import com.example.vbookingk.activity.PicChoiceActivity;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;

import ctrip.base.AppStart;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Pick photos for an H5 page: Util.pickPhotos opens the album list, an album opens its grid,
// the picked picture goes back to the page through __vbridge_callback('pickPhotos', ...).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5PickPhotosTest {

    @Test
    public void thePickedPhotoComesBackToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The three pictures have different sizes, 80x60, 40x30 and 20x10, so the returned photo's
        // size alone tells which file was picked.
        DeviceAlbum.holds("IMG_1.jpg", 80, 60, Color.BLUE);
        DeviceAlbum.alsoHolds("IMG_2.jpg", 40, 30, Color.RED);
        DeviceAlbum.alsoHolds("IMG_3.jpg", 20, 10, Color.GREEN);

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
        // All three pictures share one album, so the list holds a single row.
        assertEquals(1, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        View albumsScreen = albums.getWindow().getDecorView();
        // The title and cancel views are looked up by their shown words, and cancel must be the
        // same view as the pic_cancle id.
        View title = ctrip.base.ImKitStart.find(albumsScreen, "Albums"), albumsCancel = ctrip.base.ImKitStart.find(albumsScreen, "Cancel"); // by their words
        assertTrue("the album page's title and its cancel", title != null && albumsCancel == albums.findViewById(R.id.pic_cancle));
        int[] t = new int[2], x = new int[2], l = new int[2];
        title.getLocationInWindow(t);
        albumsCancel.getLocationInWindow(x);
        list.getLocationInWindow(l);
        // The title's centre must lie within 1 px of the list's horizontal centre. Both title and
        // cancel must end above the list's top, and cancel must start right of the title and
        // overlap its row vertically.
        assertTrue("the album page's title in the middle of its title row, cancel at the row's end, above the albums", title.isShown()
                && Math.abs(t[0] + title.getWidth() / 2 - list.getWidth() / 2) <= 1 && t[1] + title.getHeight() <= l[1]
                && x[0] > t[0] + title.getWidth() && x[1] + albumsCancel.getHeight() <= l[1] && x[1] < t[1] + title.getHeight());
        View row = list.getChildAt(0), cover = row.findViewById(R.id.album_cover), name = row.findViewById(R.id.album_name), count = row.findViewById(R.id.album_count);
        // The whole album screen is drawn into a bitmap so the centre pixel of the cover can be
        // read. A value that is neither white nor 0 (transparent) shows that a picture was drawn
        // there.
        Bitmap rows = Bitmap.createBitmap(albumsScreen.getWidth(), albumsScreen.getHeight(), Bitmap.Config.ARGB_8888);
        albumsScreen.draw(new android.graphics.Canvas(rows));
        int[] at = new int[2];
        cover.getLocationInWindow(at);
        int coverDrawn = rows.getPixel(at[0] + cover.getWidth() / 2, at[1] + cover.getHeight() / 2);
        assertTrue("the album's cover at the row's left, its name and count beside it on one line, the cover as tall as both: #" + Integer.toHexString(coverDrawn),
                cover.getRight() <= name.getLeft() && name.getRight() <= count.getLeft() && cover.getHeight() >= name.getHeight()
                && name.getTop() >= cover.getTop() && name.getBottom() <= cover.getBottom() && count.getTop() >= cover.getTop() && count.getBottom() <= cover.getBottom()
                && coverDrawn != Color.WHITE && coverDrawn != 0);
        AppStart.tap(row); // a finger on the album opens its photos
        // A list item's click runs only after its pressed state has been shown, so the looper is
        // advanced in 10 ms steps, up to 100 times, until the album screen has started the grid.
        for (int i = 0; i < 100 && shadowOf(albums).peekNextStartedActivityForResult() == null; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS); // the list runs the click once the press has shown
        }

        ShadowActivity.IntentForResult toGrid = shadowOf(albums).getNextStartedActivityForResult();
        // The grid is built from the exact intent the album screen started, so its extras reach it
        // unchanged.
        PicChoiceActivity grid = Robolectric.buildActivity(PicChoiceActivity.class, toGrid.intent).setup().get();
        ShadowLooper.idleMainLooper();
        GridView cells = grid.findViewById(R.id.album_pic_gv);
        View back = grid.findViewById(R.id.img_back), cancel = grid.findViewById(R.id.pic_cancle);
        int[] b = new int[2], c = new int[2], g = new int[2];
        back.getLocationInWindow(b);
        cancel.getLocationInWindow(c);
        cells.getLocationInWindow(g);
        // Back and cancel must share a top edge, sit above the grid, and have cancel reaching into
        // the right half of the grid's width.
        assertTrue("back and cancel at the title row's two ends, above the grid", b[1] == c[1] && b[0] < c[0]
                && b[1] + back.getHeight() <= g[1] && c[0] + cancel.getWidth() > cells.getWidth() / 2);
        assertEquals(3, cells.getChildCount());
        for (int i = 0; i < 3; i++) { // the album's three photos in one row of three
            View cell = cells.getChildAt(i);
            // With a 3-column split of the grid width, cell i must lie within [i·w/3 − 1,
            // (i+1)·w/3 + 1], allowing 1 px for rounding, and share the first cell's top.
            assertTrue("three a row", cell.getTop() == cells.getChildAt(0).getTop() && cell.getLeft() >= i * cells.getWidth() / 3 - 1 && cell.getRight() <= (i + 1) * cells.getWidth() / 3 + 1);
        }
        // The tap goes to the select panel of the photo at position 1, not to the cell, so that
        // photo is marked rather than opened.
        AppStart.tap(cells.getChildAt(1).findViewById(R.id.album_pic_select_panel)); // the second photo's corner
        View screen = grid.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(drawn));
        int[] mark = new int[2];
        int[] corner = new int[2];
        cells.getChildAt(1).findViewById(R.id.album_pic_select_btn).getLocationInWindow(mark);
        cells.getChildAt(0).findViewById(R.id.album_pic_select_btn).getLocationInWindow(corner);
        int half = cells.getChildAt(1).findViewById(R.id.album_pic_select_btn).getWidth() / 2;
        // The centre of each select button is sampled, using half its width for both offsets. Cell
        // 1's button is the picked one and cell 0's the unpicked one.
        int picked = drawn.getPixel(mark[0] + half, mark[1] + half), unpicked = drawn.getPixel(corner[0] + half, corner[1] + half);
        int[] middle = new int[2];
        cells.getChildAt(0).getLocationInWindow(middle);
        int photo0 = drawn.getPixel(middle[0] + cells.getChildAt(0).getWidth() / 2, middle[1] + cells.getChildAt(0).getHeight() / 2);
        assertTrue("an unpicked photo's corner shows on it, the picked one's in another colour: #" + Integer.toHexString(unpicked) + " on #"
                + Integer.toHexString(photo0) + ", #" + Integer.toHexString(picked), unpicked != photo0 && picked != unpicked);
        // One pixel inside each button's left edge must be white (the ring), while one pixel
        // outside cell 0's button must show the photo's own colour.
        assertTrue("each corner has a white ring on the photo", drawn.getPixel(mark[0] + 1, mark[1] + half) == Color.WHITE
                && drawn.getPixel(corner[0] + 1, corner[1] + half) == Color.WHITE && drawn.getPixel(corner[0] - 1, corner[1] + half) == photo0);
        // The picked item's path is read from the adapter before the grid finishes, so the size
        // expected later can be chosen.
        String path = ((com.example.vbookingk.util.pic.support.ImageInfo) cells.getAdapter().getItem(1)).allPath;
        AppStart.tap(grid.findViewById(R.id.album_pic_bottom));
        // Finishing after the bottom-bar tap may wait on posted work, so the loop sleeps and
        // drains the looper up to 100 times.
        for (int i = 0; i < 100 && !grid.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(grid.isFinishing());

        // Only the grid's result code is forwarded, with no data, and the album screen is expected
        // to finish on receiving it.
        shadowOf(albums).receiveResult(toGrid.intent, shadowOf(grid).getResultCode(), null);
        assertTrue(albums.isFinishing());
        // The album screen's result code and intent go to the page, which is what produces the
        // callback URL.
        shadowOf(page).receiveResult(toAlbums.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        ShadowLooper.idleMainLooper();

        Matcher m = Pattern.compile("__vbridge_callback\\('pickPhotos','([^']+)'\\)").matcher(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), m.find());
        JSONObject data = new JSONObject(new String(Base64.decode(m.group(1), Base64.DEFAULT)));
        JSONArray photos = data.getJSONArray("photoList");
        assertEquals(1, photos.length());
        assertEquals("jpg", data.getJSONArray("photoTypeList").getString(0));
        byte[] jpeg = Base64.decode(photos.getString(0), Base64.DEFAULT);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // If the path ends with IMG_2.jpg, for example, the expected size is 40x30; any name other
        // than IMG_1 or IMG_2 falls to 20x10.
        int[] size = path.endsWith("IMG_1.jpg") ? new int[]{80, 60} : path.endsWith("IMG_2.jpg") ? new int[]{40, 30} : new int[]{20, 10}; // the picked photo's
        assertEquals(size[0], photo.getWidth());
        assertEquals(size[1], photo.getHeight());
        DeviceAlbum.thumbnailsEnd();
    }
}
