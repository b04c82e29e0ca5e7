// Stand-in for the maker's file downloader (ctrip.business.filedownloader), not in the first commit.
package ctrip.business.filedownloader;

/** One download: URL, expected MD5 (optional), key, storage policy and callback. */
public class DefaultDownloadConfig {
    String url;
    String fileMD5;
    String key;
    FileTypePolicy fileTypePolicy;
    DownloadCallback callback;

    public static class Builder {
        private final DefaultDownloadConfig config = new DefaultDownloadConfig();

        public Builder setUrl(String url) { config.url = url; return this; }
        public Builder setFileMD5(String md5) { config.fileMD5 = md5; return this; }
        public Builder setKey(String key) { config.key = key; return this; }
        public Builder setFileTypePolicy(FileTypePolicy policy) { config.fileTypePolicy = policy; return this; }
        public Builder setCallback(DownloadCallback callback) { config.callback = callback; return this; }
        public DefaultDownloadConfig build() { return config; }
    }
}
