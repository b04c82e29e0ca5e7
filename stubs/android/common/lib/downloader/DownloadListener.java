// Stand-in for the maker's file downloader (android.common.lib.downloader): progress callbacks.
package android.common.lib.downloader;

public interface DownloadListener {
    void onStart(DownloadInfo info);

    void onStop(DownloadInfo info);

    void onProgress(DownloadInfo info, int progress);

    void onSuccess(DownloadInfo info);

    void onError(DownloadInfo info);
}
