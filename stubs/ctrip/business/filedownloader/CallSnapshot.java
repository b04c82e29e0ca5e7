// Stand-in for the maker's file downloader (ctrip.business.filedownloader), not in the first commit.
package ctrip.business.filedownloader;

/** A download already queued or running, by its key and URL. */
public class CallSnapshot {
    private final String key;
    private final String url;

    CallSnapshot(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
