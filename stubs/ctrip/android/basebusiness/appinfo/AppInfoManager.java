// Stand-in for the maker's installed-app reporter (ctrip.android.basebusiness.appinfo.AppInfoManager), not in the first commit.
package ctrip.android.basebusiness.appinfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.UBTLogUtil;

/** Lists the user-installed apps (package, name, version) that this app can see. */
public class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    /** {"appList": [{"packageName", "appName", "versionName"}...]} */
    public JSONObject getInstalledAppList() throws JSONException {
        JSONArray list = new JSONArray();
        PackageManager pm = FoundationContextHolder.getContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("packageName", info.packageName);
            item.put("appName", info.applicationInfo == null ? "" : String.valueOf(pm.getApplicationLabel(info.applicationInfo)));
            item.put("versionName", info.versionName == null ? "" : info.versionName);
            list.put(item);
        }
        JSONObject out = new JSONObject();
        out.put("appList", list);
        return out;
    }

    /** Sends the list to UBT. */
    public void logInstalledAppList() throws JSONException {
        Map<String, Object> data = new HashMap<>();
        data.put("appList", getInstalledAppList().getJSONArray("appList").toString());
        UBTLogUtil.logDevTrace("o_installed_app_list", data);
    }
}
