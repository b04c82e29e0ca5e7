/*
 * Configures and starts the CTUIWatch page-display monitor for the application. It registers the
 * CRN and H5 base classes the monitor should recognise and excludes the splash screen. It installs
 * a callback that shows a debug toast with the measured display time, marks map views as shown at
 * once, and supplies the page-check script for web views from the installed h5_common package.
 * Every step runs inside one try block, so a failure part way leaves the earlier steps in effect
 * and is only printed.
 */
package ctrip.common.init;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mapapi.map.MapView;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.view.h5.view.H5Container;
import ctrip.business.crn.newmap.CRNMapView;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.HashSet;

public class UIWatchInit {

    public static void initUIWatch(Application application, CrnBaseClassConfigInterface configInterface) {
        try {
            CTUIWatch.CTUIWatchConfigBuilder builder = new CTUIWatch.CTUIWatchConfigBuilder();
            builder.addCrnBaseClass(CRNBaseActivity.class);
            // The custom class is optional; with a null config only CRNBaseActivity is registered.
            if (configInterface != null) {
                builder.addCrnBaseClass(configInterface
                        .getCustomCrnBaseClass());
            }
            builder.addH5BaseClass(H5Container.class);
            builder.setDEBUG(LogUtil.xlgEnabled());
            //启动页不参与检测
            HashSet<String> set = new HashSet<String>();
            // The blacklist holds fully qualified activity class names, so this entry must match
            // the splash activity's real name exactly.
            set.add("com.example.vbookingk.activity.SplashActivity");
            builder.setWatchBlackList(set);
            //init UIWatch
            CTUIWatch.getInstance().init(application,builder.build(),new WatchCallback(){
                @Override
                public void startCheck() {

                }
                @Override
                public void callback(final WatchEntry entry) {
                    // Only successful checks, those with an empty error type, are reported, and
                    // only while xlg logging is enabled.
                    if (entry != null && TextUtils.isEmpty(entry.getErrorType())){
                        if (LogUtil.xlgEnabled()) {
                            // Casting to float before dividing keeps the fraction: start 1000,
                            // finish 3500 and offset 200 give 2700 ms, shown as 2.7 seconds.
                            final float costTime = ((float) (entry.getFinishTime()-entry.getStartTime()+entry.getTimeOffset())) /1000;
                            CommonUtil.showDebugToast(new LogUtil.DebugLogProvider() {
                                @Override
                                public String getLogStr() {
                                    String page_type = entry.getPageType();
                                    int times = entry.getCheckTimes();
                                    return page_type + "页面显示时间：" + costTime + "秒,检测了" +times + "次";
                                }
                            });
                        }
                    }
                }
            });
            Watch.addDirectShowViewClass(MapView.class);
            Watch.addDirectShowViewClass(CRNMapView.class);

            CTUIWatch.getInstance().setUIWatchJsProvider(new WebviewWatchExecutor.UIWatchJSProvider() {
                @Override
                public String getUIWatchJS() {
                    final String packageName = "h5_common";
                    // The package is installed before its directory is read, so uiwatch.js is
                    // looked up in the installed copy; if the file is absent, null is returned.
                    PackageInstallManager.installPackageForProduct(packageName);
                    String dicPath = PackageUtil.getHybridModuleDirectoryPath(packageName);
                    String filePath = dicPath + "/" + "uiwatch.js";
                    File file = new File(filePath);
                    if (file.exists()) {
                        return FileUtil.file2String(file);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
