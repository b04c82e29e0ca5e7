/*
 * Shows a web page in a WebView under a title bar, taking the URL and an optional title from the
 * launch intent. onCreate reads the extras and binds the views. loadUrl then shows a progress
 * dialog, attaches the two clients and starts loading, and the WebViewClient dismisses that
 * dialog, found again by its shared tag, when the page finishes. The chrome client fills the title
 * from the page only when no title was passed. Back key presses walk the WebView history before
 * leaving, and the WebView follows the activity's pause, resume and destroy.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.common.lib.logcat.L;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 展示H5的界面。
 */
public class ChatH5Activity extends AppCompatActivity {
    /**
     * Intent extra keys that a caller sets before starting this activity; onCreate reads both.
     */
    public static final String EXT_URL = "h5_ext_url";
    public static final String EXT_TITLE = "h5_ext_title";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Initial value only: onCreate replaces it with the EXT_URL extra whenever an intent is
     * present, and getStringExtra yields null if that extra is absent.
     */
    private String mUrl = "http://m.travel.example/html5/";
    /**
     * Empty means the caller gave no title, which lets onReceivedTitle use the page's own title.
     */
    private String mTitle = "";
    private WebView mWebView;
    private TextView mWebTitle;
    /**
     * Tag that links showProgressDialog to dismissProgressDialog, which finds the dialog fragment
     * again by this tag.
     */
    private static final String PROGRESS_DIALOG_TAG = "progress_dialog";

    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // Each finished page, including later navigations, calls dismissProgressDialog, which does
        // nothing once the dialog is gone.
        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1975, new Class[]{WebView.class, String.class}).isSupported) {
                return;
            }
            dismissProgressDialog();
        }

        // Defers to the default, so links keep loading inside this WebView instead of being handed
        // to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1976, new Class[]{WebView.class, String.class});
            if (proxyResult.isSupported) {
                return ((Boolean) (proxyResult.result)).booleanValue();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Confirms each JavaScript alert at once and returns true, so no alert dialog appears and
        // the page's script carries on.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 1977, new Class[]{WebView.class, String.class, String.class, JsResult.class});
            if (proxyResult.isSupported) {
                return ((Boolean) (proxyResult.result)).booleanValue();
            }
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // Uses the page title only when no title came in the intent; TextUtils.isEmpty also treats
        // a null mTitle as empty.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 1978, new Class[]{WebView.class, String.class}).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            if ((null != mWebTitle) && TextUtils.isEmpty(mTitle)) {
                mWebTitle.setText(title);
            }
        }
    };

    /**
     * The dialog is shown before loading starts so that onPageFinished has something to dismiss.
     * JavaScript and DOM storage are on for the page's scripts, and a fixed user-agent string
     * replaces the WebView default. LOAD_NO_CACHE fetches from the network every time, and pinch
     * zoom works with the on-screen zoom buttons hidden.
     */
    private void loadUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1967, new Class[0]).isSupported) {
            return;
        }
        showProgressDialog(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_loading));
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:54.0) Gecko/20100101 Firefox/54.0");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1966, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            // 设置状态栏颜色
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(EXT_URL);
            mTitle = intent.getStringExtra(EXT_TITLE);
        }
        setContentView(R.layout.dorlevio_activity_chat_h5);
        mWebView = (WebView) FindViewUtils.findView(this, R.id.h5_webview);
        mWebTitle = findViewById(R.id.tv_title);
        // Shows the caller's title at once; onReceivedTitle replaces it later only when this was
        // empty.
        mWebTitle.setText(mTitle);
        // The on-screen back icon calls onBackPressed directly, so it leaves the activity instead
        // of stepping back in the WebView history, which only the back key does through onKeyDown.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1974, new Class[]{View.class}).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
        loadUrl();
    }

    /**
     * Destroys the WebView after the activity and nulls the field, so the null checks in the
     * lifecycle methods skip it from then on.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1969, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        if (null != mWebView) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * A back key press steps back through the page history while there is any. Only when no
     * history is left does the default handling close the activity, and other keys go straight to
     * the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1968, new Class[]{int.class, KeyEvent.class});
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        }
        L.d("has last page : " + mWebView.canGoBack());
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the WebView along with the activity, and onResume below resumes it; both guard
     * against the field being null.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1971, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1970, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    /**
     * Show progress dialog
     */
    public void showProgressDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1972, new Class[]{String.class}).isSupported) {
            return;
        }
        // An empty or null message leaves the builder's default content. The dialog is shown under
        // PROGRESS_DIALOG_TAG so that it can be found again.
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.PROGRESS, PROGRESS_DIALOG_TAG);
        if (!TextUtils.isEmpty(message)) {
            builder.setDialogContext(message);
        }
        DialogModel dialog = builder.creat();
        DialogManager.showDialogFragment(getSupportFragmentManager(), dialog, null, null, this);
    }

    public void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1973, new Class[0]).isSupported) {
            return;
        }
        // Looks the dialog up by tag and skips it if it is already being removed, so repeated
        // calls never remove it twice. Removal goes through the dialog fragment's own manager.
        Fragment progressDialog = getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        if ((null != progressDialog) && !progressDialog.isRemoving()) {
            FragmentNavigator.removeFragment(progressDialog.getFragmentManager(), progressDialog);
        }
    }
}
