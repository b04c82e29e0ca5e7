/*
 * Supplies the business-level hooks that the hybrid web container framework calls: the plugin
 * list, user agent, extra request headers, sharing, camera image picking and status-bar styling
 * taken from page URLs. Many hooks return fixed values (false, null, "" or true) or do nothing.
 * Each non-trivial method first calls PatchProxy.proxy with changeQuickRedirect; when the returned
 * result is marked supported, that result is returned and the body is skipped.
 * HybridInitV2.initHybrid creates the instance and passes it to HybridConfigV2.init. State is
 * shared through HybridInitV2's static fields: the user agent reads its load URL, and the chrome
 * client listener comes from it. The HybridWebViewClientListener built here calls
 * applyStatusBarByUrl back after each page finishes.
 */
package ctrip.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ctrip.dorlevio.vendor.H5DorleVioBPlugin;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.WebxUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.view.h5.H5ContainerUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.HybridDefaultBusinessConfigV2;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.plugin.H5DownloaderPlugin;
import ctrip.android.view.h5v2.plugin.H5EncryptPlugin;
import ctrip.android.view.h5v2.plugin.H5EventPlugin;
import ctrip.android.view.h5v2.plugin.H5FilePlugin;
import ctrip.android.view.h5v2.plugin.H5LogPlugin;
import ctrip.android.view.h5v2.plugin.H5PagePlugin;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5StoragePlugin;
import ctrip.android.view.h5v2.plugin.H5UBTPlugin;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.common.H5NavBarPlugin;
import ctrip.common.hybird2.CNH5ApplicationPlugin;
import ctrip.common.hybird2.H5BusinessPlugin;
import ctrip.common.hybird2.H5UtilPlugin;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HybridBusinessConfig extends HybridDefaultBusinessConfigV2 {
    /**
     * Passed to every PatchProxy.proxy call in this class; that call's result decides whether a
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in ctrip.base, here HybridInitV2.initHybrid, can create a
     * config.
     */
    HybridBusinessConfig() {
    }

    @Override
    public boolean blockUBTLogByProductName(Map<String, ?> map) {
        // Returns false for every map, including null, without reading it.
        return false;
    }

    @Override
    public void checkToSetCookie() {
    }

    @Override
    public void clearMessageBoxMsg() {
    }

    @Override
    public void downloadFile(String filename, String url, String tag) {
    }

    @Override
    public H5BusinessJob getBusinessJob(int jobType) {
        return null;
    }

    @Override
    public boolean getEnableWebviewZoom() {
        return false;
    }

    @Override
    public H5FragmentWebChromeClientListener getH5FragmentChromeClientListener() {
        // Returns null when the VBK webx container is in use. Otherwise it returns the single
        // static listener kept by HybridInitV2, which every fragment shares.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27791, new Class[0]);
        if (proxyResult.isSupported) {
            return (H5FragmentWebChromeClientListener) proxyResult.result;
        } else if (H5ContainerUtil.isUseVBKWebxContainer()){
            return null;
        } else {
            return HybridInitV2.getListener();
        }
    }

    @Override
    public H5WebViewClientListener getH5WebviewClientListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27782, new Class[0]);
        if (proxyResult.isSupported) {
            return (H5WebViewClientListener) proxyResult.result;
        }
        // Builds a new listener on each call and hands it this config, so its onPageFinished can
        // style the status bar and reach the current activity.
        return new HybridWebViewClientListener(this);
    }

    @Override
    public String getUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27781, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Extends the device user agent with the load URL of the H5 container resumed most
        // recently. That URL is null until a container has resumed.
        String originalUA = DeviceUtil.getUserAgent();
        return WebxUtil.customUserAgentWithOriginalUA(originalUA,HybridInitV2.getLoadUrl());
    }

    @Override
    public void getMessageBoxMsgStatus(Context activity, boolean showIfRead, HybridConfigV2.MessageBoxStatusCallback callback) {
    }

    @Override
    public List<H5Plugin> getH5Plugins(Object container, H5WebView webView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, webView}, this, changeQuickRedirect, false, 27780, new Class[]{Object.class, H5WebView.class});
        if (proxyResult.isSupported) {
            return (List<H5Plugin>) proxyResult.result;
        }
        // Builds new plugin instances on each call, so no two web views share plugin objects; the
        // container and webView arguments are not read here.
        H5FilePlugin fileChooserPlugin = new H5FilePlugin();
        H5DownloaderPlugin downloadPlugin = new H5DownloaderPlugin();
        H5PagePlugin pagePlugin = new H5PagePlugin();
        H5StoragePlugin storagePlugin = new H5StoragePlugin();
        H5EventPlugin eventPlugin = new H5EventPlugin();
        H5UBTPlugin ubtPlugin = new H5UBTPlugin();
        H5EncryptPlugin encryptPlugin = new H5EncryptPlugin();
        H5LogPlugin logPlugin = new H5LogPlugin();
        H5BusinessPlugin h5BusinessPlugin = new H5BusinessPlugin();
        H5NavBarPlugin h5NavBarPlugin = new H5NavBarPlugin();
        H5UtilPlugin common = new H5UtilPlugin();
        H5DorleVioBPlugin dorleVioBPlugin = new H5DorleVioBPlugin();
        CNH5ApplicationPlugin applicationPlugin = new CNH5ApplicationPlugin();

        // The list order follows the add calls rather than the construction order; for example,
        // the nav bar plugin comes before the log plugin. The list holds thirteen plugins.
        List h5Plugins = new ArrayList<>();
        h5Plugins.add(fileChooserPlugin);
        h5Plugins.add(downloadPlugin);
        h5Plugins.add(pagePlugin);
        h5Plugins.add(storagePlugin);
        h5Plugins.add(eventPlugin);
        h5Plugins.add(ubtPlugin);
        h5Plugins.add(encryptPlugin);
        h5Plugins.add(h5NavBarPlugin);
        h5Plugins.add(logPlugin);
        h5Plugins.add(h5BusinessPlugin);
        h5Plugins.add(common);
        h5Plugins.add(dorleVioBPlugin);
        h5Plugins.add(applicationPlugin);

        return h5Plugins;
    }

    @Override
    public JSONObject getHybridInitParams(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27785, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Never returns null: it returns the superclass result, or an empty JSONObject when that
        // result is null.
        JSONObject initParam = super.getHybridInitParams(context);
        if (initParam == null) {
            return new JSONObject();
        }
        return initParam;
    }

    @Override
    public String getUserId() {
        return "";
    }

    /**
     * Static bridge that lets HybridWebViewClientListener reach the private styling method;
     * onPageFinished calls it with the finished URL.
     */
    static void applyStatusBarByUrl(HybridBusinessConfig config, String url) {
        config.changStatusBarByUrl(url);
    }

    private void changStatusBarByUrl(String url) {
        // A null or empty URL leaves the status bar untouched.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27783, new Class[]{String.class}).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri =  Uri.parse(url);

        // "light" calls setStatusBarLightMode with false and "dark" calls it with true; a missing
        // or other value changes nothing. For a non-hierarchical URI, getQueryParameter throws
        // UnsupportedOperationException, which onPageFinished catches.
        String statusbar = uri.getQueryParameter("statusbar");
        if (TextUtils.equals("light", statusbar)) {
            CtripStatusBarUtil.setStatusBarLightMode(getCurrentActivity(), false);
        } else if(TextUtils.equals("dark", statusbar)) {
            CtripStatusBarUtil.setStatusBarLightMode(getCurrentActivity(), true);
        }

        // The "#ffffff" check is case-sensitive. "#FFFFFF" therefore falls through to the parse
        // below, fails on '#', and leaves both the title bar and the status bar unchanged.
        String navColorHexString = uri.getQueryParameter("navColorHexString");
        if (TextUtils.isEmpty(navColorHexString)) {
            h5SetWhiteTitleBar();
        } else if (navColorHexString.startsWith("#ffffff")){
            h5SetWhiteTitleBar();
        }else {
            try {
                // Parses the hex digits after the first 'x'; with no 'x', indexOf is -1 and the
                // whole string is parsed. "0xff3366" gives "ff3366", made opaque as 0xFFFF3366.
                // Eight digits such as "0xffffffff" are read as ARGB. "#ff3366" fails on '#',
                // throws, is caught, and changes nothing.
                int pos = navColorHexString.indexOf("x");
                String colorString = navColorHexString.substring(pos + 1);
                // The cast keeps the low 32 bits, so a ten-digit "ffffffffff" becomes 0xFFFFFFFF.
                // More than sixteen digits overflow the long, throw, and are swallowed by the
                // catch.
                int color = (int) Long.parseLong(colorString, 16);
                // Short forms are not expanded: "0xfff" gives colorString "fff", which is 0xFFF,
                // and the mask turns it into 0xFF000FFF rather than white.
                if (colorString.length() <= 6) {
                    color |= 0xFF000000;
                }
                Activity activity  = getCurrentActivity();
                // The color is applied only when the current activity is one of the two
                // H5Container types; other activities keep their status bar.
                if (activity instanceof H5Container || activity instanceof ctrip.android.view.h5.view.H5Container) {
                    CtripStatusBarUtil.setStatusBarColor(activity, color);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Uses the same container-type check as the color branch, so a plain activity is never
     * restyled.
     */
    private void h5SetWhiteTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27784, new Class[0]).isSupported) {
            return;
        }
        Activity activity  = getCurrentActivity();
        if (activity instanceof H5Container || activity instanceof ctrip.android.view.h5.view.H5Container) {
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(activity);
        }
    }

    @Override
    public String getExtSourceId() {
        return "";
    }

    @Override
    public boolean isMemberLogin() {
        // Reports a logged-in member on every call, without checking any account state.
        return true;
    }

    @Override
    public void commonShare(Activity activity, String title, String message, String webpageUrl, String thumbImage) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, webpageUrl, thumbImage}, this, changeQuickRedirect, false, 27787, new Class[]{Activity.class, String.class, String.class, String.class, String.class}).isSupported) {
            return;
        }
        // The style number depends on the market channel: 251 by default and 248 on the Google
        // channel. The data source below returns one model built from the four arguments for every
        // share type.
        CTShare shareInstance = new CTShare(activity, null);
        int shareStyle = 251;
        if (CTMarketManager.INSTANCE.isGoogleChannel()) {
            shareStyle = 248;
        }
        shareInstance.doCustomShare(new CTShare.CTShareDataSourceListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CTShareModel getShareModel(CTShare.CTShareType ctShareType) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctShareType}, this, changeQuickRedirect, false, 27797, new Class[]{CTShare.CTShareType.class});
                if (proxyResult.isSupported) {
                    return (CTShareModel) proxyResult.result;
                }
                // The same title, message, URL and thumbnail are used whatever ctShareType the
                // user picks.
                return new CTShareModel(title, message, webpageUrl, thumbImage);
            }
        }, new CTShare.CTShareResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Share results are received and ignored, so nothing happens after the user finishes
            // or cancels a share.
            @Override
            public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String url) {
            }
        }, shareStyle);

    }

    @Override
    public void correctCurrentActivity(CtripBaseActivity ctripBaseActivity) {
        if (PatchProxy.proxy(new Object[]{ctripBaseActivity}, this, changeQuickRedirect, false, 27789, new Class[]{CtripBaseActivity.class}).isSupported) {
            return;
        }
        // Delegates to FoundationContextHolder, which also supplies getCurrentActivity below.
        FoundationContextHolder.correctCurrentActivity(ctripBaseActivity);
    }

    @Override
    public Map<String, String> getAdditionalHttpHeaders(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27790, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Starts from the superclass headers, or from an empty map when they are null. It then
        // puts x-ctx-personal-recommend as "1" or "0" according to the base info provider,
        // replacing any value the superclass set under that key.
        Map<String, String> map = super.getAdditionalHttpHeaders(url);

        if (map == null) {
            map = new HashMap<>();
        }
        boolean status = FoundationLibConfig.getBaseInfoProvider().getPersonRecommendConfig();
        map.put("x-ctx-personal-recommend", status ? "1" : "0");
        return map;
    }

    @Override
    public void putUserData(Context context, String tag, String data) {
    }

    @Override
    public void openImageChooser(final Activity activity, final ValueCallback<Uri[]> uploadMessageAboveL) {
        if (PatchProxy.proxy(new Object[]{activity, uploadMessageAboveL}, this, changeQuickRedirect, false, 27786, new Class[]{Activity.class, ValueCallback.class}).isSupported) {
            return;
        }
        // Only the first picked image is handed back, as a file Uri made from its originImagePath;
        // any further images are dropped.
        ImagePicker imagePicker = new ImagePicker(activity);
        imagePicker.openCamera(false, new ImagePickerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> selectedPhotoUriList) {
                // Nothing is sent back when the callback is null or the list is null or empty; an
                // exception while building the Uri is logged and the callback is not answered.
                if (!PatchProxy.proxy(new Object[]{selectedPhotoUriList}, this, changeQuickRedirect, false, 27795, new Class[]{ArrayList.class}).isSupported && uploadMessageAboveL != null && selectedPhotoUriList != null && selectedPhotoUriList.size() > 0) {
                    try {
                        Uri[] uris = new Uri[1];
                        uris[0] = Uri.fromFile(new File(selectedPhotoUriList.get(0).originImagePath));
                        uploadMessageAboveL.onReceiveValue(uris);
                        LogUtil.d("onPickSuccess", selectedPhotoUriList.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("onPickSuccess", " error " + e);
                    }

                }
            }

            @Override
            public void onPickCancel() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27796, new Class[0]).isSupported && uploadMessageAboveL != null) {
                    try {
                        // Answers the pending web callback with an empty array, so the page
                        // receives a no-files result on cancel.
                        uploadMessageAboveL.onReceiveValue(new Uri[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("onPickCancel", " error " + e);
                    }

                }
            }
        });
    }

    @Override
    public boolean onShowFileChooser(Activity activity, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns false for every request without using the callback.
        return false;
    }

    @Override
    public boolean isHomeCreated() {
        return true;
    }

    @Override
    public boolean handleWebViewSSLError(SslErrorHandler handler, boolean reerr) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array; when the proxy is
        // not supported, the superclass decides.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handler, new Byte(reerr ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27779, new Class[]{SslErrorHandler.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return super.handleWebViewSSLError(handler, reerr);
    }

    @Override
    public Class getH5TestClazz() {
        return null;
    }

    @Override
    public boolean isNeedThirdPartyLoadingTips() {
        // Returns false on the Google channel; otherwise it returns true only when AndroidUtil
        // reports a Chinese language setting.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27792, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (CTMarketManager.INSTANCE.isGoogleChannel()) {
            return false;
        }
        return AndroidUtil.isCNLanguage();
    }

    @Override
    public Activity getCurrentActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27788, new Class[0]);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        // May return null when no activity is current. The status-bar methods here and the
        // workaround in HybridWebViewClientListener both use this value.
        return FoundationContextHolder.getCurrentActivity();
    }
}
