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
        DeviceAlbum.holds("IMG_1.jpg", 80, 60, Color.BLUE);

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
        DeviceAlbum.thumbnailsEnd();
    }
}
