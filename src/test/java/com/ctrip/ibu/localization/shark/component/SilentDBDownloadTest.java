package com.ctrip.ibu.localization.shark.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;

import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import localization.SharkConfig;

// A user of Japanese (a language the app does not ship) has the language pack of an older app version installed;
// on Wi-Fi, Shark's lazy task at the start downloads the pack of this version (1.0 = "100.0") from the CDN (the
// gateway stand-in), unpacks the 7z, checks its MD5 and installs it in place of the old one.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SilentDBDownloadTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("gateway.base");
        IBULocaleManager.currentLocale = null; // the next test's app starts in its own locale
    }

    @Test
    public void startDownloadsTheNewPackAndReplacesTheOlderOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        SessionManager.releaseSharkSession();
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        SiteSPUtil.setLocale(app, "ja_JP");
        IBULocaleManager.currentLocale = null;
        File installed = app.getDatabasePath("ja-JP.db");
        pack(installed, "古い");
        DBVersionConfig.setCurrentDownloadDBVersion(app, "ja-JP", 99.0f);
        File fresh = new File(app.getCacheDir(), "built.db");
        pack(fresh, "新しい");
        gateway.shark.publishPack("37999", "100.0", "ja_JP", Files.readAllBytes(fresh.toPath()));

        Shark.init(app, new SharkConfig.Builder("1.0", "37999").withLocale("en_US").build());

        for (int i = 0; i < 200 && DBVersionConfig.getCurrentDownloadDBVersion(app, "ja-JP") < 100.0f; i++) {
            Thread.sleep(50);
        }
        assertEquals(100.0f, DBVersionConfig.getCurrentDownloadDBVersion(app, "ja-JP"), 0f);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(installed.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT VALUE FROM MULTI_LANGUAGE WHERE KEY = ?", new String[]{"key.hotel.book.now"})) {
            c.moveToFirst();
            assertEquals("新しい", c.getString(0));
        }
    }

    private static void pack(File file, String value) {
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            MultiLanguageDao.createTable(new StandardDatabase(db), false);
            db.execSQL("INSERT INTO MULTI_LANGUAGE (SHARK_APPLICATION_ID, KEY, LANGUAGE, VALUE) VALUES (?, ?, ?, ?)",
                    new Object[]{37999, "key.hotel.book.now", "ja-JP", value});
        }
    }
}
