/*
 * Acts as a short-lived bridge to the QQ SDK. onCreate builds a Tencent instance and, based on the
 * static shareType, starts a share to QQ or Qzone using the intent extras as share parameters.
 * Results arrive in uiListener, which logs traces and timing metrics measured from
 * CTShare.shareStartTime, reports to the static resultListener, may show a toast and finishes the
 * activity. Because shareType and resultListener are static, the caller must set both before
 * starting this activity, and every instance shares them. When the QQ share button is not enabled,
 * the activity opens a web page instead and closes.
 */
package ctrip.business.share.qqapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTShareLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import qq.QQAppIds;

import org.json.JSONObject;

public class TencentEntryActivity extends Activity {
    /**
     * Read by every listener callback and by the null-parameter paths, so it must be set whenever
     * a share result or a parameter error can arrive.
     */
    public static CTShare.CTShareResultListener resultListener;
    public static CTShare.CTShareType shareType;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the tencent_result_toast extra in onCreate; it defaults to true when the extra is
     * absent.
     */
    private boolean showResultToast;
    private Tencent tencent;
    /**
     * Each terminal callback (cancel, complete, error) notifies resultListener and then finishes
     * the activity; onWarning only logs and leaves the share running.
     */
    IUiListener uiListener = new IUiListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.tencent.tauth.IUiListener
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41192, new Class[0]).isSupported) {
                return;
            }
            new StringBuilder().append("onCancel : ").append(TencentEntryActivity.this.toString());
            // Removes the tipoff and ttype keys from the shared dictionary itself, so they are
            // missing from every later log that reads it, then marks the share type as cancel for
            // the click log.
            CTShare.dictionary.remove("tipoff");
            CTShare.dictionary.remove("ttype");
            CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeCancel.getName());
            CTShareLogUtil.shareOperationClickLog(CTShare.dictionary);
            // The metric value is the elapsed milliseconds since CTShare.shareStartTime; for
            // example, a start at 1000 and a callback at 4500 logs 3500.
            UBTLogUtil.logMetric("o_bbz_share_cancel", Long.valueOf(System.currentTimeMillis() - CTShare.shareStartTime), CTShare.dictionary);
            TencentEntryActivity.resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, TencentEntryActivity.shareType, TencentEntryActivity.this.getString(R.string.share_sdk_cancel));
            if (TencentEntryActivity.isShowResultToast(TencentEntryActivity.this)) {
                CTUtil.showToast(TencentEntryActivity.this, TencentEntryActivity.this.getString(R.string.share_sdk_cancel));
            }
            TencentEntryActivity.this.finish();
        }

        @Override // com.tencent.tauth.IUiListener
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 41194, new Class[]{Object.class}).isSupported) {
                return;
            }
            new StringBuilder().append("onComplete values:").append((JSONObject) response);
            // Success is decided by the device's network state, not by the response content: with
            // no network the share is reported as a connection failure even though the SDK
            // completed.
            if (CTUtil.checkNetworkState(TencentEntryActivity.this)) {
                UBTLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_success", Long.valueOf(System.currentTimeMillis() - CTShare.shareStartTime), CTShare.dictionary);
                TencentEntryActivity.resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, TencentEntryActivity.shareType, TencentEntryActivity.this.getString(R.string.share_sdk_success));
                if (TencentEntryActivity.isShowResultToast(TencentEntryActivity.this)) {
                    CTUtil.showToast(TencentEntryActivity.this, TencentEntryActivity.this.getString(R.string.share_sdk_success));
                }
            } else {
                UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_fail", Long.valueOf(System.currentTimeMillis() - CTShare.shareStartTime), CTShare.dictionary);
                TencentEntryActivity.resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, TencentEntryActivity.shareType, TencentEntryActivity.this.getString(R.string.share_sdk_connect_fail));
                if (TencentEntryActivity.isShowResultToast(TencentEntryActivity.this)) {
                    CTUtil.showToast(TencentEntryActivity.this, TencentEntryActivity.this.getString(R.string.share_sdk_connect_fail));
                }
            }
            TencentEntryActivity.this.finish();
        }

        @Override // com.tencent.tauth.IUiListener
        public void onError(UiError e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 41195, new Class[]{UiError.class}).isSupported) {
                return;
            }
            new StringBuilder().append("onError e:").append(e);
            // Copies the dictionary so the error message is logged without being added to the
            // shared map; a null dictionary gives a map holding only the error.
            Map<String, String> params = new HashMap<>();
            if (CTShare.dictionary != null) {
                params.putAll(CTShare.dictionary);
            }
            params.put("share_error_msg", e.toString());
            UBTLogUtil.logTrace("c_share_result_failed", params);
            UBTLogUtil.logMetric("o_bbz_share_fail", Long.valueOf(System.currentTimeMillis() - CTShare.shareStartTime), params);
            // The listener receives the SDK's own error message, while the toast shows the generic
            // failure string.
            TencentEntryActivity.resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, TencentEntryActivity.shareType, e.errorMessage);
            if (TencentEntryActivity.isShowResultToast(TencentEntryActivity.this)) {
                CTUtil.showToast(TencentEntryActivity.this, TencentEntryActivity.this.getString(R.string.share_sdk_failure));
            }
            TencentEntryActivity.this.finish();
        }

        @Override // com.tencent.tauth.IUiListener
        public void onWarning(int code) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 41193, new Class[]{Integer.TYPE}).isSupported) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            if (CTShare.dictionary != null) {
                params.putAll(CTShare.dictionary);
            }
            params.put("warning_code", Integer.valueOf(code));
            // Logged as a metric with value 0, so only the count and the warning code carry
            // information.
            UBTLogUtil.logMetric("o_bbz_share_warning", Float.valueOf(0.0f), params);
        }
    };

    /**
     * A null bundle is reported to the listener as a parameter error, and the SDK is never called.
     */
    private void shareToQQ(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 41188, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        if (params == null) {
            UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
            UBTLogUtil.logMetric("o_bbz_share_fail", Long.valueOf(System.currentTimeMillis() - CTShare.shareStartTime), CTShare.dictionary);
            resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareType, getString(R.string.share_sdk_param_error));
            return;
        }
        // The SDK reports back through uiListener; the third-app open log is written after this
        // call returns.
        this.tencent.shareToQQ(this, params, this.uiListener);
        CTShareLogUtil.startOpenThirdAppLog("qq");
    }

    private void shareToQzone(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 41189, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        LogUtil.d("TencentEntryActivity ", "qzoneShare");
        if (params == null) {
            UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
            UBTLogUtil.logMetric("o_bbz_share_fail", Long.valueOf(System.currentTimeMillis() - CTShare.shareStartTime), CTShare.dictionary);
            resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareType, getString(R.string.share_sdk_param_error));
            return;
        }
        this.tencent.shareToQzone(this, params, this.uiListener);
        // Qzone shares log the same qq tag as QQ shares.
        CTShareLogUtil.startOpenThirdAppLog("qq");
    }

    /**
     * Static accessor that the anonymous listener uses to read showResultToast.
     */
    static boolean isShowResultToast(TencentEntryActivity tencentEntryActivity) {
        return tencentEntryActivity.showResultToast;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 41186, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtil.d("TencentEntryActivity", "onCreate: " + toString());
        Tencent.setIsPermissionGranted(true);
        // The permission flag is set just before this, and the instance is built with the QQ app
        // id and this app's file provider authority.
        this.tencent = Tencent.createInstance(QQAppIds.appId, this, CTUtil.getFileProviderAuthorities(this));
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        this.showResultToast = intent.getBooleanExtra("tencent_result_toast", true);
        // When the QQ share button is disabled, no share is attempted: a browser intent opens the
        // fixed page and the activity finishes without notifying resultListener.
        if (!CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeQQ)) {
            Uri uri = Uri.parse("http://qzs.qq.com/open/mobile/login/qzsjump.html");
            startActivity(new Intent("android.intent.action.VIEW", uri));
            finish();
        } else if (shareType == CTShare.CTShareType.CTShareTypeQQ) {
            shareToQQ(extras);
        } else if (shareType == CTShare.CTShareType.CTShareTypeQQZone) {
            shareToQzone(extras);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41191, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41187, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 41190, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
            return;
        }
        new StringBuilder().append("TencentEntryActivity onActivityResult requestCode:").append(requestCode).append(" resultCode:").append(resultCode);
        // Finishes for any request or result code.
        finish();
    }
}
