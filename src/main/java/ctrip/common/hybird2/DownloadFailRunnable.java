/*
 * Runs on the UI thread after DownloadPhotoTask fails and answers the originating savePhoto
 * command with the -202 download-failed message.
 */
package ctrip.common.hybird2;

public class DownloadFailRunnable implements Runnable {

    final DownloadPhotoTask downloadTask;

    DownloadFailRunnable(DownloadPhotoTask downloadPhotoTask) {
        this.downloadTask = downloadPhotoTask;
    }

    @Override
    public void run() {
        downloadTask.savePhotoTask.plugin.callBackToH5(downloadTask.savePhotoTask.command.getCallbackTagName(), "(-202)下载图片失败", null);
    }
}
