/*
 * Runs on the UI thread after a successful download. It decodes the saved file into a bitmap and
 * stores it through saveBitmapToShortcut under imageName; that save path then sends the page its
 * reply.
 */
package ctrip.common.hybird2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DownloadSuccessRunnable implements Runnable {

    final DownloadPhotoTask downloadTask;

    DownloadSuccessRunnable(DownloadPhotoTask downloadPhotoTask) {
        this.downloadTask = downloadPhotoTask;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(downloadTask.filePath);
        // A file that downloaded completely but is not a decodable image gives null here, and the
        // page gets the -201 format error instead of a save attempt.
        if (bitmap != null) {
            H5UtilPlugin.saveBitmapToShortcut(downloadTask.savePhotoTask.plugin, bitmap, downloadTask.imageName, downloadTask.savePhotoTask.command.getCallbackTagName());
        } else {
            downloadTask.savePhotoTask.plugin.callBackToH5(downloadTask.savePhotoTask.command.getCallbackTagName(), "(-201)下载成功，图片格式不正确", null);
        }
    }
}
