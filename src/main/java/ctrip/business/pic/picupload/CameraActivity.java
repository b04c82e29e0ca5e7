/*
 * Takes one photo with the system camera and hands the result to the ImagePicker instance whose id
 * came in the launch intent. onCreate reads the options and asks for permissions, the permission
 * callback calls startCamera, and onActivityResult handles the capture. With editing on, the photo
 * goes through CropImage first and comes back on a second request code. Otherwise a thumbnail and
 * a compressed copy are made and the picker is notified. cameraImagePath is the state shared
 * across these steps and is kept across recreation through the saved instance state.
 */
package ctrip.business.pic.picupload;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import androidx.core.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageData;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.baselibs.baseui.R;
import ctrip.business.pic.picupload.cropimage.CropImage;
import com.example.vbookingk.util.pic.support.GalleryHelper;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.common.ExifGpsWriter;
import common.VoipStringResolver;

/**
 * Has no visible UI of its own beyond an empty layout, and finishes itself once the picker has
 * been told of a selection or a cancellation.
 */
public class CameraActivity extends CtripBaseActivity {
    public static final String PARAM_PICKER_ID = "PARAM_PICKER_ID";
    public static final String PARAM_MAX_IMAGE_FILE_SIZE = "PARAM_MAX_IMAGE_FILE_SIZE";
    public static final String PARAM_MAX_SELECT_COUNT = "PARAM_MAX_SELECT_COUNT";
    public static final String PARAM_CAN_EDIT = "PARAM_CAN_EDIT";
    public static final String PARAM_CHANNEL = "PARAM_CHANNEL";
    private static final String TAG = "CameraActivity";
    /**
     * When the Robust PatchProxy reports a call as supported, each method returns the proxy's
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by startCamera before the capture intent is sent, and restored in onCreate from saved
     * state. Case 1110 of onActivityResult opens the file at this path.
     */
    private String cameraImagePath;
    private boolean canEdit;
    /**
     * Key used to look up the ImagePicker that receives the results. When no instance matches,
     * results and cancellations are dropped.
     */
    private String pickerID;
    /**
     * Always within 1 to 204800 after onCreate, and passed as the size bound to the compression
     * step.
     */
    private int maxImageFileSize;
    /**
     * Only the value "im" switches thumbnail creation to ImageUtils.
     */
    private String channel;
    protected final int PERMISSION_REQUEST_CODE_CAMER = 101;
    /**
     * Bundle key under which onSaveInstanceState stores cameraImagePath and onCreate reads it
     * back.
     */
    private static final String KEY_CAMERA_IMAGE_PATH = "KEY_CAMERA_IMAGE_PATH";


    boolean getCanEdit() {
        return canEdit;
    }

    int getMaxImageFileSize() {
        return maxImageFileSize;
    }

    /**
     * Returns null when no picker matches pickerID. The result is used as the folder for the
     * thumbnail and scaled files.
     */
    String getTempFolderPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39975, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        ImagePicker ipk = ImagePicker.findInstance(pickerID);
        if (ipk != null) {
            return ipk.getTempFolderPath();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 39973, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The path is restored before the intent is read, so the null check further down sees a
        // pending capture from before recreation.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString(KEY_CAMERA_IMAGE_PATH);
        }
        setContentView(R.layout.common_empty_layout);

        Intent intent = this.getIntent();
        if (null != intent) {
            pickerID = intent.getStringExtra(PARAM_PICKER_ID);
            // The default and the clamp keep the size in range. For example, 0 or 300000 becomes
            // 204800, while 100000 stays as given.
            maxImageFileSize = intent.getIntExtra(PARAM_MAX_IMAGE_FILE_SIZE, 204800);
            if (maxImageFileSize <= 0 || maxImageFileSize > 204800) {
                maxImageFileSize = 204800;
            }
            canEdit = intent.getBooleanExtra(PARAM_CAN_EDIT, false);
            channel = intent.getStringExtra(PARAM_CHANNEL);
        }
        // The camera is launched from the permission callback, not here, and not again for a
        // photo that a recreated page still waits for.
        if (cameraImagePath == null) {
            requestCameraPermission();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a page recreated while the camera app is open would reach case 1110 with a
        // null path, and new File(null) would throw.
        outState.putString(KEY_CAMERA_IMAGE_PATH, cameraImagePath);
    }

