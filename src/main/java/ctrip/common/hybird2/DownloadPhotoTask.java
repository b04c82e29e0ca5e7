/*
 * Background half of savePhoto for URL input. It downloads url into filePath with downloadFileV2,
 * then switches to the UI thread, where DownloadSuccessRunnable decodes and saves the image or
 * DownloadFailRunnable reports the failure. The outer SavePhotoTask is kept so both runnables can
 * reach the plugin and the callback tag.
 */
package ctrip.common.hybird2;

import ctrip.foundation.util.threadUtils.ThreadUtils;

public class DownloadPhotoTask implements Runnable {
    final String url;
    final String filePath;
    final String imageName;
    final SavePhotoTask savePhotoTask;
    DownloadPhotoTask(SavePhotoTask savePhotoTask, String url, String filePath, String imageName) {
        this.savePhotoTask = savePhotoTask;
        this.url = url;
        this.filePath = filePath;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        // Blocking network call, so it runs on the worker thread that SavePhotoTask started.
        boolean downloadResult = H5UtilPlugin.downloadFileV2(url, filePath);
        if (downloadResult) {
            ThreadUtils.runOnUiThread(new DownloadSuccessRunnable(this));
        } else {
            ThreadUtils.runOnUiThread(new DownloadFailRunnable(this));
        }
    }
}
