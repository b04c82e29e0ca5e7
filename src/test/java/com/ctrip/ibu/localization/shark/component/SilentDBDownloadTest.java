/*
 * Both tests build the same start through startWithOlderPackInstalled: Wi-Fi on the active
 * network, ja_JP as the stored locale, a version-99 ja-JP database in the app's database
 * directory, and a version-100 pack published at the gateway, followed by Shark.init. Each test
 * then polls for up to 10 s (200 × 50 ms) while the download runs in the background. It then reads
 * the installed database directly through installedValue. The first test publishes the pack with a
 * null MD5, and the second passes an explicit one.
 */
package com.ctrip.ibu.localization.shark.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
// gateway stand-in), unpacks the 7z, checks its MD5 and installs it in place of the old one, and Shark reads it; a pack whose MD5 does
// not match its database is not installed.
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
        Application app = startWithOlderPackInstalled(null);
        // The loop waits until the stored version rises from the 99.0 written in setup to 100.0,
        // which marks the install as finished.
        for (int i = 0; i < 200 && DBVersionConfig.getCurrentDownloadDBVersion(app, "ja-JP") < 100.0f; i++) {
            Thread.sleep(50);
        }
        assertEquals(100.0f, DBVersionConfig.getCurrentDownloadDBVersion(app, "ja-JP"), 0f);
        // The file at the database path now holds the downloaded value, so the older file was
        // replaced.
        assertEquals("新しい", installedValue(app));
        assertEquals("新しい", Shark.getString("key.hotel.book.now")); // the Japanese user's screens read the new pack
    }

    @Test
    public void aPackWhoseMd5DoesNotMatchLeavesTheInstalledOne() throws Exception {
        Application app = startWithOlderPackInstalled("00000000000000000000000000000000");
        File dir = new File(app.getCacheDir(), "shark_silent_downloaded_db");
        // The loop waits while the unpacked ja-JP.db is still missing from the download directory,
        // or while ja-JP.txt is still present there.
        for (int i = 0; i < 200 && (!new File(dir, "ja-JP.db").exists() || new File(dir, "ja-JP.txt").exists()); i++) {
            Thread.sleep(50);
        }
        // The loop ends as soon as the file appears. The extra 300 ms gives the refused install
        // time to act before the asserts read the version and the database.
        Thread.sleep(300);
        assertTrue(new File(dir, "ja-JP.db").exists()); // downloaded and unpacked, then refused
        // The version is unchanged from the 99.0 written in setup.
        assertEquals(99.0f, DBVersionConfig.getCurrentDownloadDBVersion(app, "ja-JP"), 0f);
        assertEquals("古い", installedValue(app));
    }

    private Application startWithOlderPackInstalled(String packMd5) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        SessionManager.releaseSharkSession();
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        // The shadow ConnectivityManager reports TRANSPORT_WIFI for the active network, so any
        // Wi-Fi check made at start sees Wi-Fi.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        SiteSPUtil.setLocale(app, "ja_JP");
        // The static locale is cleared so that IBULocaleManager reads the ja_JP just written to
        // preferences.
        IBULocaleManager.currentLocale = null;
        // The older pack goes to the same database path that installedValue reads. Version 99.0 is
        // lower than the published 100.0, so a newer pack exists.
        pack(app.getDatabasePath("ja-JP.db"), "古い");
        DBVersionConfig.setCurrentDownloadDBVersion(app, "ja-JP", 99.0f);
        // The new pack is built in the files directory, away from the database path, and only its
        // bytes are published.
        File fresh = new File(app.getFilesDir(), "built.db");
        pack(fresh, "新しい");
        gateway.shark.publishPack("37999", "100.0", "ja_JP", Files.readAllBytes(fresh.toPath()), packMd5);

        // The config names en_US, yet the first test's Shark.getString returns the ja-JP value, so
        // lookups follow the stored ja_JP locale.
        Shark.init(app, new SharkConfig.Builder("1.0", "37999").withLocale("en_US").build());
        return app;
    }

    private static String installedValue(Application app) {
        // The database is opened read-only. Try-with-resources closes both the cursor and the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ja-JP.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT VALUE FROM MULTI_LANGUAGE WHERE KEY = ?", new String[]{"key.hotel.book.now"})) {
            // The result of moveToFirst is not checked, so a missing row makes getString throw and
            // fail the test.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static void pack(File file, String value) {
        // The database directory may not exist yet on a fresh app, so it is created first.
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // Passing false to createTable issues a plain CREATE TABLE, which only works on a file
            // that does not already hold MULTI_LANGUAGE.
            MultiLanguageDao.createTable(new StandardDatabase(db), false);
            // The application id 37999 matches the id that Shark.init and publishPack use.
            db.execSQL("INSERT INTO MULTI_LANGUAGE (SHARK_APPLICATION_ID, KEY, LANGUAGE, VALUE) VALUES (?, ?, ?, ?)",
                    new Object[]{37999, "key.hotel.book.now", "ja-JP", value});
        }
    }
}
