/*
 * Bridges JavaScript in one WebView to native Android features using the WebViewJavascriptBridge
 * message protocol. The constructor enables JavaScript, exposes a result interface and registers
 * named handlers. Native code pulls pending page messages by calling flushMessageQueue, which runs
 * the page's _fetchQueue. processQueueMessage then routes each message either to a waiting
 * response callback or to the handler it names. Handlers answer through a per-message callback
 * that turns the reply into a response message and passes it to queueMessage, which buffers it in
 * startupMessageQueue while that list exists and otherwise sends it with dispatchMessage. Several
 * handlers park their callback in fields (camera, album picks, QR scan, page lifecycle events) so
 * that later results or host events can still reply, and many payloads and replies travel as
 * Base64-encoded JSON.
 */
package com.example.vbookingk.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.eventbus.RefreshEventTabBadgeEvent;
import com.example.vbookingk.h5.H5PluginHandle;
import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.manager.ForegroundServiceStarter;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.model.com.Share9PicModel;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.vbkcom.PicDownLoadSender;
import com.example.vbookingk.service.LocationService;
import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.example.vbookingk.webview.IWebViewEventListener;
import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.qrcode.QRScanActivity;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5BusinessEventListener;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.business.pic.FileChooiceActivity;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.util.ContactPermissionUtil;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkSession;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.EncodeUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one WebView and its handler table. It also implements
 * H5BusinessEventListener, so contact-picking results from the H5 container can be sent back to
 * the same page as a bridge message.
 */
public class WebViewUtil implements H5BusinessEventListener {
    private static final String kTag = "WVJB";
    /**
     * Static registry from a pick-request id to the instance that started the pick. The photo
     * handlers add an entry keyed by the current time in milliseconds and pass that same id to
     * FileUtil.pickPhotos, so code holding only the id can reach this instance's picker callbacks.
     */
    public static HashMap<String, WebViewUtil> instances = new HashMap<String, WebViewUtil>();

    /**
     * Holds the same Activity as the constructor's activity parameter. The handlers capture the
     * parameter, while permissionListener, readContact and callbackAddressToHybrid read this
     * field.
     */
    private Activity context;
    /**
     * Optional host listener that several handlers branch on. When it is null, unreadCounts falls
     * back to an event-bus post, callAddressBook shows its own permission dialog, and the camera
     * handlers skip their FileUtil.openCamera path entirely.
     */
    private IWebViewEventListener mListener;
    private JsObject mJsObject;
    private WebView webView;
    private final static String kInterface = "WVJBInterface";
    /**
     * Fallback handler passed to the constructor. processQueueMessage uses it only for messages
     * that carry no handlerName.
     */
    private WVJBWebViewClient.WVJBHandler messageHandler;
    /**
     * Handler table keyed by handler name. It is initialised at declaration, which Java runs
     * before the constructor body, so the registerHandler calls inside the constructor already
     * have a map to write into.
     */
    private Map<String, WVJBWebViewClient.WVJBHandler> messageHandlers = new HashMap<String, WVJBWebViewClient.WVJBHandler>();
    /**
     * Keeps callOSShare runs from overlapping. It is set when a share with at least one image
     * starts, and cleared on the UI thread when all downloads finish or any download fails. A
     * second share request arriving while it is set is ignored.
     */
    private boolean isStarted;
    /**
     * Reply channel for goToNativePage, kept so the QR scanner's static callback can answer later.
     * Every goToNativePage call overwrites it, including calls for pages other than the QR one.
     */
    private WVJBWebViewClient.WVJBResponseCallback onceCallback;

