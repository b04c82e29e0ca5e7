// Stand-in for the maker's base-service SDK (ctrip.android.service.appupgrade): progress and outcome of a package download.
package ctrip.android.service.appupgrade;

import java.util.Map;

public interface AppDownloadCallBack {
    void onDownloadingSize(int currentSize, int totalSize);

    void onDownloadFinish(String filePath);

    void onDownloadFail();

    void onLogUbt(String key, Map<String, String> map);
}
