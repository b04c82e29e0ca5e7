package com.ctrip.apm.uiwatch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import ctrip.base.AppStart;
import ctrip.base.MainApplication;

// White-screen watch: the start (MainApplication.initUIWatcher -> UIWatchInit) sets up CTUIWatch; the
// home host's first tab (HomePageFragment, watched through UIWatchObserver) holds an RN page that
// never draws (no JS engine here), so after the 10 s check the watch ends as "check-time-out" and is
// reported to UBT ("o_ui_watch").
@RunWith(RobolectricTestRunner.class)
public class WhiteScreenWatchTest {

    @Test
    public void homePageThatStaysWhiteIsReported() throws Exception {
        MainApplication app = AppStart.consented();

        Class<? extends Activity> home = Class.forName("com.example.vbookingk.activity.NewHomeFragmentHostActivity").asSubclass(Activity.class);
        Robolectric.buildActivity(home, new Intent(app, home)).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(watchReports().toString(), watchReports().isEmpty());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        List<String> reports = watchReports();
        assertTrue(reports.toString(), reports.size() == 1 && reports.get(0).contains("errorType=check-time-out")
                && reports.get(0).contains("className=HomePageFragment"));
    }

    private static List<String> watchReports() {
        return ShadowLog.getLogsForTag("UBT").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("metric o_ui_watch ")).collect(Collectors.toList());
    }
}
