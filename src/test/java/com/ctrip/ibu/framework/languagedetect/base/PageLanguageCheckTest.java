package com.ctrip.ibu.framework.languagedetect.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.ibu.localization.Shark;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.common.CommonLibInit;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import gateway.GatewayServer;
import localization.SharkConfig;

// The app's start fetches its mobile configs (AiLanguageDetect switched on, with the batch check) and runs
// CommonLibInit.initLanguageDetect; when the user leaves an English page that shows a Chinese text, the page
// check on pause collects the page's texts, the on-device check finds the Chinese one in a wrong language
// and the batch service confirms it: the gateway holds that text (only) as not English (the check runs an
// en_US page as "en-XX", any English, through CommonLibInit's locale override).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageLanguageCheckTest {
    private final GatewayServer gateway = new GatewayServer();

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("gateway.base");
    }

    @Test
    public void wrongLanguageTextOfPausedPageReachesBatchCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("gateway.base", "http://127.0.0.1:" + gateway.start(0));
        FoundationLibConfig.init(app, "5125", "ctrip", "1.0", "1", "32", "app", "8892", null);
        FoundationContextHolder.setApplication(app);
        gateway.firewall.publish("5125", "AiLanguageDetect", "{\"enable\":true,\"enable_batch\":true,\"confidence\":0.5}");
        CountDownLatch fetched = new CountDownLatch(1);
        CtripMobileConfigManager.sendGetMobileConfigs(ok -> fetched.countDown());
        fetched.await(10, TimeUnit.SECONDS);
        Shark.preInit(app, new SharkConfig.Builder("1.0", "YOUR_SHARK_APP_ID").withLocale("en_US").build(), null);
        CommonLibInit.initLanguageDetect(app);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        LinearLayout content = new LinearLayout(page.get());
        content.setOrientation(LinearLayout.VERTICAL);
        String chinese = "您的订单已经确认，请按时到达酒店办理入住手续";
        for (String s : new String[]{"Your booking is confirmed, please arrive at the hotel on time", chinese}) {
            TextView text = new TextView(page.get());
            text.setText(s);
            content.addView(text);
        }
        page.get().setContentView(content);
        ShadowLooper.idleMainLooper();
        page.pause();

        List<String> unmatched = gateway.langDetect.unmatched("en-XX");
        for (int i = 0; i < 300 && unmatched.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(); // ML Kit tasks answer on the main thread
            Thread.sleep(50);
            unmatched = gateway.langDetect.unmatched("en-XX");
        }
        assertEquals(List.of(chinese), unmatched);
    }
}
