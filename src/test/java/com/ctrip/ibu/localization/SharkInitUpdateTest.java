package com.ctrip.ibu.localization;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ctrip.ibu.localization.site.dao.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.foundation.FoundationContextHolder;
import gateway.GatewayServer;
import localization.SharkConfig;

// The app's start runs Shark.init as the language set-up does (app id 37999, the en_US locale): the shipped
// string DB is copied and answers its keys; the lazy task brings the translations published since the app was
// built (incrQueryTrans on the gateway) into the app, so a new key reads in the current locale; a key that no
// source holds reads as "".
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharkInitUpdateTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void initCopiesShippedDbAndIncrementalUpdateBringsNewKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        SessionManager.releaseSharkSession(); // this test's app has its own data directory
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        gateway.shark.publish("37999", "en-US", "key.hotel.book.now", "Book now");
        gateway.shark.publish("37999", "ja-JP", "key.hotel.book.now", "今すぐ予約");

        Shark.init(app, new SharkConfig.Builder("1.0", "37999").withLocale("en_US").build());

        assertEquals("FIRST_LAST", Shark.getStringWithAppid("6002", "key.l10n.name.order.usual"));
        String booked = Shark.getString("key.hotel.book.now");
        for (int i = 0; i < 200 && !"Book now".equals(booked); i++) {
            Thread.sleep(50);
            booked = Shark.getString("key.hotel.book.now");
        }
        assertEquals("Book now", booked);
        assertEquals("", Shark.getString("key.hotel.not.published"));
    }
}
