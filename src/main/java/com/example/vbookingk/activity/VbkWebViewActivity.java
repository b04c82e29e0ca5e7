/*
 * Hosts one web page inside the app and connects it to native features. onCreate runs getUrl first
 * and processView second. getUrl reads a VbkWebModel from the intent, rewrites its URL and sets
 * the status bar from query parameters. processView then builds the views, shows the header style
 * the model asks for, configures the WebView and starts the load. Page events reach the activity
 * through VbkWebViewClient and MyWebC. Bridge requests arrive through iWebViewEventListener and
 * store one-shot callbacks that onActivityResult or the static MyHandler later consume on the main
 * thread. A 20-second timer per page load switches to the error view if the page has not reached
 * full progress.
 */
package com.example.vbookingk.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.example.vbookingk.R;
import com.example.vbookingk.component.MyWebView;
import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.presenter.VbkWebViewPresenter;
import com.example.vbookingk.presenter.vbkhome.HomePresenter;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.CookieM;
import com.example.vbookingk.util.LogUtil;
import com.example.vbookingk.util.PhotoUtil;
import com.example.vbookingk.util.StringUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.example.vbookingk.webview.IWebViewEventListener;
import com.example.vbookingk.webview.MyWebViewClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.basebusiness.ui.loadinglayout.CtripLoadingLayout;
import ctrip.common.myadd.VbkSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

@UIWatchIgnore
public class VbkWebViewActivity extends VbkBaseActivity {

    /**
     * Every method below begins with a PatchProxy.proxy check keyed on this field. When it reports
     * isSupported, the method returns at once, with the proxy's result if it has one, and none of
     * its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default start page, used only when the intent carries no model or the model's URL is empty.
     * Otherwise getUrl replaces it with the model URL plus the added query parameters, and
     * showError's retry reloads whatever it holds.
     */
    private String homeUrl = "https://vendor.example/VBKH5/";

    /**
     * Static so that the static postCameraImgToH5 and the page-load timer task can post to it.
     * processView reassigns it for each new activity instance.
     */
    public static MyHandler mHandler;

    private MyWebView homeWebView;

    private JsObject jsObject;

    private RelativeLayout prg;
    private RelativeLayout mChoiceLayout;
    private RelativeLayout mTitleLayout;
    private RelativeLayout mTopTitleLayout;

    private VbkWebViewPresenter vbkWebViewPresenter;

    private CtripLoadingLayout mLoadingLayout;

    /**
     * Set only by getUrl when the model supplies a URL. The first received title then fills the
     * header only if the model has no title of its own, and the flag is cleared.
     */
    private boolean isClickFirst;
    private ImageView mLoadingBack;
    private ImageView mMore;

    private ImageView mTopClose;
    private ImageView mTopMore;
    private VbkWebModel model;
    private VbkWebViewClient webViewClient;
    /**
     * One-shot callbacks handed over by the page bridge. MyHandler invokes each once, with message
     * 2 for pictures and 1 for the camera, and then nulls it, so a second result without a new
     * request is dropped.
     */
    private WVJBWebViewClient.WVJBResponseCallback mPicCallback;
    private WVJBWebViewClient.WVJBResponseCallback mCameraCallback;

    private static final int CONTACTS_REQUEST_CODE = 10;//获取通讯录请求码
    private static final int CONTACTS_PERMISSION_REQUEST_CODE = 0x97;//获取通讯录权限请求码

    /**
     * Only one of these is set per chooser request. onActivityResult answers whichever is non-null
     * and then clears it, because the WebView expects each callback to be answered exactly once.
     */
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackAboveL;

