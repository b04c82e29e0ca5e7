/*
 * Exposes URL navigation to React Native under the module name URL. Each openURL variant funnels
 * into handleOpenURL, which runs on the UI thread, picks a target activity, and then either
 * decodes an embedded link for the system browser or hands the URL to CTRouter, falling back to an
 * ACTION_VIEW intent. The instance registers with CtripEventBus when it is created and unregisters
 * in invalidate, so onEvent can deliver data to an open-URL callback. Every method first asks
 * PatchProxy whether a patch handles the call and, if so, returns without running its own body.
 */
package ctrip.base.crn.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.fbreact.specs.NativeURLSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.events.ToggleUrlCallbackEvent;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.android.view.h5.util.H5Global;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CTUriRequestParams;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * NativeURLModule
 * 处理界面跳转
 */
@ReactModule(name = "URL")
public class NativeURLModule extends NativeURLSpec {
    public static final String NAME = "URL";
    /**
     * Static hook read by every PatchProxy.proxy call in this class, including the calls inside
     * the anonymous runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NativeURLModule(ReactApplicationContext context) {
        super(context);
        // Registering here lets onEvent receive ToggleUrlCallbackEvent; invalidate undoes it, so
        // each instance stays a subscriber until it is invalidated.
        CtripEventBus.register(this);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void invalidate() {
        // Unregisters before super.invalidate so that no event reaches a module React Native is
        // tearing down.
        CtripEventBus.unregister(this);
        super.invalidate();
    }

    /**
     * Converts the JavaScript extend data into string pairs for CTUriRequestParams. Null input or
     * a conversion failure yields an empty map, never null, so the result can go straight to
     * setExtParams.
     */
    private Map<String, String> getExtendDataFromReadableMap(
            ReadableMap paramReactMap) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramReactMap},
                this, changeQuickRedirect, false, 28114, new Class[]{ReadableMap.class});

        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }

        Map<String, String> extendDataMap = new HashMap<>();
        if (paramReactMap != null) {
            try {
                extendDataMap = ReactNativeJson.toStringHashMap(paramReactMap);
            } catch (Throwable e) {
                LogUtil.e("NativeURLModule", "getExtendDataFromReadableMap exception", e);
            }
        }
        return extendDataMap;
    }

    @Subscribe
    public void onEvent(ToggleUrlCallbackEvent event) {

        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 28118, new Class[]{ToggleUrlCallbackEvent.class}).isSupported) {
            return;
        }

        // A null event, or an event without a callback, has nothing to answer and is ignored.
        if (event == null || event.openURLCallback == null) {
            return;
        }

        WritableMap dataMap = new WritableNativeMap();

        // The payload comes from the shared static H5Global.h5WebViewCallbackString, not from the
        // event itself.
        dataMap.putString("data", H5Global.h5WebViewCallbackString);

        CRNPluginManager.gotoCallback(event.openURLCallback, CRNPluginManager.buildSuccessMap(), dataMap);

        // Clearing the static string after delivery keeps a later callback from receiving the same
        // data twice.
        H5Global.h5WebViewCallbackString = "";
    }

    @Override
    public void canOpenURL(String url, Callback callback) {

    }

    @Override
    public void openURL(String url, @Nullable String title) {

        // Plain openURL has no extend data, so handleOpenURL routes it with an empty ext-param
        // map.
        if (PatchProxy.proxy(new Object[]{url, title}, this, changeQuickRedirect, false, 28112, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        handleOpenURL(url, title, null);
    }

    @Override
    public void openURLWithExtend(String url, ReadableMap extendData) {

        if (PatchProxy.proxy(new Object[]{url, extendData}, this, changeQuickRedirect, false, 28120, new Class[]{String.class, ReadableMap.class}).isSupported) {
            return;
        }

        // The title comes from extendData's title key and defaults to an empty string when the map
        // or the key is missing; the whole map is still passed on as ext params.
        String title = extendData != null && extendData.hasKey("title") ? extendData.getString("title") : "";
        handleOpenURL(url, title, extendData);
    }

    private void openURLWithDefaultBrowser(Activity activity, String url) {

        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 28117, new Class[]{Activity.class, String.class}).isSupported) {
            return;
        }

        // Does nothing when there is no activity or the URL is empty; otherwise the system chooses
        // which app handles the ACTION_VIEW intent.
        if (activity != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    private void handleOpenURL(final String url, @Nullable final String title, final ReadableMap extendData) {

        if (PatchProxy.proxy(new Object[]{url, title, extendData}, this, changeQuickRedirect, false, 28113, new Class[]{String.class, String.class, ReadableMap.class}).isSupported) {
            return;
        }

        // Empty URLs are dropped before any thread hop.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // All routing and activity work is posted to the UI thread, so this method returns before
        // navigation happens.
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28124, new Class[0]).isSupported) {
                    return;
                }

                try {
                    String dispatchUrl = url;

                    // The React context's activity is preferred; the foundation holder's current
                    // activity is the fallback when the bridge has none.
                    Activity activity = getCurrentActivity();
                    if (activity == null) {
                        activity = FoundationContextHolder.getCurrentActivity();
                    }
                    Uri uri = Uri.parse(dispatchUrl);
                    String type = "";
                    String urlBase = "";
                    // If query parsing fails, type and urlBase stay empty, which sends the URL
                    // down the router branch.
                    try {
                        type = uri.getQueryParameter("type");
                        urlBase = uri.getQueryParameter("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean needCloseCurrentCtrip = false;
                    if (activity != null && dispatchUrl.startsWith("ctrip://wireless") && dispatchUrl.contains("closeCurrentPage=YES")) {
                        needCloseCurrentCtrip = true;
                        dispatchUrl = dispatchUrl.replace("closeCurrentPage=YES", "");
                        uri = Uri.parse(dispatchUrl);
                    }
                    if (dispatchUrl.startsWith("ctrip://wireless") && !TextUtils.isEmpty(urlBase) && "4".equalsIgnoreCase(type)) {
                        byte[] bytes = Base64.decode(urlBase, Base64.DEFAULT);
                        if (bytes != null) {
                            openURLWithDefaultBrowser(activity, new String(bytes, "UTF-8"));
                        }
                        // 记录UBT
                        HashMap<String, String> map = new HashMap<>();
                        map.put("url", dispatchUrl);
                        UBTLogUtil.logDevTrace("o_crn_openurl", map);
                    } else {
                        // Any other URL goes to CTRouter with the title and the extend data; when
                        // the router reports that it could not open the URL, the URL is handed to
                        // the system as an ACTION_VIEW intent.
                        CTUriRequestParams params = new CTUriRequestParams();
                        params.setTitle(title);
                        Map extendDataMap = getExtendDataFromReadableMap(extendData);
                        params.setExtParams(extendDataMap);
                        boolean ret = CTRouter.openUri(new CTUriRequest.Builder().context(activity).url(dispatchUrl).params(params).build());
                        if (!ret) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }
                    // The page that asked to close is finished only if it is still alive, on a
                    // second UI-thread post delayed by 300, so the new page starts before this one
                    // goes away; overridePendingTransition(0, 0) removes the exit animation.
                    if (activity != null && needCloseCurrentCtrip && !activity.isFinishing() && !activity.isDestroyed()) {
                        final Activity activity1 = activity;
                        ThreadUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28125, new Class[0]).isSupported) {
                                    return;
                                }

                                activity1.finish();
                                activity1.overridePendingTransition(0, 0);
                            }
                        }, 300);

                    }
                } catch (Throwable e) {
                    // Any failure in parsing, decoding or routing is logged and swallowed, so
                    // JavaScript receives no error.
                    LogUtil.e("error when open url", e);
                }
            }
        });
    }

    @Override
    public void openURLWithCallback(String url, @Nullable String title, Callback openURLCallback) {

        if (PatchProxy.proxy(new Object[]{url, title, openURLCallback}, this, changeQuickRedirect, false, 28115, new Class[]{String.class, String.class, Callback.class}).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // openURL only posts the navigation, so the callback below is stored on the activity that
        // is current now, before the new page appears.
        openURL(url, title);
        // 回调
        Activity activity = getCurrentActivity();
        // Activities other than the two CRN base types never receive the callback, so in that case
        // it is dropped.
        if (activity instanceof CRNBaseActivity) {
            ((CRNBaseActivity) activity).setOpenURLCallback(openURLCallback);
        } else if (activity instanceof CRNBaseActivityV2) {
            ((CRNBaseActivityV2) activity).setOpenURLCallback(openURLCallback);
        }
    }

    @Override
    public void openURLWithPreloadKey(final String url, @Nullable String title, final String preloadKey) {

        if (PatchProxy.proxy(new Object[]{url, title, preloadKey}, this, changeQuickRedirect, false, 28119, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        // Uses ThreadUtils.post rather than runOnUiThread, and skips navigation entirely when the
        // bridge has no current activity.
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28126, new Class[0]).isSupported) {
                    return;
                }

                if (getCurrentActivity() == null) return;
                CTUriRequestParams params = new CTUriRequestParams();
                params.setInstanceKey(preloadKey);
                // The preload key travels as the instance key. The flag is appended with a leading
                // ampersand, so the URL should already carry a query string, e.g. /page?a=1
                // becomes /page?a=1&usepreloadv2=yes.
                CTRouter.openUri(new CTUriRequest.Builder().context(getCurrentActivity()).url(url + "&usepreloadv2=yes").params(params).build());
            }
        });
    }

    @Override
    public void openURLWithDefaultBrowser(String url) {

        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28116, new Class[]{String.class}).isSupported) {
            return;
        }

        // Empty URLs return early; a null current activity makes the private overload do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        openURLWithDefaultBrowser(getCurrentActivity(), url);
    }
}
