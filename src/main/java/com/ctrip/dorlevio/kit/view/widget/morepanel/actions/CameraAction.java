/*
 * Takes a photo with the system camera and sends it as an image message. onClick traces the tap
 * and asks for the camera permission only when the manifest declares it and it is not yet granted.
 * showCapturePhotoView then chooses an output file, stores its path in captureImagePath and starts
 * the capture from the Fragment. When onActivityResult gets a successful result for request code
 * 4, the stored path goes through handlePictures and sendImageMessage. captureImagePath is the
 * only state linking launch and result, so it must be set before the camera starts.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel.actions;

import android.Manifest;
import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.model.message.MessageException;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.permission.CTPermissionHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开相机拍照获取图片
 */
public class CameraAction extends BaseAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Absolute path of the file the camera is told to write; cleared after its image is sent.
     */
    private String captureImagePath;
    private String captureImgName;


    public CameraAction() {
        super(R.mipmap.dorlevio_chat_media_camera, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_take_photo));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4175, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        // Only RESULT_OK with request code 4 is acted on; clearing the path afterwards stops a
        // second result from sending the same file again. A cancelled capture leaves the path
        // until the next launch replaces it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    String imagePath = captureImagePath;
                    if (imagePath != null) {
                        handlePictures(imagePath);
                        captureImagePath = null;
                    }
                    break;
                default:

                    break;
            }
        }
    }

    private void handlePictures(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 4176, new Class[]{String.class}).isSupported) {
            return;
        }
        // An empty path sends nothing; the captured file serves as both image and thumbnail.
        if (!TextUtils.isEmpty(imagePath)) {
            sendImageMessage(imagePath, imagePath);
        }
    }


    /**
     * Scans the app's requested permissions for CAMERA. Any exception from the package lookup is
     * swallowed and reported as not declared, which makes onClick open the camera without asking.
     */
    private boolean isCameraPermissionDeclared() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4173, new Class[]{});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (packageInfo != null && packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void sendImageMessage(String path, String thumbPath) {
        if (PatchProxy.proxy(new Object[]{path, thumbPath}, this, changeQuickRedirect, false, 4177, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        try {
            Map<String, String> imageExtra = new HashMap<>();
            imageExtra.put("channel", "im_business");
            imageExtra.put("scene", "default");
            // Extras come from AlbumAction's map helper, so camera images carry the same channel
            // and scene values as album images; only MessageException is caught.
            String extras = AlbumAction.mapToJsonObject(imageExtra).toString();
            Message message = MessageBuilder.createImageMessage(getConversation().getType(),
                    getConversation().getPartnerId(), getConversation().getBizType(), path, extras);
            ((ImageMessage) message.getContent()).setThumbPath(thumbPath);
            sendMessage(message);
        } catch (MessageException e) {
            L.exception(e);
        }
    }

    private void showCapturePhotoView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4174, new Class[]{}).isSupported) {
            return;
        }
        // The file name is the current time in milliseconds followed by ".jpeg".
        captureImgName = System.currentTimeMillis() + ".jpeg";
        File filesDir = null;
        // The directory falls back in order: the external Pictures folder when storage is mounted,
        // then the external files root, then a Pictures folder under internal files. Whichever is
        // chosen is created if missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filesDir = ContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (filesDir == null) {
            filesDir = ContextHolder.getContext().getExternalFilesDir(null);
        }
        if (filesDir == null) {
            filesDir = new File(ContextHolder.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        File captureImageFile = new File(filesDir, captureImgName);
        // Stored before launch so onActivityResult knows which file to send.
        captureImagePath = captureImageFile.getAbsolutePath();
        // The camera app gets a content URI rather than a file path; the authority is the package
        // name plus ".fileprovider" and must match a FileProvider the app declares. This call sits
        // outside the try, so its exceptions reach the caller.
        Uri fileUri = FileProvider.getUriForFile(ContextHolder.getContext(), ContextHolder.getContext().getPackageName() + ".fileprovider", captureImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        try {
            // Started from the Fragment with makeRequestCode(4), which puts the entry index above
            // the low 8 bits. A launch failure is only logged, and captureImagePath keeps the new
            // path.
            getFragment().startActivityForResult(intent, makeRequestCode(4));
        } catch (Exception e) {
            L.exception(e);
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4172, new Class[]{}).isSupported) {
            return;
        }
        ImLogTrace.traceClickCamera();
        if (getActivity() == null) {
            return;
        }

        // 仅当 manifest 中声明了相机权限且尚未授权时才动态申请，否则直接打开相机
        if (isCameraPermissionDeclared()) {

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                CTPermissionHelper.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, true, new CTPermissionHelper.CTPermissionCallback() {

                    @Override
                    public void onPermissionCallback(String[] permissionNames, CTPermissionHelper.PermissionResult[] results) {
                        if (PatchProxy.proxy(new Object[]{permissionNames, results}, this, changeQuickRedirect, false, 4179, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                            return;
                        }
                        // The grant is read again rather than taken from results, and the Activity
                        // is checked again because the Fragment may have been detached while the
                        // request was shown; a denial opens nothing.
                        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED) {
                            showCapturePhotoView();
                        }
                    }

                    @Override
                    public void onPermissionsError(String code, String[] permissions,
                                                   @Nullable CTPermissionHelper.PermissionResult[] results) {
                    }
                });
            } else {
                showCapturePhotoView();
            }
        } else {
            showCapturePhotoView();
        }
    }
}
