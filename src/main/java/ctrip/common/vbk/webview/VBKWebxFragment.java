/*
 * H5Fragment variant that adjusts its title and error display. After the base view is built, it
 * turns off the loading layout's empty state and marks the center title as ignored by
 * LanguageUtils. On a failed page or an error code, it shows a localized failure title. Each
 * override first offers the call to PatchProxy and returns at once when the proxy reports it
 * handled.
 */
package ctrip.common.vbk.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctrip.ibu.localization.Shark;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.loading.CtripLoadingLayout;

import langdetect.LanguageUtils;
import app.AppContextHolder;

public class VBKWebxFragment extends H5Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 41811, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            // The proxy's result becomes the view, and the base layout is never built.
            return (View) proxy.result;
        }
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        CtripLoadingLayout loadingLayout = this.mLoadingLayout;
        if (loadingLayout != null) {
            loadingLayout.setShowEmptyStateView(false);
        }
        TextView centerTitle = this.mCenterTitle;
        if (centerTitle != null) {
            LanguageUtils.setTextIgnored(centerTitle, true);
        }
        return ret;
    }

    @Override // ctrip.android.view.h5v2.view.H5Fragment
    public void onPageFinishedForSubClass(WebView view, String url) {
        if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 41813, new Class[]{WebView.class, String.class}).isSupported) {
            // The title view is hidden before the base handler runs, and the center title is
            // written after it. That makes this failure title the last one applied.
            if (this.mWebView.isWebPageLoadFailed) {
                this.mTitleView.setVisibility(View.GONE);
            }
            super.onPageFinishedForSubClass(view, url);
            if (this.mWebView.isWebPageLoadFailed) {
                String failedText = Shark.getStringWithAppid("1001", "key.v.booking.vbkapp.webview.failedtoload", new Object[0]);
                // An empty or null Shark result falls back to a literal chosen by whether the app
                // language is Chinese.
                if (!TextUtils.isEmpty(failedText)) {
                    this.mCenterTitle.setText(failedText);
                } else if (AppContextHolder.isChineseLanguage()) {
                    this.mCenterTitle.setText("加载失败");
                } else {
                    this.mCenterTitle.setText("Failed to load");
                }
            }
        }
    }

    @Override // ctrip.android.view.h5v2.view.H5Fragment
    public void showLoadFailViewWithCode(int errorCode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 41812, new Class[]{Integer.TYPE}).isSupported) {
            // The error is logged for the loaded URL first, so it is recorded even when a listener
            // takes over.
            PackageLogUtil.logH5MetricsForURL(this.loadURL, "o_h5_show_error_view", Integer.valueOf(errorCode), null);
            // A configured chrome-client listener receives the code and replaces all the default
            // handling below.
            if (HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
                HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener().showLoadFailViewWithCode(errorCode);
                return;
            }
            ResponseModel model = new ResponseModel();
            // A non-empty configured loading-failed text overrides this default. The formatted
            // error code is then appended in parentheses.
            String failReason = "加载失败，请稍后再试";
            if (!TextUtils.isEmpty(HybridConfigV2.getHybridViewConfig().getLoadingFailedText())) {
                failReason = HybridConfigV2.getHybridViewConfig().getLoadingFailedText();
            }
            model.setErrorInfo(failReason + "(" + PackageLogUtil.formatNetworkErrorCode(errorCode) + ")");
            String failedText = Shark.getStringWithAppid("1001", "key.v.booking.vbkapp.webview.failedtoload", new Object[0]);
            if (TextUtils.isEmpty(failedText)) {
                if (AppContextHolder.isChineseLanguage()) {
                    this.mCenterTitle.setText("加载失败");
                } else {
                    this.mCenterTitle.setText("Failed to load");
                }
            } else {
                this.mCenterTitle.setText(failedText);
            }
            model.setErrorCode(90002);
            // The error view appears only when a loading layout exists. The title view becomes
            // visible again, undoing the hiding done for failed pages after page finish.
            if (this.mLoadingLayout != null) {
                this.mTitleView.setVisibility(View.VISIBLE);
                this.mLoadingLayout.showErrorInfo(model, false);
            }
        }
    }
}
