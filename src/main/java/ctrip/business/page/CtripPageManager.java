/*
 * Keeps a registry that maps page names to the action to run when that page is popped, and carries
 * out that action with the pop parameters. The add methods register an action for a page name and
 * removePageCallback removes it. A page must be registered before popPageWithCallback can act on
 * it. popPageWithCallback looks up the entry and picks one route: a hybrid callback into the
 * current H5 web view, an event on the bus target "reactnative/crnPageEvent", or a native
 * OnPopPageCallback. All callers share one map held by the single instance returned from
 * instance().
 */
package ctrip.business.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.bus.Bus;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.h5v2.view.H5BaseFragment;
import ctrip.android.view.h5v2.view.H5BaseWebView;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.crn.utils.ReactNativeJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CtripPageManager implements IPageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance, created lazily by instance().
     */
    private static CtripPageManager mPageHandler;
    /**
     * Maps a page name to its pop action. A key may map to null (plain native registration), and
     * each add call replaces whatever the name held before, so a page has at most one action.
     */
    private Map<String, PageCallbackParam> mRegisterPageWithCallback = new HashMap();

    /**
     * Holds one pop action. Each add method sets at most one of the three fields, so the if/else
     * chain in popPageWithCallback never has to choose between two set fields.
     */
    public static class PageCallbackParam {
        public String mCRNFunction;
        public String mHybridCallback;
        public OnPopPageCallback mPopPageCallback;

        private PageCallbackParam() {
        }
    }

    private CtripPageManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterward. When the
     * PatchProxy call reports isSupported, its result is returned instead.
     */
    public static CtripPageManager instance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38253, new Class[0]);
        if (proxy.isSupported) {
            return (CtripPageManager) proxy.result;
        }
        if (mPageHandler == null) {
            mPageHandler = new CtripPageManager();
        }
        return mPageHandler;
    }

    /**
     * Registers the name with a null entry. popPageWithCallback treats that like an unknown page,
     * so popping it does nothing. An empty name is ignored.
     */
    public void addNativePage(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 38254, new Class[]{String.class}).isSupported || TextUtils.isEmpty(pageName)) {
            return;
        }
        this.mRegisterPageWithCallback.put(pageName, null);
    }

    /**
     * Unlike the hybrid variant, crnFunction may be empty or null. A null value leaves every field
     * null, so a later pop falls to the native branch with no callback and does nothing. The
     * function name is never sent; only its presence selects the bus event.
     */
    public void addCRNPageCallback(String pageName, String crnFunction) {
        if (PatchProxy.proxy(new Object[]{pageName, crnFunction}, this, changeQuickRedirect, false, 38257, new Class[]{String.class, String.class}).isSupported || TextUtils.isEmpty(pageName)) {
            return;
        }
        PageCallbackParam pageCallbackParam = new PageCallbackParam();
        pageCallbackParam.mCRNFunction = crnFunction;
        this.mRegisterPageWithCallback.put(pageName, pageCallbackParam);
    }

    /**
     * Both the name and the callback must be non-empty. Otherwise nothing is registered and any
     * earlier entry for the name stays.
     */
    public void addHybridPageCallback(String pageName, String hybridCallback) {
        if (PatchProxy.proxy(new Object[]{pageName, hybridCallback}, this, changeQuickRedirect, false, 38256, new Class[]{String.class, String.class}).isSupported || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(hybridCallback)) {
            return;
        }
        PageCallbackParam pageCallbackParam = new PageCallbackParam();
        pageCallbackParam.mHybridCallback = hybridCallback;
        this.mRegisterPageWithCallback.put(pageName, pageCallbackParam);
    }

    public void addNativePage(String pageName, OnPopPageCallback onPopPageCallback) {
        if (PatchProxy.proxy(new Object[]{pageName, onPopPageCallback}, this, changeQuickRedirect, false, 38255, new Class[]{String.class, OnPopPageCallback.class}).isSupported || TextUtils.isEmpty(pageName)) {
            return;
        }
        PageCallbackParam pageCallbackParam = new PageCallbackParam();
        pageCallbackParam.mPopPageCallback = onPopPageCallback;
        this.mRegisterPageWithCallback.put(pageName, pageCallbackParam);
    }

    /**
     * Drops the entry for the name if it is present. Empty names are ignored.
     */
    public void removePageCallback(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 38258, new Class[]{String.class}).isSupported || TextUtils.isEmpty(pageName)) {
            return;
        }
        if (this.mRegisterPageWithCallback.containsKey(pageName)) {
            this.mRegisterPageWithCallback.remove(pageName);
        }
    }

    /**
     * Delivers params to the action registered for pageName. It returns without effect when the
     * proxy is null or not an Activity, the name is empty, or no entry exists. The proxy is then
     * cast to Context to find fragments or to post on the bus.
     */
    @Override // ctrip.android.reactnative.IPageManager
    public void popPageWithCallback(ActivityStack.ActivityProxy activityProxy, String pageName, JSONObject params) {
        boolean hasEventData = false;
        if (PatchProxy.proxy(new Object[]{activityProxy, pageName, params}, this, changeQuickRedirect, false, 38259, new Class[]{ActivityStack.ActivityProxy.class, String.class, JSONObject.class}).isSupported || activityProxy == null || TextUtils.isEmpty(pageName) || !(activityProxy instanceof Activity)) {
            return;
        }
        PageCallbackParam pageCallbackParam = this.mRegisterPageWithCallback.get(pageName);
        if (pageCallbackParam == null) {
            return;
        }
        // A hybrid callback goes to the web view of the current H5 fragment. H5Container
        // activities use the h5v2 fragment lookup and others use the older h5 one. A missing
        // fragment or web view drops the call silently.
        if (pageCallbackParam.mHybridCallback != null) {
            if (activityProxy instanceof H5Container) {
                H5BaseFragment h5Fragment = H5Fragment.getH5Fragment((Context) activityProxy);
                if (h5Fragment != null) {
                    H5BaseWebView baseWebView = h5Fragment.mWebView;
                    if (baseWebView != null) {
                        baseWebView.getLoadJsHolder().eventCallBackToH5(pageCallbackParam.mHybridCallback, null, params);
                    }
                }
            } else {
                ctrip.android.view.h5.view.H5Fragment h5Fragment2 = ctrip.android.view.h5.view.H5Fragment.getH5Fragment((Context) activityProxy);
                if (h5Fragment2 != null) {
                    H5WebView h5WebView = h5Fragment2.mWebView;
                    if (h5WebView != null) {
                        h5WebView.callBackToH5(pageCallbackParam.mHybridCallback, params);
                    }
                }
            }
        } else if (pageCallbackParam.mCRNFunction != null) {
            // Null params give an empty map, and pageName is then put into it. For example, params
            // {"a":1} for page "hotel" sends {a:1, pageName:"hotel"}, and any "pageName" key
            // already in params is replaced.
            WritableNativeMap eventMap = params != null ? ReactNativeJson.convertJsonToMap(params) : null;
            if (eventMap != null) {
                hasEventData = true;
            }
            if (!hasEventData) {
                eventMap = new WritableNativeMap();
            }
            if (!TextUtils.isEmpty(pageName)) {
                eventMap.putString("pageName", pageName);
            }
            Bus.callData((Context) activityProxy, "reactnative/crnPageEvent", activityProxy, eventMap);
        } else {
            // Native entries end here, including those whose callback is null, which do nothing.
            OnPopPageCallback onPopPageCallback = pageCallbackParam.mPopPageCallback;
            if (onPopPageCallback != null) {
                onPopPageCallback.popPageWithParamters(params);
            }
        }
    }
}
