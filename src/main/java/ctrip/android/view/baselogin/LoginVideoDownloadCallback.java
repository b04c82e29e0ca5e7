/*
 * Records how a login background video download ended in the shared preference LoginBGVideoPath. A
 * finished download stores the saved file path, and a failed one stores an empty string, which
 * CtripLoginDataSource.getLoginBGViedoPath reads as no video.
 */
package ctrip.android.view.baselogin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.utils.DownloadFileManager;
import ctrip.foundation.sp.SharedPreferenceUtil;

public class LoginVideoDownloadCallback implements DownloadFileManager.DownloadFileCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginVideoPathTask task;

    LoginVideoDownloadCallback(LoginVideoPathTask loginVideoPathTask) {
        this.task = loginVideoPathTask;
    }

    /**
     * Nothing is written when a download starts, so the previously stored path stays until the
     * download ends.
     */
    @Override
    public void beginDownload(String url) {
    }

    @Override
    public void downloadFail(String url, String reason) {
        if (PatchProxy.proxy(new Object[]{url, reason}, this, changeQuickRedirect, false, 24860, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        SharedPreferenceUtil.putString("LoginBGVideoPath", "");
    }

    @Override
    public void downloadSucceed(String savePath) {
        if (PatchProxy.proxy(new Object[]{savePath}, this, changeQuickRedirect, false, 24859, new Class[]{String.class}).isSupported) {
            return;
        }
        SharedPreferenceUtil.putString("LoginBGVideoPath", savePath);
    }
}
