package com.ctrip.ibu.framework.languagedetect.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.AppStart;

// The page check over two starts: the first start fetches the mobile configs (AiLanguageDetect switched on, with
// the batch check) after its language detection is set up, so the check turns on at the next start. There, when the
// user leaves an English page that shows a Chinese text, the page check on pause collects the page's texts, the
// on-device check finds the Chinese one in a wrong language and the batch service confirms it: the gateway holds
// that text (only) as not English (the check runs an en_US page as "en-XX", any English, through CommonLibInit's
// locale override).
@RunWith(RobolectricTestRunner.class)
public class PageLanguageCheckTest {
    @Rule
    public final AppStart.Gateway gateway = new AppStart.Gateway();

    @Test
    public void wrongLanguageTextOfPausedPageReachesBatchCheck() throws Exception {
        gateway.firewall.publish("1001", "AiLanguageDetect", "{\"enable\":true,\"enable_batch\":true,\"confidence\":0.5}");
        AppStart.consented();
        AppStart.waitFor(() -> CtripMobileConfigManager.getMobileConfigModelByCategory("AiLanguageDetect") != null);
        AppStart.consented(); // the next start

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
        // one process runs both starts, so the page check is set up twice and may send a text twice
        assertEquals(Set.of(chinese), new HashSet<>(unmatched));
    }
}
