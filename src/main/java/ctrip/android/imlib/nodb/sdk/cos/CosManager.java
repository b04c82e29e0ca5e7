/*
 * Singleton that sends local images, videos, voice clips and other files to upload services and
 * fetches remote files. Each upload method builds a fresh CtripFileUploader and fills an option
 * object with the shared channel, the public flag, the file path and a media type. It then points
 * the uploader at a URL from IMUrlConfig and passes the caller's callback to the matching upload
 * call. Images also carry a rotation hint read from their EXIF orientation. Video and general-file
 * uploads return the uploader they created; the other methods return nothing.
 */
package ctrip.android.imlib.nodb.sdk.cos;

import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.support.CtripFileDownload;
import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;
import ctrip.android.imlib.nodb.sdk.utils.FileUtil;

import java.io.IOException;

import okhttp3.MediaType;

public class CosManager extends IMManager {
    /**
     * Created eagerly when the class loads and handed out by instance(); every caller shares this
     * one object.
     */
    private static final CosManager inst = new CosManager();
    private IMLogger logger = IMLogger.getLogger(CosManager.class);

    /**
     * Channel value set on each upload option built below.
     */
    private static final String CHANNEL_IM_PLUS_B = "bimplus";
    private static final String CHANNEL_MEDIA = "imedia";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed MIME types for voice and video uploads; general files instead get a type derived from
     * their name in uploadOfficeFileList.
     */
    private static final MediaType MULTIPART_DATA_AUDIO = MediaType.parse("audio/amr");
    private static final MediaType MULTIPART_DATA_VIDEO = MediaType.parse("video/mpeg4");


    /**
     * Both IMManager hooks are empty: the manager holds only constants and a logger, so there is
     * nothing to start or clear.
     */
    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {

    }

    public static CosManager instance() {
        return inst;
    }

    public void uploadImageFile(String fileName, CtripFileUploader.UploadFileListCallBack callback) {
        // When a Robust hot patch is registered for this method it runs instead and the upload
        // below is skipped; the same guard opens every method in this class.
        if (PatchProxy.proxy(new Object[]{fileName, callback}, this, changeQuickRedirect, false, 7176, new Class[]{String.class, CtripFileUploader.UploadFileListCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        CtripFileUploader uploader = new CtripFileUploader();

        CtripFileUploader.ImageUploadOption imageUploadOption = new CtripFileUploader.ImageUploadOption();
        imageUploadOption.channel = CHANNEL_IM_PLUS_B;
        // 200 * 1024 = 204800 bytes, the size limit handed to the uploader in the option.
        imageUploadOption.maxSize = 200 * 1024;// 200KB
        imageUploadOption.isPublic = true;
        // EXIF is not requested with the upload, while the orientation read from EXIF is passed
        // separately in rotation.
        imageUploadOption.needExif = false;
        imageUploadOption.filePath = fileName;
        // Null when the image needs no rotation or its EXIF can't be read.
        imageUploadOption.rotation = getRotation(fileName);
        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        extraConfig.isConcurrent = false;
        uploader.setUrl(IMUrlConfig.getNewImageUploadUrl());
        uploader.uploadImageFile(imageUploadOption, callback);
    }
    /**
     * Turns the EXIF orientation tag into a rotation token: ROTATE_90 gives r_90, ROTATE_180
     * r_180, ROTATE_270 r_270. A missing tag defaults to ORIENTATION_NORMAL, and that value, any
     * flip or transpose value, or an IOException while opening the file all return null.
     */
    private  String getRotation(String filePath){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 7177, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return "r_270";
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return "r_180";
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return "r_90";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads a video as mpeg4 with the caller's localId attached to the option, then returns the
     * uploader on which uploadVideo was called.
     */
    public CtripFileUploader uploadVideo(String fileName,String localId, CtripFileUploader.UploadFileListCallBack callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, localId, callback}, this, changeQuickRedirect, false, 7178, new Class[]{String.class, String.class, CtripFileUploader.UploadFileListCallBack.class}, CtripFileUploader.class);
        if (result.isSupported) {
            return (CtripFileUploader) result.result;
        }
        CtripFileUploader uploader = new CtripFileUploader();
        CtripFileUploader.UploadOption uploadOption = new CtripFileUploader.UploadOption();
        uploadOption.localId= localId;
        uploadOption.channel = CHANNEL_IM_PLUS_B;
        uploadOption.isPublic = true;
        uploadOption.filePath = fileName;
        uploadOption.mediaType = MULTIPART_DATA_VIDEO;
        uploadOption.fileType = CtripFileUploader.FileType.VIDEO;
        // Wall-clock milliseconds taken just before the upload call is made.
        uploadOption.startTime = System.currentTimeMillis();
        uploader.setUrl(IMUrlConfig.getVideoUploadUrl());
        uploader.uploadVideo(uploadOption, callback);
        return uploader;
    }

    /**
     * Uploads a voice recording as audio/amr to the voice upload URL; no uploader is returned, so
     * the caller keeps no reference to it.
     */
    public void uploadVoiceFileList(String fileName, CtripFileUploader.UploadFileListCallBack callback) {
        if (PatchProxy.proxy(new Object[]{fileName, callback}, this, changeQuickRedirect, false, 7179, new Class[]{String.class, CtripFileUploader.UploadFileListCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        CtripFileUploader uploader = new CtripFileUploader();
        CtripFileUploader.FileUploadOption uploadOption=new CtripFileUploader.FileUploadOption();
        uploadOption.channel = CHANNEL_IM_PLUS_B;
        uploadOption.isPublic = true;
        uploadOption.filePath = fileName;
        uploadOption.mediaType = MULTIPART_DATA_AUDIO;
        uploader.setUrl(IMUrlConfig.getVoiceUploadUrl());
        uploader.uploadAudioFileList(uploadOption, callback);
    }

    /**
     * Uploads a general file whose MIME type is worked out from its name, then returns the
     * uploader used.
     */
    public CtripFileUploader uploadOfficeFileList(String fileName, CtripFileUploader.UploadFileListCallBack callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, callback}, this, changeQuickRedirect, false, 7180, new Class[]{String.class, CtripFileUploader.UploadFileListCallBack.class}, CtripFileUploader.class);
        if (result.isSupported) {
            return (CtripFileUploader) result.result;
        }
        CtripFileUploader uploader = new CtripFileUploader();
        CtripFileUploader.FileUploadOption uploadOption=new CtripFileUploader.FileUploadOption();
        uploadOption.channel = CHANNEL_IM_PLUS_B;
        uploadOption.isPublic = true;
        uploadOption.filePath = fileName;
        // The MIME string comes from fileName through FileUtil, and okhttp3's MediaType.parse
        // returns null for a string it can't parse, so mediaType can end up null.
        uploadOption.mediaType = MediaType.parse(FileUtil.generateFileMediaType(FileUtil.getFileType(fileName)));
        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        extraConfig.isConcurrent = false;
        uploader.setUrl(IMUrlConfig.getVoiceUploadUrl());
        uploader.uploadCommonFileList(uploadOption, callback);
        return uploader;
    }

    /**
     * Hands the url and callback straight to CtripFileDownload, which reports a DownResultInfo
     * through the callback.
     */
    public void downloadFile(String url, final IMResultCallBack<CtripFileDownload.DownResultInfo> callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 7181, new Class[]{String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        CtripFileDownload.downloadFile(url, callback);
    }
}
