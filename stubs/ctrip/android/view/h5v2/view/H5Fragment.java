// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.common.R;

import ctrip.android.view.h5.plugin.H5PageManager;
import ctrip.android.view.h5.plugin.H5PageObject;

import java.util.ArrayList;
import java.util.List;

/** One H5 page: a title bar and the WebView with the app's JS plugins, loading the page URL. */
public class H5Fragment extends H5BaseFragment {
    public static final String TAG = "H5Fragment";
    public static final String URL_LOAD = "load url";
    public static final String PAGE_NAME = "page name";   // the title shown
    public static final String PAGE_ID = "h5 page id";    // the page's name (WebView.push "name")
    public static final String HIDE_NAV_BAR = "hide nav bar";
    public static final String SHOW_LOADING = "show loading";

    public TextView mCenterTitle;
    public View mTitleView;
    public CtripLoadingLayout mLoadingLayout;
    public boolean isUseH5Back;
    protected String loadURL = "";
    private String pageName = "";
    private H5TitleBarEnum titleBarEnum = H5TitleBarEnum.WHITE_TITLE_BAR;
    private boolean preRendering;
    private boolean hideNavBar;
    private boolean jumpToQrScanFragment;
    private String invoiceTitleFragmentTAG = "";
    private final List<H5Plugin> plugins = new ArrayList<>();
    private final H5PageObject page = new H5PageObject();
    private boolean showLoading;
    private Object navEventListener;

    public H5Fragment() {
    }

    /** The page's arguments (URL_LOAD, PAGE_NAME …) given at construction. */
    public H5Fragment(Bundle bundle) {
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            loadURL = args.getString(URL_LOAD, "");
            pageName = args.getString(PAGE_NAME, "");
            hideNavBar = args.getBoolean(HIDE_NAV_BAR);
            page.pageName = args.getString(PAGE_ID, "");
            showLoading = args.getBoolean(SHOW_LOADING);
            String style = android.net.Uri.parse(loadURL).getQueryParameter("navBarStyle");
            if (style != null) titleBarEnum = H5TitleBarEnum.fromStyle(style);
        }
        page.webpageUrl = loadURL;
        page.h5Container = this;
        H5PageManager.getH5PageList().add(page); // the page stack of HyWebView_a.pop
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = inflater.inflate(R.layout.h5_title_bar, root, false); // the views NavBar_a looks up
        mCenterTitle = mTitleView.findViewById(R.id.common_titleview_text);
        mCenterTitle.setTextColor(titleBarEnum.getTitleColor());
        mCenterTitle.setText(pageName);
        mTitleView.setBackgroundColor(titleBarEnum.getBackgroundColor());
        mTitleView.setVisibility(hideNavBar ? View.GONE : View.VISIBLE);
        View.OnClickListener back = v -> requireActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // as NavBar_a's "back"
        mTitleView.findViewById(R.id.common_titleview_btn_left).setOnClickListener(back);
        mTitleView.findViewById(R.id.common_titleview_btn_left_iconfont).setOnClickListener(back);
        root.addView(mTitleView);
        FrameLayout body = new FrameLayout(context);
        mWebView = new H5WebView(context);
        body.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingLayout = new CtripLoadingLayout(context);
        mLoadingLayout.setVisibility(View.GONE);
        body.addView(mLoadingLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        List<H5Plugin> list = HybridConfigV2.getHybridBusinessConfig().getH5Plugins(this, mWebView);
        if (list != null) {
            for (H5Plugin plugin : list) {
                plugin.attach(this, mWebView);
                mWebView.addJavascriptInterface(plugin, plugin.getTag());
                plugins.add(plugin);
            }
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5WebViewClientListener l = HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener();
                return l != null && l.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingView();
                H5WebViewClientListener l = HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener();
                if (l != null) l.onPageFinished(view, url);
                onPageFinishedForSubClass(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    mWebView.isWebPageLoadFailed = true;
                    showLoadFailViewWithCode(error.getErrorCode());
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mCenterTitle != null && android.text.TextUtils.isEmpty(pageName)) mCenterTitle.setText(title);
                H5FragmentWebChromeClientListener l = HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener();
                if (l != null) l.onReceivedTitle(view, title);
            }
        });
        if (!android.text.TextUtils.isEmpty(loadURL)) {
            if (showLoading) showLoadingView();
            mWebView.loadUrlWithPackageCheck(loadURL);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        for (H5Plugin plugin : plugins) plugin.clear();
        plugins.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        H5PageManager.getH5PageList().remove(page);
        super.onDestroy();
    }

    public void onPageFinishedForSubClass(WebView view, String url) {
    }

    public void showLoadFailViewWithCode(int errorCode) {
        H5FragmentWebChromeClientListener l = HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener();
        if (l != null) {
            l.showLoadFailViewWithCode(errorCode);
        } else if (mCenterTitle != null && HybridConfigV2.getHybridViewConfig() != null) {
            mCenterTitle.setText(HybridConfigV2.getHybridViewConfig().getLoadingFailedText());
        }
    }

    public void setNavEventListener(Object listener) {
        navEventListener = listener;
    }

    public Object getNavEventListener() {
        return navEventListener;
    }

    public CtripLoadingLayout getLoadingLayout() {
        return mLoadingLayout;
    }

    public String getLoadURL() {
        return loadURL;
    }

    public H5TitleBarEnum getH5TitleBarEnum() {
        return titleBarEnum;
    }

    public void setNavBarStyle(String style, boolean refreshTitle, boolean refreshButtons) {
        titleBarEnum = H5TitleBarEnum.fromStyle(style);
        if (mTitleView != null) mTitleView.setBackgroundColor(titleBarEnum.getBackgroundColor());
        if (mCenterTitle != null && refreshTitle) mCenterTitle.setTextColor(titleBarEnum.getTitleColor());
    }

    public void setNavBarLineAndShadow(boolean showLine, boolean showShadow, int shadowColor) {
        if (mTitleView != null) mTitleView.setElevation(showShadow ? 2f : 0f);
    }

    public void setPreRendering(boolean preRendering) {
        this.preRendering = preRendering;
    }

    public boolean isPreRendering() {
        return preRendering;
    }

    public void showLoadingView() {
        if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.GONE);
    }

    public void setPageName(String name) {
        pageName = name == null ? "" : name;
        if (mCenterTitle != null) mCenterTitle.setText(pageName);
    }

    public void setIsJumpToQrScanFragment(boolean jump) {
        jumpToQrScanFragment = jump;
    }

    public void setInvoiceTitleFragmentTAG(String tag) {
        invoiceTitleFragmentTAG = tag;
    }

    public void removeFullScreenSetListener() {
    }

    public void checkPermissions(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }

    /** The H5 page fragment shown in this activity, if any. */
    public static H5Fragment getH5Fragment(Context context) {
        if (!(context instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            if (f instanceof H5Fragment) return (H5Fragment) f;
        }
        return null;
    }
}
