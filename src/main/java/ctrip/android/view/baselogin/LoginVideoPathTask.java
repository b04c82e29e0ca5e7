/*
 * Makes sure the login background video whose URL LoginConfig.getVideoUrl returns is cached and
 * its path recorded. The cached file is named by the MD5 hex of the URL inside
 * FileUtil.CACHE_FOLDER, so the same URL always maps to the same file name. A download goes
 * through DownloadFileManager, and its LoginVideoDownloadCallback writes LoginBGVideoPath when the
 * download ends. An empty or null URL clears that preference instead.
 */
package ctrip.android.view.baselogin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.utils.DownloadFileManager;
import ctrip.android.login.manager.LoginConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.MD5;
import ctrip.foundation.util.StringUtil;

// Downloads the login background video if needed and stores its local path.
public class LoginVideoPathTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CtripLoginController controller;
    final String fileExistPath;

    /**
     * fileExistPath is the video path the caller already knows; empty or null means none is known,
     * which forces a download of a configured URL.
     */
    LoginVideoPathTask(CtripLoginController ctripLoginController, String fileExistPath) {
        this.controller = ctripLoginController;
        this.fileExistPath = fileExistPath;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24858, new Class[0]).isSupported) {
            return;
        }
        String videoUrl = LoginConfig.getVideoUrl();
        if (!StringUtil.emptyOrNull(videoUrl)) {
            String hex = MD5.hex(videoUrl);
            boolean downloadFileIsExist = DownloadFileManager.getInstance().downloadFileIsExist(videoUrl, FileUtil.CACHE_FOLDER, hex);
            // Downloads when the cached file is missing, or when it exists but the caller knows no
            // path, so that the callback records its path. When both the file and a known path
            // exist, the method returns with nothing changed.
            if (!downloadFileIsExist || (downloadFileIsExist && StringUtil.emptyOrNull(this.fileExistPath))) {
                DownloadFileManager.getInstance().downloadFile(videoUrl, FileUtil.CACHE_FOLDER, hex, new LoginVideoDownloadCallback(this));
                return;
            } else if (StringUtil.emptyOrNull(this.fileExistPath)) {
                SharedPreferenceUtil.putString("LoginBGVideoPath", DownloadFileManager.getInstance().getSavePath(videoUrl, FileUtil.CACHE_FOLDER, hex));
                return;
            } else {
                return;
            }
        }
        // With no configured URL the stored path is cleared, so the next read of the background
        // path yields an empty string.
        SharedPreferenceUtil.putString("LoginBGVideoPath", "");
    }
}
