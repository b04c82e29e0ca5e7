/*
 * Queues a download of a zipped filter resource package through the shared FileDownloader, but
 * only when ImageEditorExternalApiProvider reports that the resources are needed. The config sets
 * the URL, a fixed MD5 digest and the key "st_filter", plus a FileTypePolicy that names the local
 * file after the MD5 of the URL and clears each call snapshot it is given. The callback only
 * writes debug logs, so neither success nor failure leaves any state in this class.
 */
package ctrip.base.ui.imageeditor.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.business.filedownloader.CallSnapshot;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.List;

public class CTFilterResourcesDownloader {

    private static final String URL = "http://download.example/html5/upload_to_ceph357e6e08-07c0-405f-801b-b06b68b83df9_1638343781113filter.zip";
    private static final String TAG = "CTFilterResourcesDownloader";

    public static void startDownload(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30647, new Class[0]).isSupported) {
            return;
        }
        // When the provider reports no need, the method returns before building any config, so
        // nothing is queued.
        if (!ImageEditorExternalApiProvider.needDownloadFilterResources()){
            return;
        }
        DefaultDownloadConfig.Builder downloadConfigBuilder = new DefaultDownloadConfig.Builder()
                .setUrl(URL)
                .setFileMD5("11e241a694df749823c067c19acda605")
                .setKey("st_filter")
                .setFileTypePolicy(new FileTypePolicy() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String generateFilePath(String url) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 30651, new Class[]{String.class});
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }
                        // The name is DOWNLOAD_DIR, inherited by the anonymous FileTypePolicy,
                        // followed by the MD5 of the url and ".zip". The same URL therefore always
                        // maps to the same file path.
                        return DOWNLOAD_DIR + Utils.md5(url) + ".zip";
                    }

                    @Override
                    public String getType() {
                        // This type string is the same value given to the builder as its key.
                        return "st_filter";
                    }

                    @Override
                    public void dealPreDownload(List<CallSnapshot> callSnapshotList, FileDownloader fileDownloader) {
                        if (PatchProxy.proxy(new Object[]{callSnapshotList, fileDownloader}, this, changeQuickRedirect, false, 30652, new Class[]{List.class, FileDownloader.class}).isSupported) {
                            return ;
                        }
                        // Calls clearCall with the key of each snapshot the downloader passes in;
                        // an empty list clears nothing.
                        for (CallSnapshot callSnapshot : callSnapshotList) {
                            fileDownloader.clearCall(callSnapshot.getKey());
                        }
                    }
                })
                .setCallback(new DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onProgress(long downloaded, long total) {
                        if (PatchProxy.proxy(new Object[]{new Long(downloaded), new Long(total)}, this, changeQuickRedirect, false, 30648, new Class[]{Long.TYPE, Long.TYPE}).isSupported) {
                            return;
                        }
                        // Progress is only logged, and nothing here tracks or reports the fraction
                        // done.
                        LogUtil.d(TAG, "download: " + downloaded + " total: " + total);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 30649, new Class[]{String.class}).isSupported) {
                            return;
                        }
                        LogUtil.d(TAG, "filePath: " + filePath);
                    }

                    @Override
                    public void onError(DownloadException e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 30650, new Class[]{DownloadException.class}).isSupported) {
                            return;
                        }
                        // The exception's details are dropped and only a fixed message is logged,
                        // so a failure sets no flag and triggers no retry here.
                        LogUtil.d(TAG, "download error");
                    }
                });
        // The built config goes to the FileDownloader singleton, and outcomes reach this code only
        // through the callback above.
        FileDownloader.getInstance().enqueue(downloadConfigBuilder.build());
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
