/*
 * Exposes utility functions to H5 pages through @JavascriptInterface methods: opening URLs in
 * different containers, picking, viewing and saving photos, adding shortcuts, calling, scanning QR
 * codes and reporting device details. JavaScript interface calls arrive off the UI thread, so most
 * entries parse their JSON string into an H5URLCommand and post the work to mHandler on the main
 * looper. Most flows then answer the page through callBackToH5 with the command's callback tag.
 * Longer flows continue in the sibling task and callback classes, which reach back into
 * package-visible fields and static helpers here. choosePhoto and imagePickerCallback share the
 * picker instance and its callback tag through fields.
 */
package ctrip.common.hybird2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ctrip.android.basebusiness.appinfo.AppInfoManager;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5v2.plugin.H5BaseUtilPlugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5UtilEventListener;
import ctrip.android.view.h5v2.util.DepercatedApiTraceUtil;
import ctrip.android.view.h5v2.util.H5V2UrlUtil;
import ctrip.android.view.h5v2.util.URLMappingUtil;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.module.NativePhotoBrowserModule;
import ctrip.business.plugin.crn.photobrowser.CRNImageItem;
import ctrip.business.plugin.task.OpenNativePhotoViewDetailPageTask;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class H5UtilPlugin extends H5BaseUtilPlugin implements H5UtilEventListener{
    /**
     * Log tag, also used by the permission callbacks for their error logs.
     */
    public String TAG = "Util_a";;
    public static final String TAG_UPDATE_NATIVE_PAGE = "TAG_UPDATE_NATIVE_PAGE";//更新原生页面
    public static final String TAG_GO_WEIXIN_DIALOG = "H5UtilPlugin_go_weixin";//跳转微信对话框
    public static final String KEY_NET_UNCONNECT_DIALOG = "H5UtilPlugin_NetWork_Unconnect";//网络不可用对话框
    public static final String TAG_COPY_STRING_BROADCAST = "TAG_COPY_STRING_BROADCAST";
    public static final String TAG_UPDATE_VERSION_DIALOG = "update_version_dialog";//更新对话框
    public static final String TAG_NEW_VERSION_ZERO = "NEW_VERSION_ZERO_TAG";
    public static final String TAG_GO_SYSTEM_BROWSE_DIALOG = "PDF_error_go_systembrowse";
    public static final String TAG_MD5CHECK_FAIL = "md5_check_fail";
    public static final String TAG_DOWNLOAD_FOR_ABOUT = "TAG_DOWNLOAD_FOR_ABOUT";
    /**
     * Home scheme URL. openUrl and backToHome pass it to isJumpByUrl and then finish the hosting
     * activity.
     */
    private static final String kHomeURLSchemaKey = "ctrip://wireless/";
    /**
     * The limit is 200 * 1024 = 204800. It is passed to the picker and to createScaleImage, and
     * choosePhoto clamps the page's maxFileSize to it.
     */
    private static final int kMaxChoosePhotoSize = 200 * 1024;
    /**
     * Extra key set to true on the intent that a home-screen shortcut launches.
     */
    public static final String FROM_SHORTCUT = "fromShortcut";

    private String mSavefilepath = "";
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private String errorPDFUrl = "";
    private String mNewVersionDownUrl = "";

    /**
     * Created by choosePhoto. imagePickerCallback cleans it up and clears it after either a cancel
     * or a successful pick.
     */
    private ImagePicker imgPicker;

    /**
     * Main-looper handler. The JavaScript entries post their work here so that views, activities
     * and the picker are touched on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // MSG_UPGRADE_APP messages carry title, message and a downloaded flag in their data
            // bundle; every other message falls to default.
            switch (msg.what) {
                case MSG_UPGRADE_APP: {
                    BaseBundle info = msg.getData();
                    if (info != null) {
                        String title = null;
                        if (info.getString("title") != null)
                            title = info.getString("title");
                        String message = null;
                        if (info.getString("message") != null)
                            message = info.getString("message");
                        final boolean hasDownload = info.getBoolean("downloaded", false);

                    }
                }
                break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private static final int MSG_UPGRADE_APP = 0x10006;
    /**
     * Callback tag of the most recent choosePhoto call. Only one pending pick is tracked, so a
     * newer choosePhoto overwrites the tag that imagePickerCallback will answer.
     */
    private String imagePickerCallbackTagName = "";

    /**
     * Shared picker callback. A cancel answers the stored tag with null data, and a successful
     * pick answers it with the payload from handlerPicInfoList. In both cases the picker is
     * released and the field cleared, so the next choosePhoto starts from an empty slot.
     */
    private ImagePickerCallback imagePickerCallback = new ImagePickerCallback() {
        @Override
        public void onPickCancel() {
            callBackToH5(getImagePickerCallbackTagName(H5UtilPlugin.this), null);
            if (imgPicker != null) {
                imgPicker.cleanUp();
                imgPicker = null;
            }

        }

        @Override
        public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageList) {
            callBackToH5(getImagePickerCallbackTagName(H5UtilPlugin.this), handlerPicInfoList(imageList));
            if (imgPicker != null) {
                imgPicker.cleanUp();
                imgPicker = null;
            }

        }
    };

    /**
     * Validates a liveness request after the camera check. A denied camera replies with returnCode
     * 2, and a missing token or step replies with C00001. Each of these replies is sent twice:
     * once as a JSON object and once as its string through backToLiveness. When the input is
     * valid, this method itself sends no reply.
     */
    @Override
    public void startLiveNessFromCallback(H5URLCommand urlCommand, boolean allowCameraAction){
        JSONObject argumentsDict = urlCommand.getArgumentsDict();
        String token = argumentsDict.optString("token","");
        String action = argumentsDict.optString("step","");
        String ext = argumentsDict.optString("ext","");
        JSONObject params = new JSONObject();
        try{
            if(!allowCameraAction){
                params.put("returnMessage", "没有相机权限，唤起人脸识别失败");
                params.put("returnCode","2");
                callBackToH5(urlCommand.getCallbackTagName(), params);
                backToLiveness(urlCommand.getCallbackTagName(), params.toString());
                return;
            }
            if(StringUtil.isEmpty(token) || StringUtil.isEmpty(action)){
                params.put("returnMessage", "token或actions为空");
                params.put("returnCode","C00001");
                callBackToH5(urlCommand.getCallbackTagName(), params);
                backToLiveness(urlCommand.getCallbackTagName(), params.toString());
                return;
            }
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }catch (JSONException e) {
            LogUtil.e("error when parse startLiveNessFromCallback");
        }
    }

    /**
     * Sends the string reply and swallows any exception, so a failing callback cannot escape
     * startLiveNessFromCallback.
     */
    private void backToLiveness(String callback,final String message) {
        try {
            callBackToH5(callback,message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replies with {downloadUrl, error_code}. It does nothing when either the callback tag or the
     * url is empty, so callers need not check these first.
     */
    private void callbackForDownloadFaild(String downloadUrl,String error_code,String callback){
        if(StringUtil.emptyOrNull(callback)||StringUtil.emptyOrNull(downloadUrl))
            return;
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("downloadUrl",downloadUrl);
            jsonObject.put("error_code",error_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBackToH5(callback,jsonObject);
    }

    /**
     * Opens finalpath as an APK (application/vnd.android.package-archive) through a FileProvider
     * content URI under the <package>.fileprovider authority, granting the receiver read and write
     * access. NEW_TASK lets mContext start it even when mContext is not an activity. An empty path
     * does nothing.
     */
    private void downloadFinishForZero(String finalpath) {
        if (StringUtil.emptyOrNull(finalpath))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(finalpath);
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName()
                + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mContext.startActivity(intent);
    }


    /**
     * Synchronously downloads downUrl to path with the shared OkHttp client. It returns true only
     * when HTTP 200 came back and the bytes written equal Content-Length, or when the length was
     * unknown. URLs other than http or https, and empty arguments, return false without touching
     * the file. The call blocks its thread, so callers such as DownloadPhotoTask run it off the UI
     * thread.
     */
    public static boolean downloadFileV2(String downUrl,String path){
        if(StringUtil.emptyOrNull(downUrl) || StringUtil.emptyOrNull(path))
            return false;
        String lowerUrl = downUrl.toLowerCase();
        boolean result = false;
        File savefile = new File(path);
        if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
            FileOutputStream fileOutputStream = null;
            BufferedInputStream bis = null;
            try {
                OkHttpClient client = CtripHTTPClientV2.getInstance().getOkHttpClient();
                Request request = new Request.Builder()
                        .url(downUrl)
                        .build();
                Response response = client.newCall(request).execute();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // OkHttp reports -1 when the server sends no Content-Length; that case is
                    // accepted below without a size check.
                    long totalContentLength = response.body().contentLength();  //文件总长度
                    InputStream fis = response.body().byteStream();
                    bis = new BufferedInputStream(fis);
                    fileOutputStream = new FileOutputStream(savefile);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // Counts the bytes actually written so they can be compared with the declared
                    // length after the loop.
                    int totalReadLength = 0;    //全部读取的长度
                    //执行写文件操作
                    while ((len = bis.read(buf)) != -1) {
                        totalReadLength = totalReadLength + len;
                        fileOutputStream.write(buf, 0, len);
                    }
                    // Example: Content-Length 5000 with 5000 bytes read gives true. A body that
                    // ends after 4096 bytes gives false, and the finally block deletes the file.
                    if (totalContentLength <= 0
                            || totalReadLength == totalContentLength)
                        result = true;
                } else {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    }catch (Exception e){
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
                // Whenever the http branch ends with false, any file at path is removed, so
                // callers never find a truncated image there.
                if (!result && savefile.exists()){
                    savefile.delete();
                }
            }
        }
        return result;
    }


    /**
     * Static accessors used by the anonymous runnables and callbacks to read and write the picker
     * tag and instance.
     */
    static void setImagePickerCallbackTagName(H5UtilPlugin h5UtilPlugin, String callbackTagName) {
        h5UtilPlugin.imagePickerCallbackTagName = callbackTagName;
    }


    static String getImagePickerCallbackTagName(H5UtilPlugin h5UtilPlugin) {
        return h5UtilPlugin.imagePickerCallbackTagName;
    }




    static ImagePicker getImgPicker(H5UtilPlugin h5UtilPlugin) {
        return h5UtilPlugin.imgPicker;
    }

    static void setImgPicker(H5UtilPlugin h5UtilPlugin, ImagePicker imagePicker) {
        h5UtilPlugin.imgPicker = imagePicker;
    }

    static ImagePickerCallback getImagePickerCallback(H5UtilPlugin h5UtilPlugin) {
        return h5UtilPlugin.imagePickerCallback;
    }
    /**
     * Returns the hosting activity when there is one, otherwise mContext. openUrl passes the
     * result to CTRouter.openUri.
     */
    static Context resolveActivityContext(H5UtilPlugin h5UtilPlugin) {
        return h5UtilPlugin.getActivityContextIfNeed();
    }
    private Context getActivityContextIfNeed() {
        if (h5Activity != null) {
            return h5Activity;
        }
        return mContext;
    }


    /**
     * Static entry for the photo-save path used by SavePhotoTask and DownloadSuccessRunnable. It
     * stores the bitmap into the persistent "shortcut" storage folder and replies to tagName; it
     * does not create a home-screen shortcut.
     */
    static void saveBitmapToShortcut(H5UtilPlugin h5UtilPlugin, Bitmap bitmap, String imageName, String tagName) {
        h5UtilPlugin.saveBmpFileToShortcut(bitmap, imageName, tagName);
    }

    /**
     * Turns picked images into the reply {photoList: base64 strings, imagePathList: original
     * paths}. Each image is scaled into a new file under cacheDir/h5ImageCache with the
     * kMaxChoosePhotoSize limit, read back, and base64-encoded without line breaks. Images that
     * cannot be read or encoded are left out of photoList, so the two arrays can differ in length.
     * Example: three picks where the second fails give photoList length 2 and imagePathList length
     * 3.
     */
    public static JSONObject handlerPicInfoList(ArrayList<ImagePicker.ImageInfo> imageList) {
        JSONArray photoList = new JSONArray();

        JSONArray photoArray = new JSONArray();
        //将图片缓存到指定的路径
        String cachePath = FoundationContextHolder.context.getCacheDir().getAbsolutePath() + "/h5ImageCache";
        File cacheFolder = new File(cachePath);
        if (cacheFolder.exists()) {
            cacheFolder.delete();
        }
        // Makes sure the cache folder exists before the scaled files below are written into it.
        cacheFolder.mkdirs();
        for (int i = 0; i < imageList.size(); i++) {
            String imagePath = imageList.get(i).imagePath;

            photoList.put(imagePath);
            // nanoTime followed by currentTimeMillis gives each image its own file name, so images
            // from the same pick do not overwrite one another.
            String saveFilePath = cachePath + "/" + System.nanoTime() + "_" + System.currentTimeMillis();
            ImagePickerUtil.createScaleImage(imagePath, saveFilePath, kMaxChoosePhotoSize);
            byte[] fileContent = FileUtil.readBinaryFromFile(saveFilePath);
            String photoString = null;
            if (fileContent != null) {
                try {
                    photoString = Base64.encodeToString(fileContent, Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtil.emptyOrNull(photoString)) {
                photoArray.put(photoString);
            }
        }

        JSONObject result = new JSONObject();
        try {
            result.put("photoList", photoArray);
            result.put("imagePathList", photoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //保存到持久存储的 shortcut 文件夹下
    private static boolean isSaveFileSuccess(final Context context, Bitmap bmpToSave, String tmp) {
        // Writes bmpToSave as a quality-100 JPEG named tmp plus the current millis plus .jpg; for
        // example, tmp "a" gives a<millis>.jpg. It returns false when storage yields no SaveResult
        // or no stream. Otherwise it returns what compress returned, provided flush and close
        // succeed.
        final String fileName = tmp + System.currentTimeMillis() + ".jpg";
        boolean res = false;
        FileUtil.SaveResult saveResult = FileUtil.saveFileToPersistentStorage(fileName, "shortcut", true);
        if (saveResult == null) {
            return false;
        }
        OutputStream outputStream = saveResult.openFile();
        if (outputStream == null) {
            return false;
        }
        try {
            boolean compressResult = bmpToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // res is set only after flush and close succeed, so an IO error while finishing the
            // file yields false even when compress returned true.
            res = compressResult;
            //手动发广播
            if (saveResult.getFileUsingOldStrategy() != null) {
                // Reached only when the save used the older file strategy; the media-scanner
                // broadcast for this Uri makes the new file visible to media apps.
                Uri localUri = saveResult.getFileUri();
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                context.sendBroadcast(localIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Second close after the one in the try block. It matters when compress or flush threw
            // before the first close could run.
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    /**
     * Outcome of saveBmpFileToDisk. Exactly one method is called per save, and neither is called
     * when the bitmap or the context is null.
     */
    public interface SaveResultCallback{
        void onSuccess();
        void onFail();
    }

    /**
     * Synchronous: the callback runs on the caller's thread before this method returns. A null
     * bitmap or context skips the callback entirely, so the page gets no reply in that case.
     */
    public static void saveBmpFileToDisk(final Context context, final Bitmap bmpToSave,final String tmp,SaveResultCallback callback){
        if(bmpToSave != null && context != null){
            boolean result = isSaveFileSuccess(context, bmpToSave, tmp);
            if (result){
                callback.onSuccess();
            }else {
                callback.onFail();
            }
        }
    }
    /**
     * Uses h5Activity as the context, so once the activity is gone no reply is sent. Success
     * replies with null data and failure with the -203 message.
     */
    private void saveBmpFileToShortcut(Bitmap bmpToSave, final String tmp,final String tagName){
        saveBmpFileToDisk(h5Activity, bmpToSave, tmp, new SaveResultCallback() {
            @Override
            public void onSuccess() {
                callBackToH5(tagName,null);
            }

            @Override
            public void onFail() {
                callBackToH5(tagName, "(-203)保存到相册失败", null);
            }
        });
    }

    /**
     * Opens the native gallery from the photoList items. Each item supplies category,
     * imageDescription, imageTitle, imageUrl, imageThumbnailUrl and titleJumpUrl, each defaulting
     * to an empty string. meta.isThumbnailModel picks the thumbnail grid; otherwise the full-size
     * viewer starts at showPhotoIndex, default 0. Only the first rightCustomImageStrings entry is
     * used. The page is answered even when there is no activity to show the gallery in.
     */
    @JavascriptInterface
    public void showPhotoBroswer(String jsonStr) {
        writeLog(jsonStr);
        final H5URLCommand url_Command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ImageItem> images = new ArrayList<ImageItem>();
                JSONObject obj = url_Command.getArgumentsDict();
                JSONArray urlResultArr = obj.optJSONArray("photoList");
                for (int i = 0; urlResultArr != null && i < urlResultArr.length(); i++) {
                    JSONObject urlObject = urlResultArr.optJSONObject(i);

                    ImageItem temp = new ImageItem();
                    temp.category = urlObject.optString("category", "");;
                    temp.description = urlObject.optString("imageDescription","");
                    temp.name = urlObject.optString("imageTitle","");
                    temp.largeUrl = urlObject.optString("imageUrl","");
                    temp.smallUrl = urlObject.optString("imageThumbnailUrl","");
                    temp.titleJumpUrl = urlObject.optString("titleJumpUrl","");
                    images.add(temp);
                }

                JSONArray shareDataListJson = obj.optJSONArray("shareDataList");
                int select = obj.optInt("showPhotoIndex", 0);
                JSONObject meta = obj.optJSONObject("meta");
                String businessCode = "";
                boolean isThumNail = false;

                boolean hideSaveImageButton = false;
                JSONArray imageStringArry = null;
                if(null != meta){
                    isThumNail = meta.optBoolean("isThumbnailModel",false);
                    businessCode = meta.optString("businessCode", "");
                    hideSaveImageButton = meta.optBoolean("hideSaveImageButton", false);
                    imageStringArry = meta.optJSONArray("rightCustomImageStrings");
                }

                if (shareDataListJson != null && shareDataListJson.length() > 0) {
                    // Gallery keeps this list in a static field, and this method replaces it only
                    // when the new list is non-empty.
                    Gallery.hybridShareDataList = shareDataListJson;
                }

                String shareDataList = null;
                try{
                    if (shareDataListJson != null && shareDataListJson.length() > 0) {
                        JSONArray newArry = shareDataListJson;
                        shareDataList = newArry.toString();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                String customImageString = null;
                if(imageStringArry != null && imageStringArry.length() > 0){
                    try{
                        customImageString = imageStringArry.get(0).toString();
                    }catch (Exception e){

                        e.printStackTrace();
                    }
                }

                // Also a static field; it is overwritten on every call and is empty when meta has
                // no businessCode.
                Gallery.galleryBusinessCode = businessCode;
                if (h5Activity != null) {
                    if (isThumNail){
                        Gallery.showSmallImages(h5Activity, images, shareDataList, customImageString);
                    }
                    else {
                        Gallery.showLargeImages(h5Activity,images, select, hideSaveImageButton, shareDataList, customImageString);
                    }
                }
                callBackToH5(url_Command.getCallbackTagName(), null);
            }
        });

    }

    /**
     * Runs on the caller's thread without posting to mHandler. The raw JSON and h5Fragment go
     * straight to the liveness/H5Start bus entry, and this method sends no reply.
     */
    @JavascriptInterface
    public void startLiveNess(String jsonStr) {
        Bus.callData(null, "liveness/H5Start", h5Fragment, jsonStr);
    }

    /**
     通过URL打开页面
     */
    @JavascriptInterface
    public void openUrl(String jsonStr) {
        writeLog(jsonStr);
        final H5URLCommand url_Command = new H5URLCommand(jsonStr);
        // targetMode selects the container. 0 loads in the current WebView, 1 goes through a CRN
        // mapping or the app scheme, and 2 opens a PDF viewer or the router. 4 uses the router
        // after a cross-package path prefix, and 5 loads in the current WebView with that prefix.
        // Any other value uses a plain ACTION_VIEW intent.
        mHandler.post(new Runnable() {
            public void run() {
                String open_url = "";
                boolean isHideNavBar = false;
                String title = "";
                String pageName = "";
                String tipsMessage = "";
                boolean isShowLoadingPage = true;
                boolean isDeleteCurrentPage = false;
                boolean shouldDelivePage = false;
                try {
                    JSONObject argumentDic = url_Command.getArgumentsDict();
                    open_url = argumentDic.optString("openUrl", "");

                    HashMap<String, Object> tags = new HashMap<>();
                    tags.put("url", open_url);
                    UBTLogUtil.logDevTrace("dev_h5_openurl", tags);

                    // optInt without a default gives 0 when targetMode is absent, so a missing
                    // mode loads the URL in the current WebView.
                    int openType = argumentDic.optInt("targetMode");
                    pageName = argumentDic.optString("pageName", "");
                    isShowLoadingPage = argumentDic.optBoolean("isShowLoadingPage", true);
                    JSONObject metaDict = argumentDic.optJSONObject("meta");


                    //添加closecurrentpage=yes支持，自动关闭当前页面
                    if (!StringUtil.emptyOrNull(open_url)){
                        String tmpUrl = open_url.toLowerCase();
                        // Matched case-insensitively anywhere in the URL, for example
                        // ?closecurrentpage=YES. Like meta.isDeleteCurrentPage, it finishes this
                        // activity after opening, but only in mode 1 for non-home scheme URLs,
                        // mode 2 for non-PDF URLs, and mode 4.
                        if(tmpUrl.contains("closecurrentpage=yes"))
                            shouldDelivePage = true;
                        else
                            shouldDelivePage = false;
                    }

                    if (metaDict != null) {
                        isHideNavBar = metaDict.optBoolean("isHideNavBar");
                        tipsMessage = metaDict.optString("tipsMessage");
                        isDeleteCurrentPage = metaDict.optBoolean("isDeleteCurrentPage");
                    }
                    // urlHandler may rewrite the URL first. When urlFilter then matches, the page
                    // is answered and nothing is opened.
                    open_url = CtripH5Manager.urlHandler(open_url);
                    if (CtripH5Manager.urlFilter(open_url)) {
                        callBackToH5(url_Command.getCallbackTagName(), null);
                        return;
                    }
                    // Mode 4 gets the hybrid module folder path prefixed here; mode 5 adds the
                    // same prefix inside its own case.
                    if (4 == openType) {// 跨包
                        String prechar = H5V2UrlUtil.getHybridModleFolderPathByUrl(open_url);
                        open_url = prechar + open_url;
                    }
                    title = argumentDic.optString("title", "");
                    switch (openType) {
                        case 0://在当前WebView中打开
                            if (h5Fragment != null)
                                h5Fragment.mWebView.loadUrlWithPackageCheck(open_url, null);
                            break;
                        case 1:
                            // A URL that maps to a CRN URL opens in that container and is answered
                            // at once. Otherwise only URLs sharing the scheme prefix of
                            // kHomeURLSchemaKey are handled, and any other URL opens nothing
                            // before the final reply.
                            String mappingUrl = URLMappingUtil.getMappingUrl(open_url);
                            //用原生crn容器打开
                            if (!StringUtil.isEmpty(mappingUrl) && CtripURLUtil.isCRNURL(mappingUrl)) {
                                Bus.callData(h5Activity, "reactnative/START_CRN_CONTAINER", mappingUrl);
                                callBackToH5(url_Command.getCallbackTagName(), null);
                                return;
                            } else if (open_url.startsWith("ctrip")) {
                                // The exact home URL, compared ignoring case, jumps home and
                                // closes this page. Any other app-scheme URL goes through
                                // handleUri with the show_loading extra.
                                if (open_url.equalsIgnoreCase(kHomeURLSchemaKey)) {
                                    LogUtil.e("HOME_CTRIP_WIRELESS");
                                    IntentHandlerUtil.isJumpByUrl(kHomeURLSchemaKey);
                                    if (h5Activity != null && !h5Activity.isFinishing()) {
                                        h5Activity.finish();
                                    }
                                } else {
                                    if (h5Activity != null) {
                                        Intent destIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(open_url));
                                        destIntent.putExtra("show_loading", isShowLoadingPage);
                                        IntentHandlerUtil.handleUri(h5Activity, destIntent, false);
                                        if ((isDeleteCurrentPage || shouldDelivePage) && h5Activity != null && !h5Activity.isFinishing()) {
                                            h5Activity.finish();
                                        }
                                    }
                                }
                            }

                            break;
                        case 4:
                            CTRouter.openUri(resolveActivityContext(H5UtilPlugin.this), open_url, title, pageName, isHideNavBar, isShowLoadingPage, tipsMessage);
                            if ((isDeleteCurrentPage || shouldDelivePage) && h5Activity != null && !h5Activity
                                    .isFinishing()) {
                                h5Activity.finish();
                            }
                            break;
                        // default is written before cases 5 and 2, but Java matches those cases by
                        // value. So default runs only for modes other than 0, 1, 2, 4 and 5, for
                        // example 3.
                        default:
                            if (!open_url.startsWith("weixin")) {
                                Intent intent = null;
                                if (open_url.startsWith("file://")) {
                                    intent = new Intent(Intent.ACTION_VIEW, FileUtil.getFileUri(new File(Uri.parse(open_url).getPath())));
                                } else {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open_url));
                                }
                                intent.putExtra("show_loading", isShowLoadingPage);
                                if (h5Activity != null)
                                    h5Activity.startActivity(intent);
                            }
                            break;
                        case 5: {//跨包打开方式
                            String prechar = H5V2UrlUtil.getHybridModleFolderPathByUrl(open_url);
                            open_url = prechar + open_url;
                            if (h5Fragment != null)
                                h5Fragment.mWebView.loadUrlWithPackageCheck(open_url, null);
                        }
                        break;
                        // Only a URL ending exactly in lowercase .pdf opens in an external viewer
                        // as a new task. Anything else, such as a URL ending in .PDF, goes through
                        // CTRouter like mode 4 but without the module prefix.
                        case 2: {
                            //这是跳转pdf页面
                            if (StringUtil.isNotEmpty(open_url) && open_url.endsWith(".pdf")) {
                                Intent intent = null;

                                    Uri uri = Uri.parse(open_url);
                                    intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.putExtra("show_loading", isShowLoadingPage);
                                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (h5Activity != null) {
                                    h5Activity.startActivity(intent);
                                }

                            }else {
                                //CRN页面
                                CTRouter.openUri(resolveActivityContext(H5UtilPlugin.this), open_url, title, pageName, isHideNavBar, isShowLoadingPage, tipsMessage);
                                if ((isDeleteCurrentPage || shouldDelivePage) && h5Activity != null && !h5Activity
                                        .isFinishing()) {
                                    h5Activity.finish();
                                }
                            }

                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after the switch even when it threw, since exceptions are only printed.
                // The page gets the same null reply for success and failure; only the urlFilter
                // and CRN paths return earlier, after replying themselves.
                callBackToH5(url_Command.getCallbackTagName(), null);
            }
        });
    }

    /**
     选择图片
     */
    @JavascriptInterface
    public void choosePhoto(String jsonStr) {
        DepercatedApiTraceUtil.devTrace("H5UtilPlugin","choosePhoto");
        writeLog(jsonStr);

        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            public void run() {
                // The tag is stored in the shared field before the picker opens, because
                // imagePickerCallback reads it from there rather than from this command.
                String callbackTagName = url_command.getCallbackTagName();
                setImagePickerCallbackTagName(H5UtilPlugin.this, callbackTagName);
                //选择图片数量
                int maxPhotoCount = url_command.getArgumentsDict().optInt("maxPhotoCount", 0);
                //检测选择图片大小
                int maxFileSize = url_command.getArgumentsDict().optInt("maxFileSize", 0);
                JSONObject meta =  url_command.getArgumentsDict().optJSONObject("meta");
                boolean canEditSinglePhoto = false;
                String cameraMaskImageUrl = "";
                if(meta != null){
                    canEditSinglePhoto = meta.optBoolean("canEditSinglePhoto",false);
                    cameraMaskImageUrl = meta.optString("cameraMaskImageUrl","");
                }
                // Clamping: a maxPhotoCount of 0 or less becomes 1. A maxFileSize of 0 or less, or
                // above 204800, becomes 204800; for example 500000 becomes 204800 and 100000
                // stays.
                if (maxPhotoCount <= 0) maxPhotoCount = 1;
                if (maxFileSize <= 0 || maxFileSize > kMaxChoosePhotoSize) maxFileSize = kMaxChoosePhotoSize;
                // Without an activity no picker opens, and no callback is ever sent for this tag.
                if (h5Activity != null) {
                    imgPicker = new ImagePicker(h5Activity);
                    imgPicker.openImagePicker(maxPhotoCount, maxFileSize,canEditSinglePhoto, true,cameraMaskImageUrl, imagePickerCallback);
                }
            }
        });
    }

    /**
     （新）返回到全局首页接口
     */
    @JavascriptInterface
    public void backToHome(String jsonStr) {
        writeLog(jsonStr);
        // Jumps to the home scheme and finishes the hosting activity; no callback is sent to the
        // page.
        mHandler.post(new Runnable() {
            public void run() {
                IntentHandlerUtil.isJumpByUrl(kHomeURLSchemaKey);
                LogUtil.e("HOME_Back_Home_JS_API");
                if (h5Activity != null)
                    h5Activity.finish();
            }
        });
    }

    /**
     * 大图浏览加载更多时，通知H5当前滚动信息
     * */
    @Subscribe
    public void onGalleryLoadMore(PhotoViewDetailActivity.LoadMoreGalleryEvent loadMoreGalleryEvent) {
        // Ignores events from CRN galleries and forwards hybrid ones as
        // hy_inner_photo_browser_scroll with {scrollCallbackInfo: {listIndex, imageItem}}. clear()
        // unregisters this plugin from CtripEventBus.
        if (loadMoreGalleryEvent != null && !loadMoreGalleryEvent.fromCRN){
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject scrollCallbackInfo = new JSONObject();
                scrollCallbackInfo.put("listIndex",loadMoreGalleryEvent.listIndex);
                scrollCallbackInfo.put("imageItem",loadMoreGalleryEvent.imageItem.toJSon());
                jsonObject.put("scrollCallbackInfo",scrollCallbackInfo);
                CtripEventCenter.getInstance().sendMessage("hy_inner_photo_browser_scroll", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     （新）保存图片接口
     */
    @JavascriptInterface
    public void savePhoto(String jsonStr) {
        writeLog(jsonStr);
        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        // Continues in SavePhotoTask: base64 input is decoded on the main thread, and URL input is
        // downloaded on a worker thread.
        mHandler.post(new SavePhotoTask(this, url_command));
    }

    /**
     （新）添加快捷方式到桌面
     */
    @JavascriptInterface
    public void addShortcut(String jsonStr) {
        writeLog(jsonStr);
        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        // AddShortcutTask reads the arguments on the main thread and chooses between the pin path
        // and the broadcast path by API level.
        mHandler.post(new AddShortcutTask(this, url_command));
    }

    /**
     (新）调用电话接口
     */
    @JavascriptInterface
    public void callPhone(String jsonStr) {
        writeLog(jsonStr);
        // Kept in the inherited urlCommand field as well as passed to the task, whereas most other
        // entries keep their command local.
        urlCommand = new H5URLCommand(jsonStr);
        mHandler.post(new CallPhoneTask(this, urlCommand));
    }

    /**
     获得电话权限后拨打电话
     */
    @Override
    public void callPhoneAfterPermission(final H5URLCommand command) {
        // Reached from CallPhonePermissionCallback once CALL_PHONE is granted. Missing arguments
        // become empty strings, and the page is answered even when no activity is left to place
        // the call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject argumentsDict = command.getArgumentsDict();
                String phone = "";
                String pageId = "";
                String businessCode = "";
                if (argumentsDict != null) {
                    phone = argumentsDict.optString("phone", "");
                    pageId = argumentsDict.optString("pageId", "");
                    businessCode = argumentsDict.optString("businessCode", "");
                }
                if (h5Activity != null) {
                    Bus.callData(h5Activity, "call/goCall", h5Activity, phone, businessCode, pageId);
                }
                callBackToH5(command.getCallbackTagName(), null);
            }
        });
    }

    /**
     (新)更新原生数据
     */
    @JavascriptInterface
    public void refreshNativePage(String jsonStr) {

        writeLog(jsonStr);
        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        // Sends a local TAG_UPDATE_NATIVE_PAGE broadcast carrying the full arguments as info, plus
        // pageName. With null arguments the broadcast goes out without extras. Exceptions are
        // swallowed, and the page is answered afterwards in either case.
        mHandler.post(new Runnable() {
            public void run() {
                JSONObject json = url_command.getArgumentsDict();
                try {

                    Intent intent = new Intent(TAG_UPDATE_NATIVE_PAGE);
                    if (json != null) {
                        String pageName = json.optString("pageName", "");
                        intent.putExtra("info", json.toString());
                        intent.putExtra("pageName", pageName);
                    }
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                } catch (Exception e) {

                }
                callBackToH5(url_command.getCallbackTagName(), null);
            }
        });

    }

    /**
     打开VR图片浏览
     */
    @JavascriptInterface
    public void appShowVRBrower(String jsonStr) {
        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            public void run() {
                // Each of imageURLs, thumbnailsURLs and titles is read as a JSONArray in that
                // order. A missing key throws and leaves the later keys unread; for example, no
                // imageURLs means all three lists stay empty. The page always gets {status: true},
                // whatever the bus call does.
                JSONObject obj = url_command.getArgumentsDict();
                JSONArray imageUrlsJson = null;
                JSONArray thumbnailUrlsJosn = null;
                JSONArray titlesJosn = null;
                try {
                    imageUrlsJson = (JSONArray) obj.get("imageURLs");
                    thumbnailUrlsJosn = (JSONArray) obj.get("thumbnailsURLs");
                    titlesJosn = (JSONArray) obj.get("titles");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<String> imageURLs = new ArrayList<String>();
                List<String> thumbnailsURLs = new ArrayList<String>();
                List<String> titles = new ArrayList<String>();

                if (imageUrlsJson != null) {
                    for (int i = 0; i < imageUrlsJson.length(); i++) {
                        String imageUrl = imageUrlsJson.optString(i);
                        imageURLs.add(imageUrl);
                    }
                }
                if (thumbnailUrlsJosn != null) {
                    for (int i = 0; i < thumbnailUrlsJosn.length(); i++) {
                        String thumbnailUrl = thumbnailUrlsJosn.optString(i);
                        thumbnailsURLs.add(thumbnailUrl);
                    }
                }
                if (titlesJosn != null) {
                    for (int i = 0; i < titlesJosn.length(); i++) {
                        String title = titlesJosn.optString(i);
                        titles.add(title);
                    }
                }
                Bus.asyncCallData(h5Activity, "ctripar/show_vrview", null, imageURLs, thumbnailsURLs, titles);
                JSONObject json = new JSONObject();
                try {
                    json.put("status", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBackToH5(url_command.getCallbackTagName(), json);
            }
        });
    }

    /**
     (新)获取手机安装应用JS接口
     * */
    @Override
    @JavascriptInterface
    public void getInstalledAppList(String jsonStr){
        final H5URLCommand urlCommand = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            public void run() {
                // Errors are logged with TAG and answered with null data instead of the app list.
                try {
                    JSONObject appListJson = AppInfoManager.getInstance().getInstalledAppList();
                    callBackToH5(urlCommand.getCallbackTagName(), appListJson);
                } catch (Exception e) {
                    LogUtil.e(TAG, "getInstalledAppList exception", e);
                    callBackToH5(urlCommand.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     (新)获取手机安装应用的名字和版本号
     * */
    @Override
    @JavascriptInterface
    public void logInstalledAppList(String jsonStr){
        final H5URLCommand urlCommand = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            public void run() {
                // Replies with the string success, or failed when logging threw.
                try {
                    AppInfoManager.getInstance().logInstalledAppList();
                    callBackToH5(urlCommand.getCallbackTagName(), "success");
                } catch (Exception e) {
                    LogUtil.e(TAG, "logInstalledAppList exception", e);
                    callBackToH5(urlCommand.getCallbackTagName(), "failed");
                }
            }
        });
    }

    /**
     *  获取系统字体大小
     * */
    @JavascriptInterface
    public void getSystemFont(String jsonStr){
        final H5URLCommand   urlCommand = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    // A fontScale of 0 or less is reported as 1; a normal value such as 1.3 is
                    // reported unchanged. When an exception occurs, nothing is sent back.
                    float f = FoundationContextHolder.getApplication().getResources().getConfiguration().fontScale;
                    params.put("systemFontScale", f > 0 ? f : 1);
                    callBackToH5(urlCommand.getCallbackTagName(), params);
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    /**
     扫描二维码
     */
    @JavascriptInterface
    public void scanQRCode(String jsonStr) {
        writeLog(jsonStr);
        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        // ScanQRCodeTask requests CAMERA, and ScanPermissionCallback then calls startScanQRCode on
        // a grant.
        mHandler.post(new ScanQRCodeTask(this, url_command));
    }

    /**
     获得相机权限后启动扫码
     */
    @Override
    public void startScanQRCode(H5URLCommand command) {
        // Marks the fragment before the scanner starts. StartScanTask then calls the
        // qrcode/scanQRCode bus entry, and ScanResultListener replies.
        h5Fragment.setIsJumpToQrScanFragment(true);
        mHandler.post(new StartScanTask(this, command));
    }

    @JavascriptInterface
    public void addWeixinFriend(String jsonStr) {
    }

    @JavascriptInterface
    public  void showNewestIntroduction(final String jsonStr){
    }

    /**
     打开活动广告页面
     */
    @JavascriptInterface
    public void openAdvPage(String jsonStr){
        writeLog(jsonStr);
        final H5URLCommand url_command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                // advUrl defaults to an empty string, which is still handed to goToH5AdvContainer;
                // the page is answered right after.
                JSONObject obj = url_command.getArgumentsDict();
                String advUrl = obj.optString("advUrl","");

                CtripH5Manager.goToH5AdvContainer(mContext, advUrl);
                callBackToH5(url_command.getCallbackTagName(), null);
            }

        });

    }

    /**
     * 仅记录日志并解析参数，不做其他处理
     */
    @JavascriptInterface
    public void recommendAppToFriends(String jsonStr)
    {
        writeLog(jsonStr);
        H5URLCommand url_command = new H5URLCommand(jsonStr);


    }

    /**
     * 跨包跳转到指定的Hybrid页面
     */
    @Override
    @JavascriptInterface
    public void crossPackageJumpUrl(String jsCallback) {
        writeLog(jsCallback);
        final H5URLCommand url_Command = new H5URLCommand(jsCallback);
        mHandler.post(new Runnable() {
            public void run() {
                JSONObject argumentDic = url_Command.getArgumentsDict();
                String openUrl = "";
                try {
                    // The URL is the module URL for path with param appended as-is, with no
                    // separator added. When h5Fragment is null the exception is only printed, and
                    // the page is still answered.
                    String url = argumentDic.optString("path");
                    String param = argumentDic.optString("param");
                    openUrl = H5V2UrlUtil.getHybridModuleURL(url) + param;
                    h5Fragment.mWebView.loadUrlWithPackageCheck(openUrl,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBackToH5(url_Command.getCallbackTagName(),null);
            }
        });
    }

    @JavascriptInterface
    public void addPhotos(final String jsonStr){
        final H5URLCommand url_Command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Parses the arguments into the same GalleryShowParams used by the CRN photo
                // browser and posts RefreshImageItemsEvent with the converted items. A null
                // photoList still posts an event with an empty list. No reply is sent to the page
                // on any path.
                if (h5Activity == null)
                    return;
                JSONObject argumentsDict = url_Command.getArgumentsDict();
                if (argumentsDict == null) return;
                NativePhotoBrowserModule.GalleryShowParams galleryShowParams = ReactNativeJson.parse(argumentsDict.toString(),NativePhotoBrowserModule.GalleryShowParams.class);
                if (galleryShowParams == null) return;
                ArrayList<ImageItem> toAdd = new ArrayList<>();
                if (galleryShowParams.photoList != null){
                    List<ImageItem> images = new ArrayList<>();
                    for(CRNImageItem item : galleryShowParams.photoList){
                        images.add(item.toImageItem());
                    }
                    toAdd.addAll(images);
                }
                PhotoViewDetailActivity.RefreshImageItemsEvent addPhotosEvent = new PhotoViewDetailActivity.RefreshImageItemsEvent();
                addPhotosEvent.photoList = toAdd;
                CtripEventBus.post(addPhotosEvent);
            }
        });
    }

    /***
     * 插入一组照片到最前面
     * @param jsonStr
     */
    @JavascriptInterface
    public void insertFrontPhotos(final String jsonStr){
        final H5URLCommand url_Command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike addPhotos, a null photoList stops here with a log line, and no event is
                // posted.
                if (h5Activity == null)
                    return;
                JSONObject argumentsDict = url_Command.getArgumentsDict();
                if (argumentsDict == null) return;
                NativePhotoBrowserModule.GalleryShowParams galleryShowParams = ReactNativeJson.parse(argumentsDict.toString(),NativePhotoBrowserModule.GalleryShowParams.class);
                if (galleryShowParams == null || galleryShowParams.photoList == null) {
                    LogUtil.e("galleryShowParams or images null");
                    return;
                }
                ArrayList<ImageItem> images = new ArrayList<>();
                for(CRNImageItem item : galleryShowParams.photoList){
                    images.add(item.toImageItem());
                }
                PhotoViewDetailActivity.InsertFrontPhotoEvent addPhotosEvent = new PhotoViewDetailActivity.InsertFrontPhotoEvent();
                addPhotosEvent.photoList  = images;
                CtripEventBus.post(addPhotosEvent);
            }
        });
    }

    /***
     * 原生层打开大图页面，滑动时回调H5
     * @param jsonStr
     */
    @JavascriptInterface
    public void showPhotoBroswerWithScrollCallback(final String jsonStr){
        H5URLCommand url_Command = new H5URLCommand(jsonStr);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the native viewer tagged InvokFromPlatform.HYBRID. Scroll updates reach
                // the page through onGalleryLoadMore, which forwards only events whose fromCRN is
                // false. No direct reply is sent.
                if (h5Activity == null)
                    return;
                JSONObject argumentsDict = url_Command.getArgumentsDict();
                if (argumentsDict == null) return;
                NativePhotoBrowserModule.GalleryShowParams galleryShowParams = ReactNativeJson.parse(argumentsDict.toString(),NativePhotoBrowserModule.GalleryShowParams.class);
                if (galleryShowParams == null || galleryShowParams.photoList == null) {
                    LogUtil.e("galleryShowParams or images null");
                    return;
                }
                OpenNativePhotoViewDetailPageTask.open(h5Activity, galleryShowParams, InvokFromPlatform.HYBRID);

            }
        });
    }

    /**
     启动SGDAV
     * */
    @JavascriptInterface
    public void sgDAV(final String jsCallback) {
        final H5URLCommand urlCommand = new H5URLCommand(jsCallback);

        mHandler.post(new Runnable() {

            @Override
            public void run() {

                // Turns on the log flags below before asking the webdav/startupserver bus entry to
                // start; the page gets no callback.
                try {
                    LogUtil.setxlgEnable(true); //开启log落地
                    LogUtil.makeDebugFile(true); // 开启调试模式
                    LogUtil.makeNetworkDebugFile(true);
                    Bus.asyncCallData(h5Activity, "webdav/startupserver", null);
                } catch (Exception e) {
                    LogUtil.e(TAG, "", e);
                }
            }
        });
    }

    @Override
    public void clear() {
        // Runs the base cleanup first, then unregisters from CtripEventBus so onGalleryLoadMore
        // stops receiving events.
        super.clear();
        CtripEventBus.unregister(this);
    }
}
