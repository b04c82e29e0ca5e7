/*
 * Registers, in one static call, the app-wide hooks the hybrid web container relies on: a page-ID
 * provider for activities and three configuration objects passed to HybridConfig.init. The view
 * config shows two-button dialogs and supplies the loading-failure text. The business config
 * builds the JavaScript plugins, answers image-chooser requests and supplies a web-view client
 * listener. The URL config's methods do nothing or return false. The listener's page-finished and
 * URL-loading callbacks share the static mWebViewUtil, which must be assigned before they can
 * deliver bridge messages; while it is null they do nothing.
 */
package ctrip.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ibu.localization.Shark;
import com.example.vbookingk.util.WebViewUtil;

import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultBusinessConfig;
import ctrip.android.view.h5.plugin.H5BaseUtilPlugin;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5EventPlugin;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5UBTPlugin;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.common.hybrid.H5BusinessPlugin;
import ctrip.common.hybrid.H5HyAppPlugin;
import ctrip.common.hybrid.H5HyWebViewPlugin;
import ctrip.common.hybrid.H5NavBarPlugin;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HybridInit {
    /**
     * Shared by every web view that uses the listener below; onPageFinished drains its startup
     * queue and shouldOverrideUrlLoading asks it to flush, and both skip their work when it is
     * null.
     */
    public static WebViewUtil mWebViewUtil;

    /**
     * Each call builds fresh anonymous instances of the provider and all three configs and hands
     * them to FoundationContextHolder and HybridConfig.
     */
    public static void initHybrid(){
        FoundationContextHolder.setActivityPageIDProviders(new FoundationContextHolder.ActivityPageIDProvider() {
            @Override
            public String getPageIDForActivity(Activity targetActivity) {
                // Stays null for any activity that is not an H5Container, so such activities get
                // no page ID from this provider.
                String activityPageId=null;
                if(targetActivity instanceof H5Container){
                    String url=((H5Container) targetActivity).getLoadURL();
                    if(url.startsWith("http")){
                        String pageURL=url;
                        try {
                            if (url.contains(pageURL)) {
                                pageURL = url.split("\\?")[0];
                            }
                            activityPageId = pageURL;
                        } catch (Exception ex) {
                        }
                    }else{
                        activityPageId = PackageFilePath.getSandboxNameByPageURL(url);
                    }
                }
                return activityPageId;
            }
        });
        HybridConfig.init(new HybridConfig.HybridViewConfig() {
            @Override
            public void showDialog(Fragment fragment, String dialogTitle, String dialogContent, String positiveText, String negativeText, final HybridConfig.DialogClickListener listener) {
                // Without a fragment there is no fragment manager to host the dialog, so the
                // request is dropped and the listener never fires.
                if(fragment == null){
                    return;
                }
                // Builds an EXCUTE-type dialog whose positive and negative buttons forward to the
                // listener; with a null listener the button callbacks do nothing.
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,dialogTitle);
                builder.setDialogContext(dialogContent).setPostiveText(positiveText).setNegativeText(negativeText);
                CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
                callBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if(listener != null){
                            listener.onNegative();
                        }
                    }
                };
                callBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if(listener != null){
                            listener.onPositive();
                        }
                    }
                };
                // The dialog is shown through the fragment's own fragment manager, not the
                // activity's.
                CtripDialogManager.showDialogFragment(fragment.getFragmentManager(),builder.creat(),callBackContainer,null ,null);
            }

            @Override
            public int getHybridLoadingLayoutResId() {
                return -1;
            }

            @Override
            public int getHybridErrorLayoutResId() {
                return -1;
            }

            @Override
            public String getLoadingFailedText() {
                return Shark.getStringWithAppid("37999","key.common.network.error.try.again");
            }
        }, new HybridDefaultBusinessConfig() {
            @Override
            public void checkToSetCookie() {

            }

            // Home creation and member login are both reported as true unconditionally, whatever
            // the real login state is.
            @Override
            public boolean isHomeCreated() {
                return true;
            }

            @Override
            public boolean isMemberLogin() {
                return true;
            }

            @Override
            public String useragentAppName() {
                return super.useragentAppName();
            }

            @Override
            public JSONObject getHybridInitParams(Context context) {
                JSONObject initParams = super.getHybridInitParams(context);
                // Falls back to an empty object so callers of this config never receive a null
                // parameter set.
                return initParams == null ? new JSONObject() : initParams;
            }

            @Override
            public boolean defaultHideNavBar() {
                return false;
            }

            @Override
            public H5BusinessJob getBusinessJob(int jobType) {
                // job type 4 is served by the payment module
                if(jobType == 4){
                    return (H5BusinessJob) Bus.callData(null,"payment/hybridBusinessJob");
                }
                // Every job type other than 4 yields null.
                return null;
            }

            @Override
            public void addPlugins(Object host, H5WebView wv, List<H5Plugin> pluginList) {
                H5EventPlugin eventPlugin = new H5EventPlugin();
                H5UBTPlugin ubtPlugin = new H5UBTPlugin();
                H5BaseUtilPlugin baseUtilPlugin = new H5BaseUtilPlugin();
                H5BusinessPlugin businessPlugin = new H5BusinessPlugin();
                H5HyAppPlugin hyAppPlugin = new H5HyAppPlugin();
                H5HyWebViewPlugin hyWebViewPlugin = new H5HyWebViewPlugin();
                H5NavBarPlugin navBarPlugin = new H5NavBarPlugin();
                wv.addJavascriptInterface(eventPlugin, eventPlugin.TAG);
                wv.addJavascriptInterface(ubtPlugin, ubtPlugin.TAG);
                wv.addJavascriptInterface(baseUtilPlugin, H5BaseUtilPlugin.TAG);
                wv.addJavascriptInterface(businessPlugin, "Business_a");
                wv.addJavascriptInterface(hyAppPlugin, "HyApp_a");
                wv.addJavascriptInterface(hyWebViewPlugin, "HyWebView_a");
                wv.addJavascriptInterface(navBarPlugin, H5NavBarPlugin.TAG);
                if(pluginList == null){
                    pluginList = new ArrayList<H5Plugin>();
                }
                pluginList.clear();
                pluginList.add(eventPlugin);
                pluginList.add(ubtPlugin);
                pluginList.add(baseUtilPlugin);
                pluginList.add(businessPlugin);
                pluginList.add(hyAppPlugin);
                pluginList.add(hyWebViewPlugin);
                pluginList.add(navBarPlugin);
                if(host instanceof Fragment){
                    ((Fragment)host).getActivity();
                }else if (!(host instanceof Activity)) {
                    wv.getContext();
                }
                wv.addPluginAttachedView(host,wv);
                LogUtil.d("JS","PluginList: "+pluginList.toString());
            }

            @Override
            public boolean handleWebViewSSLError(SslErrorHandler handler, boolean debugModel) {
                return super.handleWebViewSSLError(handler, debugModel);
            }

            @Override
            public void commonShare(Activity activity, String title, String subTitle, String url, String imageUrl) {
            }

            @Override
            public void openImageChooser(Activity activity, final ValueCallback<Uri[]> uploadMessageAboveL) {
                // Only the first picked image is returned, as a file URI built from its original
                // path. For example, picking three images passes a one-element array holding the
                // first.
                ImagePicker imagePicker=new ImagePicker(activity);
                imagePicker.openCamera(false, new ImagePickerCallback() {
                    @Override
                    public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoList) {
                        if (uploadMessageAboveL != null) {

                            // A null or empty pick returns without calling onReceiveValue, so the
                            // page gets no answer in that case.
                            if (imageInfoList == null || imageInfoList.size() <= 0) {
                                return;
                            }
                            // Failures while building the URI or inside the callback are logged
                            // and swallowed, leaving the request unanswered.
                            try {
                                Uri[] uriList = new Uri[1];
                                File file = new File(imageInfoList.get(0).originImagePath);
                                Uri resultHi = Uri.fromFile(file);
                                uriList[0] = resultHi;
                                uploadMessageAboveL.onReceiveValue(
                                        uriList);
                                LogUtil.d("onPickSuccess", "" + imageInfoList.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtil.d("onPickSuccess", " error " + ex);
                            }
                        }
                    }

                    @Override
                    public void onPickCancel() {
                        if (uploadMessageAboveL != null) {
                            try {
                                // Cancelling answers the page with an empty array, meaning no file
                                // was chosen, so the chooser request is still completed.
                                uploadMessageAboveL.onReceiveValue(new Uri[0]);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtil.d("onPickCancel", " error " + ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void putUserData(Context context, String name, String value) {

            }

            @Override
            public String getUserId() {
                return "";
            }

            @Override
            public boolean getEnableWebviewZoom() {
                return false;
            }

            @Override
            public Class getH5TestClazz() {
                return null;
            }

            @Override
            public String getExtSourceId() {
                return "";
            }

            @Override
            public void downloadFile(String fileName, String url, String tag) {

            }

            @Override
            public Activity getCurrentActivity() {
                return FoundationContextHolder.getCurrentActivity();
            }


            @Override
            public void getMessageBoxMsgStatus(Context context, boolean chcek, final HybridConfig.MessageBoxStatusCallback messageBoxStatusCallback) {

            }

            @Override
            public void clearMessageBoxMsg() {

            }

            @Override
            public H5WebView.IH5WebViewClientListener getH5WebviewClientListener() {

                // Only onPageFinished and shouldOverrideUrlLoading do any work; every other
                // callback is empty, and shouldInterceptRequest returns null so the web view loads
                // each request itself.
                return new H5WebView.IH5WebViewClientListener() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    }

                    @Override
                    public void onPageCommitVisible(WebView view, String url) {

                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // deliver bridge messages queued before the page was ready
                        try{
                            // Queued messages are dispatched in queue order, then the queue is set
                            // to null, so a later onPageFinished skips this block unless a new
                            // queue is assigned. Any exception is swallowed, which can leave part
                            // of the queue undelivered and the queue still set.
                            if(mWebViewUtil!=null&&  mWebViewUtil.startupMessageQueue != null) {
                                for (int i = 0; i < mWebViewUtil.startupMessageQueue.size(); i++) {

                                    mWebViewUtil.dispatchMessage(mWebViewUtil.startupMessageQueue.get(i));

                                }
                                mWebViewUtil.startupMessageQueue = null;

                            }
                        }catch (Exception e)
                        {

                        }

                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    }

                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                        // bridge scheme urls are consumed here and never loaded
                        if (urlString.startsWith("wvjbscheme")){

                            // The queue is flushed only when the marker appears after the start of
                            // the URL, but every wvjbscheme URL returns true whether or not it is
                            // flushed.
                            if (urlString.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                                if(mWebViewUtil!=null)
                                {
                                    mWebViewUtil.flushMessageQueue();
                                }
                            }

                            return true;

                        }   else{
                            // Any URL without the bridge prefix returns false and loads normally
                            // in the web view.
                            return false;
                        }

                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        return null;
                    }
                };
            }
        }, new HybridConfig.HybridUrlConfig() {
            // None of the URL hooks act: openUrl and goToH5Container do nothing, and both handlers
            // return false so they never claim a URL.
            @Override
            public void openUrl(Context context, String url, String title) {

            }

            @Override
            public void goToH5Container(Context context, String url, String title) {

            }

            @Override
            public boolean webviewUrlHandler(String url) {
                return false;
            }

            @Override
            public boolean jumpByUrl(String url) {
                return false;
            }
        });
    }
}