    /**
     * 打开文件选择器
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;

    public static final int REQUEST_CODE_CAMERA = 16;

    /**
     * Receives bridge requests from VbkWebViewClient, which is given this listener in its
     * constructor, and applies them to this activity's views and callback fields.
     */
    private IWebViewEventListener iWebViewEventListener = new IWebViewEventListener() {
        @Override
        public void freshUnreadCounts(int num) {
        }

        @Override
        public void hideHeader() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6470, new Class[0]).isSupported) {
                return;
            }
            // Hides both header bars but leaves model's header style unchanged. Title updates in
            // MyWebC still read the old style.
            mTitleLayout.setVisibility(View.GONE);
            mTopTitleLayout.setVisibility(View.GONE);
        }

        @Override
        public void showHeader(@NotNull String header) {
            if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 6469, new Class[]{String.class}).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(header)) {
                // The header arrives as Base64 text holding JSON. For example, a payload decoding
                // to {"headerStyle":"2"} shows only the top bar. An empty or "0" style hides both
                // bars, and any other value leaves visibility as it was but is still stored in the
                // model.
                String jsonString = new String(Base64.decode(header, Base64.DEFAULT));
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        String headerStyle = json.optString("headerStyle");
                        if (TextUtils.isEmpty(headerStyle)) {//没有样式隐藏掉
                            mTitleLayout.setVisibility(View.GONE);
                            mTopTitleLayout.setVisibility(View.GONE);
                        } else if (headerStyle.equals("0")) {
                            mTitleLayout.setVisibility(View.GONE);
                            mTopTitleLayout.setVisibility(View.GONE);
                        } else if (headerStyle.equals("1")) {
                            //显示中间标题栏
                            mTitleLayout.setVisibility(View.VISIBLE);
                            mTopTitleLayout.setVisibility(View.GONE);
                        } else if (headerStyle.equals("2")) {
                            //显示顶部标题栏
                            mTitleLayout.setVisibility(View.GONE);
                            mTopTitleLayout.setVisibility(View.VISIBLE);

                        }
                        // Stored even for unrecognised values, so MyWebC's title routing follows
                        // the page's latest request. JSON that fails to parse throws before this
                        // line and changes nothing.
                        model.setHeaderStyle(headerStyle);
                    } catch (Exception ex) {

                    }
                } else {
                    // An empty header, or one that decodes to nothing, falls back to style "0" but
                    // still shows the top bar. Style "0" here therefore differs from the case
                    // where JSON carries headerStyle "0", which hides both bars.
                    model.setHeaderStyle("0");
                    //头部样式更新
                    mTitleLayout.setVisibility(View.GONE);
                    mTopTitleLayout.setVisibility(View.VISIBLE);
                }

            } else {
                model.setHeaderStyle("0");
                //头部样式更新
                mTitleLayout.setVisibility(View.GONE);
                mTopTitleLayout.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void openCamera(@NotNull WVJBWebViewClient.WVJBResponseCallback mCallback, @NotNull JSONObject msg) {
            if (PatchProxy.proxy(new Object[]{mCallback, msg}, this, changeQuickRedirect, false, 6466, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class, JSONObject.class}).isSupported) {
                return;
            }
            // The presenter starts the capture. The callback is kept so that MyHandler, on message
            // 1, can return the result to the page after onActivityResult hands the data to the
            // presenter.
            if (vbkWebViewPresenter != null) {
                vbkWebViewPresenter.openCamera(msg);
            }
            mCameraCallback = mCallback;

        }

        @Override
        public void callAddressBook() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6471, new Class[0]).isSupported) {
                return;
            }
            if (vbkWebViewPresenter != null) {
                // Only asks the presenter for permission. What follows a grant is handled in the
                // presenter.
                vbkWebViewPresenter.requestPermission();
            }
        }

        @Override
        public void setmPicCallback(@NotNull WVJBWebViewClient.WVJBResponseCallback mPicCallback) {
            if (PatchProxy.proxy(new Object[]{mPicCallback}, this, changeQuickRedirect, false, 6472, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}).isSupported) {
                return;
            }
            // Stored for message 2, which both the presenter path and postCameraImgToH5 post after
            // compressing an image.
            VbkWebViewActivity.this.mPicCallback = mPicCallback;

        }

        @Override
        public void startLoading() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467, new Class[0]).isSupported) {
                return;
            }
            VbkWebViewActivity.this.startLoading();

        }

        @Override
        public void stopLoading() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6468, new Class[0]).isSupported) {
                return;
            }
            VbkWebViewActivity.this.stopLoading();

        }


    };

    /**
     * Shared by the "more" buttons and the three entries of the choice panel. Each choice-panel
     * entry closes the panel before it acts.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6481, new Class[]{View.class}).isSupported) {
                return;
            }
            if (v.getId() == R.id.more) {//打开更多
                updateChoiceLayout(View.VISIBLE);
            } else if (v.getId() == R.id.top_more) {//打开更多
                updateChoiceLayout(View.VISIBLE);
            } else if (v.getId() == R.id.repeat) {//重新加载当前页面
                updateChoiceLayout(View.GONE);
                if (mLoadingLayout != null) {
                    mLoadingLayout.hideError();
                    mLoadingLayout.showProcess();
                }
                // The error view is hidden and the spinner shown before the reload. onPageFinished
                // removes them again when the page completes.
                homeWebView.reload();
            } else if (v.getId() == R.id.goout) {//系统浏览器打开当前页面
                updateChoiceLayout(View.GONE);
                // mLastUrl is written only in onPageFinished, so before any page finishes this
                // passes null to openBrowser.
                AndroidUtil.openBrowser(VbkWebViewActivity.this, mLastUrl);
            } else if (v.getId() == R.id.quxiao) {//取消
                updateChoiceLayout(View.GONE);

            }

        }
    };

    /**
     * Last URL reported finished by VbkWebViewClient, used by the "open in browser" entry.
     */
    private String mLastUrl;

    /**
     * At most one pending timeout timer. onPageStarted replaces it and onPageFinished cancels it,
     * and both set it to null afterwards.
     */
    private Timer timer;
    /**
     * Set by MyHandler when the timeout fires below full progress. onPageFinished then leaves the
     * error view in place instead of reporting success. onPageStarted resets it for every new
     * load.
     */
    private boolean isTimeOut = false;

    /**
     * 更改布局文件 创建webview等等
     */
    private void processView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6447, new Class[0]).isSupported) {
            return;
        }
        // Expects getUrl to have run already. The header-style chain below dereferences model,
        // which getUrl guarantees is non-null.
        setContentView(R.layout.activity_vbk_web);


        vbkWebViewPresenter = new VbkWebViewPresenter(this, this, null);
        // Created here on the main thread with the default constructor, so handleMessage runs on
        // the main thread. Background threads can therefore update views through it.
        mHandler = new MyHandler(this);
        homeWebView = findViewById(R.id.homeWebView);
        prg = findViewById(R.id.prg);
        mTopTitleLayout = findViewById(R.id.top_title_layout);
        mTitleLayout = findViewById(R.id.title_layout);
        mTopMore = findViewById(R.id.top_more);
        if (mTopMore != null) {
            mTopMore.setOnClickListener(listener);
        }
        mTopClose = findViewById(R.id.top_close);
        mLoadingBack = findViewById(R.id.vbk_loading_back);
        mChoiceLayout = findViewById(R.id.xuan_layout);
        if (mChoiceLayout != null) {
            mChoiceLayout.setOnClickListener(listener);
        }
        mMore = findViewById(R.id.more);
        if (mMore != null) {
            mMore.setOnClickListener(listener);
            // Forwards a tap on the view that directly follows mMore in the same parent. That
            // sibling must exist, or getChildAt returns null and the call throws.
            android.view.ViewGroup bar = (android.view.ViewGroup) mMore.getParent(); // a tap on the word beside it
            bar.getChildAt(bar.indexOfChild(mMore) + 1).setOnClickListener(v -> mMore.performClick());
        }
        findViewById(R.id.quxiao).setOnClickListener(listener);
        findViewById(R.id.repeat).setOnClickListener(listener);
        findViewById(R.id.goout).setOnClickListener(listener);

        mLoadingLayout = findViewById(R.id.promotion_loading_content);
        // Must exist before setupWebview, which registers it as the "Util" JavaScript interface
        // and passes it to VbkWebViewClient's constructor.
        jsObject = new JsObject(homeWebView, this);
        // mLoadingLayout is looked up just above, so setupWebview can show the spinner before the
        // first load starts.
        setupWebview(homeWebView, homeUrl);
        //调试版本显示入口按钮，长按隐藏
        if (AndroidUtil.getDebugOrRelease(this)) {
            View btn = findViewById(R.id.btn);
            btn.setVisibility(View.VISIBLE);
            btn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6475, new Class[]{View.class});
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    btn.setVisibility(View.GONE);
                    return true;
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6476, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    Intent intent = new Intent(VbkWebViewActivity.this, InputActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            findViewById(R.id.btn).setVisibility(View.GONE);
        }

        //设置头部布局样式
        if (model.getHeaderStyle().equals("0")) {
            //没有标题栏
            mTopTitleLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mLoadingBack.setVisibility(View.VISIBLE);
        } else if (model.getHeaderStyle().equals("1")) {
            //显示中间
            mTopTitleLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getTitle())) {
                ((TextView) findViewById(R.id.title)).setText(model.getTitle());
            }
            mLoadingBack.setVisibility(View.GONE);
        } else if (model.getHeaderStyle().equals("2")) {
            //显示顶部
            mTopTitleLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getTitle())) {
                ((TextView) findViewById(R.id.top_title)).setText(model.getTitle());
            }
            mLoadingBack.setVisibility(View.GONE);
        } else if (model.getHeaderStyle().equals("3")) {
            // Styles "3" and "4" both show the top bar and differ only in whether its close button
            // is visible. Unlike styles "1" and "2", they do not copy the model title into it. A
            // style outside "0"–"4" leaves every bar as the layout declares it.
            mTopTitleLayout.setVisibility(View.VISIBLE);
            mTopClose.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mLoadingBack.setVisibility(View.GONE);
        } else if (model.getHeaderStyle().equals("4")) {
            mTopTitleLayout.setVisibility(View.VISIBLE);
            mTopClose.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.GONE);
            mLoadingBack.setVisibility(View.GONE);

        }
        // For login status 8 or 6, the loading-back button is hidden whatever the header style
        // chose above.
        if (VbkSession.getInstance().getLoginStatus() == 8
                || VbkSession.getInstance().getLoginStatus() == 6) {
            mLoadingBack.setVisibility(View.GONE);
        }
        // Both back buttons step back in web history and finish the activity only when there is no
        // history. The close button always finishes.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6477, new Class[]{View.class}).isSupported) {
                    return;
                }
                goBackWebView();
            }
        });

        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6478, new Class[]{View.class}).isSupported) {
                    return;
                }
                goBackWebView();
            }
        });
        findViewById(R.id.top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6479, new Class[]{View.class}).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Unlike goBackWebView, this never finishes the activity. When the WebView has no history,
        // goBack does nothing.
        mLoadingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6480, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (homeWebView != null) {
                    homeWebView.goBack();
                }
            }
        });
        ((View) mLoadingBack.getParent()).setOnClickListener(v -> mLoadingBack.performClick()); // a tap on the word beside it
    }


    /**
     * 返回webview
     */
    private void goBackWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6461, new Class[0]).isSupported) {
            return;
        }

        // History first, then finish, the same rule onKeyDown applies to the hardware back key.
        if (homeWebView.canGoBack()) {
            homeWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 显示样式
     *
     * @param visibility
     */
    private void updateChoiceLayout(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 6448, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // Null check because the panel is looked up by id and its absence only disables the panel.
        if (mChoiceLayout != null) {
            mChoiceLayout.setVisibility(visibility);
        }

    }

    private void setupWebview(MyWebView webview, String url) {
        if (PatchProxy.proxy(new Object[]{webview, url}, this, changeQuickRedirect, false, 6451, new Class[]{MyWebView.class, String.class}).isSupported) {
            return;
        }
        // Cookies are set for homeUrl, not for the url argument. The two are the same at the only
        // call site in processView.
        AndroidUtil.setCookie(this, homeUrl, homeWebView);
        if (webview != null && url != null) {
            LogUtil.e("url : " + url);

            WebView.setWebContentsDebuggingEnabled(true);
            webview.setWebChromeClient(new MyWebC());
            // Page script reaches jsObject under the name "Util". VbkWebViewClient receives the
            // same object for its own bridge.
            webview.addJavascriptInterface(jsObject, "Util");

            // Kept in a field so that onResume, onPause, onKeyDown and the presenter can reach its
            // callbacks and callHandler.
            webViewClient = new VbkWebViewClient(webview);
            webViewClient.enableLogging();
            webview.setWebViewClient(webViewClient);

            WebSettings ws = webview.getSettings();

            webview.enablecrossdomain41();
            ws.setAllowUniversalAccessFromFileURLs(false);

            ws.setAllowFileAccessFromFileURLs(false);

            ws.setJavaScriptEnabled(true);
            ws.setBlockNetworkImage(false);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setDomStorageEnabled(true);
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            ws.setAllowContentAccess(true);
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);

            // Both setDatabasePath calls use the same app-private "database" directory.
            String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            ws.setDatabasePath(cacheDirPath);
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
            ws.setDatabasePath(cacheDirPath);
            ws.setUserAgentString(CookieM.getUserAgent());
            // Online, the normal cache policy applies. Offline, cached copies are used even if
            // stale. The offline case is only reached via later loads, because the first load
            // below is skipped when there is no network.
            if (AndroidUtil.isNetworkAvailable(this))
                ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            else
                ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            ws.setAllowFileAccess(true);
            ws.setSavePassword(false);

            // Removes any interfaces registered under these three names, so page script cannot
            // call them.
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
            // The spinner is shown unless the URL carries hideLoading=yes.
            if (mLoadingLayout != null && isEnableShowDialog(url)) {
                mLoadingLayout.hideError();
                mLoadingLayout.showProcess();
            }
            // Offline, the error view replaces the load entirely. Its retry button calls loadUrl
            // once the network is back.
            if (!AndroidUtil.isNetworkAvailable(this)) {
                showError();
            } else {
                webview.loadUrl(url);
            }

        }
    }

    /**
     * 是否显示Dialog
     *
     * @param url
     * @return
     */
    private boolean isEnableShowDialog(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6452, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Example: a URL ending in "?hideLoading=yes" gives false and skips the spinner. A null or
        // empty URL, or any other value, gives true.
        if (TextUtils.isEmpty(url))
            return true;
        Uri uri = Uri.parse(url);
        String hideLoading = uri.getQueryParameter("hideLoading");
        if (TextUtils.equals("yes", hideLoading))
            return false;
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 6458, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only the file-chooser request is handled here. Every other request code goes to the
        // presenter.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadCallBack == null && mUploadCallBackAboveL == null) {
                return;
            }
            // A cancelled pick or a missing Intent yields null, and the callback is still answered
            // with it so the page's file input is released.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Uri[] callback wins if both are set, because it can carry several picks.
            if (mUploadCallBackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadCallBack != null) {
                mUploadCallBack.onReceiveValue(result);
                mUploadCallBack = null;
            }
            return;
        }
        // The presenter gets mHandler and both bridge callbacks so it can post the image result
        // back as messages 1 or 2.
        vbkWebViewPresenter.onActivityResult(mHandler, requestCode, resultCode, data, this, webViewClient, mPicCallback, mCameraCallback);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {//处理文件选择结果
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, 6459, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        // Repeats the caller's checks, so a direct call with another request code does nothing.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallBackAboveL == null) {
            return;
        }
        // Stays null on cancel, and null is still delivered.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result fills one array entry per ClipData item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the Intent also has a data string, it replaces the ClipData array with a
                // single entry. For example, two ClipData items plus a data string deliver only
                // the data string's Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Cleared after answering so that a later result cannot answer a callback the WebView has
        // already consumed.
        mUploadCallBackAboveL.onReceiveValue(results);
        mUploadCallBackAboveL = null;
    }

    /**
     * 压缩图片后把结果传给h5
     */
    public static void postCameraImgToH5(final String path, final int width, final float sizeRatio, final boolean pickOrigin) {
        if (PatchProxy.proxy(new Object[]{path, width, new Float(sizeRatio), new Byte(pickOrigin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6442, new Class[]{String.class, Integer.TYPE, Float.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // Copies the parameters into new finals for the thread. The width argument is passed on as
        // PhotoUtil's size limit and sizeRatio as its ratio.
        final String mPath = path;
        final int maxFileSize = width;
        final float fileRadio = sizeRatio;
        final boolean allowPickingOriginalPhoto = pickOrigin;
        // Compression runs off the main thread. The result reaches the page only through mHandler,
        // whose messages are handled on the thread that created it in processView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6474, new Class[0]).isSupported) {
                    return;
                }
                JSONArray jSONArray = new JSONArray();
                // A null result still sends a message, with an empty photoList array.
                String base64Image = PhotoUtil.compressBitmap(mPath, maxFileSize, fileRadio, allowPickingOriginalPhoto);

                if (base64Image != null) {
                    // Line breaks are removed from the Base64 text before it goes into the JSON
                    // array.
                    String ReplaceResule = base64Image.replaceAll("\n", "");
                    jSONArray.put(ReplaceResule);
                }
                try {

                    JSONObject mData = new JSONObject();
                    mData.put("photoList", jSONArray);

                    Message message = new Message();
                    message.what = 2;
                    // Message 2 routes to mPicCallback in MyHandler. If that callback is null, the
                    // payload is dropped.
                    message.obj = StringUtil.encodeString(mData.toString());
                    mHandler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        }).start();


    }

    /**
     * Holds the activity weakly, so a message that arrives after the activity is collected is
     * ignored.
     */
    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        //弱引用 防止内存泄漏
        WeakReference<VbkWebViewActivity> mActivityReference;

        /**
         * Package-private and uses the current thread's looper. processView calls it on the main
         * thread.
         */
        MyHandler(VbkWebViewActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6482, new Class[]{Message.class}).isSupported) {
                return;
            }
            // Null once the activity has been collected. Every branch below then does nothing.
            final VbkWebViewActivity activity = mActivityReference.get();
            if (activity != null) {
                // Messages 1 and 2 answer the stored one-shot bridge callback and clear it.
                // Messages 7 and 6 instead pass the String payload to jsObject. Message 5 is the
                // page-load timeout.
                if (msg.what == 1) {//调用拍照
                    activity.stopLoading();
                    if (activity.jsObject != null && msg.obj != null) {
                        if (activity.mCameraCallback != null) {
                            activity.mCameraCallback.callback(msg.obj);
                            activity.mCameraCallback = null;
                            VbkConfigConstant.base64Img = "";
                        }
                    }
                } else if (msg.what == 7) {//调用拍照
                    // Message 7 hides the progress view and casts its payload to String for
                    // jsObject.cameraCallback.
                    activity.stopLoading();
                    if (activity.jsObject != null && msg.obj != null) {
                        activity.jsObject.cameraCallback((String) msg.obj);
                    }
                } else if (msg.what == 2) {//获取照片
                    // Unlike message 1, message 2 does not hide the progress view.
                    if (activity.jsObject != null && msg.obj != null) {
                        if (activity.mPicCallback != null) {
                            activity.mPicCallback.callback(msg.obj);
                            activity.mPicCallback = null;
                            VbkConfigConstant.base64Img = "";
                        }
                    }
                } else if (msg.what == 6) {//获取照片
                    // The shared base64Img is cleared after delivery, the same as in the callback
                    // branches.
                    if (activity.jsObject != null && msg.obj != null) {
                        activity.jsObject.pickPhotosCallback((String) msg.obj);
                        VbkConfigConstant.base64Img = "";
                    }
                } else if (msg.what == 5) {//超时且进度小于100，直接展示错误页
                    // A timeout only counts if the page is still below full progress. A late timer
                    // for a finished page does nothing.
                    if (activity.homeWebView.getProgress() < 100) {
                        activity.isTimeOut = true;
                        activity.showError();
                    }
                }
            }
        }
    }


    /**
     * Routes page titles into the header and starts the system file picker for file inputs.
     */
    public class MyWebC extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyWebC() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 6483, new Class[]{WebView.class, String.class}).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);

            // On the first title after launch, the model title, if any, keeps priority. From the
            // second title on, the page title always overwrites it.
            if (isClickFirst) {//点击进来的时候
                if (TextUtils.isEmpty(model.getTitle())) {
                    if (model.getHeaderStyle().equals("1")) {
                        TextView titleTv = findViewById(R.id.title);
                        titleTv.setText(title);
                    } else if (model.getHeaderStyle().equals("2")) {
                        TextView top_title = findViewById(R.id.top_title);
                        top_title.setText(title);
                    } else {
                        TextView top_title = findViewById(R.id.top_title);
                        top_title.setText(title);
                    }
                }
                isClickFirst = false;
            } else {
                // Style "1" writes into the middle bar. Every other style, including "0" with both
                // bars hidden, writes into the top bar.
                if (model.getHeaderStyle().equals("1")) {
                    TextView titleTv = findViewById(R.id.title);
                    titleTv.setText(title);
                } else if (model.getHeaderStyle().equals("2")) {
                    TextView top_title = findViewById(R.id.top_title);
                    top_title.setText(title);
                } else {
                    TextView top_title = findViewById(R.id.top_title);
                    top_title.setText(title);
                }
            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 6487, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class});
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // Replaces any earlier callback without answering it.
            mUploadCallBackAboveL = filePathCallback;
            showFileChooser();
            // Returning true tells the WebView that this code will answer filePathCallback, which
            // onActivityResultAboveL does.
            return true;
        }

        /**
         * The openFileChooser overloads are not overrides in the WebChromeClient shown here. Each
         * stores a single-Uri callback that onActivityResult answers.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 6484, new Class[]{ValueCallback.class}).isSupported) {
                return;
            }
            mUploadCallBack = uploadMsg;
            showFileChooser();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 6485, new Class[]{ValueCallback.class, String.class}).isSupported) {
                return;
            }
            mUploadCallBack = uploadMsg;
            showFileChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 6486, new Class[]{ValueCallback.class, String.class, String.class}).isSupported) {
                return;
            }
            mUploadCallBack = uploadMsg;
            showFileChooser();
        }


    }

    /**
     * 启动文件选择器
     */
    private void showFileChooser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6455, new Class[0]).isSupported) {
            return;
        }
        // Any MIME type and only openable content. The result returns through onActivityResult
        // under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * Adds timeout timing, load logging, the error view and an SSL prompt around MyWebViewClient,
     * which receives iWebViewEventListener and jsObject.
     */
    public class VbkWebViewClient extends MyWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String tel = "tel:";

        private boolean loadingFlag = true;

        private boolean isStarted;

        /**
         * Built in setupWebview after jsObject exists, because the constructor passes it to the
         * superclass.
         */
        public VbkWebViewClient(WebView webView) {
            super(webView, VbkWebViewActivity.this, iWebViewEventListener, jsObject);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6488, new Class[]{WebView.class, String.class}).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // Recorded before the timeout check, so even a page that timed out becomes the "open
            // in browser" target.
            mLastUrl = url;
            // Cancelling here stops a timeout for a page that has already finished.
            if (timer != null) {
                try {
                    timer.cancel();
                    timer.purge();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    timer = null;
                }

            }

            // After a timeout the error view stays and no success is logged, even though the page
            // did finish.
            if (isTimeOut) {
                return;
            }

            // Network is checked again at finish time. Offline, the result is logged as a failure
            // and the error view is shown.
            if (!AndroidUtil.isNetworkAvailable(VbkWebViewActivity.this)) {
                showError();
                logVBKWebviewProcess(url, "o_hy_load_failed", null);

            } else {
                logVBKWebviewProcess(url, "o_hy_load_success", null);
                if (mLoadingLayout != null) {
                    mLoadingBack.setVisibility(View.GONE);
                    mLoadingLayout.removeProcess();
                    mLoadingLayout.hideError();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 6489, new Class[]{WebView.class, String.class, Bitmap.class}).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // Each page start, including redirects and history navigation, logs a start event and
            // restarts the timeout.
            logVBKWebviewProcess(url, "o_hy_start_load", null);
            // Any previous timer is cancelled so that only the newest load can time out.
            if (timer != null) {
                try {
                    timer.cancel();
                    timer.purge();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    timer = null;

                }
            }
            timer = new Timer();
            // Reset so that a timeout from an earlier load does not suppress this load's success
            // handling.
            isTimeOut = false;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6493, new Class[0]).isSupported) {
                        return;
                    }
                    // Runs on the Timer's thread, so it posts message 5 to mHandler rather than
                    // touching views.
                    Message message = new Message();
                    message.what = 5;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }


                    // A Timer's thread keeps running after its only task, so it is cancelled from
                    // inside the task once the message is sent.
                    try {
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // 20000 ms, so message 5 fires 20 seconds after the page starts unless onPageFinished
            // or a newer onPageStarted cancels the timer first.
            timer.schedule(timerTask, 20000L);


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 6492, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);

        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 6491, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}).isSupported) {
                return;
            }
            // Asks the user what to do. The positive button, the negative button and the back key
            // all call handler.cancel().
            AlertDialog.Builder builder = new AlertDialog.Builder(VbkWebViewActivity.this);
            builder.setMessage("ssl证书验证失败");
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6494, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                        return;
                    }
                    handler.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6495, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                        return;
                    }

                    handler.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 6496, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class});
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    // Acts only on the key-up of back, so the key-down does not also reach the
                    // dialog's default handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            final AlertDialog dialog = builder.create();
            // Showing a dialog for a finishing activity fails, so it is skipped and the handler is
            // left unanswered.
            if (!isFinishing()) {
                dialog.show();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6490, new Class[]{WebView.class, String.class});
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // All URL routing, including the tel: prefix held above, is left to MyWebViewClient.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * 获取url
     */
    private void getUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6444, new Class[0]).isSupported) {
            return;
        }
        // A missing model, or one with an empty URL, is replaced by an empty VbkWebModel and
        // homeUrl keeps its default. The default homeUrl is then not given the from_native_page or
        // locale parameters.
        model = (VbkWebModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            //判断url里面是否包含headerStyle，有则把值设置上去
            if (!TextUtils.isEmpty(homeUrl = model.getUrl())) {
                // The query is found by the text after the last "?". For example,
                // "p?a=1&headerStyle=2" gives options "a=1&headerStyle=2", which sets header style
                // "2". A URL with "=" but no "?" uses the whole URL as options.
                if (homeUrl.contains("=")) {
                    String options = homeUrl.substring(homeUrl.lastIndexOf("?") + 1);
                    if (options.contains("&")) {
                        // Each "&" part containing "headerStyle=" sets the style, so the last one
                        // wins. A part like "headerStyle=" with no value is ignored.
                        if (options.contains("headerStyle=")) {
                            String[] paramers = options.split("&");
                            for (int i = 0; i < paramers.length; i++) {
                                if (paramers[i].contains("headerStyle=")) {
                                    String[] data = paramers[i].split("=");
                                    if (data != null && data.length > 1 && !TextUtils.isEmpty(data[1])) {
                                        model.setHeaderStyle(data[1]);
                                    }
                                }
                            }

                        }

                    } else {
                        if (options.contains("headerStyle=")) {
                            String[] data = options.split("=");
                            if (data != null && data.length > 1 && !TextUtils.isEmpty(data[1])) {
                                model.setHeaderStyle(data[1]);
                            }
                        }
                    }
                    //拼上from_native_page
                    if (!options.contains("from_native_page=1")) {
                        // This path is reached only when the URL already has "=", so the parameter
                        // is joined with "&". For example, "p?a=1" becomes
                        // "p?a=1&from_native_page=1".
                        homeUrl = homeUrl + "&from_native_page=1";
                    }

                } else if (homeUrl.contains("?")) {
                    // A URL like "p?" has "?" but no "=", so the parameter follows it directly and
                    // gives "p?from_native_page=1". A URL with neither, like "p", gives
                    // "p?from_native_page=1".
                    homeUrl = homeUrl + "from_native_page=1";
                } else {
                    homeUrl = homeUrl + "?from_native_page=1";
                }

                // The URL always contains "=" by now, so locale is appended with "&" unless the
                // text after the last "?" already has "locale=". For example,
                // "p?from_native_page=1" becomes "p?from_native_page=1&locale=" plus the device
                // locale.
                if (homeUrl.contains("=")) {
                    String options = homeUrl.substring(homeUrl.lastIndexOf("?") + 1);
                    //拼上locale
                    if (!options.contains("locale=")) {
                        homeUrl = homeUrl + "&locale=" + AndroidUtil.getDeviceSharkLocal();
                    }

                } else if (homeUrl.contains("?")) {
                    homeUrl = homeUrl + "locale=" + AndroidUtil.getDeviceSharkLocal();
                } else {
                    homeUrl = homeUrl + "?locale=" + AndroidUtil.getDeviceSharkLocal();
                }
                //第一次进来
                isClickFirst = true;

            } else {
                model = new VbkWebModel();

            }
        } else {
            model = new VbkWebModel();
        }
        // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
        // such as "mailto:x". Such a URL then leaves the status bar unchanged.
        try {
            changStatusBarByUrl(homeUrl);
        } catch (UnsupportedOperationException e) {

        }

    }

    /**
     * 改变状态栏
     *
     * @param url
     */
    private void changStatusBarByUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6445, new Class[]{String.class}).isSupported) {
            return;
        }
        // Null or empty URLs leave the status bar as the theme set it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String fullScreen = uri.getQueryParameter("fullscreen");
        // fullscreen=1 makes the layout draw under a transparent status bar and skips the
        // statusbar and navColorHexString parameters entirely.
        if (TextUtils.equals("1", fullScreen)) {
            //全屏
            showSystemUI();

        } else {
            // statusbar=light asks for light status-bar text and statusbar=dark for dark text. Any
            // other value keeps the current mode, which the colour calls below may still change.
            String statusBar = uri.getQueryParameter("statusbar");
            if (TextUtils.equals("light", statusBar)) {
                //状态栏是浅色字体的状态栏
                CtripStatusBarUtil.setStatusBarLightMode(this, false);
            } else if (TextUtils.equals("dark", statusBar)) {
                //深色字体的状态栏
                CtripStatusBarUtil.setStatusBarLightMode(this, true);
            }

            String navHex = uri.getQueryParameter("navColorHexString");
            if (TextUtils.isEmpty(navHex)) {
                //默认字体和背景颜色,状态栏背景色为白色 ,字体颜色为深色
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar(this);
            } else {
                // Any value starting "#ffffff" selects the white title-bar preset, the same as
                // when no colour is given.
                if (navHex.startsWith("#ffffff")) {
                    CtripStatusBarUtil.setStatusBarForWhiteTitleBar(this);
                } else {
                    try {
                        // Only the text after the first "x" is parsed. "0xff3366" gives "ff3366",
                        // which becomes 0xFF3366. A value with no "x", such as "#ff3366", is
                        // parsed whole, so parseLong throws and the colour is left unchanged.
                        String colorstr = navHex.substring(navHex.indexOf("x") + 1);
                        int color = (int) Long.parseLong(colorstr, 16);
                        // Six or fewer hex digits get full alpha, so "ff3366" becomes opaque
                        // 0xFFFF3366. Eight digits keep their own alpha after the cast to int.
                        if (colorstr.length() <= 6) {
                            color |= 0xFF000000;
                        }
                        CtripStatusBarUtil.setStatusBarColor(this, color);
                    } catch (Exception e) {

                    }
                }

            }

        }

    }

    /**
     * 状态栏全屏
     */
    private void showSystemUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0]).isSupported) {
            return;
        }
        //全屏状态栏透明，布局沉浸到状态栏里
        View decorView = getWindow().getDecorView();
        // The layout flags let content extend under the status and navigation bars without hiding
        // them. The transparent colour then makes the page visible behind the status bar.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(option);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6441, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // For login status 8 or 6, current user info is requested before the page is built.
        if (VbkSession.getInstance().getLoginStatus() == 8 || VbkSession.getInstance().getLoginStatus() == 6) {
            HomePresenter presenter = new HomePresenter(this, null);
            presenter.doHomeCurrentUserInfo();
        }
        // getUrl must run before processView, because processView reads model's header style and
        // loads homeUrl.
        getUrl();
        processView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6460, new Class[]{Integer.TYPE, KeyEvent.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // For login status 8 or 6, back is passed to the superclass while the loading or error
        // view is up. Otherwise it walks web history and finishes the activity only when there is
        // none, consuming the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回事件  登录状态为8或6且处于loading或者errorview 的时候,给父类处理
            if (VbkSession.getInstance().getLoginStatus() == 8 || VbkSession.getInstance().getLoginStatus() == 6) {
                if (mLoadingLayout.getErrorViewVisible()) {
                    return super.onKeyDown(keyCode, event);
                } else if (mLoadingLayout.getLoadingViewVisible()) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            // homeWebView and mLoadingLayout are assumed non-null here, as processView leaves
            // them.
            if (homeWebView.canGoBack()) {
                homeWebView.goBack();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys send {"volume":0} for down and {"volume":1} for up to the page's
            // "volume" handler. They are not consumed, so the final super call still handles them.
            try {
                JSONObject mData = new JSONObject();
                mData.put("volume", 0);
                webViewClient.callHandler("volume", StringUtil.encodeString(mData.toString()));
            } catch (Exception e) {

            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            try {
                JSONObject mData = new JSONObject();
                mData.put("volume", 1);
                webViewClient.callHandler("volume", StringUtil.encodeString(mData.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for volume keys and every other non-back key.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6443, new Class[]{Intent.class}).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // A missing model becomes an empty one, whose URL is passed to loadUrl as is.
        model = (VbkWebModel) intent.getSerializableExtra("model");
        if (model == null) {
            model = new VbkWebModel();
        }
        // Unlike getUrl, no headerStyle parsing or added parameters are applied and the header
        // views are not restyled. The new URL is loaded exactly as the model gives it.
        homeUrl = model.getUrl();
        homeWebView.loadUrl(homeUrl);

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6453, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        try {
            // Calls WebView.onResume by reflection on homeWebView. Any failure is ignored and the
            // lifecycle continues.
            Class.forName("android.webkit.WebView").getDeclaredMethod("onResume", new Class[0]).invoke(homeWebView, new Object[0]);
        } catch (Exception e) {

        }

        // Appearance and foreground events reach the page only if it registered those callbacks
        // with the client, and each receives an empty string.
        if (webViewClient != null) {
            if (webViewClient.didAppearCallback != null) {
                webViewClient.didAppearCallback.callback("");
            }
        }
        if (webViewClient != null) {
            if (webViewClient.pageEventRegWillEnterForeground != null) {
                webViewClient.pageEventRegWillEnterForeground.callback("");
            }
        }


    }

    /**
     * 发布h5的一些打点log
     *
     * @param url
     * @param eventType
     * @param dMap
     */
    private void logVBKWebviewProcess(String url, String eventType, HashMap<String, String> dMap) {

        if (PatchProxy.proxy(new Object[]{url, eventType, dMap}, this, changeQuickRedirect, false, 6457, new Class[]{String.class, String.class, HashMap.class}).isSupported) {
            return;
        }
        // Forwards the URL and event name, with a fixed 1 and the optional map, to the package
        // log. Callers here always pass a null map.
        PackageLogUtil.logH5MetricsForURL(url, eventType, 1, dMap);

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6454, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
        // Mirrors onResume: the disappear and background callbacks fire, when registered, each
        // with an empty string.
        if (webViewClient != null) {
            if (webViewClient.pageEventRegDidDisAppear != null) {
                webViewClient.pageEventRegDidDisAppear.callback("");
            }
        }
        if (webViewClient != null) {
            if (webViewClient.pageEventRegDidEnterBackground != null) {
                webViewClient.pageEventRegDidEnterBackground.callback("");
            }
        }

    }



    /**
     * 显示
     */
    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6449, new Class[0]).isSupported) {
            return;
        }
        // prg is looked up in processView, so calls made before it runs would fail.
        prg.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭
     */
    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6450, new Class[0]).isSupported) {
            return;
        }
        prg.setVisibility(View.GONE);
    }


    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6456, new Class[0]).isSupported) {
            return;
        }
        if (mLoadingLayout != null) {
            // Error code 90002 selects the error layout's display. The retry listener is replaced
            // on each call.
            ResponseModel res = new ResponseModel();
            res.setErrorCode(90002);
            mLoadingLayout.setRefreashClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6473, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // Retry without a network only shows a toast and keeps the error view.
                    if (!AndroidUtil.isNetworkAvailable(VbkWebViewActivity.this)) {
                        Toast.makeText(VbkWebViewActivity.this, "无网络，请设置网络后重试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mLoadingLayout != null) {
                        mLoadingLayout.hideError();
                        mLoadingLayout.showProcess();
                    }

                    // Retries homeUrl, not the last finished URL, so after navigation inside the
                    // page a retry returns to the start page.
                    homeWebView.loadUrl(homeUrl);
                }
            });
            mLoadingLayout.showErrorInfo(res);


        }

    }


}
