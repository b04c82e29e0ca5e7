// Stands in for the maker's foundation SDK interface ctrip.foundation.filedownloader.DownloadProgressListener.
package ctrip.foundation.filedownloader;

import java.util.Map;

public interface DownloadProgressListener {
    void onDownLoadFail();

    void onDownloadFinish(String fileName);

    void onDownloadSize(int size, int totalSize);

    void onSetUbtData(String ubtType, Map<String, String> data);
}
