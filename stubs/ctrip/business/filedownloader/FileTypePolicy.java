// Stand-in for the maker's file downloader (ctrip.business.filedownloader), not in the first commit.
package ctrip.business.filedownloader;

import java.util.List;

import ctrip.foundation.util.FileUtil;

/** Where a kind of download is stored, and what to do with downloads of the same kind still pending. */
public interface FileTypePolicy {
    String DOWNLOAD_DIR = FileUtil.FOLDER + "/download/";

    String generateFilePath(String url);

    String getType();

    void dealPreDownload(List<CallSnapshot> callSnapshotList, FileDownloader fileDownloader);
}