    private void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39979, new Class[0]).isSupported) {
            return;
        }
        // The permission list comes from VoipStringResolver rather than being CAMERA alone. That
        // is why the callback checks CAMERA separately.
        CTPermissionHelper.requestPermissions(this, VoipStringResolver.getRequiredPermissions(), true, new CTPermissionHelper.CTPermissionCallback() {

            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 39981, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                // The camera starts when every requested permission is granted.
                if (VoipStringResolver.allGranted(permissions)) {
                    startCamera();
                } else {
                    // On a refusal, the picker is cancelled and the screen closed when CAMERA
                    // itself is not held; with CAMERA held, the camera starts all the same.
                    if (!checkHasPermissions(Manifest.permission.CAMERA)) {
                        onImagePickerCanceled();
                        finishCurrentActivity();
                    } else {
                        startCamera();
                    }
                }
            }

            @Override
            public void onPermissionsError(String error, String[] permission, CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{error, permission, results}, this, changeQuickRedirect, false, 39982, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                // Any permission error cancels the picker and ends the screen.
                onImagePickerCanceled();
                finishCurrentActivity();
            }
        });

    }

    private boolean checkHasPermissions(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 39980, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // PermissionChecker also takes app-op state into account, not only the manifest grant.
        return PermissionChecker.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Points the capture intent at a file Uri from FileUtil, so the photo is written to
     * cameraImagePath and not returned in the result intent.
     */
    private void startCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39974, new Class[0]).isSupported) {
            return;
        }
        try {
            Intent cameraIntent = new Intent();

            // The output file is named from the current time with the pattern yyyyMMdd_HHmmss
            // under the external dir. The result handler later reads the photo from this path.
            cameraImagePath = FileUtil.getExternalDirPath() + File.separator + DateFormat.format("yyyyMMdd_HHmmss", // $NON-NLS-1$
                    Calendar.getInstance(Locale.CHINA)) + ".jpg";
            File file = new File(cameraImagePath);
            Uri uri;
            uri = FileUtil.getFileUri(file);
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // When no app handles image capture, the picker is cancelled and the screen closed.
            if (cameraIntent.resolveActivity(this.getApplicationContext().getPackageManager()) != null) {
                // Request code 1110 routes the capture result to the matching case in
                // onActivityResult.
                startActivityForResult(cameraIntent, 1110);
            } else {
                onImagePickerCanceled();
                finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CommonUtil.showToast(MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getCameraLaunchFailData()));
            onImagePickerCanceled();
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 39978, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
            return;
        }
        // Every non-OK result, from the camera or from the crop screen, counts as a cancellation
        // for the picker.
        if (resultCode != RESULT_OK) {
            onImagePickerCanceled();
            this.finish();
            return;
        }
        switch (requestCode) {
            // Result of the CropImage screen started from case 1110. Its "image-path" extra holds
            // the cropped image.
            case 291:
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                ArrayList<ImagePicker.ImageInfo> images = new ArrayList<ImagePicker.ImageInfo>();
                ImagePicker.ImageInfo iInfo = new ImagePicker.ImageInfo();
                iInfo.originImagePath = path;
                String fileName = GalleryHelper.getFileName(path);
                // Thumbnail and scaled copies share the source file name with a prefix. For
                // example, a.jpg gives thumbnail_a.jpg and scaled_a.jpg in the temp folder.
                String thumbnailPath = getTempFolderPath() + "/thumbnail_" + fileName;
                String scaledImagePath = getTempFolderPath() + "/scaled_" + fileName;

                // Errors here are only logged. The ImageInfo is still delivered, holding whatever
                // paths were set before the failure.
                try {
                    if (!StringUtil.emptyOrNull(channel) && channel.equals("im")) {
                        iInfo.thumbnailPath = ImageUtils.createThumbnail(iInfo.originImagePath, thumbnailPath);
                    } else {
                        iInfo.thumbnailPath = ImagePickerUtil.createThumbnail(iInfo.originImagePath, thumbnailPath, 100);
                    }

                    // Writes a copy bounded by maxImageFileSize to scaledImagePath, and stores the
                    // returned path as the image to use.
                    iInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(iInfo.originImagePath, scaledImagePath, getMaxImageFileSize(), false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                images.add(iInfo);
                onImagePickerSelected(images);
                finish();
                break;
            case 1110:

                // A missing file means the camera reported success without writing to the output
                // Uri, so the capture is treated as cancelled.
                File file = new File(cameraImagePath);
                if (!file.exists()) {
                    CommonUtil.showToast("照相失败");
                    onImagePickerCanceled();
                    this.finish();
                    return;
                }
                try {
                    // The media scanner broadcast lets the gallery index the new photo.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri;
                    uri = FileUtil.getFileUri(file);
                    intent.setData(uri);

                    sendBroadcast(intent);

                    //将缓存的定位坐标写入图片
                    CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
                    // The GPS data is written only when a cached coordinate exists. No new
                    // location request is made here.
                    if (coordinate2D != null)
                        ExifGpsWriter.writeGpsExif(cameraImagePath, coordinate2D.latitude, coordinate2D.longitude);
                    if (getCanEdit()) {
                        // The crop runs at a fixed 1:1 aspect with scaling on. Its result comes
                        // back as request code 291, where the same thumbnail and compression steps
                        // run on the cropped path.
                        Intent intent1 = new Intent(this, CropImage.class);
                        intent1.putExtra("image-path", cameraImagePath);
                        intent1.putExtra("scale", true);
                        intent1.putExtra("aspectX", 1);
                        intent1.putExtra("aspectY", 1);
                        this.startActivityForResult(intent1, 291);
                    } else {
                        // Without editing, the captured file itself is the source, processed the
                        // same way as the cropped image in case 291.
                        ArrayList<ImagePicker.ImageInfo> images1 = new ArrayList<ImagePicker.ImageInfo>();
                        ImagePicker.ImageInfo iInfo1 = new ImagePicker.ImageInfo();
                        iInfo1.originImagePath = cameraImagePath;
                        String fileName1 = GalleryHelper.getFileName(cameraImagePath);
                        String thumbnailPath1 = getTempFolderPath() + "/thumbnail_" + fileName1;
                        String scaledImagePath1 = getTempFolderPath() + "/scaled_" + fileName1;

                        try {
                            if (!StringUtil.emptyOrNull(channel) && channel.equals("im")) {
                                iInfo1.thumbnailPath = ImageUtils.createThumbnail(iInfo1.originImagePath, thumbnailPath1);
                            } else {
                                iInfo1.thumbnailPath = ImagePickerUtil.createThumbnail(iInfo1.originImagePath, thumbnailPath1, 100);
                            }
                            iInfo1.imagePath = ImagePickerUtil.compressImageByScaleSize(iInfo1.originImagePath, scaledImagePath1, getMaxImageFileSize(), false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        images1.add(iInfo1);
                        onImagePickerSelected(images1);
                        this.finish();
                    }
                } catch (Throwable e) {
                    CommonUtil.showToast("照相失败");
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Forwards the cancellation to the picker found by pickerID. Callers finish the activity
     * themselves.
     */
    void onImagePickerCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39977, new Class[0]).isSupported) {
            return;
        }
        ImagePicker ipk = ImagePicker.findInstance(pickerID);
        if (ipk != null) {
            ipk.onImagePickerCanceled();
        }
    }

    /**
     * Hands the list to the picker found by pickerID. Each caller here passes exactly one image.
     */
    void onImagePickerSelected(ArrayList<ImagePicker.ImageInfo> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 39976, new Class[]{ArrayList.class}).isSupported) {
            return;
        }
        ImagePicker ipk = ImagePicker.findInstance(pickerID);
        if (ipk != null) {
            ipk.onImagePickerSelected(images);
        }
    }
}
