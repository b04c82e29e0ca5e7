/*
 * Uploads images, voice clips, videos and general files to an HTTP upload service, and holds the
 * image-compression, EXIF and MD5 helpers that the upload path uses. Each upload first fetches a
 * token from the gettoken endpoint chosen by file type, then posts to upload with channel, token,
 * public flag and login ticket in the query. A 206 reply leads to an offset query and another
 * post, while a 200 reply ends the upload; videos then make one more proc call to fetch a cover
 * URL. JPEG and PNG images are downscaled and re-encoded before their bytes are read. Video
 * uploads can resume, because the token and an MD5 of the file are cached by local id, and results
 * fan out through one internal callback to the instance's current list callback, to listeners
 * registered by key, and to metrics logging.
 */
package ctrip.android.imlib.nodb.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.communication.http.ClientIDManager;
import ctrip.android.imlib.nodb.sdk.communication.http.IMUploadClient;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.nodb.sdk.utils.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class CtripFileUploader {
    /**
     * Selects both the URL family in getUrl(FileType) and the upload timeout, and is written into
     * every metrics map as mediaType.
     */
    public enum FileType {
        IMAGE,
        AUDIO,
        VIDEO,
        COMMON,
    }

    /**
     * Shared by all instances; used only for debug output of the chosen URLs.
     */
    private static IMLogger logger = IMLogger.getLogger(CtripFileUploader.class);
    /**
     * Stays empty until the first constructor call reads it from shared preferences; after that it
     * is never re-read, and the value "B" switches the production image, voice and video hosts.
     */
    private static String mUploadHostABTest = "";

    /**
     * FAT and UAT get fixed hosts; every other environment type falls to the default branch and
     * uses the A/B production host.
     */
    public static String getNewImageUploadUrl() {
        // Any value other than "B", including the empty string before preferences are read, picks
        // the A host.
        String prodNewImgUrl = "B".equals(mUploadHostABTest) ? "http://upload-b.example" : "http://upload-a.example";
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                return "http://image.fat.example/image/v1/api/";
            case UAT:
                return "http://image.uat.example/image/v1/api/";
            default:
                logger.d("getNewImageUploadUrl is : " + "/image/v1/api/");
                return prodNewImgUrl + "/image/v1/api/";
        }
    }

    /**
     * Same environment and A/B selection as the image URL, but with the voice path.
     */
    public static String getVoiceUploadUrl() {
        String prodNewVoiceUrl = "B".equals(mUploadHostABTest) ? "http://upload-b.example" : "http://upload-a.example";
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                return "http://voice.fat.example/voice/v1/api/";
            case UAT:
                return "http://voice.uat.example/voice/v1/api/";
            default:
                logger.d("getVoiceUploadUrl is : " + "/voice/v1/api/");
                return prodNewVoiceUrl + "/voice/v1/api/";
        }
    }

    /**
     * Unlike the image, voice and video URLs, the production file URL does not depend on the A/B
     * value and is the only one built on https.
     */
    public static String getFileUploadUrl() {
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                return "http://file.fat.example/file/v1/api/";
            case UAT:
                return "http://file.uat.example/file/v1/api/";
            default:
                logger.d("getFileUploadUrl is : " + "https://file.example" + "/file/v1/api/");
                return "https://file.example" + "/file/v1/api/";
        }
    }

    /**
     * Same environment and A/B selection as the image URL, with the video path.
     */
    public static String getVideoUploadUrl() {
        String prodNewVideoUrl = "B".equals(mUploadHostABTest) ? "http://upload-b.example" : "http://upload-a.example";
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                return "http://video.fat.example/video/v1/api/";
            case UAT:
                return "http://video.uat.example/video/v1/api/";
            default:
                logger.d("getVideoUploadUrl is : " + prodNewVideoUrl + "/video/v1/api/");
                return prodNewVideoUrl + "/video/v1/api/";
        }
    }

    /**
     * Every request URL (gettoken, getoffset, upload, proc) is built by appending an endpoint name
     * to this base, so each base ends with a slash.
     */
    private static String getUrl(FileType fileType) {
        String url = "";
        if (fileType == FileType.IMAGE) {
            url = getNewImageUploadUrl();
        } else if (fileType == FileType.AUDIO) {
            url = getVoiceUploadUrl();
        } else if (fileType == FileType.COMMON) {
            url = getFileUploadUrl();
        } else if (fileType == FileType.VIDEO) {
            url = getVideoUploadUrl();
        }
        String base = System.getProperty("gateway.base"); // a setting points the upload hosts at a local stand-in
        if (base != null) url = base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        logger.d("getUrl is : " + url);
        return url;
    }

    private final String TAG = "CtripFileUploader";
    /**
     * Pixel limit used by getBestHeightWidth for the longer or shorter side.
     */
    private static int BEST_LENGTH = 1280;//compress threshold
    /**
     * Images at or below this many bytes are uploaded without recompression.
     */
    private static int BEST_SIZE = 200 * 1024;// 200k
    /**
     * Resolved once at class load from external storage; compressed copies go under TEMP_FOLDER.
     */
    private static final String FOLDER = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/";
    private static final String TEMP_FOLDER = FOLDER + "im";
    /**
     * Read once at class load and sent with every token request.
     */
    private static String clientId = ClientIDManager.getClientId();
    /**
     * Carries the upload posts and the offset queries; only its requests are tracked in
     * mUploadTags and cancelled by cancelAll.
     */
    private static IMUploadClient uploadClient = IMUploadClient.getNew();
    private static IMUploadClient tokenClient = IMUploadClient.getNew();
    private static IMUploadClient procClient = IMUploadClient.getNew();
    /**
     * Two minutes per upload post, tripled to six for COMMON files; the token request uses the
     * one-minute value below.
     */
    private int DEFAULT_TIMEOUT = 2 * 60 * 1000;
    private int DEFAULT_TOKEN_TIMEOUT = 1 * 60 * 1000;
    private final int DEFAULT_RETRY_TIMES = 3;
    /**
     * Single slot overwritten by every upload entry point and by updateCallBack, so concurrent
     * uploads on one instance all report to whichever callback was set last; cancelAll nulls it.
     */
    private UploadFileListCallBack mCallBack;
    /**
     * Created lazily by addUploadListener; an entry is removed once notifyAll delivers to it.
     */
    private Map<String, List<UploadFileListCallBack>> mCallBackMap;
    /**
     * Grows by one tag per upload post and is emptied only by cancelAll.
     */
    private ArrayList<String> mUploadTags = new ArrayList<>();
    /**
     * Instance URL kept by setUrl and returned by getUrl(); request URLs are built by the static
     * getUrl(FileType) instead.
     */
    private String url = "";


    /**
     * Caller input for voice and common uploads; copied field by field into an UploadOption.
     */
    public static class FileUploadOption {
        public String channel;
        public String filePath;
        public boolean isPublic;
        public MediaType mediaType;

    }

    /**
     * Per-upload state passed through every stage: callers fill type, path and channel, and the
     * flow fills token, content, crc and offset as the stages run.
     */
    public static class UploadOption {
        public FileType fileType;
        public String channel;
        public String filePath;
        public String token;
        public MediaType mediaType;
        public boolean isPublic;
        public byte[] content;
        public String crc;
        public int offset;
        public boolean needExif;
        public String rotation;
        public String localId;

        public long startTime;
    }

    /**
     * Caller input for image uploads; needExif and rotation are copied into the UploadOption.
     */
    public static class ImageUploadOption {
        public String channel;
        public String filePath;
        public boolean isPublic;
        public int maxSize;//定义文件允许的最大值，单位byte
        public boolean needExif;
        public String rotation;

        /**
         * maxSize is fixed by the network class read at construction time, so an option built
         * earlier keeps the older network's limit.
         */
        public ImageUploadOption() {
            Context applicationContext = BaseContextUtil.getApplicationContext();
            int networkType = NetworkUtil.getNetworkClassByType(applicationContext);
            // 网络类型为-101时允许更大的图片
            if (networkType == -101) {
                maxSize = 700 * 1024;
            } else {
                maxSize = 200 * 1024;
            }
        }
    }

    public static class InternalUploadConf {
        MediaType mediaType;
        int offset;
        String channel;
        String isPublic;
        long byteCount;
        String token;
        byte[] content;

        private InternalUploadConf() {
        }
    }

    /**
     * Built by the internal callback for each finished upload; on failure both remote fields are
     * empty strings and coverUrl stays null.
     */
    public static class UploadResultInfo {
        public String localFilePath;
        public String remoteFilePath;
        public String remoteFileName;
        public String coverUrl;
        public boolean uploadSuccess;
        public double uploadTime; //单位为 s
    }


    // 上传视频配置
    public static class VideoUploadOption {
        public String id;
        public String channel;
        public String filePath;
        public MediaType mediaType;
        public FileType fileType;
        public boolean isPublic;
        public String token;
    }

    /**
     * Low-level result of a token or offset request; succeed receives the response body as a
     * string together with the HTTP code.
     */
    public interface InternalCallBack {
        void succeed(String result, int code);

        void failed(Response response, Exception exception);
    }

    /**
     * process is called first with the result, then complete with the same object;
     * addUploadListener may call complete with null.
     */
    public interface UploadFileListCallBack {
        void process(UploadResultInfo result);

        void complete(UploadResultInfo result);
    }

    /**
     * Carries a concurrency flag for callers.
     */
    public static class ExtraConfig {
        public boolean isConcurrent;
    }

    /**
     * Input for the metrics helpers logMediaFilesUpload and logSingleMediaFileUpload.
     */
    public static class InternalUploadOption {
        String channel;
        FileType fileType;
        boolean isImage;
        String filePath;
        boolean isPublic;
        double actualSize;
        int maxSize = 200 * 1024;//定义文件允许的最大值，单位byte
        long startTime;
        boolean needExif;
        MediaType mediaType;

        private InternalUploadOption() {
        }
    }

    /**
     * Internal completion hook for one upload; success carries the remote URL, an optional cover
     * URL and the server file name.
     */
    public interface InternalUploadCallBack {
        void internalUploadSucceed(UploadOption option, String url, String coverUrl, String remoteFileName);

        void internalUploadFailed(Response response, Exception exception, UploadOption option);
    }

    /**
     * Every success and failure in this class ends here; when mCallBack is null, for example after
     * cancelAll, the result is dropped and keyed listeners are not notified either.
     */
    private final InternalUploadCallBack mInternalUploadCallBack = new InternalUploadCallBack() {

        // Order on success: process on the list callback, then keyed listeners, then a metric if
        // the duration is positive, then complete, then the completion metric.
        @Override
        public void internalUploadSucceed(UploadOption option, String url, String coverUrl, String remoteFileName) {
            if (mCallBack != null) {
                UploadResultInfo info = new UploadResultInfo();
                info.localFilePath = option.filePath;
                info.remoteFilePath = url;
                info.remoteFileName = remoteFileName;
                info.uploadSuccess = true;
                info.coverUrl = coverUrl;
                // Elapsed seconds since option.startTime; for example 2500 ms gives 2.5.
                info.uploadTime = (System.currentTimeMillis() - option.startTime) / 1000d;
                mCallBack.process(info);
                // Looks up listeners under the local file path, so only listeners registered with
                // a key equal to that path receive this result.
                CtripFileUploader.this.notifyAll(info.localFilePath, info);
                //单次上传成功
                HashMap<String, String> map = new HashMap<>();
                double duration = info.uploadTime;
                // A non-positive duration skips the single-upload metric but still reaches
                // complete and addCompleteLog.
                if (duration > 0 && option != null) {
                    map.put("duration", String.valueOf(duration));
                    map.put("BU", option.channel);
                    map.put("img", option.filePath);
                    map.put("hostAB", mUploadHostABTest);
                    map.put("mediaType",String.valueOf(option.fileType));
                    CtripActionLogUtil.logMetrics("o_single_img_upload_ok", (double) 0, map);
                }

                // complete runs after the keyed listeners have already received process.
                mCallBack.complete(info);
                addCompleteLog(info, option.channel, option.fileType, info.uploadTime);
            }
        }

        // Failure follows the same order as success but emits the fail metric and skips
        // addCompleteLog.
        @Override
        public void internalUploadFailed(Response response, Exception exception, UploadOption option) {
            if (mCallBack != null) {
                UploadResultInfo info = new UploadResultInfo();
                info.localFilePath = option.filePath;
                info.remoteFilePath = "";
                info.remoteFileName = "";
                info.uploadSuccess = false;
                info.uploadTime = (System.currentTimeMillis() - option.startTime) / 1000d;
                mCallBack.process(info);
                // Keyed listeners get process with uploadSuccess false and are then removed, so
                // they are not told again on a retry.
                CtripFileUploader.this.notifyAll(info.localFilePath, info);
                HashMap<String, String> map = new HashMap<>();
                if (option != null) {
                    map.put("BU", option.channel);
                    map.put("img", option.filePath);
                    StringBuilder builder = new StringBuilder();
                    builder.append("FailReason : ");
                    // The reason string joins the HTTP code, when a response exists, with the
                    // exception message and cause; for example a 500 reply with no exception gives
                    // "FailReason : 500".
                    if (response != null) {
                        int code = response.code();
                        builder.append(code);
                    }
                    if (exception != null) {
                        builder.append(exception.getMessage()).append(" & ").append(exception.getCause());
                    }
                    map.put("fail_reason", builder.toString());
                    map.put("hostAB", mUploadHostABTest);
                    map.put("mediaType",String.valueOf(option.fileType));
                    CtripActionLogUtil.logMetrics("o_single_img_upload_fail", (double) 0, map);
                }

                mCallBack.complete(info);
            }
        }
    };


    /**
     * Reads the A/B host choice before any URL can be built by this instance.
     */
    public CtripFileUploader() {
        getUploadHostABResult(BaseContextUtil.getApplicationContext());
    }

    /**
     * Returns the value set by setUrl; the empty string until then.
     */
    private String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 上传语音文件 暂不支持多文件上传
     *
     * @param fileUploadOption
     * @param callBack
     */
    public void uploadAudioFileList(FileUploadOption fileUploadOption, UploadFileListCallBack callBack) {
        // Replaces any callback from a previous upload on this instance.
        mCallBack = callBack;

        UploadOption singleOption = new UploadOption();
        singleOption.fileType = FileType.AUDIO;
        singleOption.filePath = fileUploadOption.filePath;
        singleOption.channel = fileUploadOption.channel;
        singleOption.isPublic = fileUploadOption.isPublic;
        singleOption.mediaType = fileUploadOption.mediaType;

        // Voice files skip compression in internalUploadFile and go through token, read and post
        // unchanged.
        getTokenAndUploadFile(singleOption, mInternalUploadCallBack);
    }

    /**
     * 普通文件上传 暂不支持多文件上传
     *
     * @param option
     * @param callBack
     */
    public void uploadCommonFileList(FileUploadOption option, UploadFileListCallBack callBack) {
        // Replaces any callback from a previous upload on this instance.
        mCallBack = callBack;

        UploadOption singleOption = new UploadOption();
        singleOption.fileType = FileType.COMMON;
        singleOption.filePath = option.filePath;
        singleOption.channel = option.channel;
        singleOption.isPublic = option.isPublic;
        singleOption.mediaType = option.mediaType;

        // Common files also skip compression and later get the tripled post timeout.
        getTokenAndUploadFile(singleOption, mInternalUploadCallBack);
    }

    /**
     * 上传视频文件
     */
    public void uploadVideo(UploadOption option, UploadFileListCallBack callBack) {
        // Unlike the other entry points, the caller's UploadOption is used as is, so localId,
        // fileType and startTime must already be set.
        mCallBack = callBack;
        // A cached token means an earlier attempt for this localId got at least as far as token
        // retrieval, so the flow asks the server how much it already holds.
        String token = IMFileUploadingCache.getInstance().getToken(option.localId);
        if (TextUtils.isEmpty(token)) {
            getTokenForUpload(option, mInternalUploadCallBack);
        } else {
            //如果token存在
            option.token = token;
            // The cached token is trusted here; if the offset query fails or returns below 1,
            // getOffsetForUpload falls back to a fresh token.
            getOffsetForUpload(option, mInternalUploadCallBack);
        }
    }

    /**
     * 第一阶段 获取token
     *
     * @param videoUploadOption
     * @param callBack
     */
    private void getTokenForUpload(final UploadOption videoUploadOption, final InternalUploadCallBack callBack) {
        // Token stage of the resumable flow; unlike getTokenAndUploadFile it caches the token and
        // goes straight to uploadFileImpl without reading content or compressing.
        getToken(videoUploadOption.fileType, new InternalCallBack() {
            @Override
            public void succeed(String content, int retCode) {
                String localId = videoUploadOption.localId;
                if (!TextUtils.isEmpty(localId)) {
                    // Without a localId the token is used but not cached, so a later attempt
                    // cannot resume.
                    IMFileUploadingCache.getInstance().saveToken(localId, content);
                }
                videoUploadOption.token = content;
                LogUtils.d("getToken succeed:" + content);
                uploadFileImpl(videoUploadOption, callBack);
            }

            @Override
            public void failed(Response response, Exception exception) {
                LogUtils.e("getToken failed");
                if (callBack != null) {
                    // Wraps the cause in a new exception, so the original stack trace is not kept;
                    // only its message is.
                    callBack.internalUploadFailed(response, new Exception("get token failed: " + exception.getMessage()),
                            videoUploadOption);
                }
            }
        });
    }

    /***
     * 第二阶段 获取当前已上传视图大小
     * @param videoUploadOption
     * @param callBack
     */
    private void getOffsetForUpload(final UploadOption videoUploadOption,
                                    final InternalUploadCallBack callBack) {
        // The offset reply body is parsed as a plain integer count.
        this.getUploadOffset(videoUploadOption.fileType, videoUploadOption.token, new InternalCallBack() {
            @Override
            public void succeed(String content, int retCode) {
                // An unparsable body leaves this at 0, which is treated like "nothing uploaded".
                int offsetPoint = 0;
                try {
                    offsetPoint = Integer.parseInt(content);// file/getoffset 返回的splitsize
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Zero or a negative offset discards the cached token and restarts from the token
                // stage.
                if (offsetPoint < 1) {
                    getTokenForUpload(videoUploadOption, callBack);
                } else {
                    videoUploadOption.offset = offsetPoint;
                    uploadFileImpl(videoUploadOption, callBack);
                }
                LogUtils.d("audio getOffsetForUpload succeed:" + content);
            }

            @Override
            public void failed(Response response, Exception exception) {
                LogUtils.e("audio getOffsetForUpload failed");
                // Any failure of the offset query, including a network error, also restarts with a
                // new token instead of reporting failure.
                getTokenForUpload(videoUploadOption, callBack);
            }
        });
    }


    /**
     * 上传图片文件 暂不支持多文件上传
     *
     * @param option
     * @param callBack
     */
    public void uploadImageFile(ImageUploadOption option, UploadFileListCallBack callBack) {
        // Replaces any callback from a previous upload on this instance.
        mCallBack = callBack;

        UploadOption singleOption = new UploadOption();
        singleOption.fileType = FileType.IMAGE;
        singleOption.filePath = option.filePath;
        singleOption.channel = option.channel;
        singleOption.isPublic = option.isPublic;
        singleOption.needExif = option.needExif;
        singleOption.rotation = option.rotation;
        // The type is taken from the file's decoded image header, not from the option, so only
        // files the decoder recognises get a media type and later compression.
        singleOption.mediaType = getMediaType(option.filePath);

        // Images go through internalUploadFile, where JPEG and PNG are compressed before upload.
        getTokenAndUploadFile(singleOption, mInternalUploadCallBack);
    }

    /**
     * @param localId
     * @param callback
     */
    public void addUploadListener(String localId, UploadFileListCallBack callback) {
        // An empty key cannot be matched later, so the callback is completed at once with a null
        // result.
        if (TextUtils.isEmpty(localId)) {
            if (callback != null) {
                callback.complete(null);
            }
            return;
        }
        if (mCallBackMap == null) {
            mCallBackMap = new HashMap<>();
        }
        // Appends to an existing list for the key, so several listeners can wait on the same
        // upload; a key mapped to null gets a fresh list.
        List<UploadFileListCallBack> callBackList = new ArrayList<>();
        if (mCallBackMap.containsKey(localId)) {
            callBackList = mCallBackMap.get(localId);
            if (callBackList == null) {
                callBackList = new ArrayList<>();
            }
        }
        // The same callback object may be added more than once and would then be notified once per
        // entry.
        callBackList.add(callback);
        mCallBackMap.put(localId, callBackList);
    }

    /**
     * Rejects null so an active upload keeps reporting somewhere; returns whether the callback was
     * replaced.
     */
    public boolean updateCallBack(UploadFileListCallBack callBack) {
        if (callBack == null) {
            return false;
        } else {
            this.mCallBack = callBack;
            return true;
        }
    }

    /**
     * @param localId
     * @param result 上传结果
     */
    private void notifyAll(String localId, UploadResultInfo result) {
        // Empty keys never match a registered listener.
        if (TextUtils.isEmpty(localId)) {
            return;
        }
        if (mCallBackMap != null) {
            if (mCallBackMap.containsKey(localId)) {
                List<UploadFileListCallBack> callBackList = mCallBackMap.get(localId);
                if (callBackList != null && callBackList.size() > 0) {
                    for (UploadFileListCallBack callBack : callBackList) {
                        // Listeners receive only process, never complete.
                        if (callBack != null && result != null) {
                            callBack.process(result);
                        }
                    }
                    // Entries are removed only after a non-empty list was notified; an entry
                    // holding an empty list stays in the map.
                    mCallBackMap.remove(localId);
                }
            }
        }
    }

    /**
     * Reads channel and type from the first option, so the list must not be empty.
     */
    private void logMediaFilesUpload(ArrayList<InternalUploadOption> optionList) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BU", optionList.get(0).channel);
        map.put("img_count", String.valueOf(optionList.size()));
        map.put("hostAB", mUploadHostABTest);
        map.put("mediaType",String.valueOf(optionList.get(0).fileType));
        CtripActionLogUtil.logMetrics("o_img_upload", (double) 0, map);
    }

    /**
     * Token stage for image, voice and common uploads; the reply body becomes option.token and
     * then the content is read and posted.
     */
    private void getTokenAndUploadFile(final UploadOption option, final InternalUploadCallBack callBack) {
        getToken(option.fileType, new InternalCallBack() {
            @Override
            public void succeed(String content, int retCode) {
                // The whole response body is used as the token, with no parsing.
                option.token = content;
                internalUploadFile(option, callBack);
                LogUtils.d("getToken succeed:" + content);
            }

            @Override
            public void failed(Response response, Exception exception) {
                LogUtils.e("getToken failed");
                if (callBack != null) {
                    callBack.internalUploadFailed(response, exception, option);
                }
            }
        });
    }

    /**
     * Logs one pending media file, including its actual size, under the single-upload start
     * metric.
     */
    private void logSingleMediaFileUpload(InternalUploadOption option) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BU", option.channel);
        map.put("size", String.valueOf(option.actualSize));
        map.put("img", option.filePath);
        map.put("hostAB", mUploadHostABTest);
        map.put("mediaType",String.valueOf(option.fileType));
        CtripActionLogUtil.logMetrics("o_single_img_upload", (double) 0, map);
    }

    /**
     * 获取token后继续在这里执行
     *
     * @param videoUploadOption
     * @param callBack
     */
    private void uploadFileImpl(final UploadOption videoUploadOption, final InternalUploadCallBack callBack) {
        //效验crc，保证每次上传相同的内容
        String crc = IMFileUploadingCache.getInstance().getCrc(videoUploadOption.localId);
        // Runs for the first post and again for every 206 continuation, so the file is re-hashed
        // before each post.
        String filePath = videoUploadOption.filePath;
        String newCrc = getMD5Three(filePath);
        // A cached hash that differs from the current one means the file changed since an earlier
        // attempt for this localId, and the upload fails rather than mixing contents; with no
        // cached hash the check passes.
        if (!TextUtils.isEmpty(crc) && !TextUtils.equals(newCrc, crc)) {
            if (callBack != null) {
                callBack.internalUploadFailed(null, new Exception("upload file content has been changed"), videoUploadOption);
            }
            return;
        }
        // Stores the hash on the option and in the cache so a later resume can compare against it.
        videoUploadOption.crc = newCrc;
        IMFileUploadingCache.getInstance().saveCrc(videoUploadOption.localId, newCrc);

        // Without a login the ticket parameter is omitted; rotation, when present, is sent as the
        // proc parameter.
        IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
        String url = getUrl(videoUploadOption.fileType) + "upload" +
                "?channel=" + videoUploadOption.channel +
                "&token=" + videoUploadOption.token +
                "&public=" + (videoUploadOption.isPublic ? "1" : "0") +
                ((videoUploadOption.rotation != null) ? ("&proc=" + videoUploadOption.rotation) : "") +
                (loginInfo != null ? ("&ticket=" + loginInfo.getToken()) : "");
        // 登录票据不写入日志
        LogUtils.d("uploadFileImpl url:" + url.replaceAll("ticket=[^&]*", "ticket=***"));
        // The returned tag is what cancelAll uses to cancel this post; COMMON files get three
        // times DEFAULT_TIMEOUT, six minutes, and others two minutes.
        String tag = uploadClient.asyncPostWithMediaContent(url, videoUploadOption, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) {
                try {
                    String string = response.getResponseString();
                    // 206 means the server accepted a part and expects more, so continueUpload
                    // queries the offset and posts again; this loops until 200 or an error.
                    if (response.getResponse().code() == 206) {
                        LogUtils.d("CtripFileUploader", "upload Success with 206");
                        continueUpload(videoUploadOption, callBack);
                    } else if (response.getResponse().code() == 200) {
                        if (callBack != null) {
                            JSONObject jsonObject = new JSONObject(string);
                            String url = jsonObject.optString("url");
                            String fileName = jsonObject.optString("file_name");
                            // Only videos make the extra proc request; all other types finish with
                            // an empty cover URL.
                            if (videoUploadOption.fileType == FileType.VIDEO) {
                                 getProcCover(videoUploadOption, callBack, url, fileName);
                            } else {
                                 callBack.internalUploadSucceed(videoUploadOption, url, "", fileName);
                            }
                        }
                        LogUtils.d("CtripFileUploader", "upload Success with 200");
                    } else {
                        // Any other status, such as 4xx or 5xx, fails with the raw response and no
                        // exception.
                        callBack.internalUploadFailed(response.getResponse(), null, videoUploadOption);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), e, videoUploadOption);
                    }
                    LogUtils.d("CtripFileUploader", "upload Success ===> Exception: " + e);
                }
            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (callBack != null) {
                    callBack.internalUploadFailed(null, failure.getException(), videoUploadOption);
                }
                LogUtils.d("CtripFileUploader", "upload Failed");
            }


        }, videoUploadOption.fileType == FileType.COMMON ? DEFAULT_TIMEOUT * 3 : DEFAULT_TIMEOUT);
        // Recorded so cancelAll can cancel it.
        mUploadTags.add(tag);
    }


    /**
     * 服务端切片返回为200的情形，获取封面
     */
    private void getProcCover(final UploadOption videoUploadOption, final InternalUploadCallBack callBack, final String fileUrl, final String fileName) {
        // The server file name from the upload reply identifies the video to process.
        String url = getUrl(videoUploadOption.fileType) +
                "proc?video=" + fileName;
        IMUploadClient client = procClient;
        // Asks for frame extraction with an interval of 500 in the JSON body; the cover URL is
        // read from the reply.
        client.asyncPostWithMediaJson(url, "{\n" +
                "\"extract\": {\n" +
                "\"interval\": 500\n" +
                "}\n" +
                "}", new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (callBack != null) {
                    callBack.internalUploadFailed(null, failure.getException(), videoUploadOption);
                }
                LogUtils.d("CtripFileUploader", "upload Failed");
            }

            @Override
            public void onResponse(CtripHttpResponse response) {
                try {
                    String string = response.getResponseString();
                    if (response.getResponse().code() == 200) {
                        String coverUrl = "";
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            String image = jsonObject.optString("image");
                            // The "image" field holds a JSON string that is parsed a second time.
                            JSONObject o = new JSONObject(image);
                            // A missing field yields an empty cover URL; a parse error also leaves
                            // it empty, and the upload still counts as successful.
                            coverUrl = o.optString("conver");
                        } catch (Exception e) {
                            LogUtils.e("200 getOffset failed : ");
                        }

                        // Success carries the file URL from the earlier upload reply, not anything
                        // from this reply.
                        if (callBack != null) {
                            callBack.internalUploadSucceed(videoUploadOption, fileUrl, coverUrl, fileName);
                        }
                        LogUtils.d("CtripFileUploader", "upload Success with 200");
                    } else if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), null, videoUploadOption);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.internalUploadFailed(response.getResponse(), e, videoUploadOption);
                    }
                }
            }
        }, DEFAULT_TIMEOUT);

    }

    /**
     * Continuation after a 206 reply: sets the new offset and posts again with the same token.
     */
    private void continueUpload(final UploadOption videoUploadOption, final InternalUploadCallBack callBack) {
        this.getUploadOffset(videoUploadOption.fileType,
                videoUploadOption.token, new InternalCallBack() {
                    @Override
                    public void succeed(String content, int retCode) {
                        try {
                            // Unlike getOffsetForUpload, an unparsable offset here fails the
                            // upload instead of restarting with a new token.
                            int offsetPoint = Integer.parseInt(content); // file/getoffset 返回的splitsize
                            videoUploadOption.offset = offsetPoint;
                            uploadFileImpl(videoUploadOption, callBack);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.internalUploadFailed(null, new Exception("NumberFormatException when parse content"),
                                        videoUploadOption);
                            }
                        }
                    }

                    @Override
                    public void failed(Response response, Exception exception) {
                        if (callBack != null) {
                            callBack.internalUploadFailed(response, exception, videoUploadOption);
                        }
                        LogUtils.d("CtripFileUploader", "getOffset failed : ");
                    }
                });
    }

    /**
     * 所有的上传都会在这里单独先压缩图片
     *
     * @param option
     * @param callBack
     */
    private void internalUploadFile(UploadOption option, InternalUploadCallBack callBack) {
        // Defaults to the original file; images may be redirected to a compressed copy below.
        String realPath = option.filePath;
        if (option.fileType == FileType.IMAGE) {
            // Only image/jpeg and image/png are compressed; other image types and a null media
            // type are posted as they are.
            if (option.mediaType != null && "image".equals(option.mediaType.type())
                    && ("jpeg".equals(option.mediaType.subtype()) || "png".equals(option.mediaType.subtype()))) {
                // The copy is named after the source file, so two sources with the same file name
                // share one temporary path.
                String compressPath = TEMP_FOLDER + "/" + "thumbnail_" + getFileName(realPath);
                // May return the source path unchanged when the file is small, or null when
                // writing the copy fails; null makes the stream open below throw.
                realPath = compressImageByScaleSize(option.filePath, compressPath, option.needExif);
            }
        }
        // Reads the whole file into option.content in memory; the stream is closed by
        // try-with-resources.
        try (FileInputStream in = new FileInputStream(realPath)) {
            byte[] content = new byte[in.available()];
            in.read(content);
            option.content = content;
        } catch (Exception e) {
            if (mCallBack != null) {
                callBack.internalUploadFailed(null, e, option);
            }
            LogUtils.d("CtripFileUploader", "internalUploadImageFile Exception");
            return;
        }
        // Hashing in uploadFileImpl uses option.filePath, the original file, even when compressed
        // bytes are posted.
        uploadFileImpl(option, callBack);
    }

    /**
     * Each call makes a fresh request with a millisecond timestamp and the class-wide client id;
     * the timeout is one minute.
     */
    private void getToken(FileType fileType, final InternalCallBack callBack) {
        LogUtils.d("CtripFileUploader", "getToken begin !");
        long currentTimeStamp = System.currentTimeMillis();
        String url = getUrl(fileType) + "gettoken" +
                "?clientid=" + clientId + "&ts=" + currentTimeStamp;

        IMUploadClient client = tokenClient;
        client.asyncGet(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onResponse(CtripHttpResponse response) {
                try {
                    String string = response.getResponseString();
                    // A non-2xx status is turned into an exception so it takes the same failure
                    // path as a parse error, with the response attached.
                    if (!response.getResponse().isSuccessful()) {
                        throw new Exception("get token failed with code " + response.getResponse().code());
                    }
                    if (callBack != null) {
                        // The response body is read before the status check, so it is available to
                        // the success callback.
                        callBack.succeed(string, response.getResponse().code());
                    }
                    LogUtils.d("CtripFileUploader", "getToken Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtils.d("CtripFileUploader", "getToken Success ===> Exception !");

                }
            }

            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (callBack != null) {
                    callBack.failed(null, failure.getException());
                }
                LogUtils.d("CtripFileUploader", "getToken failed !");
            }
        }, DEFAULT_TOKEN_TIMEOUT);
    }

    /**
     * Unlike getToken, no status check is made: any HTTP reply, including an error status, goes to
     * succeed with its body, and callers decide by parsing it.
     */
    private void getUploadOffset(FileType fileType, String token, final InternalCallBack callBack) {
        long currentTimeStamp = System.currentTimeMillis();
        String url = getUrl(fileType) + "getoffset?token=" + token + "&ts=" + currentTimeStamp;
        // Uses the upload client with its default timeout.
        uploadClient.asyncGet(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (callBack != null) {
                    callBack.failed(null, failure.getException());
                }
                LogUtils.d("CtripFileUploader", "getOffset failed !");
            }

            @Override
            public void onResponse(CtripHttpResponse response) {
                try {
                    String string = response.getResponseString();
                    if (callBack != null) {
                        callBack.succeed(string, response.getResponse().code());
                    }
                    LogUtils.d("CtripFileUploader", "getOffset Success !");
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.failed(response.getResponse(), e);
                    }
                    LogUtils.d("CtripFileUploader", "getOffset Success ===> Exception !");
                }
            }
        });
    }

    /**
     * Empty paths return null so the image flow skips compression.
     */
    private MediaType getMediaType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        imageOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds the decoder reads only the header and fills outMimeType without
        // allocating pixels.
        BitmapFactory.decodeFile(filePath, imageOptions);
        String mimeType = imageOptions.outMimeType;
        // A file the decoder cannot read leaves outMimeType null, and parsing "" makes OkHttp
        // return null.
        return MediaType.parse(mimeType == null ? "" : mimeType);
    }

    /**
     * Logs the overall completion metric; only the success path calls it, so in practice the ok
     * tag is written.
     */
    private void addCompleteLog(UploadResultInfo resultInfo, String fileSource, FileType fileType, double uploadTime) {
        if (resultInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("BU", fileSource);
        map.put("duration", String.valueOf(uploadTime));
        map.put("mediaType",String.valueOf(fileType));
        String tagName = resultInfo.uploadSuccess ? "o_img_upload_ok" : "o_img_upload_fail";
        map.put("hostAB", mUploadHostABTest);
        CtripActionLogUtil.logMetrics(tagName, (double) 0, map);
    }


    /**
     * @param filePath    file path
     * @param destPath    dest path
     * @param isFromAlbum whether to keep the exif data of the source image
     * @return image file path or null
     */
    public static String compressImageByScaleSize(String filePath, String destPath, boolean isFromAlbum) {
        // An empty source or destination skips all work and returns the source path.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(destPath)) {
            try {
                File imageF = new File(filePath);
                if (imageF.exists()) {
                    // Existence and size are checked only to decide the small-file shortcut; a
                    // missing file falls through and is decoded anyway.
                    int size = (int) imageF.length();
                    if (size <= BEST_SIZE) {
                        // For images not from the album the orientation tag of the source file
                        // itself is rewritten to undefined before that file is uploaded.
                        if (!isFromAlbum) {
                            resetExifOrientation(filePath);
                        }
                        return filePath;
                    }
                }
            } catch (Exception ignored) {
            }
            // First pass reads only dimensions to pick a sample size, so the full image is never
            // loaded at its original resolution.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // The ratio is truncated to an int, and the decoder may round inSampleSize down to a
            // power of two; for 4000x3000 the ratio 3.125 becomes 3, giving roughly a 2000x1500
            // bitmap.
            options.inSampleSize = (int) getBestHeightWidth(options.outWidth, options.outHeight);//图片加载到内存
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Second, exact scale on the decoded size; continuing the example, 2000x1500 gives
            // 1/(2000/1280) = 0.64 and a 1280x960 result.
            float radio = 1.0F / (float) getBestHeightWidth(w, h);
            Matrix matrix = new Matrix();
            matrix.postScale(radio, radio);
            // createBitmap with a matrix produces the scaled bitmap; the decoded bitmap is left
            // for the garbage collector.
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            LogUtils.d("compress", "scaleImage Width = " + temp.getWidth() + ", scaleImage Height = " + temp.getHeight());
            // Rotates the scaled image by its EXIF angle so the re-encoded JPEG is upright.
            Bitmap result = redressRotate(temp, filePath);
            ByteArrayOutputStream baos;
            baos = new ByteArrayOutputStream();
            // Always re-encodes as JPEG at quality 80, even for PNG sources.
            result.compress(Bitmap.CompressFormat.JPEG, 80, baos);//图片质量压缩
            LogUtils.d("compress", "scaleImage size = " + baos.size() / 1024 + "M");
            File desFile = new File(destPath);
            // Creates the temporary folder if needed; the result is not checked, and a failure
            // shows up in the write below.
            new File(desFile.getParent()).mkdirs();
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(desFile));
                bos.write(baos.toByteArray());
                bos.flush();
            } catch (IOException ignored) {
                // A write error returns null; the finally block still closes the stream and
                // recycles the bitmap.
                return null;
            } finally {
                try {
                    if (bos != null) bos.close();
                } catch (IOException ignored) {
                }
                // The bitmap is recycled on every path once its bytes are in baos.
                if (!result.isRecycled())
                    result.recycle();
            }

            // For album images GPS position, date and orientation are copied from the source into
            // the new JPEG; errors here are ignored and the copy is still returned.
            if (isFromAlbum) {
                try {
                    ExifInterface oldExif = new ExifInterface(filePath);
                    ExifInterface newExif = new ExifInterface(destPath);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                    newExif.setAttribute(ExifInterface.TAG_DATETIME, oldExif.getAttribute(ExifInterface.TAG_DATETIME));
                    newExif.setAttribute(ExifInterface.TAG_ORIENTATION, oldExif.getAttribute(ExifInterface.TAG_ORIENTATION));
                    newExif.saveAttributes();
                } catch (Exception ignored) {
                }
            }
            // The compressed copy's path replaces the source path for the upload read.
            return destPath;
        }
        // Reached only when either path is empty.
        return filePath;
    }

    /**
     * Writes the tag into the given file in place; I/O errors are printed and otherwise ignored.
     */
    public static void resetExifOrientation(String filepath) {
        ExifInterface oldExif;
        try {
            oldExif = new ExifInterface(filepath);
            oldExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_UNDEFINED));
            oldExif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the divisor that brings an image near BEST_LENGTH; 1.0 means no scaling.
     */
    public static double getBestHeightWidth(int width, int height) {
        // Both sides within 1280, for example 1000x800, need no scaling.
        if (height <= BEST_LENGTH && width <= BEST_LENGTH) {
            return 1.0;
        }
        // The first half repeats the earlier test, so here only the aspect check decides: when
        // neither side exceeds twice the other, the longer side is scaled to 1280, for example
        // 4000x3000 gives 3.125.
        if (height <= BEST_LENGTH && width <= BEST_LENGTH || (float) height / width <= 2 && (float) width / height <= 2) {
            double heightOrWidth = height > width ? height : width;
            return heightOrWidth * 1.0 / BEST_LENGTH;
        }
        // Long, narrow images with both sides above 1280 scale the shorter side to 1280 instead,
        // keeping detail along the length; 1500x4000 gives about 1.17.
        if (height > BEST_LENGTH && width > BEST_LENGTH && ((float) height / width > 2 || (float) width / height > 2)) {
            double heightOrWidth = height > width ? width : height;
            return heightOrWidth * 1.0 / BEST_LENGTH;
        }
        if (height > BEST_LENGTH || width > BEST_LENGTH) {
        }
        // The remaining case, one side within 1280 and a ratio above 2, for example 1000x3000, is
        // not scaled.
        return 1.0;
    }

    /**
     * When a rotated copy is made the input bitmap is recycled, so callers must use only the
     * returned bitmap.
     */
    public static Bitmap redressRotate(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return null;
        }
        // An unreadable file gives 0 and the bitmap is returned as is.
        int angle = getOrientationInDegree(filePath);
        if (angle != 0) {
            Matrix m = new Matrix();
            m.preRotate(angle);
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    m, true);
            // createBitmap can return the same object, which must not be recycled.
            if (bitmap != temp) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return temp;
            }
        }
        return bitmap;
    }

    /**
     * Maps the three plain rotation tags to degrees; mirrored orientations, an undefined tag and
     * read errors all give 0.
     */
    public static int getOrientationInDegree(String filePath) {
        int exifOrientation;
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
        }
        return degree;
    }


    /**
     * Returns the text after the last slash, for example "/a/b/c.jpg" gives "c.jpg"; a path
     * without a slash is returned whole, and an empty path gives null.
     */
    public static String getFileName(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return null;
        } else {
            return pathName.substring(pathName.lastIndexOf("/") + 1);
        }
    }

    /**
     * Hashes at most 10 MB: larger arrays are reduced to their first and last 5 MB joined
     * together.
     */
    private String getMd5(byte[] content) {
        // For a 12 MB array, bytes 0 to 5 MB and 7 to 12 MB are hashed.
        if (content.length > 1024 * 1024 * 10) {
            //拼接大文件的md5，前后各5M
            byte[] abort = new byte[1024 * 1024 * 10];
            System.arraycopy(content, 0, abort, 0, 1024 * 1024 * 5);
            System.arraycopy(content, content.length - 1024 * 1024 * 5,
                    abort, 1024 * 1024 * 5, 1024 * 1024 * 5);
            content = abort;
        }

        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            md5 = byte2str(messageDigest.digest(content));
        } catch (NoSuchAlgorithmException e) {
        }
        return md5;
    }

    /**
     * Streams the file into MD5 in 8 KB reads and returns lowercase hex; any I/O or digest error
     * returns an empty string.
     */
    public static String getMD5Three(String filePath) {
        try {
            byte[] buf = new byte[8192];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            File file = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            int len;
            long filesize = file.length();
            long max = 1024 * 1024 * 10;
            // Files up to exactly 10 MB are hashed in full; only larger ones are sampled.
            if (filesize > max) {
                //拼接大文件的md5，前后各5M
                long vmax = 1024 * 1024 * 5;
                long firstSize = 0;
                // Reads until at least 5 MB are hashed; the 5 MB mark is a multiple of the 8 KB
                // buffer, so with full reads the loop stops exactly there.
                while ((len = fileInputStream.read(buf)) != -1) {
                    messageDigest.update(buf, 0, len);
                    firstSize += len;
                    if (firstSize >= vmax) break;
                }

                // Skips past the middle so the final loop hashes the last 5 MB; for a 30 MB file,
                // 20 MB are skipped from the 5 MB mark, leaving 25 to 30 MB.
                fileInputStream.skip(filesize - max);

                while ((len = fileInputStream.read(buf)) != -1) {
                    messageDigest.update(buf, 0, len);
                }
            } else {
                while ((len = fileInputStream.read(buf)) != -1) {
                    messageDigest.update(buf, 0, len);
                }
            }
            fileInputStream.close();
            return byte2str(messageDigest.digest());
        } catch (NoSuchAlgorithmException | IOException ex) {
            ex.printStackTrace();
            // An empty string from here counts as "no hash" in the TextUtils.isEmpty check in
            // uploadFileImpl.
            return "";
        }
    }

    /**
     * Lookup table from a 4-bit value to its lowercase hex digit.
     */
    static char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Two characters per byte, high nibble first; an empty array gives an empty string.
     */
    public static String byte2str(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0, len = buffer.length; i < len; i++) {
            // >>> binds tighter than &, and the mask drops the sign-extended bits; byte 0xA5 (-91)
            // gives a, then the low nibble gives 5, so "a5".
            int b = ((int) buffer[i]) >>> 4 & 0x0f;
            sb.append(hex[b]);
            b = ((int) buffer[i]) & 0x0f;
            sb.append(hex[b]);
        }
        return sb.toString();
    }

    private void getUploadHostABResult(Context context) {
        // Runs only while the static value is empty, so all instances in a process share the first
        // value read.
        if (TextUtils.isEmpty(mUploadHostABTest) && context != null) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("HomeABResult", Context.MODE_PRIVATE);
            // Defaults to "A" when the key is absent.
            mUploadHostABTest = sharedPreferences.getString("uploadHostABTest", "A");
        }
    }

    /**
     * 取消所有request
     */
    public void cancelAll() {
        // Logs the cancel metric even when nothing is in progress.
        LogUtils.d("CtripFileUploader", "Cancel All");
        CtripActionLogUtil.logMetrics("o_upload_cancel", (double) 0, null);
        try {
            // Only upload posts are cancelled; token, offset and proc requests already running
            // complete, and their results are then dropped because mCallBack is null.
            for (String tag : mUploadTags) {
                uploadClient.cancelRequest(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tags are cleared even when cancelling one of them threw, so later cancels do not retry
        // them.
        mUploadTags.clear();
        // Silences the internal callback, so keyed listeners for cancelled uploads are neither
        // notified nor removed.
        mCallBack = null;
    }
}
