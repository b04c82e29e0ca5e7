/*
 * Handles savePhoto on the main thread. A non-empty photoBase64String is decoded into a bitmap and
 * saved immediately through saveBitmapToShortcut. Otherwise photoUrl is downloaded on a worker
 * thread by DownloadPhotoTask into cacheDir/tmp.jpg, and the success or fail runnable finishes on
 * the UI thread. Either way the image is saved under imageName, which defaults to image.jpg.
 */
package ctrip.common.hybird2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.io.File;

import org.json.JSONObject;

public class SavePhotoTask implements Runnable {
    final H5UtilPlugin plugin;
    final H5URLCommand command;

    SavePhotoTask(H5UtilPlugin h5UtilPlugin, H5URLCommand h5URLCommand) {
        this.plugin = h5UtilPlugin;
        this.command = h5URLCommand;
    }

    @Override
    public void run() {
        JSONObject argumentsDict = command.getArgumentsDict();
        final String photoStr = argumentsDict.optString("photoBase64String", "");
        final String imageName = argumentsDict.optString("imageName", "image.jpg");

        if (!StringUtil.emptyOrNull(photoStr)) {
            byte[] photoData;
            try {
                // Decodes with NO_WRAP. Malformed base64 throws IllegalArgumentException and is
                // treated like undecodable data.
                photoData = Base64.decode(photoStr, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                photoData = null;
            }
            if (photoData != null) {
                Bitmap bm = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
                if (bm != null) {
                    H5UtilPlugin.saveBitmapToShortcut(plugin, bm, imageName, command.getCallbackTagName());
                    return;
                }
            }
            // Reached both for base64 that will not decode and for decoded bytes that are not an
            // image.
            plugin.callBackToH5(command.getCallbackTagName(), "(-200)参数错误, base64字符串转换成图片失败", null);
        } else {
            String photoUrl = argumentsDict.optString("photoUrl", "");
            // Every download uses the same tmp.jpg path in the cache directory. An empty photoUrl
            // makes downloadFileV2 return false, which leads to the -202 reply.
            String cachePath = plugin.mContext.getCacheDir().getAbsolutePath() + File.separator + "tmp.jpg";
            DownloadPhotoTask downloadPhotoTask = new DownloadPhotoTask(this, photoUrl, cachePath, imageName);
            TaskController.get().executeRunnableOnThread(downloadPhotoTask);
        }
    }
}
