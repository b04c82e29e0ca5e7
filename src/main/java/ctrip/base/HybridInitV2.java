/*
 * Wires the hybrid web layer in one static call, initHybrid. It preloads a web view and registers
 * activity lifecycle callbacks. On each resume, these callbacks record the current H5 container,
 * its load URL and a WebViewUtil for that container in static fields. initHybrid then installs a
 * page-ID provider and passes view, business and URL configs to HybridConfigV2.init.
 * HybridBusinessConfig reads the stored load URL and the shared chrome listener.
 * HybridWebViewClientListener reads the stored WebViewUtil to inject the bridge script and deliver
 * messages. All of this state follows the container resumed most recently, so it stays null until
 * a container resumes after initHybrid has run.
 */
package ctrip.base;

import app.AppContextHolder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.WebViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.chat.R;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5.H5ContainerUtil;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.PreloadWebView;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.util.ThirdAppJumpSchemaUtils;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.common.BaseApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;

import java.util.HashMap;
import java.util.Map;

public class HybridInitV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Load URL of the H5 container resumed most recently, of either container type; getUserAgent
     * in HybridBusinessConfig reads it.
     */
    private static String mLoadUrl;

    /**
     * Points at the WebViewUtil of the container resumed most recently and is swapped on each
     * resume. The pause callback and HybridWebViewClientListener both act on whatever it holds.
     */
    private static WebViewUtil mWebViewUtil = null;
    /**
     * Read only through getTabWebViewUtil; when set, HybridWebViewClientListener gives it the same
     * bridge script and queue handling as mWebViewUtil.
     */
    private static WebViewUtil mTabWebViewUtil = null;

    static String getLoadUrl() {
        return mLoadUrl;
    }
    static WebViewUtil getWebViewUtil() {
        return mWebViewUtil;
    }
    static WebViewUtil getTabWebViewUtil() {
        return mTabWebViewUtil;
    }
    static void setLoadUrl(String mLoadUrl) {
        HybridInitV2.mLoadUrl = mLoadUrl;
    }
    static void setH5Container(H5Container mH5Container) {
        HybridInitV2.mH5Container = mH5Container;
    }
    static void setH5ContainerV2(ctrip.android.view.h5v2.view.H5Container mH5ContainerV2) {
        HybridInitV2.mH5ContainerV2 = mH5ContainerV2;
    }

    static void setWebViewUtil(WebViewUtil mWebViewUtil) {
        HybridInitV2.mWebViewUtil = mWebViewUtil;
    }


    /**
     * Last resumed container of each type; the shared listener's load-fail view reads the v2 one.
     */
    private static H5Container mH5Container = null;
    private static ctrip.android.view.h5v2.view.H5Container mH5ContainerV2 = null;

    static ctrip.android.view.h5v2.view.H5Container getH5ContainerV2() {
        return mH5ContainerV2;
    }

    /**
     * One listener object is shared by every fragment that gets it from HybridBusinessConfig. Its
     * load-fail handling targets getH5ContainerV2(), the v2 container resumed most recently.
     */
    private static H5FragmentWebChromeClientListener listener = new H5FragmentWebChromeClientListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 27801, new Class[]{WebView.class, String.class}).isSupported) {
                return;
            }
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void showLoadFailViewWithCode(int loadUrlErrorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(loadUrlErrorCode)}, this, changeQuickRedirect, false, 27802, new Class[]{Integer.TYPE}).isSupported) {
                return;
            }

            // Does nothing when no v2 container has resumed yet or when that container's fragment
            // is null.
            if (HybridInitV2.getH5ContainerV2() != null && HybridInitV2.getH5ContainerV2().h5Fragment != null) {
                H5Fragment h5Fragment = HybridInitV2.getH5ContainerV2().h5Fragment;
                ResponseModel responseModel = new ResponseModel();
                // The error text is the localized retry message with the formatted error code
                // appended in parentheses.
                responseModel.setErrorInfo(
                        Shark.getStringWithAppid("37999", "key.common.network.error.try.again", new Object[0])
                                + "(" + PackageLogUtil.formatNetworkErrorCode(loadUrlErrorCode) + ")");
                String orderFormTitle = Shark.getStringWithAppid("1001","key.v.booking.vbkapp.webview.failedtoload", new Object[0]);
                // An empty localized title falls back to a fixed Chinese or English text, chosen
                // by AppContextHolder.isChineseLanguage.
                if (TextUtils.isEmpty(orderFormTitle)){
                    if (AppContextHolder.isChineseLanguage()){
                        h5Fragment.mCenterTitle.setText("加载失败");
                    }else {
                        h5Fragment.mCenterTitle.setText("Failed to load");
                    }
                }else {
                    h5Fragment.mCenterTitle.setText(orderFormTitle);
                }
                responseModel.setErrorCode(90002);
                // Without a loading layout, only the title text changes. With one, the empty-state
                // view is hidden, the title bar is made visible, and the error info is shown.
                if (h5Fragment.getLoadingLayout() != null) {
                    h5Fragment.getLoadingLayout().setShowEmptyStateView(false);
                    h5Fragment.mTitleView.setVisibility(View.VISIBLE);
                    h5Fragment.getLoadingLayout().showErrorInfo(responseModel, false);
                }
            }
        }
    };


    static H5FragmentWebChromeClientListener getListener() {
        return listener;
    }

    public static void initHybrid() {
        // The receiver is null and the flag is true because the method is static.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27768, new Class[0]).isSupported) {
            return;
        }
        // Paired with Tick.end at the close of the method, around all of the setup steps.
        Tick.start("initHybrid");
        PreloadWebView.getInstance().preload();
        // Maps each container activity to its own WebViewUtil and is captured by the lifecycle
        // callbacks. Entries are added on resume and removed on destroy, so a container that
        // returns to the front gets its earlier util back.
        final Map<Object, WebViewUtil> webViewUtils = new HashMap<>();
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27769, new Class[]{Activity.class}).isSupported) {
                    return;
                }
                try {
                    // The two branches mirror each other for the older and the v2 container types;
                    // only the v2 branch also fires pageEventRegWillEnterForeground.
                    if (activity instanceof H5Container) {
                        H5Container currentH5Container = (H5Container) activity;
                        if (currentH5Container != null) {
                            // The load URL and container are stored before anything else. If a
                            // later step throws, they stay updated while the util may still belong
                            // to the previous container.
                            HybridInitV2.setLoadUrl(currentH5Container.getLoadURL());
                            HybridInitV2.setH5Container(currentH5Container);
                        }

                        // A null h5Fragment throws here, the outer catch swallows it, and the util
                        // and cookie steps are skipped for this resume.
                        H5WebView webView = currentH5Container.h5Fragment.mWebView;
                        // A JsObject is built on every resume, but it is used only when a new
                        // WebViewUtil has to be created.
                        JsObject jsObject = new JsObject(webView, activity);
                        if (webView != null) {
                            // The cookie is set again for the load URL on each resume, whenever
                            // the web view exists.
                            AndroidUtil.setCookie(activity, ((H5Container) activity).getLoadURL(), webView);
                        }
                        // For example, container A resumes and util A is created; container B
                        // opens on top and util B becomes current; when A resumes again, util A is
                        // fetched from the map. A stored null is replaced by a new util.
                        if (webViewUtils.containsKey(currentH5Container)) {
                            HybridInitV2.setWebViewUtil(webViewUtils.get(currentH5Container));
                            if (HybridInitV2.getWebViewUtil() == null) {
                                WebViewUtil webViewUtil = new WebViewUtil(activity, null, jsObject, webView, null);
                                webViewUtils.put(currentH5Container, webViewUtil);
                                HybridInitV2.setWebViewUtil(webViewUtil);
                            }
                        } else {
                            WebViewUtil webViewUtil = new WebViewUtil(activity, null, jsObject, webView, null);
                            webViewUtils.put(currentH5Container, webViewUtil);
                            HybridInitV2.setWebViewUtil(webViewUtil);
                        }
                        // Tells the page it appeared, with an empty argument, on every resume
                        // where the page registered this callback.
                        if (HybridInitV2.getWebViewUtil() != null && HybridInitV2.getWebViewUtil().didAppearCallback != null) {
                            HybridInitV2.getWebViewUtil().didAppearCallback.callback("");
                        }
                    } else if (activity instanceof ctrip.android.view.h5v2.view.H5Container) {
                        ctrip.android.view.h5v2.view.H5Container currentH5Container = (ctrip.android.view.h5v2.view.H5Container) activity;
                        if (currentH5Container != null) {
                            HybridInitV2.setLoadUrl(currentH5Container.getLoadURL());
                            HybridInitV2.setH5ContainerV2(currentH5Container);
                        }

                        ctrip.android.view.h5v2.view.H5WebView webView = currentH5Container.h5Fragment.mWebView;
                        JsObject jsObject = new JsObject(webView, activity);
                        if (webView != null) {
                            AndroidUtil.setCookie(activity, currentH5Container.getLoadURL(), webView);
                        }
                        if (webViewUtils.containsKey(currentH5Container)) {
                            HybridInitV2.setWebViewUtil(webViewUtils.get(currentH5Container));
                            if (HybridInitV2.getWebViewUtil() == null) {
                                WebViewUtil webViewUtil = new WebViewUtil(activity, null, jsObject, webView, null);
                                webViewUtils.put(currentH5Container, webViewUtil);
                                HybridInitV2.setWebViewUtil(webViewUtil);
                            }
                        } else {
                            WebViewUtil webViewUtil = new WebViewUtil(activity, null, jsObject, webView, null);
                            webViewUtils.put(currentH5Container, webViewUtil);
                            HybridInitV2.setWebViewUtil(webViewUtil);
                        }
                        if (HybridInitV2.getWebViewUtil() != null && HybridInitV2.getWebViewUtil().didAppearCallback != null) {
                            HybridInitV2.getWebViewUtil().didAppearCallback.callback("");
                        }
                        // The foreground event is fired only for v2 containers, after the appear
                        // callback.
                        if (HybridInitV2.getWebViewUtil() != null && HybridInitV2.getWebViewUtil().pageEventRegWillEnterForeground != null) {
                            HybridInitV2.getWebViewUtil().pageEventRegWillEnterForeground.callback("");
                        }

                    }

                } catch (Exception e) {
                    // Any exception from the resume handling is swallowed, so a failing container
                    // does not stop the activity.
                    Log.e("", "");
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27770, new Class[]{Activity.class}).isSupported) {
                    return;
                }
                // Runs for every paused activity, not just containers. Each pause fires the
                // disappear and background events, in that order, on whichever util is current.
                if (HybridInitV2.getWebViewUtil() != null && HybridInitV2.getWebViewUtil().pageEventRegDidDisAppear != null) {
                    HybridInitV2.getWebViewUtil().pageEventRegDidDisAppear.callback("");
                }
                if (HybridInitV2.getWebViewUtil() != null && HybridInitV2.getWebViewUtil().pageEventRegDidEnterBackground != null) {
                    HybridInitV2.getWebViewUtil().pageEventRegDidEnterBackground.callback("");
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27771, new Class[]{Activity.class}).isSupported) {
                    return;
                }
                // Only the map entry is removed; the static current util and container fields keep
                // their last values.
                if (activity instanceof H5Container) {
                    H5Container currentH5Container = (H5Container) activity;
                    webViewUtils.remove(currentH5Container);
                } else if (activity instanceof ctrip.android.view.h5v2.view.H5Container) {
                    ctrip.android.view.h5v2.view.H5Container currentH5Container = (ctrip.android.view.h5v2.view.H5Container) activity;
                    webViewUtils.remove(currentH5Container);
                }

            }
        });

        FoundationContextHolder.setActivityPageIDProviders(new FoundationContextHolder.ActivityPageIDProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getPageIDForActivity(Activity activity) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27772, new Class[]{Activity.class});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Page IDs come only from v2 containers; every other activity gets null.
                if (activity instanceof ctrip.android.view.h5v2.view.H5Container) {
                    ctrip.android.view.h5v2.view.H5Container h5Container = (ctrip.android.view.h5v2.view.H5Container) activity;
                    String loadUrl = h5Container.getLoadURL();
                    // Any URL starting with "http", including https, yields the text before the
                    // first '?'; a URL ending in "?x=1" loses that query. Empty or other URLs go
                    // to PackageFilePath.getSandboxNameByPageURL.
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.startsWith("http")) {// 只有 http 开头的 才取外部的
                        try {
                            if (loadUrl.contains(loadUrl)) {
                                loadUrl = loadUrl.split("\\?")[0];
                            }
                            return loadUrl;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                    return PackageFilePath.getSandboxNameByPageURL(loadUrl);
                }
                return null;
            }
        });

        ThirdAppJumpSchemaUtils.setOpenDefaultDialog(true);

        HybridConfigV2.init(new HybridConfigV2.HybridViewConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void showDialog(Fragment fragment, String title, String content, String confirm, String cancel, final HybridConfigV2.DialogClickListener listener) {
                if (PatchProxy.proxy(new Object[]{fragment, title, content, confirm, cancel, listener}, this, changeQuickRedirect, false, 27773, new Class[]{Fragment.class, String.class, String.class, String.class, String.class, HybridConfigV2.DialogClickListener.class}).isSupported) {
                    return;
                }
                // With a null fragment no dialog is shown and the listener is never called.
                if (fragment == null){
                    return;
                }
                // Builds an execute-type dialog whose two buttons forward to the listener's
                // onPositive and onNegative; a null listener is tolerated.
                CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, title).
                        setDialogContext(content).setPostiveText(confirm).setNegativeText(cancel).creat();
                CtripDialogCallBackContainer dialogEvents = new CtripDialogCallBackContainer();
                dialogEvents.negativeClickCallBack = new CtripDialogHandleEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callBack() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27777, new Class[0]).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                };
                dialogEvents.positiveClickCallBack = new CtripDialogHandleEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callBack() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27778, new Class[0]).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                };

                CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), dialogModel, dialogEvents, null, null);
            }

            @Override
            public String getLoadingFailedText() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27776, new Class[0]);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Uses the same localized retry message as the error info in the shared listener.
                return Shark.getStringWithAppid("37999", "key.common.network.error.try.again", new Object[0]);
            }

            @Override
            public int getHybridErrorLayoutResId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27775, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                // Custom layouts are used only when the VBK webx custom layout is enabled;
                // otherwise -1 is returned instead of a layout id.
                if (H5ContainerUtil.isUseVBKWebxCustomLayout()) {
                    return R.layout.vbk_hybrid_load_error_layout;
                }
                return -1;
            }

            @Override
            public int getHybridLoadingLayoutResId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27774, new Class[0]);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                if (H5ContainerUtil.isUseVBKWebxCustomLayout()) {
                    return R.layout.vbk_hybrid_loading_layout;
                }
                return -1;
            }
        }, new HybridBusinessConfig(), new HybridConfigV2.HybridUrlConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean webviewUrlHandler(String s) {
                // Returns false for every URL.
                return false;
            }

            @Override
            public void openUrl(Context context, String scheme, String url) {
                if (PatchProxy.proxy(new Object[]{context, scheme, url}, this, changeQuickRedirect, false, 27799, new Class[]{Context.class, String.class, String.class}).isSupported) {
                    return;
                }
                CTRouter.openUri(context, scheme, url);
            }

            @Override
            public boolean jumpByUrl(String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27798, new Class[]{String.class});
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Delegates to IntentHandlerUtil to decide whether the URL should be handled as a
                // jump.
                return IntentHandlerUtil.isJumpByUrl(url);
            }

            @Override
            public void goToH5Container(Context context, String scheme, String url) {
                if (PatchProxy.proxy(new Object[]{context, scheme, url}, this, changeQuickRedirect, false, 27800, new Class[]{Context.class, String.class, String.class}).isSupported) {
                    return;
                }
                // Unlike openUrl, this uses the longer CTRouter.openUri overload with fixed extra
                // arguments.
                CTRouter.openUri(context, scheme, url, "", false, true, "");
            }
        });
        Tick.end();
    }
}
