/*
 * Test screen that exercises performance and logging helpers. onCreate initialises network-flow
 * values, shows a toast saying whether the device looks rooted, and starts a background thread
 * that echoes logcat lines to the log. onShowTest queries CPU, battery, memory and network-flow
 * readings. NetFlowUtil.initNetValue runs in onCreate, before the NetFlowUtil getters used in
 * onShowTest.
 */
package ctrip.android.testview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.crunner.R;
import ctrip.android.crunner.log.logcat.LogcatReader;
import ctrip.android.crunner.log.logcat.LogcatReaderLoader;
import ctrip.android.crunner.performance.utils.BatteryUtil;
import ctrip.android.crunner.performance.utils.CpuUtil;
import ctrip.android.crunner.performance.utils.MemoryUtil;
import ctrip.android.crunner.performance.utils.NetFlowUtil;
import ctrip.android.crunner.utils.RootUtil;

public class MainActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24744, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NetFlowUtil.initNetValue();
        boolean isRoot = RootUtil.isRoot();
        Toast.makeText(this, isRoot ? "Rooted" : "Not Rooted", Toast.LENGTH_LONG).show();



        // Reading logcat blocks, so it runs off the main thread. The loop reads at most 100 lines
        // with a 200 ms pause after each, so it ends after roughly 20 seconds plus read time.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24746, new Class[0]).isSupported) {
                    return;
                }
                // Any failure, such as the reader not loading or the sleep being interrupted, ends
                // the loop and is printed.
                try {
                    LogcatReader mLogcatReader = LogcatReaderLoader.create(getApplicationContext(), true).loadReader();
                    int i = 0;
                         while (i < 100) {
                            String s = mLogcatReader.readLine();
                            Log.e("line", s);
                            Thread.sleep(200);
                            i++;
                       }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The results of these calls are neither kept nor shown; the method only invokes each reading.
     */
    public void onShowTest(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24745, new Class[]{View.class}).isSupported) {
            return;
        }

        CpuUtil cpuUtil = new CpuUtil();
        cpuUtil.getMyProcessCpuUsage();
        BatteryUtil.getBatteryInfo();

        StringBuilder sb = new StringBuilder();
        // Shifting right by 10 turns bytes into KiB, e.g. 8388608 >> 10 = 8192; the total and free
        // values are appended with two spaces between them.
        sb.append(Runtime.getRuntime().totalMemory() >> 10);
        sb.append("  ");
        sb.append(Runtime.getRuntime().freeMemory() >> 10);
        MemoryUtil.getNativeHeap();
        MemoryUtil.getDalvikHeap();
        MemoryUtil.getPrivDirty(this);
        NetFlowUtil.get_r_add_mobile();
        NetFlowUtil.get_t_add_mobile();
        NetFlowUtil.get_r_add_wifi();
        NetFlowUtil.get_t_add_wifi();

    }

    /**
     * Plain holder pairing a package name with a display name.
     */
    public static class AppInfo {
        public String packageName;
        public String appName;
    }
}
