/*
 * Connects a WebView page to native Android features. The constructor registers named handlers on
 * the WVJBWebViewClient base, and most of them Base64-decode a string payload into JSON, then act
 * on the activity: pickers, camera, sharing, navigation, key-value storage, location, phone calls
 * and chat routing. Some handlers reply through the WVJBResponseCallback they receive, and a few
 * keep it in a field (onceCallback, the four public page-event callbacks), where a later call
 * replaces the earlier one. The WebViewClient overrides log page loads, serve matching requests
 * from local files, show a dialog on SSL errors, and turn tel, mailto, whitelisted and payment
 * URLs into intents before falling back to the base class.
 */
package com.example.vbookingk.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.activity.PicAlbumActivity;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.h5.H5PluginHandle;
import com.example.vbookingk.jsobject.JsObject;
import com.example.vbookingk.manager.ForegroundServiceStarter;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.model.com.Share9PicModel;
import com.example.vbookingk.model.home.HomeCurrentUserInfo;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.vbkcom.PicDownLoadSender;
import com.example.vbookingk.service.LocationService;
import com.example.vbookingk.util.ACache;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.HomeContainerABTestConfig;
import com.example.vbookingk.util.MediaPlayUtil;
import com.example.vbookingk.util.PickPhotoUtil;
import com.example.vbookingk.util.ShareUtils;
import com.example.vbookingk.util.StringUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.example.vbookingk.util.VbkContinuousLocationManager;
import com.example.vbookingk.util.WebxUtil;
import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.qrcode.QRScanActivity;
import ctrip.android.view.h5v2.util.H5JumpSchemaUtils;
import ctrip.business.pic.FileChooiceActivity;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkSession;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as both the JavaScript bridge (through the handlers registered in the
 * constructor) and the WebViewClient (through the overrides below). mActivity and mListener, set
 * in the constructor, are the targets that most handlers act on.
 */
public class MyWebViewClient extends WVJBWebViewClient {

