// Stand-in for the maker's file downloader (android.common.lib.downloader): one download's url,
// target file and size.
package android.common.lib.downloader;

public class DownloadInfo {
    final String url;
    private final String filePath;
    long contentLength;

    DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getContentLength() {
        return contentLength;
    }
}