    /**
     * Order matters here. JavaScript is enabled and the interface added first, because
     * addJavascriptInterface only takes effect for pages loaded afterwards. All built-in handlers
     * are registered before construction returns, so any later registerHandler call with the same
     * name replaces the built-in handler.
     */
    public WebViewUtil(
            final Activity activity,
            IWebViewEventListener listener,
            JsObject jsObject,
            WebView webView,
            WVJBWebViewClient.WVJBHandler handler) {
        this.context = activity;
        this.mListener = listener;
        this.mJsObject = jsObject;
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // myInterface is a field initialiser, so it is already non-null at this point. The page
        // reaches it as window.WVJBInterface and can only call its annotated method,
        // onResultForScript.
        webView.addJavascriptInterface(myInterface, WebViewUtil.kInterface);

        // Both collections are also created at declaration; these assignments replace them with
        // fresh empty ones. startupMessageQueue is left non-null, so queueMessage buffers replies
        // for as long as the list stays non-null.
        responseCallbacks = new HashMap<String, WVJBWebViewClient.WVJBResponseCallback>();
        startupMessageQueue = new ArrayList<>();
        this.messageHandler = handler;

        // The payload is a plain colour string, not Base64. Any value that starts with #ffffff,
        // ignoring case, switches to the white-title-bar style, so #FFFFFF and #ffffff80 both take
        // that branch. Other strings go to Color.parseColor, e.g. #1a73e8. Unparseable text such
        // as blue1 throws IllegalArgumentException, which is swallowed, leaving the status bar
        // unchanged. Nothing is replied.
        registerHandler("setStatusbarColor", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                String color = (String) data;
                if (TextUtils.isEmpty(color) || activity == null) {
                    return;
                }

                if (color.toLowerCase().startsWith("#ffffff")) {
                    CtripStatusBarUtil.setStatusBarForWhiteTitleBar(activity);
                } else {
                    try {
                        CtripStatusBarUtil.setStatusBarColor(activity, Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });

        // Reports an unread count to the host or the event bus without replying to JavaScript.
        registerHandler("unreadCounts", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Decoding happens in two stages: Base64 with NO_WRAP, then EncodeUtil.Decode on
                // the raw bytes. The result is read as UTF-8 JSON.
                byte[] baseStrByte = EncodeUtil.Decode(android.util.Base64.decode((String) data, android.util.Base64.NO_WRAP));
                // Starts empty so that a failed text conversion makes the JSON parse below throw.
                // newJSONObject then stays null and the update is skipped.
                String baseStr = "";
                try {
                    baseStr = new String(baseStrByte, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject newJSONObject = null;
                try {
                    newJSONObject = new JSONObject(baseStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (newJSONObject != null) {
                    // optInt returns 0 when count is absent or not numeric, so a payload of {}
                    // still sets the badge to zero.
                    int count = newJSONObject.optInt("count");
                    // A host listener takes priority. Only when there is none is the count
                    // broadcast as a RefreshEventTabBadgeEvent.
                    if (mListener != null) {
                        mListener.freshUnreadCounts(count);
                    } else {
                        refreshEventTabBadge(count);
                    }
                }

            }
        });

        // Starts an album pick. No reply is sent here: the callback is parked in mPicCallback and
        // answered later, when onImagePickerSelected or onImagePickerCanceled is called on this
        // instance.
        registerHandler("pickPhotos", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The millisecond timestamp becomes the request id. It keys this instance in
                // instances and is passed to FileUtil.pickPhotos.
                id = Long.toString(System.currentTimeMillis());
                instances.put(id, WebViewUtil.this);
                // Clears the shared static result before picking. A later onImagePickerSelected
                // therefore replies with this pick's data rather than an earlier one's, or with
                // the empty string if nothing fills it.
                VbkConfigConstant.base64Img = "";
                mPicCallback = callback;
                FileUtil.pickPhotos(data, id);
            }
        });
        // Same flow as pickPhotos, including the shared mPicCallback. A second pick request made
        // before the first completes takes over the reply channel.
        registerHandler("selectImg", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                id = Long.toString(System.currentTimeMillis());
                instances.put(id, WebViewUtil.this);
                VbkConfigConstant.base64Img = "";
                mPicCallback = callback;
                FileUtil.pickPhotos(data, id);
            }
        });
        // The result callback is a static on FileChooiceActivity. It is set before the chooser is
        // launched, so it is in place when the chooser reports, and each later pickFile replaces
        // it. The chooser's JSON is encoded with StringUtil.encodeString before replying.
        registerHandler("pickFile", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, final WVJBWebViewClient.WVJBResponseCallback callback) {
                FileChooiceActivity.setResultCallback(new FileChooiceActivity.ResultCallback() {
                    @Override
                    public void callback(JSONObject jsonObject) {
                        String b64 = StringUtil.encodeString(jsonObject.toString());
                        callback.callback(b64);
                    }
                });
                // Launches from whichever activity is currently in the foreground, not from the
                // constructor's activity.
                Intent intent = new Intent(FoundationContextHolder.getCurrentActivity(), FileChooiceActivity.class);
                FoundationContextHolder.getCurrentActivity().startActivity(intent);
            }
        });

        // Takes a photo and replies through mCameraCallback. CAMERA permission is requested first,
        // and any result other than granted returns without a reply. An empty payload goes
        // straight to FileUtil.openCamera. Otherwise the payload is Base64 JSON of options and
        // ImagePicker is used, and if decoding or parsing throws, the code falls back to
        // FileUtil.openCamera. The FileUtil path runs only when mListener is set.
        registerHandler("callCamera", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(final Object data, final WVJBWebViewClient.WVJBResponseCallback callback) {
                // Stored in a field shared with openCamera and postCameraImgToH5, so the most
                // recent camera request owns the reply.
                mCameraCallback = callback;

                String[] permissions = {Manifest.permission.CAMERA};
                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                        // When either array is null or empty, the loop is skipped and the flow
                        // continues as though permission was granted.
                        if (null != strings && strings.length > 0 && permissionResults != null && permissionResults.length > 0) {
                            for (CTPermissionHelper.PermissionResult result : permissionResults) {
                                if (result.grantResult != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                            }
                        }
                        if (true == TextUtils.isEmpty((String) data)) {
                            if (null != mListener) {
                                FileUtil.openCamera(data, callback, mListener);
                            }
                            return;
                        }
                        try {
                            String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                            JSONObject obj = new JSONObject(strData);
                            // Defaults for missing keys are no editing, maxFileSize 0,
                            // maxFileRatio 0.0 and allowPickingOriginalPhoto false. These values
                            // are forwarded to the picker and later to compressBitmap.
                            boolean canEditViaCamera = obj.optBoolean("canEditViaCamera", false) ;
                            int maxFileSize = obj.optInt("maxFileSize", 0);
                            double cuttingBoxAspectRatio = obj.optDouble("cuttingBoxAspectRatio", 1.0);
                            float maxFileRatio = (float)obj.optDouble("maxFileRatio", 0.0);
                            boolean allowPickingOriginalPhoto = obj.optBoolean("allowPickingOriginalPhoto", false);

                            // The picker is bound to the constructor's activity, even though
                            // permission was requested on the current foreground activity.
                            ImagePicker imagePicker = new ImagePicker(activity);
                            imagePicker.openCamera(maxFileSize, canEditViaCamera, "", new ImagePickerCallback() {
                                @Override
                                public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> selectImageInfos) {
                                    // Only the first returned image is used. An empty or null list
                                    // produces no reply at all.
                                    if (selectImageInfos != null && selectImageInfos.size() > 0) {
                                        ImagePicker.ImageInfo entity = selectImageInfos.get(0);
                                        String path = entity.imagePath;
                                        postCameraImgToH5(path, maxFileSize,maxFileRatio, allowPickingOriginalPhoto);
                                    }
                                }

                                @Override
                                public void onPickCancel() {
                                    if (mCameraCallback != null) {
                                        // A cancelled capture replies with the encoded
                                        // {"photoList":"-1"} marker built by handleCacale.
                                        mCameraCallback.callback(handleCacale());
                                    }
                                }
                            });
                            // Returning here keeps a successful ImagePicker launch from also
                            // triggering the fallback below. Only an exception thrown inside the
                            // try block reaches the fallback.
                            return;
                        } catch (Exception e) {
                        }
                        if (null != mListener) {
                            FileUtil.openCamera(data, callback, mListener);
                        }
                    }

                    @Override
                    public void onPermissionsError(String s, String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {

                    }
                });
            }
        });

        // Same logic as callCamera, step for step, and it writes the same mCameraCallback field.
        registerHandler("openCamera", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(final Object data, final WVJBWebViewClient.WVJBResponseCallback callback) {
                mCameraCallback = callback;
                String[] permissions = {Manifest.permission.CAMERA};
                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                        if (null != strings && strings.length > 0 && permissionResults != null && permissionResults.length > 0) {
                            for (CTPermissionHelper.PermissionResult result : permissionResults) {
                                if (result.grantResult != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                            }
                        }
                        if (true == TextUtils.isEmpty((String) data)) {
                            if (null != mListener) {
                                FileUtil.openCamera(data, callback, mListener);
                            }
                            return;
                        }
                        try {
                            String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                            JSONObject obj = new JSONObject(strData);
                            boolean canEditViaCamera = obj.optBoolean("canEditViaCamera", false) ;
                            int maxFileSize = obj.optInt("maxFileSize", 0);
                            double cuttingBoxAspectRatio = obj.optDouble("cuttingBoxAspectRatio", 1.0);
                            float maxFileRatio = (float)obj.optDouble("maxFileRatio", 0.0);
                            boolean allowPickingOriginalPhoto = obj.optBoolean("allowPickingOriginalPhoto", false);

                            ImagePicker imagePicker = new ImagePicker(activity);
                            imagePicker.openCamera(maxFileSize, canEditViaCamera, "", new ImagePickerCallback() {
                                @Override
                                public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> selectImageInfos) {
                                    if (selectImageInfos != null && selectImageInfos.size() > 0) {
                                        ImagePicker.ImageInfo entity = selectImageInfos.get(0);
                                        String path = entity.imagePath;
                                        postCameraImgToH5(path, maxFileSize, maxFileRatio, allowPickingOriginalPhoto);
                                    }
                                }

                                @Override
                                public void onPickCancel() {
                                    if (mCameraCallback != null) {
                                        mCameraCallback.callback(handleCacale());
                                    }
                                }
                            });
                            return;
                        } catch (Exception e) {

                        }
                        if (null != mListener) {
                            FileUtil.openCamera(data, callback, mListener);
                        }
                    }

                    @Override
                    public void onPermissionsError(String s, String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                    }
                });
            }
        });

        // Copies the pasteboard field of the decoded JSON to the clipboard and shows a
        // confirmation toast. optString yields an empty string when the key is absent, so an empty
        // clip is copied in that case. Any decode or parse failure is swallowed and no toast
        // appears.
        registerHandler("callPasteboard", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    JSONObject obj = new JSONObject(strData);
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                    cm.setText(obj.optString("pasteboard"));

                    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }
            }
        });

        // Downloads every image URL and, once all have arrived, opens the system share sheet with
        // the collected paths. The ShareUtils state is static, so it is reset before sending, and
        // the isStarted flag keeps a second share from mixing into it. Nothing is replied to the
        // page.
        registerHandler("callOSShare", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {

                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                try {
                    String paths = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));

                    Share9PicModel shareModel = JSON.parseObject(paths, Share9PicModel.class);

                    // An empty imageUrls list ends the request before the loader starts.
                    if (shareModel != null && shareModel.imageUrls.size() > 0) {
                        if (isStarted) {
                            return;
                        }
                        isStarted = true;
                        if (mListener != null) {
                            mListener.startLoading();
                        }
                    } else {
                        return;
                    }

                    // size is captured as final so that each download callback can compare the
                    // shared completion counter against it.
                    final int size = shareModel.imageUrls.size();

                    // Resets the static path list, counter and request-tracking maps that the
                    // download callbacks read, discarding leftovers from a previous share.
                    ShareUtils.mPaths.clear();
                    ShareUtils.mPicCount.set(0);
                    ShareUtils.mTags.clear();
                    ShareUtils.mTagHttp.clear();
                    for (int index_i = 0; index_i < size; index_i++) {

                        // The loop index, turned into a string, is the tag of each download
                        // request.
                        PicDownLoadSender.getInstance().Send("" + index_i, shareModel.imageUrls.get(index_i), new BaseSender.CallBackObject() {
                            @Override
                            public void CallbackFunction(boolean isSuccess, Object result) {
                                if (isSuccess) {
                                    // Completion test. This file only resets and reads
                                    // ShareUtils.mPicCount. With three URLs, only the success
                                    // callback that sees the counter at 3 triggers the share;
                                    // callbacks that see 1 or 2 do nothing.
                                    if (ShareUtils.mPicCount.get() == size) {
                                        // Loader and share-sheet work is posted to the UI thread
                                        // with runOnUiThread, whichever thread the download
                                        // callback runs on.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                isStarted = false;
                                                if (mListener != null) {
                                                    mListener.stopLoading();
                                                }
                                                // Shares the paths collected in ShareUtils.mPaths.
                                                // isStarted is cleared first so that a new share can
                                                // begin once this one is handed off.
                                                ShareUtils.systemShareMultiplePicture(activity, ShareUtils.mPaths);
                                            }
                                        });

                                    }
                                } else {
                                    // A single failed download aborts the whole share. Every
                                    // request recorded in mTags and mTagHttp is cancelled, the
                                    // loader stops and an error toast is shown.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Iterator iterator = ShareUtils.mTags.keySet().iterator();
                                            while (iterator.hasNext()) {
                                                String key = (String) iterator.next();
                                                CtripHTTPClientV2 client = ShareUtils.mTagHttp.get(key);
                                                // Only keys that have both a client and a tag can be
                                                // cancelled; all other keys are skipped.
                                                if (client != null && ShareUtils.mTags.get(key) != null) {
                                                    client.cancelRequest(ShareUtils.mTags.get(key));
                                                }
                                            }
                                            isStarted = false;
                                            if (mListener != null) {
                                                mListener.stopLoading();
                                            }
                                            Toast.makeText(activity, "分享失败!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }
        });

        // Opens the decoded url in a new page with header style 2. URLs that contain usewebx=1, or
        // that WebxUtil enables, go through CTRouter with headerStyle=2 appended: page?usewebx=1
        // becomes page?usewebx=1&headerStyle=2, and a URL without a query gains ?headerStyle=2.
        // All other URLs open VbkWebViewActivity with a VbkWebModel.
        registerHandler("callOpenUrl", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    // The intent is built before parsing, so it is simply discarded when the
                    // router branch returns.
                    Intent intent = new Intent(activity, VbkWebViewActivity.class);
                    JSONObject obj = new JSONObject(strData);
                    String url = obj.optString("url");

                    // Because of the emptiness check, an empty url never reaches the router and
                    // instead opens VbkWebViewActivity with an empty URL.
                    if (!TextUtils.isEmpty(url) && (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url))) {
                        if (url.contains("?")) {
                            url = url + "&headerStyle=2";
                        } else {
                            url = url + "?headerStyle=2";
                        }
                        CTRouter.openUri(activity, url);
                        return;
                    }

                    VbkWebModel webModel = new VbkWebModel();
                    webModel.setUrl(url);
                    webModel.setHeaderStyle("2");

                    intent.putExtra("model", webModel);

                    activity.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        // Closes the current page. An empty payload finishes at once. Otherwise the home screen
        // may be brought forward first. The catch also finishes, so every path into the try block
        // ends the activity.
        registerHandler("callCloseUrl", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    activity.finish();
                    return;
                }

                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    JSONObject obj = new JSONObject(strData);
                    String back = obj.optString("back");
                    // The activity returned by BaseApplication.getActivityFromWeb decides whether
                    // home is relaunched. Any other activity, or null, just finishes this page.
                    Activity lastActivity = BaseApplication.getInstance().getActivityFromWeb();
                    if (lastActivity != null && HomeContainerABTestConfig.isHomeActivity(lastActivity)) {
                        Intent intent = HomeContainerABTestConfig.createHomeIntent(activity);
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing home instance and
                        // removes the activities above it, instead of stacking a new home.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                    activity.finish();

                } catch (Exception e) {
                    activity.finish();
                }
            }
        });

        // Replies with the stored user as Base64 JSON, read from the serialized file fileuserinfo.
        // When the file is absent, the cast fails or anything else throws, execution falls through
        // to an empty-string reply.
        registerHandler("callGetUserInfo", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {

                try {
                    Object obj = null;
                    obj = VbkStorageUtil.readSerializedFile(activity, "fileuserinfo");
                    if (obj != null) {
                        HomeCurrentUserInfo userInfo = (HomeCurrentUserInfo) obj;
                        userInfo.getUser().toJsonString();
                        // Base64.DEFAULT inserts a line break every 76 characters, unlike the
                        // NO_WRAP mode that unreadCounts uses for decoding.
                        String vbkAuth = android.util.Base64.encodeToString(userInfo.getUser().toJsonString().getBytes(), android.util.Base64.DEFAULT);

                        callback.callback(vbkAuth);
                        return;
                    }

                } catch (Exception e) {
                }
                callback.callback("");
            }
        });

        // Forwards the decoded share JSON to the JsObject passed to the constructor. Nothing is
        // replied.
        registerHandler("callCustomShare", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                String share = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                jsObject.callCustomShare(share);
            }
        });

        // The payload is a plain colour string handed to the listener as-is. Separately, when the
        // activity is an H5Container, its title view is made visible, so both paths can run for
        // one call.
        registerHandler("showHeader", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                String color = (String) data;
                if (mListener != null) {
                    mListener.showHeader(color);
                }

                if (activity != null && activity instanceof H5Container) {
                    H5Container h5Container = (H5Container) activity;
                    h5Container.h5Fragment.mTitleView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirror of showHeader. The listener is notified, and an H5Container's title view is
        // hidden with GONE, which also frees its layout space.
        registerHandler("hideHeader", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (mListener != null) {
                    mListener.hideHeader();
                }
                if (activity != null && activity instanceof H5Container) {
                    H5Container h5Container = (H5Container) activity;
                    h5Container.h5Fragment.mTitleView.setVisibility(View.GONE);
                }
            }
        });

        // Like setStatusbarColor, but the input is Base64 JSON. navColorHexString defaults to
        // #ffffff, so a payload without that key gives the white-title-bar style. An unparseable
        // colour is swallowed by the catch.
        registerHandler("setHeader", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    JSONObject obj = new JSONObject(strData);
                    String setHeaderData = obj.optString("navColorHexString", "#ffffff");
                    if (!TextUtils.isEmpty(setHeaderData) && setHeaderData.toLowerCase().startsWith("#ffffff")) {
                        CtripStatusBarUtil.setStatusBarForWhiteTitleBar(activity);
                    } else {
                        CtripStatusBarUtil.setStatusBarColor(activity, Color.parseColor(setHeaderData));
                    }
                } catch (Exception e) {

                }
            }
        });

        // Starts LocationService as a foreground service and registers a static location callback.
        // That callback replies {"success":true} or {"success":false}, encoded with
        // StringUtil.encodeString. The reply is sent only when the service reports, not when this
        // handler returns.
        registerHandler("startContinuousLocation", new WVJBWebViewClient.WVJBHandler() {
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    Intent intent = new Intent(activity, LocationService.class);
                    ForegroundServiceStarter.getInstance().startForeService(intent, activity);
                    LocationService.setLocationCallback(new LocationService.LocationCallback() {
                        @Override
                        public void onSuccess() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("success", true);
                                String strData = StringUtil.encodeString(jsonObject.toString());
                                callback.callback(strData);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFail() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("success", false);
                                String strData = StringUtil.encodeString(jsonObject.toString());
                                callback.callback(strData);
                            } catch (Exception e) {

                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        });

        // Stops updates through VbkContinuousLocationManager and sends no reply.
        registerHandler("stopContinuousLocation", new WVJBWebViewClient.WVJBHandler() {
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {

                try {
                    VbkContinuousLocationManager.getInstance().stop();

                } catch (Exception e) {

                }
            }
        });

        // Opens a new page using the decoded url, title, back and headerStyle. Unlike callOpenUrl,
        // the router branch passes the title and appends no headerStyle, and the url is not
        // checked for emptiness before the usewebx test.
        registerHandler("openWebView", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    JSONObject obj = new JSONObject(strData);
                    String headerStyle = obj.optString("headerStyle");
                    String url = obj.optString("url");
                    String back = obj.optString("back");
                    String title = obj.optString("title");

                    if (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url)) {
                        CTRouter.openUri(activity, url, title);
                        return;
                    }

                    Intent intent = new Intent(activity, VbkWebViewActivity.class);
                    VbkWebModel webModel = new VbkWebModel();
                    webModel.setBack(back);
                    webModel.setHeaderStyle(headerStyle);
                    webModel.setTitle(title);
                    webModel.setUrl(url);
                    intent.putExtra("model", webModel);
                    activity.startActivity(intent);

                } catch (Exception e) {

                }
            }
        });

        // Places a phone call to the decoded num after requesting CALL_PHONE. Nothing is replied
        // to the page.
        registerHandler("call", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    JSONObject obj = new JSONObject(strData);
                    final String num = obj.optString("num");
                    String[] permissions = {Manifest.permission.CALL_PHONE};
                    CTPermissionHelper.requestPermissions(activity, permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                        @Override
                        public void onPermissionCallback(String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                            if (strings == null || strings.length <= 0 || permissionResults == null || permissionResults.length <= 0) {
                                return;
                            }

                            // Only the first permission entry is examined, which covers the
                            // request because exactly one permission is asked for.
                            if ("android.permission.CALL_PHONE".equalsIgnoreCase(strings[0])
                                    && permissionResults[0].grantResult == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // The number is concatenated as given, so num 12345 becomes
                                // tel:12345, and an empty num gives tel: with no number.
                                intent.setData(Uri.parse("tel:" + num));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onPermissionsError(String s, String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {

                        }
                    });
                } catch (Exception e) {

                }
            }
        });

        // Finishes the activity whenever it exists. Before that, a payload whose back is home
        // calls the bus with vbk/home. getString throws JSONException when back is absent; the
        // exception is caught, so the page still closes.
        registerHandler("closeWebView", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                        JSONObject obj = new JSONObject(strData);
                        String back = obj.getString("back");
                        if (!TextUtils.isEmpty(back) && TextUtils.equals("home", back)) {
                            Bus.callData(activity,"vbk/home");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
        });

        // Mirrors the page's login cookie into native storage. A Logined value of 1 records
        // logged-in through putH5Logined(activity), and any other value records 0. If the cookie
        // object is absent, optJSONObject returns null, the next line throws and the exception is
        // swallowed, so nothing is written.
        registerHandler("CallVBKlogInfo", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (true == TextUtils.isEmpty((String) data)) {
                    return;
                }

                try {
                    String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                    JSONObject obj = new JSONObject(strData);
                    JSONObject cookieObj = obj.optJSONObject("cookie");
                    String logined = cookieObj.optString("Logined");
                    if (logined.equals("1")) {
                        AndroidUtil.putH5Logined(activity);
                    } else {
                        AndroidUtil.putH5Logined(activity, "0");
                    }

                } catch (Exception e) {

                }
            }
        });

        // Routes IM requests to other modules through Bus.callData, based on the method field.
        // dorleVio, groupchat and chat each build a ctrip wireless URI. chatmessage opens either
        // the home screen's tab 2 or a conversation list. Unknown methods do nothing.
        registerHandler("CallIM", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                        JSONObject obj = new JSONObject(strData);
                        String method = obj.optString("method");
                        if (!TextUtils.isEmpty(method)) {
                            if (method.equals("dorleVio")) {
                                String urlStr = "ctrip://wireless/startChatB2O";
                                Uri uri = Uri.parse(urlStr);
                                Bus.callData(activity, "vbk/handleURL", uri, obj);
                            } else if (method.equals("groupchat")) {
                                String gid = obj.optString("gid");

                                // Query values are appended as received. With gid 42, chatfrom
                                // providerchat, orderId 0 and no serverbiztype, the URI ends in
                                // chat_groupchat?gid=42&chatfrom=providerchat&serverbiztype=0.
                                // orderId is added only when positive, and the extra fields only
                                // for providerchat.
                                String urlStr = "ctrip://wireless/chat_groupchat?gid=" + gid;

                                String chatfrom = obj.optString("chatfrom");
                                String customerUid = obj.optString("customerUid");
                                String serverbiztype = obj.optString("serverbiztype");
                                long orderId = obj.optLong("orderId");
                                String customerLocale = obj.optString("customerLocale");
                                String locale = obj.optString("locale");

                                urlStr += "&chatfrom=" + chatfrom;
                                if (TextUtils.equals("providerchat", chatfrom)) {
                                    if (!TextUtils.isEmpty(customerUid)) {
                                        urlStr += "&customerUid=" + customerUid;
                                    }
                                    if (orderId > 0) {
                                        urlStr += "&orderId=" + orderId;
                                    }
                                    if (!TextUtils.isEmpty(serverbiztype)) {
                                        urlStr += "&serverbiztype=" + serverbiztype;
                                    } else {
                                        urlStr += "&serverbiztype=0";
                                    }
                                    if (!TextUtils.isEmpty(customerLocale)) {
                                        urlStr += "&customerLocale=" + customerLocale;
                                    }
                                    if (!TextUtils.isEmpty(locale)) {
                                        urlStr += "&locale=" + locale;
                                    }
                                }
                                Uri uri = Uri.parse(urlStr);
                                Bus.callData(activity, "tour/handleURL", uri, obj);
                            } else if (method.equals("chat")) {
                                String uid = obj.optString("uid");

                                String urlStr = "ctrip://wireless/dorlevio_chat?uid=" + uid + "&bizType=2";

                                // tsend=1 is added in a separate step, so the query carries uid,
                                // bizType=2 and tsend=1 in that order.
                                Uri uri = Uri.parse(urlStr + "&tsend=1");
                                Bus.callData(activity, "dorlevio/handleURL", uri);

                            } else if (method.equals("chatmessage")) {

                                int loginStatus = VbkSession.getInstance().getLoginStatus();

                                // Login statuses 1, 2 and 3 take the native-home route: the home
                                // activity opens with comefrom 2 and selectTab 2, and this page
                                // finishes. Any other status picks one of two conversation URIs
                                // using the cached isNewImOrDorleVio flag, which defaults to
                                // false.
                                if (loginStatus == 1 || loginStatus == 2 || loginStatus == 3) {
                                    Intent intent = HomeContainerABTestConfig.createHomeIntent(activity);
                                    intent.putExtra("comefrom", "2");
                                    intent.putExtra("selectTab", "2");
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    boolean isNewImOrDorleVio = ACache.get(BaseApplication.getInstance())
                                            .getAsBoolean("isNewImOrDorleVio", false);
                                    if (isNewImOrDorleVio) {
                                        Uri uri = Uri.parse("ctrip://wireless/dorlevio_cons_with_back");
                                        Bus.callData(activity, "dorlevio/handleURL", uri);
                                    } else {
                                        String url = "ctrip://wireless/dorlevio_conversations?";
                                        url = url + "tsend=1";
                                        Uri uri = Uri.parse(url);
                                        Bus.callData(activity, "dorlevio/handleURL", uri);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Without a listener, a contact-permission dialog is shown, and only its confirm button
        // leads to readContact; the other button does nothing. No reply is sent here.
        // callbackAddressToHybrid is the method in this class that sends contact data to the page
        // as a callAddressBookResponse message.
        registerHandler("callAddressBook", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {

                if (mListener != null) {
                    mListener.callAddressBook();
                } else {
                    ContactPermissionUtil.showPermissionDialog(activity, new IBaseDialogInterface.IbuttonOnClickListener() {
                        @Override
                        public void onClick() {
                            readContact();
                        }
                    }, new IBaseDialogInterface.IbuttonOnClickListener() {

                        @Override
                        public void onClick() {

                        }
                    });
                }
            }
        });

        // A method of back clears cookies and closes the page. callLogOut, isShowVbk and
        // isShowVbkAndCanBack all sign the user out through AndroidUtil.signOut. Other methods are
        // ignored, and nothing is replied.
        registerHandler("callCtripLogin", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                        JSONObject obj = new JSONObject(strData);
                        String method = obj.optString("method");
                        if (!TextUtils.isEmpty(method)) {
                            if (method.equals("back")) {
                                // CookieManager is process-wide, so removeAllCookie clears cookies
                                // for every site in this app's WebViews, not only for this page.
                                CookieManager.getInstance().removeAllCookie();
                                activity.finish();
                            } else if (method.equals("callLogOut") || method.equals("isShowVbk") || method.equals("isShowVbkAndCanBack")) {
                                AndroidUtil.signOut(activity);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        // Logs the raw payload, then opens the decoded url in an external browser. An empty url,
        // or JSON that fails to parse, leaves url empty, and nothing opens.
        registerHandler("openInBrowser", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                ctrip.foundation.util.LogUtil.e("data: " + data);
                String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                String url = "";
                try {
                    JSONObject obj = new JSONObject(strData);
                    url = obj.optString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    AndroidUtil.openBrowser(activity, url);
                }
            }
        });

        // Plays the sound file named by fileName through MediaPlayUtil.playMediaV2. A JSON error
        // is logged and nothing plays.
        registerHandler("sound", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                try {
                    JSONObject obj = new JSONObject(strData);
                    String fileName = obj.optString("fileName");
                    MediaPlayUtil.playMediaV2(fileName, activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Only logs the raw payload; there is no action and no reply.
        registerHandler("updatePicsFromCameraOrAlbum", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                ctrip.foundation.util.LogUtil.e("data: " + data);
            }
        });

        // onceCallback is stored before the page is examined, so every call replaces it, including
        // calls for vbkLogin or unknown pages. qrcode_page_v2 asks for CAMERA and opens the
        // scanner, whose result later goes to onceCallback. vbkLogin starts a login through
        // CtripBLoginManager.
        registerHandler("goToNativePage", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                onceCallback = callback;
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                        JSONObject obj = new JSONObject(strData);
                        String page = obj.optString("page");
                        if (!TextUtils.isEmpty(page)) {
                            if (page.equals("qrcode_page_v2")) {
                                String[] permissions = { Manifest.permission.CAMERA };
                                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                                    @Override
                                    public void onPermissionCallback(String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                                        // An empty result array counts as granted, and the scanner
                                        // opens.
                                        for (CTPermissionHelper.PermissionResult result : permissionResults) {
                                            if (result.grantResult != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                        }
                                        // The scanner Activity class comes from the qrcode module
                                        // through the bus. A null class means no scanner opens and
                                        // no reply is ever sent.
                                        Class qrScanActivity = (Class) Bus.callData(activity,"qrcode/getQRScanActivity");
                                        if (null != qrScanActivity) {
                                            Intent intent = new Intent(activity, qrScanActivity);
                                            activity.startActivity(intent);

                                            // sCallBack is a static field, so the last assignment
                                            // from any instance is the one that forwards the scan.
                                            // Only the first argument of the result is passed on.
                                            QRScanActivity.sCallBack = new Callback() {
                                                @Override
                                                public void invoke(Object... args) {
                                                    if (onceCallback != null && args != null && args.length > 0) {
                                                        onceCallback.callback(args[0]);
                                                    }
                                                }
                                            };
                                        }
                                    }

                                    @Override
                                    public void onPermissionsError(String s, String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {

                                    }
                                });
                            } else if(TextUtils.equals("vbkLogin", page)) {
                                // The login request uses the fixed builder argument 14, skips the
                                // Ctrip ticket and shows loading. goBLogin is given this activity.
                                // Nothing is replied.
                                CtripBLoginRequsetModel loginRequsetModel = new CtripBLoginRequsetModel.LoginModelBuilder("14")
                                            .setNeedCtripTicket(false)
                                            .setShowLoading(true)
                                            .creat();
                                CtripBLoginManager.getInstance().goBLogin(loginRequsetModel, activity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Replies with Base64 JSON {"notification":1}, or 0, according to AndroidUtil.checkOp. If
        // that call throws, the object stays empty and an encoded {} is sent.
        registerHandler("getNotification", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                JSONObject jsonObject = new JSONObject();
                try {
                    int enabled = AndroidUtil.checkOp(activity) ? 1 : 0;
                    jsonObject.put("notification", enabled);
                } catch (Exception e) {

                }

                String settings =  android.util.Base64.encodeToString(jsonObject.toString().getBytes(), android.util.Base64.DEFAULT);
                callback.callback(settings);
            }
        });

        // Starts the intent built by AndroidUtil.getAppDetailSettingIntent; no reply is sent.
        registerHandler("openSetting", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                activity.startActivity(AndroidUtil.getAppDetailSettingIntent(activity));
            }
        });

        // Writes value under key in CTKVStorage. domain defaults to common when it is absent or
        // empty, so {"key":"k","value":"v"} stores into domain common, key k. The reply is the raw
        // boolean result of setString, not Base64, unlike the reply of getStorage.
        registerHandler("setStorage", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                        JSONObject obj = new JSONObject(strData);
                        String key = obj.optString("key");
                        String value = obj.optString("value");
                        String domain = obj.optString("domain");
                        if(TextUtils.isEmpty(domain)){
                            domain = "common";
                        }
                        boolean success = CTKVStorage.getInstance().setString(domain, key, value);
                        if (callback != null) {
                            callback.callback(success);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Reads key from CTKVStorage in the given domain, defaulting to common, and replies with
        // Base64 of {"value":...}. An absent key yields an empty-string value, the same reply as a
        // stored empty string.
        registerHandler("getStorage", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        String strData = new String(android.util.Base64.decode((String) data, android.util.Base64.DEFAULT));
                        JSONObject obj = new JSONObject(strData);
                        String key = obj.optString("key");
                        String domain = obj.optString("domain");
                        if(TextUtils.isEmpty(domain)){
                            domain = "common";
                        }
                        String value = CTKVStorage.getInstance().getString(domain, key, "");
                        JSONObject valueObj = new JSONObject();
                        valueObj.put("value", value);
                        if (callback != null) {
                            callback.callback(android.util.Base64.encodeToString(valueObj.toString().getBytes(), android.util.Base64.DEFAULT));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Liveness checking is handled entirely by H5PluginHandle, which receives the payload, the
        // callback and the activity.
        registerHandler("startLiveNess", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                H5PluginHandle.getInstance().startLiveNess(data, callback, activity);
            }
        });

        // Delegates location requests to H5PluginHandle with the same three arguments.
        registerHandler("locate", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                H5PluginHandle.getInstance().locate(data, callback, activity);
            }
        });

        // The four pageEventReg handlers only store their callback in a public field, so the host
        // can invoke it later for the matching page event. Each registration replaces the previous
        // callback, and nothing is replied at registration.
        registerHandler("pageEventRegDidAppear", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                didAppearCallback = callback;
            }
        });

        registerHandler("pageEventRegDidDisAppear", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                pageEventRegDidDisAppear = callback;
            }
        });

        registerHandler("pageEventRegDidEnterBackground", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                pageEventRegDidEnterBackground = callback;
            }
        });

        registerHandler("pageEventRegWillEnterForeground", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                pageEventRegWillEnterForeground = callback;
            }
        });

        // Replies with Base64 JSON {"isGooglePackage":1} for a Google channel build and 0
        // otherwise, following the getNotification pattern.
        registerHandler("isGooglePackage", new WVJBWebViewClient.WVJBHandler() {
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                JSONObject jsonObject = new JSONObject();
                try {
                    int enabled = CTMarketManager.INSTANCE.isGoogleChannel() ? 1 : 0;
                    jsonObject.put("isGooglePackage", enabled);
                } catch (Exception e) {

                }

                String settings =  android.util.Base64.encodeToString(jsonObject.toString().getBytes(), android.util.Base64.DEFAULT);
                callback.callback(settings);
            }
        });
    }

    /**
     * Copies only the keys present in the JSON into a new message, so absent keys leave fields
     * null; processQueueMessage relies on that to tell responses from requests. A type error on
     * one key stops the copy, and the partly filled message is still returned.
     */
    private WVJBWebViewClient.WVJBMessage JSONObject2WVJBMessage(JSONObject msgJson){
        WVJBWebViewClient.WVJBMessage message = new WVJBWebViewClient.WVJBMessage();
        try {
            if(msgJson.has("callbackId")){
                message.callbackId = msgJson.getString("callbackId");
            }
            if(msgJson.has("data")){
                message.data = msgJson.get("data");
            }
            if(msgJson.has("handlerName")){
                message.handlerName = msgJson.getString("handlerName");
            }
            if(msgJson.has("responseId")){
                message.responseId = msgJson.getString("responseId");
            }
            if(msgJson.has("responseData")){
                message.responseData = msgJson.get("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Null or empty names and null handlers are ignored silently. A repeated name replaces the
     * earlier handler.
     */
    public void registerHandler(String handlerName, WVJBWebViewClient.WVJBHandler handler){
        if((handlerName != null && handlerName.length()!=0) && handler != null ){
            messageHandlers.put(handlerName,handler);
        }
    }

    private MyJavascriptInterface myInterface = new MyJavascriptInterface();
    /**
     * Object exposed to the page as WVJBInterface. Native code registers a one-shot callback per
     * key with addCallback. The page later calls onResultForScript with that key and a value, and
     * the callback runs once because its entry is removed as it is read.
     */
    public class MyJavascriptInterface {
        Map<String, WVJBWebViewClient.JavascriptCallback> map = new HashMap<>();

        private MyJavascriptInterface() {
        }

        public void addCallback(String key, WVJBWebViewClient.JavascriptCallback callback){
            map.put(key, callback);
        }

        @JavascriptInterface
        public void onResultForScript(String key, String value) {
            // remove is used rather than get, so a second result for the same key, or an unknown
            // key, finds nothing and is dropped. WebView calls annotated interface methods on a
            // background thread, so the callback also runs there.
            WVJBWebViewClient.JavascriptCallback callback = map.remove(key);
            if(callback != null){
                callback.onReceiveValue(value);
            }
        }
    }

    /**
     * Runs script in the page and, when a callback is given, passes it a simplified result.
     * evaluateJavascript delivers values JSON-encoded, so a string comes back wrapped in quotes
     * with its inner quotes escaped; this strips the outer quotes and deletes every backslash. For
     * example, "[{\"a\":1}]" becomes [{"a":1}]. Non-string results such as null or 3 pass through
     * unchanged.
     */
    public void executeJavascript(String script, WVJBWebViewClient.JavascriptCallback callback){
        webView.evaluateJavascript(script, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                if(callback != null){
                    String result = value;
                    if(value != null && value.startsWith("\"") && value.endsWith("\"")){
                        // The Java literal is a regex that matches one backslash, and the empty
                        // replacement deletes each match.
                        result = value.substring(1, value.length() - 1).replaceAll("\\\\", "");
                    }
                    callback.onReceiveValue(result);
                }
            }
        });
    }


    /**
     * Pulls the messages the page has queued for native code. A call naming a different WebView is
     * ignored, so only the instance that owns view fetches its queue.
     */
    public void flushMessageQueue(WebView view){
        if(view != webView){
            return;
        }
        // The result of the page's _fetchQueue, once unquoted by executeJavascript, is parsed as a
        // JSON array. An empty result means nothing was waiting, and processQueueMessage is
        // skipped.
        executeJavascript("WebViewJavascriptBridge._fetchQueue()", new WVJBWebViewClient.JavascriptCallback() {
            @Override public void onReceiveValue(String messageQueueString) {
                if (messageQueueString != null && messageQueueString.length() != 0) {
                    processQueueMessage(messageQueueString);
                }
            }
        });
    }

    public void executeJavascript(String script){
        executeJavascript(script, null);
    }

    /**
     * Applies the same ownership check as flushMessageQueue(WebView), then runs the script without
     * a result callback.
     */
    public void executeJavascriptByWebView(String script, WebView view){
        if(view != webView){
            return;
        }
        executeJavascript(script, null);
    }

    /**
     * Same fetch without any WebView check; it always targets this instance's own webView.
     */
    public void flushMessageQueue(){
        executeJavascript("WebViewJavascriptBridge._fetchQueue()", new WVJBWebViewClient.JavascriptCallback() {
            @Override public void onReceiveValue(String messageQueueString) {
                if (messageQueueString != null && messageQueueString.length() != 0) {
                    processQueueMessage(messageQueueString);
                }
            }
        });
    }

    /**
     * Sends one message by embedding its JSON in a single-quoted JavaScript string passed to
     * _handleMessageFromObjC. Backslashes are doubled first; if quotes were escaped first, the
     * backslashes added for them would be doubled again and corrupt the string. For example,
     * {"data":"it's"} is sent as {\"data\":\"it\'s\"} inside the quotes.
     */
    public void dispatchMessage(WVJBWebViewClient.WVJBMessage message){
        String messageJSON = message2JSONObject(message).toString();
        messageJSON = messageJSON.replaceAll("\\\\", "\\\\\\\\");
        messageJSON = messageJSON.replaceAll("\"", "\\\\\"");
        messageJSON = messageJSON.replaceAll("'", "\\\\'");
        // Raw newline, carriage return and form feed characters are each preceded by a backslash.
        // Escape sequences already inside JSON values were covered by the backslash doubling
        // above.
        messageJSON = messageJSON.replaceAll("\n", "\\\\\n");
        messageJSON = messageJSON.replaceAll("\r", "\\\\\r");
        messageJSON = messageJSON.replaceAll("\f", "\\\\\f");
        log("SEND", messageJSON);
        String javascriptCommand = "WebViewJavascriptBridge._handleMessageFromObjC('" + messageJSON + "');";
        executeJavascript(javascriptCommand);
    }

    /**
     * Reverse of JSONObject2WVJBMessage: only non-null fields become keys. A response message
     * therefore carries just responseId, plus responseData when the reply value is not null.
     */
    private JSONObject message2JSONObject(WVJBWebViewClient.WVJBMessage message){
        JSONObject newJSONObject = new JSONObject();
        try {
            if(message.callbackId != null) {
                newJSONObject.put("callbackId", message.callbackId);
            }
            if(message.data != null) {
                newJSONObject.put("data", message.data);
            }
            if(message.handlerName != null) {
                newJSONObject.put("handlerName", message.handlerName);
            }
            if(message.responseId != null) {
                newJSONObject.put("responseId", message.responseId);
            }
            if(message.responseData != null) {
                newJSONObject.put("responseData", message.responseData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newJSONObject;
    }

    /* 处理 JS 端传来的消息队列：
    带 responseId 的消息是对之前调用的回调结果，
    其余消息按 handlerName 分发给注册的 handler
     */
    @SuppressWarnings("unchecked")
    private void processQueueMessage(String messageQueueString) {
        try {
            // The batch must be a JSON array. If the array or any element fails to parse, the
            // JSONException ends the loop, and the later messages in that batch are not handled.
            JSONArray messages = new JSONArray(messageQueueString);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject messageJSON = messages.getJSONObject(i);
                log("RCVD", messageJSON);
                WVJBWebViewClient.WVJBMessage message = JSONObject2WVJBMessage(messageJSON);
                String responseId = message.responseId;
                //如果调用的是回调方法，则进入这里
                if(responseId != null) {
                    // remove makes each pending callback fire at most once. A responseId with no
                    // entry, such as a duplicate, is ignored.
                    WVJBWebViewClient.WVJBResponseCallback responseCallback = responseCallbacks.remove(responseId);
                    if(responseCallback != null) {
                        responseCallback.callback(message.responseData);
                    }
                } else {
                    //如果调用的是直接方法，则进入这里
                    final String callbackId = message.callbackId;
                    WVJBWebViewClient.WVJBResponseCallback responseCallback ;
                    if(callbackId != null) {
                        // The reply closure captures this message's callbackId. A handler may
                        // therefore call it much later, for example after a permission dialog or
                        // an activity result, and the response still reaches the right page
                        // callback.
                        responseCallback = new WVJBWebViewClient.WVJBResponseCallback() {
                            @Override
                            public void callback(Object responseData) {
                                WVJBWebViewClient.WVJBMessage msg = new WVJBWebViewClient.WVJBMessage();
                                msg.responseId = callbackId;
                                msg.responseData = responseData;
                                queueMessage(msg);
                            }
                        };
                    } else {
                        // Without a callbackId the page expects no reply, and the handler receives
                        // null.
                        responseCallback = null;
                    }
                    WVJBWebViewClient.WVJBHandler handler;
                    //没有 handlerName 时交给构造时传入的默认 handler
                    if(message.handlerName != null){ handler = messageHandlers.get(message.handlerName) ; }else{ handler = messageHandler;}
                    // An unknown handlerName, or a missing default handler for an unnamed message,
                    // drops the message without any reply.
                    if(handler != null) {
                        // Handlers run on the thread that delivers the evaluateJavascript result,
                        // which is the UI thread.
                        handler.request(message.data, responseCallback);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every native reply and native-initiated message passes through here. While
     * startupMessageQueue is non-null, messages accumulate there in order; once it is null, each
     * goes straight to dispatchMessage.
     */
    private void queueMessage(WVJBWebViewClient.WVJBMessage message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Builds an action-prefixed line and cuts the JSON text to its first 500 characters followed
     * by " [...]". A 600-character message therefore keeps only its first 500 characters.
     */
    void log(String action, Object json) {
        String jsonString = String.valueOf(json);
        if (jsonString.length() > 500) {
            jsonString = jsonString.substring(0, 500) + " [...]";
        }
        String logMessage = action + ": " + jsonString;
    }
    /**
     * Id of the latest pick request, set by pickPhotos and selectImg.
     */
    private String id;
    /**
     * Replies to the pending pick with whatever VbkConfigConstant.base64Img holds at call time.
     * The intent argument is not read.
     */
    public void onImagePickerSelected(Intent intent){
        if(null != mPicCallback){
            mPicCallback.callback(VbkConfigConstant.base64Img);
        }
    }

    /**
     * Cancels the pending pick with the same {"photoList":"-1"} marker that the camera path uses.
     */
    public void onImagePickerCanceled(){
        if(null != mPicCallback){
            mPicCallback.callback(handleCacale());
        }
    }

    /**
     * Parked reply for album picks, answered by onImagePickerSelected or onImagePickerCanceled.
     */
    private WVJBWebViewClient.WVJBResponseCallback mPicCallback;
    /**
     * Parked reply for the camera handlers, answered by ImagePicker cancellation or by
     * postCameraImgToH5.
     */
    private WVJBWebViewClient.WVJBResponseCallback mCameraCallback;
    /**
     * Public lifecycle callbacks filled by the pageEventReg handlers; they stay null until the
     * page registers them.
     */
    public WVJBWebViewClient.WVJBResponseCallback pageEventRegWillEnterForeground;
    public WVJBWebViewClient.WVJBResponseCallback pageEventRegDidEnterBackground;
    public WVJBWebViewClient.WVJBResponseCallback pageEventRegDidDisAppear;
    public WVJBWebViewClient.WVJBResponseCallback didAppearCallback;

    /**
     * Builds the cancel reply, {"photoList":"-1"} encoded with StringUtil.encodeString, or an
     * empty string if building it throws. The string -1 sits where a successful reply has an array
     * of images.
     */
    private String handleCacale() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("photoList", "-1");
            String vbkAuth = StringUtil.encodeString(obj.toString());
            return vbkAuth;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Callbacks waiting for page responses to native-initiated calls, keyed by the responseId the
     * page will send. processQueueMessage removes each entry as it fires.
     */
    private Map<String, WVJBWebViewClient.WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBWebViewClient.WVJBResponseCallback>();
    /**
     * Public buffer for outgoing messages. queueMessage appends to it, instead of dispatching,
     * while it is non-null.
     */
    public ArrayList<WVJBWebViewClient.WVJBMessage> startupMessageQueue = new ArrayList<WVJBWebViewClient.WVJBMessage>();

    private long uniqueId = 0L;

    /**
     * Request code that permissionListener matches for the QR-scanner permission path.
     */
    private static final int REQUEST_CODE_CAMERA = 16;

    /**
     * Compresses the captured photo off the UI thread and replies through mCameraCallback.
     * doInBackground builds {"photoList":[...]} holding the single compressed string and encodes
     * it. onPostExecute runs on the UI thread and sends it. If compression throws, encodeString
     * stays empty, and an empty string is sent.
     */
    private void postCameraImgToH5(final String path, final int maxFileSize, final float maxFileRatio, final boolean isOriginImage) {
        AsyncTask mTask = new AsyncTask() {
            String encodeString = "";

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    JSONObject obj = new JSONObject();
                    JSONArray array = new JSONArray();
                    // Newlines are stripped from the compressed string before it goes into the
                    // array. maxFileSize, maxFileRatio and isOriginImage come from the camera
                    // options.
                    array.put(PhotoUtil.compressBitmap(path, maxFileSize, maxFileRatio, isOriginImage).replace("\n",""));
                    obj.put("photoList", array);
                    encodeString = StringUtil.encodeString(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // mCameraCallback is read here, at completion time, not when the task was created.
                if (null != mCameraCallback) {
                    mCameraCallback.callback(encodeString);
                }
                return;
            }

        };
        mTask.execute();
    }

    /**
     * Fallback for unreadCounts when there is no listener: the count is broadcast on
     * CtripEventBus.
     */
    private void refreshEventTabBadge(int count) {
        CtripEventBus.post(new RefreshEventTabBadgeEvent(count));
    }

    /**
     * Listener for the PermissionsDispatcher path started by checkPermissions. For request code 16
     * it opens the QR scanner for each CAMERA entry in the granted list, installing the same
     * static sCallBack that goToNativePage uses to forward the result to onceCallback.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int i, int[] ints, String[] strings) {
            if (REQUEST_CODE_CAMERA == i && null != strings && strings.length > 0) {
                for (int j = 0; j < strings.length; j++) {
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(strings[j])) {
                        Class qrScanActivity = (Class) Bus.callData(context,"qrcode/getQRScanActivity");
                        if (null != qrScanActivity) {
                            Intent intent = new Intent(context, qrScanActivity);
                            context.startActivity(intent);
                            QRScanActivity.sCallBack = new Callback() {
                                @Override
                                public void invoke(Object... args) {
                                    if (onceCallback != null && args != null && args.length > 0) {
                                        onceCallback.callback(args[0]);
                                    }
                                }
                            };
                        }
                    }
                }
            }
        }

        @Override
        public void onPermissionsDenied(int i, int[] ints, String[] strings) {

        }

        @Override
        public void onShowRequestPermissionRationale(int i, boolean b, String[] strings) {
            // When a rationale is reported, the same permissions are requested again under the
            // same request code.
            if (true == b) {
                PermissionsDispatcher.requestPermissions(context, i, strings);
            }
        }

        @Override
        public void onPermissionsError(int i, int[] ints, String s, String[] strings) {

        }
    };

    /**
     * Starts a permission check whose outcome is reported to permissionListener.
     */
    private void checkPermissions(int requestCode, String[] permissions) {
        PermissionsDispatcher.checkPermissions(context, requestCode, permissionListener, permissions);
    }

    /**
     * Required by H5BusinessEventListener; this bridge supplies no URL command.
     */
    @Override
    public H5URLCommand getUrlCommand() {
        return null;
    }

    @Override
    public void getDeviceInfoByFragment(H5URLCommand h5URLCommand) {

    }

    /**
     * Sends the chosen contact to the page as a native-initiated callAddressBookResponse message.
     * It carries no callbackId, so the page treats it as a handler call, and like replies it is
     * buffered while startupMessageQueue exists.
     */
    @Override
    public void callbackAddressToHybrid(Uri uri) {
        WVJBWebViewClient.WVJBMessage message = new WVJBWebViewClient.WVJBMessage();
        message.handlerName = "callAddressBookResponse";
        message.data = StringUtil.encodeString(wrapContactJson(context, uri).toString());
        queueMessage(message);
    }


    /**
     * Opens the system phone-number picker from the H5Container's fragment, so the result is
     * delivered to that fragment. When context is not an H5Container or has no fragment, nothing
     * happens.
     */
    @Override
    public void readContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        if(null != context && context instanceof H5Container){
            H5Container container = (H5Container) context;
            if (null != container && null != container.h5Fragment){
                container.h5Fragment.startActivityForResult(intent, 65281);
            }
        }
    }

    /**
     * Builds {"name":...,"phoneList":[{"电话":number}]} from the picked contact. putOpt skips a null
     * name, so that key is left out rather than set to null. put with a null number stores
     * nothing, which leaves an empty object in phoneList.
     */
    public static JSONObject wrapContactJson(Context context, Uri uri) {
        JSONObject contactJson = new JSONObject();
        Map<String, String> nameAndNumber = ContactsUtil.getConstactNameAndNum(context, uri);
        try {
            contactJson.putOpt("name", nameAndNumber.get("username"));
            String number = nameAndNumber.get("tel");
            JSONArray list = new JSONArray();
            JSONObject numberJson = new JSONObject();
            numberJson.put("电话", number);
            list.put(numberJson);
            contactJson.put("phoneList", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactJson;
    }
}