    /**
     * Request code that permissionListener.onPermissionsGranted checks. Only a grant that carries
     * this code can open the QR scan screen through that listener.
     */
    private static final int REQUEST_CODE_CAMERA = 0x10;
    private static final int REQUEST_CODE_PICK_PHOTO = 0x11;
    private static final int REQUEST_CODE_SYS_CAMERA = 0x12;
    /**
     * Static redirect that every PatchProxy.proxy call in this class passes in, including the
     * calls inside the anonymous handlers, which resolve to this outer field. When the proxy
     * result reports isSupported, the method returns at once, either without its own body or with
     * result.result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity used by the SSL dialog, permissionListener, the QR scanner launch, setHeader and
     * URL intents. The constructor sets it from the same activity parameter that most handlers
     * capture directly, so both names refer to one object.
     */
    private Activity mActivity;
    /**
     * Host-side listener that receives UI work from the handlers: loading start and stop, header
     * show and hide, unread counts, the address book, camera requests and the album result
     * callback.
     */
    private IWebViewEventListener mListener;
    /**
     * Prefix with two uses: shouldOverrideUrlLoading uses it to recognise dial links, and the call
     * handler uses it to build the ACTION_CALL URI. The field is static but not final, so changing
     * it affects both paths.
     */
    private static String TEL = "tel:";
    private static String TAG = MyWebViewClient.class.getSimpleName();
    /**
     * Guard for callOSShare. It is set to true when a download batch starts and set back to false
     * on the UI thread once that batch either shares or fails, so a share request that arrives
     * during a batch returns without doing anything.
     */
    private boolean isStarted;
    /**
     * Callback stored by goToNativePage. Both QR scanner callbacks forward args[0] to whatever
     * value this field holds when the scan result arrives, so a newer goToNativePage call takes
     * over the reply for a scan that is still open.
     */
    private WVJBResponseCallback onceCallback;
    private boolean loadingFlag = true;
    /**
     * These four callbacks are stored by the pageEventReg handlers of the same names. Each
     * registration replaces the previous value, and a field stays null until the page registers.
     */
    public WVJBResponseCallback didAppearCallback;
    public WVJBResponseCallback pageEventRegDidDisAppear;
    public WVJBResponseCallback pageEventRegDidEnterBackground;
    public WVJBResponseCallback pageEventRegWillEnterForeground;
    /**
     * Listener that checkPermissions passes to PermissionsDispatcher. Only the granted and
     * rationale callbacks do any work; a denial or an error ends silently.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
            if (PatchProxy.proxy(new Object[]{requestCode, grantResults, permission}, this, changeQuickRedirect, false, 8167, new Class[]{Integer.TYPE, int[].class, String[].class}).isSupported) {
                return;
            }
            // Only a grant with the camera request code and a non-empty permission list is
            // handled. The loop compares each granted permission name with CAMERA, ignoring case.
            if(requestCode == REQUEST_CODE_CAMERA && permission != null && permission.length > 0){
                for(int index=0; index<permission.length; index++){
                    if(Manifest.permission.CAMERA.equalsIgnoreCase(permission[index])){
                        // The scan activity class is fetched through Bus by a route name. If no
                        // class comes back, no screen opens and the previous
                        // QRScanActivity.sCallBack stays in place.
                        Class clazz = (Class) Bus.callData(mActivity, "qrcode/getQRScanActivity");
                        if(clazz != null) {
                            mActivity.startActivity(new Intent(mActivity, clazz));
                            // The static sCallBack is set right after startActivity. It forwards
                            // only the first argument to onceCallback, and it does nothing when no
                            // callback is stored or the argument list is null or empty.
                            QRScanActivity.sCallBack = new Callback() {
                                @Override
                                public void invoke(Object... args) {
                                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 8168, new Class[]{Object[].class}).isSupported) {
                                        return;
                                    }
                                    if (onceCallback == null || args == null || !(args.length > 0)) {
                                        return;
                                    }

                                    onceCallback.callback(args[0]);
                                }
                            };
                        }
                    }
                }
            }
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean isCompat, String... permission) {
            if (PatchProxy.proxy(new Object[]{requestCode, new Byte(isCompat ? (byte) 1 : (byte) 0), permission}, this, changeQuickRedirect, false, 8166, new Class[]{Integer.TYPE, Boolean.TYPE, String[].class}).isSupported) {
                return;
            }
            // The permissions are requested again only when isCompat is true. Otherwise the
            // rationale callback returns without asking the user.
            if (true == isCompat) {
                PermissionsDispatcher.requestPermissions(mActivity, requestCode, permission);
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String ErrMsg, String... permission) {
        }
    };

    /**
     * Registers every bridge handler in sequence. The base class receives a default handler whose
     * request body is empty. The jsObject parameter is used only by callCustomShare, and the
     * activity parameter is captured by the handlers that start intents or finish the screen.
     */
    public MyWebViewClient(WebView webView, Activity activity, IWebViewEventListener listener, JsObject jsObject) {
        super(webView, new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
            }
        });
        enableLogging();
        mListener = listener;
        mActivity = activity;

        //H5设置状态栏颜色
        this.registerHandler("setStatusbarColor", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8136, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The payload is used as a raw color string, not Base64. Only the exact value
                // "#ffffff" selects the white-title-bar style; anything else goes through
                // Color.parseColor. An unparseable value such as "blue-ish" throws
                // IllegalArgumentException, which is swallowed, so the status bar stays as it was.
                // An empty payload or a null mActivity also leaves the bar unchanged.
                String colorData = (String) data;
                if (!TextUtils.isEmpty(colorData)) {
                    if(mActivity != null){
                        if(colorData.equals("#ffffff")) {
                            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(mActivity);
                        } else {
                            try {
                                CtripStatusBarUtil.setStatusBarColor(mActivity, Color.parseColor(colorData));
                            } catch (IllegalArgumentException e) {
                            }
                        }
                    }
                }
            }
        });
        // JSHandler非法值处理
        this.registerHandler("unreadCounts", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8148, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The listener is notified only when it is set. This payload has an extra layer
                // compared with most handlers: it is Base64-decoded, passed through
                // EncodeUtil.Decode, and then read as UTF-8.
                if (mListener != null) {
                    String jsonStr = (String) data;
                    byte[] bs = Base64.decode(jsonStr, Base64.NO_WRAP);
                    byte[] deString = EncodeUtil.Decode(bs);
                    String deStr = "";
                    try {
                        deStr = new String(deString, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // If the JSON parse fails, object stays null and freshUnreadCounts is not
                    // called. If the parse succeeds but has no count key, optInt yields 0, so the
                    // listener is told zero.
                    JSONObject object = null;
                    try {
                        object = new JSONObject(deStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object != null) {
                        int count = object.optInt("count");
                        mListener.freshUnreadCounts(count);
                    }
                }
            }
        });
        this.registerHandler("selectImg", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8158, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Delegates to pickPhotos with the constructor's activity, so the album is opened
                // with startActivityForResult and the reply goes through mListener.setmPicCallback
                // instead of PickPhotoUtil.
                pickPhotos(activity, data, callback);
            }
        });
        this.registerHandler("pickPhotos", new WVJBHandler() {
            @Override
            public void request(final Object data, final WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8169, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The shared VbkConfigConstant.base64Img is reset to empty before the payload is
                // checked, so the reset happens even when the payload is empty and nothing is
                // picked.
                VbkConfigConstant.base64Img = "";
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Defaults for absent keys: one photo, no editing, aspect ratio 1, size
                        // and ratio limits 0, no original photo, no location. Editing is enabled
                        // when either flag is set; for example, canEditViaAlbum false and
                        // canEditViaCamera true gives canEdit true.
                        int maxSelectableCount = jsonObject.optInt("maxSelectableCount", 1);
                        boolean canEditViaAlbum = jsonObject.optBoolean("canEditViaAlbum", false);
                        boolean canEditViaCamera = jsonObject.optBoolean("canEditViaCamera", false);
                        boolean canEdit = canEditViaAlbum || canEditViaCamera;

                        double cuttingBoxAspectRatio = jsonObject.optDouble("cuttingBoxAspectRatio", 1);
                        int maxFileSize = jsonObject.optInt("maxFileSize", 0);
                        float maxFileRatio = (float) jsonObject.optDouble("maxFileRatio", 0);
                        boolean allowPickingOriginalPhoto = jsonObject.optBoolean("allowPickingOriginalPhoto", false);
                        boolean needMediaLocation = jsonObject.optBoolean("needMediaLocation", false);
                        String maskurl = jsonObject.optString("maskUrl");
                        // The wrapper callback passes whatever PickPhotoUtil returns to the page's
                        // callback unchanged. A decode or JSON error is only logged, so in that
                        // case the page gets no reply.
                        PickPhotoUtil.pickPhotoForPre(new WVJBResponseCallback() {
                            @Override
                            public void callback(Object data1) {
                                if (PatchProxy.proxy(new Object[]{data1}, this, changeQuickRedirect, false, 8170, new Class[]{Object.class}).isSupported) {
                                    return;
                                }
                                Log.e("", "");
                                callback.callback(data1);
                            }
                        }, maxSelectableCount, canEdit, cuttingBoxAspectRatio, maxFileSize, maxFileRatio, allowPickingOriginalPhoto, maskurl, needMediaLocation );
                    } catch (Exception e) {
                        Log.e(TAG, "pickPhotos: " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
        this.registerHandler("callCamera", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8171, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // callCamera and openCamera follow the same flow. Each requests CAMERA on the
                // current foreground activity and calls openCamera unless some result has a
                // nonzero grantResult. When the permission array or result array is null or empty,
                // the loop is skipped and openCamera still runs.
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA
                };
                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true,new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(@NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                        if (PatchProxy.proxy(new Object[]{permissions, permissionResult}, this, changeQuickRedirect, false, 8172, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        if (permissions != null && permissions.length > 0 && permissionResult != null && permissionResult.length > 0) {
                            for (CTPermissionHelper.PermissionResult res : permissionResult) {
                                // A grantResult of 0 counts as granted. The first nonzero result
                                // returns without opening the camera, and the page gets no reply.
                                if (res.grantResult != 0) {
                                    return;
                                }
                            }
                        }
                        openCamera(data, callback);
                    }

                    // Permission errors are ignored, so the page receives no reply when the
                    // request itself fails.
                    public void onPermissionsError(@NonNull String message, @NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                    }

                });
            }
        });
        this.registerHandler("openCamera", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8173, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Same permission gate as callCamera, so either bridge name ends up in openCamera
                // with the original payload and callback.
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA
                };
                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true,new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(@NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                        if (PatchProxy.proxy(new Object[]{permissions, permissionResult}, this, changeQuickRedirect, false, 8174, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        if (permissions != null && permissions.length > 0 && permissionResult != null && permissionResult.length > 0) {
                            for (CTPermissionHelper.PermissionResult res : permissionResult) {
                                if (res.grantResult != 0) {
                                    return;
                                }
                            }
                        }
                        openCamera(data, callback);
                    }

                    public void onPermissionsError(@NonNull String message, @NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                    }

                });
            }
        });
        this.registerHandler("pickFile", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8175, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The result hook is installed through the static
                // FileChooiceActivity.setResultCallback before the chooser starts, so a later
                // pickFile call replaces it. The chosen file's JSON is passed through
                // StringUtil.encodeString before it reaches the page.
                FileChooiceActivity.setResultCallback(new FileChooiceActivity.ResultCallback() {
                    @Override
                    public void  callback(JSONObject object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 8176, new Class[]{JSONObject.class}).isSupported) {
                            return;
                        }
                        String base64Str = StringUtil.encodeString(object.toString());
                        callback.callback(base64Str);
                    }
                });
                // The intent is built from, and started by, the current foreground activity from
                // FoundationContextHolder, not mActivity.
                Intent intent = new Intent(FoundationContextHolder.getCurrentActivity(), FileChooiceActivity.class);
                FoundationContextHolder.getCurrentActivity().startActivity(intent);
            }
        });

        this.registerHandler("callPasteboard", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8177, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Copies the pasteboard field to the system clipboard and shows a short toast that
                // says the copy succeeded. A missing key copies an empty string. An empty payload
                // does nothing, and any decode, JSON or clipboard failure is swallowed without a
                // toast.
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(json.optString("pasteboard"));
                        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
        this.registerHandler("callOSShare", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8121, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        Share9PicModel share9PicModel = JSON.parseObject(jsonString, Share9PicModel.class);
                        // Only a model with at least one image URL goes ahead. While isStarted is
                        // true, a second request returns here and leaves the running batch's
                        // shared state untouched.
                        if (share9PicModel != null && share9PicModel.imageUrls.size() > 0) {
                            if (isStarted) return;
                            isStarted = true;
                            mListener.startLoading();
                            // The ShareUtils paths, tags, HTTP clients and counter are cleared
                            // before any download is queued, so leftovers from an earlier batch
                            // cannot count toward this one. Each URL is sent with its index as a
                            // string tag; three images are tagged "0", "1" and "2".
                            final int size = share9PicModel.imageUrls.size();
                            ShareUtils.mPaths.clear();
                            ShareUtils.mPicCount.set(0);
                            ShareUtils.mTags.clear();
                            ShareUtils.mTagHttp.clear();
                            for (int i = 0; i < size; i++) {
                                PicDownLoadSender.getInstance().Send(i + "", share9PicModel.imageUrls.get(i), new BaseSender.CallBackObject() {
                                    @Override
                                    public void CallbackFunction(final boolean erro, Object data) {
                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(erro ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 8122, new Class[]{Boolean.TYPE, Object.class}).isSupported) {
                                            return;
                                        }
                                        // When erro is true, the callback reads mPicCount and
                                        // compares it with size. Only a callback that sees the two
                                        // equal, for example 3 of 3, shares mPaths on the UI
                                        // thread. This class never increments the counter or fills
                                        // mPaths; it only reads them.
                                        if (erro) {
                                            int cunt = ShareUtils.mPicCount.get();

                                            if (cunt == size) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8123, new Class[0]).isSupported) {
                                                            return;
                                                        }
                                                        isStarted = false;
                                                        mListener.stopLoading();
                                                        ShareUtils.systemShareMultiplePicture(activity, ShareUtils.mPaths);
                                                    }
                                                });
                                            }
                                        } else {
                                            // A callback with erro false cancels every request
                                            // still recorded, clears the guard, stops the loading
                                            // indicator and shows a toast saying the share failed,
                                            // all on the UI thread.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0]).isSupported) {
                                                        return;
                                                    }
                                                    // The tag keys are copied into an array before the
                                                    // loop. A request is cancelled only when both its
                                                    // HTTP client and its tag are still present in the
                                                    // ShareUtils maps.
                                                    Object[] tangs = ShareUtils.mTags.keySet().toArray();
                                                    for (Object str : tangs) {
                                                        CtripHTTPClientV2 c = ShareUtils.mTagHttp.get(str);
                                                        if (c != null && ShareUtils.mTags.get(str) != null)
                                                            c.cancelRequest(ShareUtils.mTags.get(str));
                                                    }
                                                    isStarted = false;
                                                    mListener.stopLoading();
                                                    Toast.makeText(activity, "分享失败!", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    }

                                });
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
        this.registerHandler("callOpenUrl", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8125, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Opens the url field in a new VbkWebViewActivity with the header style fixed to
                // "2". A missing url becomes an empty string, and decode or JSON errors are
                // swallowed, so no screen opens.
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        Intent intent = new Intent(activity, VbkWebViewActivity.class);
                        JSONObject js = new JSONObject(jsonString);
                        VbkWebModel vbkWebModel = new VbkWebModel();
                        vbkWebModel.setUrl(js.optString("url"));
                        vbkWebModel.setHeaderStyle("2");
                        intent.putExtra("model", vbkWebModel);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
        this.registerHandler("callCloseUrl", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8126, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The activity is finished on every path: an empty payload, an exception, or a
                // normal run. When BaseApplication reports that the web's current activity is the
                // home activity, a home intent with SINGLE_TOP and CLEAR_TOP is started first,
                // which brings an existing home instance forward instead of stacking a new one.
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject js = new JSONObject(jsonString);
                        String back = js.optString("back");
                        Activity curActivity =  BaseApplication.getInstance().getActivityFromWeb();
                        if(curActivity!=null && HomeContainerABTestConfig.isHomeActivity(curActivity)) {
                            Intent intent = HomeContainerABTestConfig.createHomeIntent(activity);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    } catch (Exception e) {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }
        });
        this.registerHandler("callGetUserInfo", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8127, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                try {
                    // Reads the serialized fileuserinfo object, casts it to HomeCurrentUserInfo,
                    // and replies with the user's JSON Base64-encoded using DEFAULT flags, which
                    // can insert line breaks. A missing file, a cast failure or any other
                    // exception falls through to an empty-string reply.
                    Object objcet = VbkStorageUtil.readSerializedFile(activity, "fileuserinfo");
                    if (objcet != null) {
                        HomeCurrentUserInfo info = (HomeCurrentUserInfo) objcet;
                        info.getUser().toJsonString();

                        callback.callback(Base64.encodeToString(info.getUser().toJsonString().getBytes(), Base64.DEFAULT));
                        return;
                    }
                } catch (Exception e) {
                }
                callback.callback("");
            }
        });
        this.registerHandler("callCustomShare", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8128, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The decoded payload is passed to jsObject.callCustomShare as a plain string. It
                // is not parsed as JSON.
                String uStr = (String) data;
                if (!TextUtils.isEmpty(uStr)) {
                    String url = new String(Base64.decode(uStr, Base64.DEFAULT));
                    jsObject.callCustomShare(url);
                }
            }
        });
        this.registerHandler("showHeader", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8129, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // showHeader passes the raw, undecoded payload to the listener. hideHeader ignores
                // its payload completely.
                String mparms = (String) data;
                mListener.showHeader(mparms);
            }
        });
        this.registerHandler("hideHeader", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8130, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                mListener.hideHeader();
            }
        });
        this.registerHandler("setHeader", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8131, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // navColorHexString defaults to "#ffffff". Any value that starts with it, such as
                // "#ffffffff", selects the white-title-bar style; other values go through
                // Color.parseColor. Decode, JSON and color errors are all caught, and the status
                // bar stays unchanged.
                try {
                    String params = (String) data;
                    //解base64拿出json
                    String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                    JSONObject json = new JSONObject(jsonString);

                    String navColorHexString = json.optString("navColorHexString", "#ffffff");

                    if(navColorHexString.startsWith("#ffffff")) {
                        CtripStatusBarUtil.setStatusBarForWhiteTitleBar(MyWebViewClient.this.mActivity);
                    } else {
                        CtripStatusBarUtil.setStatusBarColor(MyWebViewClient.this.mActivity, Color.parseColor(navColorHexString));
                    }

                } catch (Exception e) {
                }
            }
        });
        this.registerHandler("startContinuousLocation", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8132, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Starts LocationService through ForegroundServiceStarter and then installs a
                // callback with the static setLocationCallback. Each success or failure sends
                // {"success":true} or {"success":false} to the page, encoded with
                // StringUtil.encodeString. Setup errors are swallowed and get no reply.
                try {
                    Intent serviceIntent = new Intent(activity, LocationService.class);
                    ForegroundServiceStarter.getInstance().startForeService(serviceIntent, activity);
                    LocationService.setLocationCallback(new LocationService.LocationCallback() {
                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0]).isSupported) {
                                return;
                            }
                            try {
                                JSONObject backjson = new JSONObject();
                                backjson.put("success",true);
                                final String json = StringUtil.encodeString(backjson.toString());
                                callback.callback(json);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8134, new Class[0]).isSupported) {
                                return;
                            }
                            try {
                                JSONObject backjson = new JSONObject();
                                backjson.put("success",false);
                                final String json = StringUtil.encodeString(backjson.toString());
                                callback.callback(json);
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        this.registerHandler("stopContinuousLocation", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8135, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                try {
                    // The stop goes through VbkContinuousLocationManager, not through
                    // LocationService, and any exception is swallowed.
                    VbkContinuousLocationManager.getInstance().stop();
                } catch (Exception e) {
                }
            }
        });
        //处理openWebView JSHandler
        //接收的data需要base64解码
        this.registerHandler("openWebView", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8137, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);

                        String headerStyle = json.optString("headerStyle");
                        String url = json.optString("url");

                        boolean isXY = url.contains("usewebx=1");
                        String backValue = json.optString("back");
                        String title = json.optString("title");
                        if (isXY || WebxUtil.isWebxContainerSwitchEnable(url)) {
                            CTRouter.openUri(activity, url, title);
                        } else {
                            Intent intent = new Intent(activity, VbkWebViewActivity.class);
                            VbkWebModel vbkWebModel = new VbkWebModel();
                            vbkWebModel.setBack(backValue);
                            vbkWebModel.setHeaderStyle(headerStyle);
                            vbkWebModel.setTitle(title);
                            vbkWebModel.setUrl(url);
                            intent.putExtra("model", vbkWebModel);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        //接收的data需要base64解码
        this.registerHandler("closeWebView", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8138, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64 拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        // getString throws JSONException when back is absent. The catch prints it,
                        // and the activity still finishes. Only a back value of exactly "home"
                        // calls Bus with vbk/home before the finish.
                        String back = json.getString("back");

                        if(!TextUtils.isEmpty(back) && TextUtils.equals("home", back))
                            Bus.callData(activity, "vbk/home");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                activity.finish();
            }
        });
        //接收的data需要base64解码
        this.registerHandler("CallVBKlogInfo", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8139, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        // A Logined value of "1" records the H5 login through
                        // putH5Logined(activity). Any other value, including a missing one, stores
                        // "0". When the cookie object is missing, optJSONObject returns null, the
                        // next call throws, and the catch leaves the stored state unchanged.
                        JSONObject cookie = json.optJSONObject("cookie");
                        String isLogin = cookie.optString("Logined");
                        if ((isLogin).equals("1")) {
                            AndroidUtil.putH5Logined(activity);
                        } else {
                            AndroidUtil.putH5Logined(activity, "0");
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        //接收的data需要base64解码
        this.registerHandler("call", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8140, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        // The num field is captured before the permission request. The dial
                        // happens only when the first returned permission is CALL_PHONE and its
                        // grantResult is 0; for example, num "123" starts ACTION_CALL on tel:123
                        // with FLAG_ACTIVITY_NEW_TASK. A denial or an error gives no reply.
                        final String num = json.optString("num");

                        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, true, new CTPermissionHelper.CTPermissionCallback() {
                            @Override
                            public void onPermissionCallback(@NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                                if (PatchProxy.proxy(new Object[]{permissions, permissionResult}, this, changeQuickRedirect, false, 8141, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                    return;
                                }
                                if (permissions != null && permissions.length > 0 && permissionResult != null && permissionResult.length > 0) {
                                    if (Manifest.permission.CALL_PHONE.equalsIgnoreCase(permissions[0])) {
                                        int result = permissionResult[0].grantResult;
                                        if (result == 0) {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            Uri uri = Uri.parse(TEL + num);
                                            intent.setData(uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPermissionsError(@NonNull String message, @NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        //接收的data需要base64解码
        this.registerHandler("CallIM", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8142, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64 拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        Log.e(TAG, "request: CallIM data=" + jsonString);
                        JSONObject json = new JSONObject(jsonString);
                        // Routes on the method field. An empty or unrecognised method does
                        // nothing. The full decoded JSON is logged first.
                        String method = json.optString("method");
                        if (!TextUtils.isEmpty(method)) {
                            if (method.equals("dorleVio")) {
                                Uri dorlevioUri = Uri.parse("ctrip://wireless/startChatB2O");
                                Object[] args = new Object[]{dorlevioUri, json};
                                Bus.callData(activity, "vbk/handleURL", args);
                            } else if (method.equals("groupchat")) {
                                // For any chatfrom value, the url gets gid and chatfrom. Only
                                // providerchat appends the optional fields: customerUid and the
                                // locales when present, orderId when above 0, and serverbiztype
                                // with a default of 0. For example, gid g1, chatfrom providerchat
                                // and orderId 5 give
                                // chat_groupchat?gid=g1&chatfrom=providerchat&orderId=5&serverbiztype=0.
                                // Values are concatenated without URL encoding.
                                String url = "ctrip://wireless/chat_groupchat?gid=" + json.optString("gid");
                                String chatFrom = json.optString("chatfrom");
                                String customerUid = json.optString("customerUid");
                                String serverbiztype = json.optString("serverbiztype");
                                // optLong returns 0 when orderId is missing, so the positive check
                                // below leaves it out of the url.
                                Long orderId = json.optLong("orderId");
                                String customerLocale = json.optString("customerLocale");
                                String locale = json.optString("locale");
                                url = url + "&chatfrom=" + chatFrom;
                                if (TextUtils.equals("providerchat", chatFrom)) {
                                    if (!TextUtils.isEmpty(customerUid)) {
                                        url = url + "&customerUid=" + customerUid;
                                    }
                                    if (orderId > 0) {
                                        url = url + "&orderId=" + orderId;
                                    }
                                    if (!TextUtils.isEmpty(serverbiztype)) {
                                        url = url + "&serverbiztype=" + serverbiztype;
                                    } else {
                                        url = url + "&serverbiztype=0";
                                    }
                                    if (!TextUtils.isEmpty(customerLocale)) {
                                        url = url + "&customerLocale=" + customerLocale;
                                    }
                                    if (!TextUtils.isEmpty(locale)) {
                                        url = url + "&locale=" + locale;
                                    }
                                }
                                Uri dorleVioUrl = Uri.parse(url);
                                Object[] args = new Object[]{dorleVioUrl, json};
                                Bus.callData(activity, "tour/handleURL", args);
                            } else if (method.equals("chat")) {
                                // Builds dorlevio_chat?uid=<uid>&bizType=2&tsend=1 and sends only
                                // that URI to dorlevio/handleURL, without the JSON, unlike the two
                                // branches above.
                                String url = "ctrip://wireless/dorlevio_chat?uid=" + json.optString("uid") + "&bizType=2";
                                Uri dorlevioUri = Uri.parse(url + "&tsend=1");
                                Object[] args = new Object[]{dorlevioUri};
                                Bus.callData(activity, "dorlevio/handleURL", args);
                            } else if (method.equals("chatmessage")) {
                                // A login status of 1, 2 or 3 opens the home screen with comefrom
                                // 2 and selectTab 2, then finishes this activity. Any other status
                                // opens a conversation list through Bus, and the cached
                                // isNewImOrDorleVio flag (default false) picks between the two
                                // routes.
                                int loginStatus = VbkSession.getInstance().getLoginStatus();
                                if (loginStatus == 1 || loginStatus == 2 || loginStatus == 3) {

                                    Intent intent = HomeContainerABTestConfig.createHomeIntent(activity);
                                    intent.putExtra("comefrom", "2");
                                    intent.putExtra("selectTab", "2");
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    boolean isTwo = ACache.get(BaseApplication.getInstance()).getAsBoolean("isNewImOrDorleVio", false);
                                    if (isTwo) {
                                        final Uri url1 = Uri.parse("ctrip://wireless/dorlevio_cons_with_back");
                                        Object[] args = new Object[]{url1};
                                        Bus.callData(activity, "dorlevio/handleURL", args);
                                    } else {
                                        Uri dorlevioUri;
                                        dorlevioUri = Uri.parse("ctrip://wireless/dorlevio_conversations?" + "tsend=1");
                                        Object[] args = new Object[]{dorlevioUri};
                                        Bus.callData(activity, "dorlevio/handleURL", args);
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
        this.registerHandler("callAddressBook", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8143, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Payload and callback are ignored; the listener handles the whole request.
                mListener.callAddressBook();
            }
        });
        //接收ctip passport 登出的消息
        this.registerHandler("callCtripLogin", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8144, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64 拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        // back clears every WebView cookie with removeAllCookie and finishes the
                        // activity. callLogOut, isShowVbk and isShowVbkAndCanBack all call
                        // AndroidUtil.signOut. Any other method does nothing.
                        String method = json.optString("method");
                        if (!TextUtils.isEmpty(method)) {
                            if (method.equals("back")) {
                                CookieManager.getInstance().removeAllCookie();
                                activity.finish();
                            } else if (method.equals("callLogOut")) {
                                AndroidUtil.signOut(activity);
                            } else if (method.equals("isShowVbk")) {
                                AndroidUtil.signOut(activity);
                            } else if (method.equals("isShowVbkAndCanBack")) {
                                AndroidUtil.signOut(activity);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
        this.registerHandler("openInBrowser", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8145, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The raw payload is logged before decoding. A JSON parse failure leaves url
                // empty, and an empty url opens nothing.
                LogUtil.e("data: " + data);
                String params = (String) data;
                String urlString = new String(Base64.decode(params, Base64.DEFAULT));
                String url = "";
                try {
                    JSONObject json = new JSONObject(urlString);
                    url = json.optString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    AndroidUtil.openBrowser(activity, url);
                }
            }
        });
        this.registerHandler("sound", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8146, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // The fileName field is passed to MediaPlayUtil.playMediaV2 with the activity. A
                // missing key passes an empty string.
                String params = (String) data;
                String urlString = new String(Base64.decode(params, Base64.DEFAULT));
                try {
                    JSONObject json = new JSONObject(urlString);
                    String url = json.optString("fileName");
                    MediaPlayUtil.playMediaV2(url, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.registerHandler("updatePicsFromCameraOrAlbum", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8147, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                LogUtil.e("data: " + data);
            }
        });

        this.registerHandler("goToNativePage", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8149, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // onceCallback is replaced before the payload is checked, so even an empty or
                // invalid request becomes the target for later QR scan results.
                onceCallback = callback;
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64 拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        final String page = json.optString("page");
                        if (!TextUtils.isEmpty(page)) {
                            // qrcode_page_v2 requests CAMERA on the foreground activity. If every
                            // result is 0, it opens the scan activity from Bus and wires sCallBack
                            // to onceCallback in the same way as permissionListener. vbkLogin
                            // starts the login flow with the fixed builder value shown, no ticket,
                            // and loading shown.
                            if (page.equals("qrcode_page_v2")) {
                                String[] permissions = new String[]{
                                        Manifest.permission.CAMERA
                                };
                                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true,new CTPermissionHelper.CTPermissionCallback() {
                                    @Override
                                    public void onPermissionCallback(@NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                                        if (PatchProxy.proxy(new Object[]{permissions, permissionResult}, this, changeQuickRedirect, false, 8150, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                                            return;
                                        }
                                        for (CTPermissionHelper.PermissionResult res : permissionResult) {
                                            if (res.grantResult != 0) {
                                                return;
                                            }
                                        }
                                        Class clazz = (Class) Bus.callData(mActivity, "qrcode/getQRScanActivity");
                                        if(clazz != null) {
                                            mActivity.startActivity(new Intent(mActivity, clazz));
                                            QRScanActivity.sCallBack = new Callback() {
                                                @Override
                                                public void invoke(Object... args) {
                                                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 8151, new Class[]{Object[].class}).isSupported) {
                                                        return;
                                                    }
                                                    if (onceCallback == null || args == null || !(args.length > 0)) {
                                                        return;
                                                    }

                                                    onceCallback.callback(args[0]);
                                                }
                                            };
                                        }
                                    }

                                    public void onPermissionsError(@NonNull String message, @NonNull String[] permissions, @NonNull CTPermissionHelper.PermissionResult[] permissionResult) {
                                    }

                                });
                            } else if (TextUtils.equals("vbkLogin", page)) {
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
        this.registerHandler("getNotification", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8152, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Replies with the Base64 of {"notification":1} when AndroidUtil.checkOp returns
                // true, and {"notification":0} otherwise. If checkOp throws, the reply is the
                // Base64 of {}.
                JSONObject json = new JSONObject();
                try {
                    int noti = AndroidUtil.checkOp(activity) ? 1 : 0;
                    json.put("notification", noti);
                } catch (Exception e) {
                }
                callback.callback(Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT));
            }
        });
        this.registerHandler("openSetting", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8153, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // Opens this app's detail settings screen using the intent built by AndroidUtil.
                // No reply is sent.
                activity.startActivity(AndroidUtil.getAppDetailSettingIntent(activity));
            }
        });
        this.registerHandler("setStorage", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8154, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64 拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        // Stores value under key in CTKVStorage. The domain falls back to "common"
                        // when it is empty or missing, and a missing key or value becomes an empty
                        // string. The boolean result is sent back as it is, not Base64-encoded
                        // like the getStorage reply.
                        String key = json.optString("key");
                        String value = json.optString("value");
                        String domain = json.optString("domain");
                        if (TextUtils.isEmpty(domain)) {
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
        this.registerHandler("getStorage", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8155, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                String params = (String) data;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        //解base64 拿出json
                        String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                        JSONObject json = new JSONObject(jsonString);
                        // Uses the same "common" domain fallback. A missing entry reads as "". The
                        // reply is the Base64 of {"value":...}; for example, key k holding v in
                        // domain common gives the encoding of {"value":"v"}.
                        String key = json.optString("key");
                        String domain = json.optString("domain");
                        if (TextUtils.isEmpty(domain)) {
                            domain = "common";
                        }
                        String value = CTKVStorage.getInstance().getString(domain, key, "");
                        JSONObject jsonResult = new JSONObject();
                        jsonResult.put("value", value);
                        if (callback != null) {
                            callback.callback(Base64.encodeToString(jsonResult.toString().getBytes(), Base64.DEFAULT));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //无血实名
        this.registerHandler("startLiveNess", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8156, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                // startLiveNess and locate pass the payload, callback and activity to
                // H5PluginHandle unchanged.
                H5PluginHandle.getInstance().startLiveNess(data, callback, activity);
            }
        });
        //基础地址
        this.registerHandler("locate", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8157, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                H5PluginHandle.getInstance().locate(data, callback, activity);
            }
        });
        this.registerHandler("pageEventRegDidAppear", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                // These four registration handlers skip the PatchProxy check. Each stores the
                // callback in the matching public field and replaces any earlier one; nothing in
                // this class invokes them.
                didAppearCallback = callback;
            }
        });
        this.registerHandler("pageEventRegDidDisAppear", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                pageEventRegDidDisAppear = callback;
            }
        });
        this.registerHandler("pageEventRegDidEnterBackground", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                pageEventRegDidEnterBackground = callback;
            }
        });
        this.registerHandler("pageEventRegWillEnterForeground", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                pageEventRegWillEnterForeground = callback;
            }
        });
        this.registerHandler("isGooglePackage", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8159, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // 1 when CTMarketManager reports the Google channel, otherwise 0. The value is
                    // sent as Base64 JSON in the same way as getNotification.
                    int isGooglePackage = CTMarketManager.INSTANCE.isGoogleChannel()?1:0;
                    json.put("isGooglePackage", isGooglePackage);
                } catch (Exception e) {
                }
                callback.callback(Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT));
            }
        });
    }

    /**
     * Runs a permission check through PermissionsDispatcher with permissionListener. A grant for
     * REQUEST_CODE_CAMERA that includes CAMERA therefore opens the QR scanner.
     */
    private void checkPermissions(final int REQUST_CODE,final String[] permissions) {
        if (PatchProxy.proxy(new Object[]{REQUST_CODE, permissions}, this, changeQuickRedirect, false, 8120, new Class[]{Integer.TYPE, String[].class}).isSupported) {
            return;
        }
        PermissionsDispatcher.checkPermissions(mActivity, REQUST_CODE, permissionListener, permissions);
    }

    /**
     * Lets the base class finish its own page handling first, then logs the finished URL at debug
     * level.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 8115, new Class[]{WebView.class, String.class}).isSupported) {
            return;
        }
        super.onPageFinished(view, url);
        LogUtil.d(TAG, "page finish url: " + url);
    }

    /**
     * Lets the base class handle the page start first, then logs the starting URL at debug level.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 8114, new Class[]{WebView.class, String.class, Bitmap.class}).isSupported) {
            return;
        }
        super.onPageStarted(view, url, favicon);
        LogUtil.d(TAG, "page start url: " + url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 8118, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}).isSupported) {
            return;
        }
        super.onReceivedError(view, request, error);
    }

    /**
     * Handles the SSL error with a dialog built on mActivity instead of calling the base
     * implementation. Every dialog path calls handler.cancel(), so the WebView waits until the
     * user makes a choice.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 8117, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}).isSupported) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("ssl证书验证失败");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8163, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                    return;
                }
                handler.cancel();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8164, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                    return;
                }
                // 取消
                handler.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 8165, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only the ACTION_UP of the back key cancels and dismisses, and it returns true to
                // consume the event. One press therefore acts once, not on both down and up, and
                // other keys return false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shared by the callCamera and openCamera handlers after the permission check. It resets
     * base64Img, decodes the payload into JSON, and hands the callback and the JSON to
     * mListener.openCamera. An empty payload or a decode error leaves the page without a reply.
     */
    public void openCamera(Object data, final WVJBResponseCallback callback){
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 8112, new Class[]{Object.class, WVJBResponseCallback.class}).isSupported) {
            return;
        }
        String params = (String) data;
        VbkConfigConstant.base64Img = "";
        if (!TextUtils.isEmpty(params)) {
            try {
                //解base64拿出json
                String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                JSONObject json = new JSONObject(jsonString);

                mListener.openCamera(callback, json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens PicAlbumActivity for a result with request code 103, then passes the callback to
     * mListener.setmPicCallback. An empty payload or a parse error starts nothing, and the
     * callback is not registered.
     */
    public void pickPhotos(Activity activity,Object data, final WVJBResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 8113, new Class[]{Activity.class, Object.class, WVJBResponseCallback.class}).isSupported) {
            return;
        }
        VbkConfigConstant.base64Img = "";
        String params = (String) data;
        if (!TextUtils.isEmpty(params)) {
            try {
                //解base64拿出json
                String jsonString = new String(Base64.decode(params, Base64.DEFAULT));
                JSONObject json = new JSONObject(jsonString);
                int maxSelectableCount = json.optInt("maxSelectableCount", 1);
                boolean canEditViaAlbum = json.optBoolean("canEditViaAlbum", false);

                // Unlike the pickPhotos bridge handler, the aspect ratio is narrowed to float here
                // and camera editing is not read. The mask URL is sent twice, as the extra maskurl
                // and through the Bundle as maskUrl, so either key reads the same value.
                float cuttingBoxAspectRatio = (float) json.optDouble("cuttingBoxAspectRatio", 1);
                int maxFileSize = json.optInt("maxFileSize", 0);
                float maxFileRatio = (float) json.optDouble("maxFileRatio", 0);
                boolean allowPickingOriginalPhoto = json.optBoolean("allowPickingOriginalPhoto", false);
                String maskurl = json.optString("maskUrl");
                Intent intent = new Intent(activity, PicAlbumActivity.class);
                intent.putExtra("maxSelectableCount", maxSelectableCount);
                intent.putExtra("canEditViaAlbum", canEditViaAlbum);
                intent.putExtra("cuttingBoxAspectRatio", cuttingBoxAspectRatio);
                intent.putExtra("maxFileSize", maxFileSize);
                intent.putExtra("maxFileRatio", maxFileRatio);
                intent.putExtra("allowPickingOriginalPhoto", allowPickingOriginalPhoto);
                intent.putExtra("maskurl", maskurl);
                Bundle bundle = new Bundle();
                bundle.putString("maskUrl",maskurl);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent,103);
                mListener.setmPicCallback(callback);
            } catch (Exception e) {
                Log.e(TAG, "pickPhotos: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves a request from disk when its URL contains any key of VbkConfigConstant.localCdnVaule,
     * and the first match in the map's iteration order wins. Otherwise resp stays null, and
     * returning null lets the WebView load the URL itself. Any exception, such as a missing local
     * file, is printed and also returns null.
     */
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 8119, new Class[]{WebView.class, WebResourceRequest.class});
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        WebResourceResponse resp = null;
        if (request == null || (request != null && request.getUrl() == null))
            return resp;

        String url = request.getUrl().toString();
        try {
            // A URLConnection is opened for every request, but it is used only after a local file
            // matches. In that case getContentType reads the remote headers to choose the MIME
            // type and charset.
            URLConnection con = new URL(url).openConnection();
            String localUrl = "";
            for (String key : VbkConfigConstant.localCdnVaule.keySet()) {
                if (url.contains(key)) {
                    localUrl = VbkConfigConstant.localCdnVaule.get(key);
                    break;
                }
            }
            if(!TextUtils.isEmpty(localUrl)){
                File file = new File(localUrl);
                FileInputStream stream = new FileInputStream(file);
                String charset = "UTF-8";
                String mimeType = "";
                String head = con.getContentType();
                // For example, "text/html; charset=GBK" gives text/html and GBK; "text/css" gives
                // text/css with utf-8; and "text/html; foo=bar" falls back to utf-8. A null or
                // empty header leaves mimeType empty and the charset as UTF-8.
                if (head != null && !"".equals(head)) {
                    if (head.indexOf(";") != -1) {
                        String[] parts = head.split(";");
                        mimeType = parts[0];
                        String[] charsets = parts.length > 1 ? parts[1].trim().split("=") : new String[0];
                        charset = parts.length == 2 && charsets.length > 1 && charsets[0].trim().toLowerCase().equals("charset") ? charsets[1].trim() : "utf-8";
                    } else {
                        charset = "utf-8";
                        mimeType = head;
                    }
                }
                resp = new WebResourceResponse(mimeType, charset, stream);
                Map<String, String> responseHeaders = new HashMap<>();
                // These headers let pages from any origin read the locally served file and send a
                // Content-Type header.
                responseHeaders.put("Access-Control-Allow-Origin", "*");
                responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                resp.setResponseHeaders(responseHeaders);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Hides the soft keyboard on every navigation, then turns tel, mailto, whitelisted and
     * payment-prefixed URLs into intents and returns true for those. Anything else, including a
     * mailto whose handling throws, goes to the base class.
     */
    @SuppressLint("MissingPermission")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 8116, new Class[]{WebView.class, String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.e("whats app", url);
        Uri uri = Uri.parse(url);
        // The keyboard is hidden only when the decor view is attached and has a window token,
        // since hideSoftInputFromWindow needs a token.
        if(mActivity.getWindow().getDecorView()!=null&&mActivity.getWindow().getDecorView().getWindowToken()!=null) {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // The scheme plus ":" is compared with the prefix without regard to case. For example,
        // tel:123 opens ACTION_DIAL on tel:123 and is reported as handled even if starting the
        // dialer fails.
        if (TEL.equalsIgnoreCase(uri.getScheme() + ":")) {
            // Dialing needs no permission, so the dialer opens directly.
            try {
                String phone = url.replaceAll(TEL, "");
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(TEL + phone));
                mActivity.startActivity(call);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else if(uri.getScheme() != null) {
            if (uri.getScheme().equalsIgnoreCase("mailto")) {
                try {
                    // The address is the text after the seven characters of "mailto:", up to the
                    // first "?". For example, mailto:x?subject=Hi gives the address x with subject
                    // Hi. Subject and body are URL-decoded from the query and default to empty.
                    int queryIndex = url.indexOf("?");
                    String address = queryIndex != -1 ? url.substring(7, queryIndex) : url.substring(7);
                    String[] addresses = new String[1];
                    addresses[0] = address;
                    Map<String, String> nvp = uri.getQuery() != null ? AndroidUtil.splitQuery(uri.getQuery()) : new HashMap<String, String>();
                    String subject = nvp.get("subject") != null ? URLDecoder.decode(nvp.get("subject"), "UTF-8") : "";
                    String content = nvp.get("body") != null ? URLDecoder.decode(nvp.get("body"), "UTF-8") : "";
                    Intent localIntent = new Intent("android.intent.action.SEND");
                    localIntent.setType("plain/text");
                    localIntent.putExtra("android.intent.extra.EMAIL", addresses);
                    localIntent.putExtra("android.intent.extra.SUBJECT", subject);
                    localIntent.putExtra("android.intent.extra.TEXT", content);
                    mActivity.startActivity(Intent.createChooser(localIntent, "发邮件"));
                    return true;
                } catch (Exception e) {

                }
            } else if(H5JumpSchemaUtils.checkInWhiteList(url)){
                try {
                    Intent dialogIntent = new Intent();
                    dialogIntent.setAction(Intent.ACTION_VIEW);
                    dialogIntent.setData(uri);
                    mActivity.startActivity(dialogIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        } else {
            // Reached only when the parsed URI has no scheme. In that case, only URLs with the two
            // payment prefixes open through ACTION_VIEW and return true.
            if(url != null) {
                if(url.startsWith("alipay") || url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent dialogIntent = new Intent();
                        dialogIntent.setAction(Intent.ACTION_VIEW);
                        dialogIntent.setData(uri);
                        mActivity.startActivity(dialogIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

        }
        // Every URL not handled above, including non-whitelisted schemes and mailto failures, goes
        // to the WVJBWebViewClient implementation.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
