/*
 * Drives a camera barcode scanner and an album fallback. On the first resume it asks for the
 * camera permission, then opens the camera once the preview surface exists and creates a
 * QRScanHandler, which reports results back through handleDecoded. Images picked from the album
 * are decoded on the spot by decodeBarCode. Both paths save the text to scan history and pass it
 * to jumpFromQRcode, which either returns it to a caller-supplied QRScanResultInterface or routes
 * it by its URI type. The hasSurface flag and the handler field are set up when the surface is
 * created and cleared when it is destroyed, so camera work always follows the surface lifecycle.
 */
package ctrip.android.qrcode.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.baseqrcodelib.camera.QRCameraManager;
import ctrip.android.baseqrcodelib.decoding.DecodeFormatManager;
import ctrip.android.baseqrcodelib.decoding.HandlerInterface;
import ctrip.android.baseqrcodelib.decoding.InactivityTimer;
import ctrip.android.baseqrcodelib.decoding.QRScanHandler;
import ctrip.android.baseqrcodelib.decoding.RGBLuminanceSource;
import ctrip.android.baseqrcodelib.manager.QRScanSharkManager;
import ctrip.android.baseqrcodelib.widget.QRFinderView;
import ctrip.android.login.provider.User;
import ctrip.android.qrcode.QRScanHistoryActivity;
import ctrip.android.qrcode.R;
import ctrip.android.qrcode.util.QRScanHistoryHelper;
import ctrip.android.qrcode.util.UriUtis;
import ctrip.android.qrcode.util.Utils;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.UbtLogger;

public class QRScanFragment extends CtripBaseFragment implements
        View.OnClickListener, SurfaceHolder.Callback, CtripSingleDialogFragmentCallBack, CtripHandleDialogFragmentEvent, HandlerInterface {

    public static final String TAG = QRScanFragment.class.getSimpleName();

    /**
     * Passed to every PatchProxy.proxy call below; when that call reports the invocation as
     * supported, the method returns early or returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dialog tags: the button callbacks compare the tag they receive against these constants to
     * learn which dialog was answered, and handleDecoded removes open dialogs by the same tags.
     */
    private static final String QRSCAN_URL_JUMP_DIALOG = "qrscan_url_jump_dialog";
    private static final String QRSCAN_NETWORK_ERROR_DIALOG = "qrscan_network_error_dialog";
    private static final String QRSCAN_QRCODE_ERROR_DIALOG = "qrscan_qrcode_error_dialog";

    /**
     * Used for both the left and right channel in prepareBeepSound; MediaPlayer volumes run from 0
     * to 1, so 1.0 is full volume.
     */
    private static final float BEEP_VOLUME = 1.0f;
    private static final long VIBRATE_DURATION = 200L;

    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether the camera can open at
     * once or must wait for the surfaceCreated callback.
     */
    private boolean hasSurface = false;

    /**
     * Created lazily by prepareCamera after the camera driver opens, handed out by getHandler, and
     * quit and nulled in surfaceDestroyed, so it is null whenever no camera session is running.
     */
    private QRScanHandler handler;

    private QRFinderView qrfinderView;
    private SurfaceView previewSurfaceView;
    private MediaPlayer mediaPlayer;
    private InactivityTimer inactivityTimer;
    private Button backBtn;
    private Button albumButton;
    private Button histroyButton;
    private CheckBox flashLightCkBox;
    /**
     * Read only when the positive button of the URL-jump dialog is pressed; the jump happens only
     * if it is non-empty and the fragment is still attached.
     */
    private String externalUrl;

    private RelativeLayout qrTitleRootLayout;
    private LinearLayout qrBottomRootLayout;

    /**
     * The hosting activity, captured in onCreate before anything that needs a Context; several
     * methods cast it to Activity.
     */
    private Context parent;

    /**
     * Makes the first onResume run the permission check, while later resumes go straight to
     * reopening the camera.
     */
    private boolean isFirstIn = true;

    /**
     * Created on first use in gotoAlbum and released in onDestroy.
     */
    private ImagePicker imagePicker;

    /**
     * Receives the result of the legacy picker opened by gotoAlbum; it decodes the image, then
     * shows the error dialog or saves and routes the text after a delay.
     */
    private ImagePickerCallback imagepickerCallBack = new ImagePickerCallback() {

        @Override
        public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> urlList) {

            String result = null;
            BarcodeFormat barcodeFormat = null;
            // Decoding is tried only when the picker returns exactly one image with a non-empty
            // path; any other result counts as no code found.
            if (urlList != null && urlList.size() == 1) {
                ImagePicker.ImageInfo info = urlList.get(0);
                String path = info.originImagePath;
                if (!TextUtils.isEmpty(path)) {
                    Result scanResult = decodeBarCode(path);
                    if (scanResult != null) {
                        result = scanResult.getText();
                        barcodeFormat = scanResult.getBarcodeFormat();
                    }
                }
            }

            // History type: 1 when DecodeFormatManager counts the format as one-dimensional, 0
            // otherwise.
            int formatType = DecodeFormatManager.isOneDFormat(barcodeFormat) ? 1 : 0;
            final String hisResult = result;
            // The outcome is posted to the main looper 1500 ms later, so the dialog or the jump
            // always runs on the UI thread after the picker has gone away.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // With no decoded text, a two-button error dialog appears; its positive button
                    // brings the user back to the album through onPositiveBtnClick.
                    if (TextUtils.isEmpty(hisResult)) {
                        showExcuteDialog(QRSCAN_QRCODE_ERROR_DIALOG, "", QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.noqrbarcode", R.string.myctrip_qrcode_retry), QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.action.selectphoto", R.string.myctrip_qrcode_scan_select_photo), QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.cancel", R.string.qrcode_cancel));
                    } else {
                        QRScanHistoryHelper.ScanInfo info = saveQRScanInfo(hisResult, formatType);
                        jumpFromQRcode(info);
                    }
                }
            }, 1500);
        }

        @Override
        public void onPickCancel() {
            //NoThing to do
        }
    };
    /**
     * Start of the current scan attempt in milliseconds; set in onCreate and reset after a failed
     * or cancelled album pick, and jumpFromQRcode subtracts it to report the total scan time.
     */
    private long mStartScanTime = 0;
    /**
     * Set when an album pick comes back, so onPickSuccess can measure how long it took to handle
     * the image.
     */
    private long mImagePickSuccessTime = 0;
    /**
     * When set, decoded text is handed to this receiver instead of being routed, and the back
     * button reports null to it.
     */
    public QRScanResultInterface scanResultInterface;

    public QRScanFragment() {
        super();
    }

    /**
     * Lets the host receive the scan result through QRScanFinishedWithResult instead of the
     * built-in routing.
     */
    public QRScanFragment(QRScanResultInterface resultInterface) {
        super();
        this.scanResultInterface = resultInterface;
    }


    /**
     * Gets camera permission results from PermissionsDispatcher, both from the first check in
     * checkCameraPermission and from results forwarded by onRequestPermissionsResult.
     */
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... grantedPermissions) {
            if (grantedPermissions != null && grantedPermissions.length > 0) {
                for (int i = 0; i < grantedPermissions.length; i++) {
                    // The preview is shown once for each granted permission, but only the camera
                    // permission opens the camera.
                    previewSurfaceView.setVisibility(View.VISIBLE);
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(grantedPermissions[i])) {
                        SurfaceHolder surfaceHolder = previewSurfaceView.getHolder();
                        // If the surface already exists the camera opens now; otherwise the
                        // fragment registers as the holder callback so that surfaceCreated opens
                        // it later.
                        if(hasSurface) {
                            prepareCamera(surfaceHolder);
                        }else{
                            surfaceHolder.addCallback(QRScanFragment.this);
                            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        }
                    }
                }
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... deniedPermissions) {
            // On denial the preview is still shown and the camera open is still tried; if the open
            // throws, prepareCamera marks the permission as denied and shows a toast.
            previewSurfaceView.setVisibility(View.VISIBLE);
            SurfaceHolder surfaceHolder = previewSurfaceView.getHolder();
            prepareCamera(surfaceHolder);

        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String error, String... deniedPermissions) {
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean pressedDenyNoMore, String... deniedPermissions) {
            // Only when pressedDenyNoMore is true are the same permissions requested again, under
            // the same request code.
            if (true == pressedDenyNoMore) {
                // 显示申请拒绝后续提示
                PermissionsDispatcher.requestPermissionsByFragment(QRScanFragment.this, requestCode, deniedPermissions);
            }
        }
    };

    /**
     * Request code 1 covers the camera; the answer reaches permissionListener.
     */
    private void checkCameraPermission() {
        PermissionsDispatcher.checkPermissionsByFragment(this, 1, permissionListener, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Opens the legacy album only if every permission result is granted; a single denial returns
     * without doing anything, and an empty result array counts as all granted.
     */
    private void checkPermissions(String[] permissions) {
        CTPermissionHelper.requestPermissionsByFragment(this, permissions, true, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissionName, CTPermissionHelper.PermissionResult[] permissionResultList) {
                for (CTPermissionHelper.PermissionResult result : permissionResultList) {
                    if (result.grantResult != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                gotoAlbum();
            }

            @Override
            public void onPermissionsError(String error, String[] permissionName, CTPermissionHelper.PermissionResult[] permissionResultList) {
                LogUtil.e(TAG, "requestPermissionsByFragment error. " + error);
            }
        });
    }

    /**
     * The order matters here: parent must be set before prepareBeepSound and the InactivityTimer,
     * which both use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.PageCode = "myctrip_qrcode_scan";
        mStartScanTime = System.currentTimeMillis();
        parent = this.getActivity();
        prepareBeepSound();

        //init inactivity timer
        inactivityTimer = new InactivityTimer((Activity) parent);

        Utils.NetworkState netState = Utils.obtainNetworkState(parent);
        // With no network, or an unknown network state, a single-button notice is shown and then
        // removed by its tag after 2000 ms.
        if (netState == Utils.NetworkState.NOTHING || netState == Utils.NetworkState.UNKNOW) {
            showSingleDialog(QRSCAN_NETWORK_ERROR_DIALOG, "", QRScanSharkManager.getStringWithFallback("11111", "key.voip.record.loading.wifi", R.string.myctrip_qrcode_network_exception), QRScanSharkManager.getStringWithFallback("1001", "key.vbk.app.forget.gotit", R.string.myctrip_qrcode_btn_gotit));
            Handler hander = new Handler();
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during those 2 seconds, so removal is
                    // skipped when there is no activity.
                    if (QRScanFragment.this.getActivity() != null) {
                        CtripFragmentExchangeController.removeFragment(QRScanFragment.this.getActivity().getSupportFragmentManager(),
                                QRSCAN_NETWORK_ERROR_DIALOG);
                    }

                }
            }, 2000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myctrip_qr_scan_layout, container, false);
        previewSurfaceView = (SurfaceView) view(view, R.id.preview_surfaceview);
        // The preview stays hidden until the permission flow or a later onResume makes it visible.
        previewSurfaceView.setVisibility(View.GONE);
        qrfinderView = (QRFinderView) view(view, R.id.qrfinder_view);
        backBtn = (Button) view(view, R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // With a result receiver, it is told null (nothing scanned) and cleared so it
                // cannot be called again, and then a back key press is sent to the activity;
                // without a receiver the activity simply finishes.
                if (scanResultInterface != null) {
                    scanResultInterface.QRScanFinishedWithResult(null);
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    scanResultInterface = null;
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                } else {
                    activity.finish();
                }
            }
        });
        flashLightCkBox = (CheckBox) view(view, R.id.flashlight_ckbox);
        flashLightCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flashlight is switched on the shared camera manager; surfaceDestroyed
                // unchecks this box, which calls this listener with false and turns the flash off.
                QRCameraManager manager = QRCameraManager.getInstance(getContext());
                if (isChecked) {
                    manager.enableFlashlight();
                } else {
                    manager.disableFlashlight();
                }

                UbtLogger.trackClick(isChecked ? "c_qrcode_flashlight_on" : "c_qrcode_flashlight_off"); // 开启关闭闪光灯
            }
        });
        albumButton = (Button) view(view, R.id.album_btn);
        albumButton.setOnClickListener(this);
        // Both the button and the layout around it open the album; onClick accepts either id.
        view.findViewById(R.id.album_layout).setOnClickListener(this);

        TextView albumTxt = (TextView) view(view, R.id.album_txt);
        if (albumTxt != null) {
            albumTxt.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.album", R.string.myctrip_qrcode_album));
        }


        histroyButton = (Button) view(view, R.id.histroy_btn);
        histroyButton.setOnClickListener(this);
        view.findViewById(R.id.histroy_layout).setOnClickListener(this);

        TextView historyTxt = (TextView) view(view, R.id.histroy_txt);
        if (historyTxt != null) {
            historyTxt.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.history", R.string.myctrip_qrcode_history));
        }

        qrTitleRootLayout = (RelativeLayout) view(view, R.id.qr_title_layout);
        qrBottomRootLayout = (LinearLayout) view(view, R.id.qr_bottom_layout);

        // On API level 35 and above, the title bar is padded by the status bar's top inset and the
        // bottom bar gets a margin equal to the navigation bar's bottom inset, so neither sits
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    // Despite its name, systemBars holds only the status bar insets.
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    Insets gw = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    //状态栏、导航栏高度
                    qrTitleRootLayout.setPadding(qrTitleRootLayout.getPaddingLeft(),
                            systemBars.top,
                            qrTitleRootLayout.getPaddingRight(),
                            qrTitleRootLayout.getPaddingBottom());

                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) qrBottomRootLayout.getLayoutParams();
                    mlp.bottomMargin = gw.bottom;
                    qrBottomRootLayout.setLayoutParams(mlp);

                    // The insets are returned unconsumed, so child views still receive them.
                    return insets;
                }
            });
        }
        return view;
    }

    /**
     * 选择相册
     */
    private void gotoAlbum() {
        if (getActivity() == null) {
            return;
        }
        // The picker is built once and reused; it opens for a single image, and its result goes to
        // imagepickerCallBack.
        if (imagePicker == null) {
            imagePicker = new ImagePicker(getActivity());
        }
        imagePicker.openImagePicker(1, 204800, false, false, "", imagepickerCallBack);
    }


    /**
     * 相册接入新的接口
     */
    private void gotoAlbumV2() {
        if (getActivity() == null) {
            return;
        }

        // Newer album flow: images only, no take-photo option, at most one selection; it is
        // reached from the album click and from the error dialog's positive button.
        AlbumConfig mAlbumConfig = new AlbumConfig();
        mAlbumConfig.showViewMode(AlbumConfig.ViewMode.IMG)
                .hideTakePhoto(true)
                .setMaxCount(1);
        AlbumCore.create(mAlbumConfig).start(getActivity(), new AlbumSelectedCallback() {
            @Override
            public void imageSelected(ArrayList<ImagePickerImageInfo> imageInfos) {
                // An empty selection or a null entry ends the flow quietly, without resetting the
                // scan timer.
                if (imageInfos == null || imageInfos.size() == 0) {
                    return;
                }
                ImagePickerImageInfo imageInfo = imageInfos.get(0);
                if (imageInfo == null) {
                    return;
                }
                String imagePath = imageInfo.imagePath;
                onPickSuccess(imagePath);
            }

            @Override
            public void imageSelectedCancel() {
                onPickCancel();
            }

            @Override
            public void imageFilterSelected(ImagePickerImageInfo oldImageInfo, ImagePickerImageInfo newImageInfo) {

            }

            @Override
            public void videoSelected(VideoInfo videoInfo) {

            }

            @Override
            public void videoSelectedCancel() {

            }

            @Override
            public void videoSelectedRecord() {
            }
        });
    }

    /**
     * Decodes synchronously on the calling thread, then handles the result on the main looper 1500
     * ms later; the logged cost spans the pick to the handling, so a 300 ms decode gives about 1.8
     * seconds.
     */
    private void onPickSuccess(String imagePath) {
        mImagePickSuccessTime = System.currentTimeMillis();
        String result = null;
        BarcodeFormat barcodeFormat = null;
        if (!TextUtils.isEmpty(imagePath)) {
            Result scanResult = decodeBarCode(imagePath);
            if (scanResult != null) {
                result = scanResult.getText();
                barcodeFormat = scanResult.getBarcodeFormat();
            }
        }

        int formatType = DecodeFormatManager.isOneDFormat(barcodeFormat) ? 1 : 0;
        final String hisResult = result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 从选图成功到处理结果的耗时（秒）
                float costSeconds = (System.currentTimeMillis() - mImagePickSuccessTime) / 1000.0f;
                if (TextUtils.isEmpty(hisResult)) {
                    // The timer restarts so that a retry measures its scan time from now.
                    mStartScanTime = System.currentTimeMillis();
                    UBTLogUtil.logMetric("qrscan_gallery_fail", Float.valueOf(costSeconds), null);
                    showExcuteDialog(QRSCAN_QRCODE_ERROR_DIALOG, "", QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.noqrbarcode", R.string.myctrip_qrcode_retry), QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.action.selectphoto", R.string.myctrip_qrcode_scan_select_photo), QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.cancel", R.string.qrcode_cancel));
                } else {
                    QRScanHistoryHelper.ScanInfo info = saveQRScanInfo(hisResult, formatType);
                    Map<String, Object> logParams = new HashMap<>();
                    // The success metric is logged only after jumpFromQRcode returns; if routing
                    // throws, a jump-failure metric is logged with the same parameters and the
                    // timer restarts.
                    try {
                        logParams.put("title", info.tile);
                        logParams.put("type", info.type);
                        logParams.put("qrCode", info.qrCode);
                        jumpFromQRcode(info);
                        UBTLogUtil.logMetric("qrscan_gallery_success", Float.valueOf(costSeconds), logParams);
                    } catch (Exception e) {
                        mStartScanTime = System.currentTimeMillis();
                        UBTLogUtil.logMetric("qrscan_gallery_jump_fail", Float.valueOf(costSeconds), logParams);
                    }
                }
            }
        }, 1500);
    }

    /**
     * Restarting the timer keeps the time spent in a cancelled album visit out of the next scan's
     * total.
     */
    private void onPickCancel() {
        mStartScanTime = System.currentTimeMillis();
    }

    private void gotoScanHistory() {
        // Opens the history screen from the activity saved in onCreate.
        Intent intent = new Intent(parent, QRScanHistoryActivity.class);
        parent.startActivity(intent);
    }

    /**
     * Builds the history entry, using the current millisecond count as a string id and the current
     * calendar time, and saves it; an IOException while saving is ignored, so the entry is still
     * returned and routed.
     */
    private QRScanHistoryHelper.ScanInfo saveQRScanInfo(String resultText, int formatType) {
        QRScanHistoryHelper.ScanInfo info = new QRScanHistoryHelper.ScanInfo();
        info.type = formatType;
        info.id = String.valueOf(System.currentTimeMillis());
        info.qrCode = resultText;
        info.datetime = CtripTime.getCurrentCalendar().getTimeInMillis();
        try {
            QRScanHistoryHelper.getInstance().saveQRScanInfo(info);
        } catch (IOException e) {
        }
        return info;
    }

    // 二维码扫描结果处理
    private void jumpFromQRcode(QRScanHistoryHelper.ScanInfo info) {
        // Routes one scan result. A null or empty code is ignored; otherwise timing is logged,
        // debug codes are consumed, a caller's receiver takes the raw text, and only then is the
        // text routed by URI type.
        if (info == null || TextUtils.isEmpty(info.qrCode)) {
            return;
        }

        String url = info.qrCode;

        // The duration is logged in seconds: 4500 ms becomes 4.5. It is skipped if it is not
        // positive.
        long duration = System.currentTimeMillis() - mStartScanTime;
        if (duration > 0) {
            Map<String, Object> o_qrcode_time = new HashMap<>();
            o_qrcode_time.put("o_qrcode_time", duration / 1000.0);
            UbtLogger.trace("o_qrcode_time", o_qrcode_time); // 扫码总耗时
        }

        // Debug codes are consumed before the receiver check, so even a host with a result
        // receiver never sees them.
        if (qrDebug(url)) {
            return;
        }

        // The receiver gets the text as scanned, before any parameter is added, and the fragment
        // then dismisses itself without routing.
        if (scanResultInterface != null) {
            scanResultInterface.QRScanFinishedWithResult(url);

            dismissSelf();
            return;
        }

        UriUtis.UriType uriType = UriUtis.obtainUriTypeFromQrcode(url);
        // The lower-cased copy is used only for the path test; url keeps its original case for the
        // jump.
        Uri xuri = Uri.parse(url.toLowerCase());
        String xpath = xuri == null ? null : xuri.getPath();
        String paramQuery = null;
        // For non-external, legal URIs whose path contains the normal-scan path, a param query is
        // appended: a JSON with build id, version name, client id and user auth, Base64 encoded
        // without line wraps and then URI-encoded. For example, a url ending "normal?a=1" gains
        // "&param=...", while one with no '?' gains "?param=...".
        if (xpath != null && xpath.contains("/qr/scan/normal")
                && uriType != UriUtis.UriType.EXTERNAL_HTTP && uriType != UriUtis.UriType.ILLEGAL) {
            JSONObject json = new JSONObject();
            try {
                json.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
                json.put("versionName", AppInfoConfig.getAppVersionName());
                json.put("cid", ClientID.getClientID());
                json.put("auth", User.getUserAuth());
                String param = Uri.encode(Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
                paramQuery = (url.contains("?") ? "&" : "?") + "param=" + param;
                url = url + paramQuery;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        switch (uriType) {
            case INNER:
                if (!url.startsWith("ctrip://")) {
                    String openUrl = (String) CtripURLUtil.getValueMap(Uri.parse(url)).get("app_open_url");
                    if (!TextUtils.isEmpty(openUrl)) {
                        try {
                            url = new String(Base64.decode(openUrl, Base64.DEFAULT), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                }
                // stripParam with paramQuery keeps the appended device and auth parameter out of
                // the debug log.
                LogUtil.d(TAG, "INNER:" + Utils.stripParam(url, paramQuery));
                UriUtis.jump4SchemeCtrip(url);
                break;
            case INNER_HTTP:
                LogUtil.d(TAG, "INNER_HTTP:" + Utils.stripParam(url, paramQuery));
                UriUtis.jump4SchemeHTTP(this.getActivity(), url);
                break;
            // External web links are tracked and then shown in a confirmation dialog instead of
            // being opened directly.
            case EXTERNAL_HTTP:
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", url);
                UbtLogger.trackClickWithParams("c_qrcode_goto_url", params); // 打开外链url
                showJumpDialog(info, "dialog_type_uri");
                break;
            case CRN:
                LogUtil.d(TAG, "CRN:" + Utils.stripParam(url, paramQuery));
                UriUtis.jump4CRN(getContext(), url);
                break;
            case ILLEGAL:
                if (url.startsWith("ctrip-ubt://")) {
                    UBTMobileAgent.getInstance().processURL(url);
                } else {
                    showJumpDialog(info, "dialog_type_plain");
                }
                break;
            default:
                break;
        }
    }


    private boolean qrDebug(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            if (url.startsWith("ctrip-ubt://")) {
                UBTMobileAgent.getInstance().processURL(url);
                return true;
            }
            if (url.startsWith("http://m.app.example/html5/?disable_sotp_over_http=")) {
                String mode = (String) CtripURLUtil.getValueMap(Uri.parse(url)).get("disable_sotp_over_http");
                if (!StringUtil.emptyOrNull(mode)) {
                    CTKVStorage.getInstance().setString("BaseNetworkHttpOverTcpStorageSP", "disable_sotp_over_http", mode);
                    // The toast reads as TCP proxy off only when the stored value parses as
                    // "true"; any other value reads as on.
                    CommonUtil.showSingleToast(Boolean.parseBoolean(mode) ? "已关闭TCP代理" : "已开启TCP代理");
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }


    /**
     * Two-pass decode: the first pass reads only the image bounds, and the second decodes a
     * sampled bitmap. ZXing then reads it with a UTF8 hint and one-dimensional, QR and Data Matrix
     * formats. An unreadable file gives null, a decode exception is swallowed and gives null, and
     * the bitmap is recycled before returning.
     */
    private Result decodeBarCode(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        int minLevel = 480;
        int maxLevel = 800;
        // Calculate inSampleSize
        int sampleSize = calculateInSampleSize(options, minLevel, maxLevel);
        // calculateInSampleSize can return 0, so 0 is raised to 1. For a 100 px wide, 900 px tall
        // image, the height ratio is round(1.125) = 1 and the width ratio is round(0.208) = 0, so
        // the minimum is 0.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

        MultiFormatReader multiFormatReader = new MultiFormatReader();

        Result rawResult = null;
        try {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();

            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
            formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            formats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);

            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            multiFormatReader.setHints(hints);
            rawResult = multiFormatReader.decodeWithState(bitmap1);
        } catch (Exception e) {
        }

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rawResult;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int minLevel, int maxLevel) {
        // Height is compared with maxLevel and width with minLevel, and the smaller rounded ratio
        // wins, so sampling never shrinks the image below the looser of the two targets.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { options, new Integer(minLevel), new Integer(maxLevel) }, this, changeQuickRedirect, false, 21668, new Class[] { BitmapFactory.Options.class, int.class, int.class });
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images within 480 wide and 800 tall keep a sample size of 1.
        if (height > maxLevel || width > minLevel) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) maxLevel);
            final int widthRatio = Math.round((float) width / (float) minLevel);
            // For a 3000 px wide, 4000 px tall photo: the height ratio is round(5.0) = 5 and the
            // width ratio is round(6.25) = 6, so the sample size is 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Opens the camera on the given surface. Any exception marks the permission as denied on the
     * camera manager, shows a toast and returns without a handler. The handler is created only
     * once per surface lifetime, since surfaceDestroyed nulls it.
     */
    private void prepareCamera(SurfaceHolder surfaceHolder) {
        try {
            QRCameraManager.getInstance(getContext()).openDriver(surfaceHolder);
        } catch (Exception e) {
            QRCameraManager.getInstance(getContext()).setCameraPermissionDeny();
            Toast.makeText(getContext(), "no permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (handler == null) {
            handler = new QRScanHandler(this, null, null);
        }
    }

    @Override
    public void drawViewfinder() {
        // The finder view exists only after onCreateView, so a call before then does nothing.
        if (qrfinderView != null) {
            qrfinderView.drawViewfinder();
        }
    }

    /**
     * Null before the camera has opened and after the surface is destroyed.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Context getTheContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21661, new Class[0]);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        return QRScanFragment.this.getContext();
    }

    @Override
    public QRFinderView getViewfinderView() {
        return qrfinderView;
    }

    /**
     * Releases the picker, stops the inactivity timer and releases the beep player; the camera
     * itself is closed in surfaceDestroyed, not here.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21655, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        if (imagePicker != null) {
            imagePicker.cleanUp();
            imagePicker = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[] { new Integer(requestCode), permissions, grantResults }, this, changeQuickRedirect, false, 21654, new Class[] { int.class, String[].class, int[].class }).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so that PermissionsDispatcher can call permissionListener.
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * The first resume only starts the permission check. Later resumes show the preview and reopen
     * the camera, either at once if the surface still exists or via surfaceCreated once it is
     * recreated.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21652, new Class[0]).isSupported) {
            return;
        }
        super.onResume();

        //显示授权同意
        if (isFirstIn) {
            isFirstIn = false;
            checkCameraPermission();
        } else {
            previewSurfaceView.setVisibility(View.VISIBLE);
            SurfaceHolder surfaceHolder = previewSurfaceView.getHolder();
            if (hasSurface) {
                prepareCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                //昨surfaceview不要维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The hasSurface guard keeps a repeated creation callback from opening the camera twice.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[] { holder }, this, changeQuickRedirect, false, 21648, new Class[] { SurfaceHolder.class }).isSupported) {
            return;
        }
        if (!hasSurface) {
            hasSurface = true;
            prepareCamera(holder);
        }
    }

    /**
     * Teardown runs in order: clear the flag, uncheck the flashlight (its listener turns the flash
     * off while the camera is still open), quit and drop the handler, then close the driver. Close
     * errors are only logged.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[] { holder }, this, changeQuickRedirect, false, 21649, new Class[] { SurfaceHolder.class }).isSupported) {
            return;
        }
        hasSurface = false;

        if (flashLightCkBox != null) {
            flashLightCkBox.setChecked(false);
        }
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        try {
            QRCameraManager.getInstance(getContext()).closeDriver(previewSurfaceView, this);
        } catch (Exception e) {
            LogUtil.e("QRCameraManager", "surfaceDestroyed", e);
        }
    }

    /**
     * A player is built only in normal ringer mode, so silent and vibrate modes leave mediaPlayer
     * null and the beep does nothing. Rewinding on completion lets each start play from the
     * beginning. An IOException during setup also leaves the player null.
     */
    private void prepareBeepSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21671, new Class[0]).isSupported) {
            return;
        }
        AudioManager audioService = (AudioManager) parent.getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return; // 静音模式
        }
        if (mediaPlayer == null) {
            ((Activity) parent).setVolumeControlStream(AudioManager.STREAM_SYSTEM);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
                }
            });

            try {
                Uri myUri = Uri.parse("android.resource://" + parent.getPackageName() + "/" + R.raw.common_voice_1);
                mediaPlayer.setDataSource(parent, myUri);
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21669, new Class[0]).isSupported) {
            return;
        }
        // Plays the beep only if prepareBeepSound managed to create a player.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {

        if (PatchProxy.proxy(new Object[] { tag }, this, changeQuickRedirect, false, 21658, new Class[] { String.class }).isSupported) {
            return;
        }
        // URL-jump dialog: opens externalUrl. Error dialog: reopens the album so the user can pick
        // another image.
        if (QRSCAN_URL_JUMP_DIALOG.equals(tag)) {
            if (!TextUtils.isEmpty(externalUrl) && getActivity() != null) {
                UriUtis.jump(getActivity(), externalUrl);
            }
        } else if (QRSCAN_QRCODE_ERROR_DIALOG.equals(tag)) {
            gotoAlbumV2();
        }
    }

    @Override
    public void onSingleBtnClick(String tag) {
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (PatchProxy.proxy(new Object[] { tag }, this, changeQuickRedirect, false, 21659, new Class[] { String.class }).isSupported) {
            return;
        }
        // Declining the URL-jump dialog sends decode_failed to the scan handler, if one is
        // running.
        if (QRSCAN_URL_JUMP_DIALOG.equals(tag)) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        } else if (QRSCAN_QRCODE_ERROR_DIALOG.equals(tag)) {

        }
    }

    /**
     * Called by the scan handler with a decoded frame. It first closes any network, error or jump
     * dialog still showing, then beeps, tells the inactivity timer there was activity, and saves
     * and routes the text only if it is non-empty.
     */
    @Override
    public void handleDecoded(Result rawResult, Bitmap barcode) {
        if (PatchProxy.proxy(new Object[] { rawResult, barcode }, this, changeQuickRedirect, false, 21660, new Class[] { Result.class, Bitmap.class }).isSupported) {
            return;
        }

        if (getActivity() != null) {
            CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(),
                    QRSCAN_NETWORK_ERROR_DIALOG);
            CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(),
                    QRSCAN_QRCODE_ERROR_DIALOG);
            CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(),
                    QRScanDialogFragment.FRAGMENT_TAG);
        }

        playBeepSoundAndVibrate();
        if (inactivityTimer != null)
            inactivityTimer.onActivity();
        if (rawResult != null) {
            String result = rawResult.getText();
            int formatType = DecodeFormatManager.isOneDFormat(rawResult.getBarcodeFormat()) ? 1 : 0;
            if (!TextUtils.isEmpty(result)) {
                QRScanHistoryHelper.ScanInfo info = saveQRScanInfo(result, formatType);
                jumpFromQRcode(info);
            }
        }

    }

    /**
     * Two-button dialog with backable and spaceable turned off; its buttons come back by tag to
     * onPositiveBtnClick and onNegtiveBtnClick. Nothing is shown if the fragment is detached.
     */
    private void showExcuteDialog(String tag, String title, String message,
                                  String postiveString, String negtiveString) {
        if (PatchProxy.proxy(new Object[] { tag, title, message, postiveString, negtiveString }, this, changeQuickRedirect, false, 21677, new Class[] { String.class, String.class, String.class, String.class, String.class }).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.EXCUTE, tag);
        builder.setBackable(false).setSpaceable(false);
        builder.setDialogTitle(title).setDialogContext(message);
        builder.setPostiveText(postiveString);
        builder.setNegativeText(negtiveString);
        builder.setGravity(Gravity.CENTER);
        if (getActivity() != null) {
            CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(),
                    builder.creat(), this, null);
        }
    }

    /**
     * Single-button notice with backable and spaceable turned on; used for the network warning
     * that onCreate removes after 2 seconds.
     */
    private void showSingleDialog(String tag, String title, String message,
                                  String singleText) {
        if (PatchProxy.proxy(new Object[] { tag, title, message, singleText }, this, changeQuickRedirect, false, 21678, new Class[] { String.class, String.class, String.class, String.class }).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.SINGLE, tag);
        builder.setBackable(true).setSpaceable(true);
        builder.setDialogTitle(title).setDialogContext(message);
        builder.setSingleText(singleText);
        builder.setGravity(Gravity.CENTER);
        if (getActivity() != null) {
            CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(),
                    builder.creat(), this, null);
        }
    }

    /**
     * Passes the scan entry under "extra_qrcode_content" and the dialog type string to
     * QRScanDialogFragment; it is shown only while a fragment manager is available, and
     * handleDecoded closes it by its FRAGMENT_TAG.
     */
    private void showJumpDialog(QRScanHistoryHelper.ScanInfo info, String type) {
        if (PatchProxy.proxy(new Object[] { info, type }, this, changeQuickRedirect, false, 21679, new Class[] { QRScanHistoryHelper.ScanInfo.class, String.class }).isSupported) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_qrcode_content", info);
        QRScanDialogFragment scanDialog = new QRScanDialogFragment(bundle);
        scanDialog.setDialogType(type);
        if (getFragmentManager() != null) {
            scanDialog.show(getFragmentManager());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 21656, new Class[] { View.class }).isSupported) {
            return;
        }
        int id = v.getId();
        // The button and its enclosing layout share each action, so both ids are checked.
        if (id == R.id.histroy_btn || id == R.id.histroy_layout) {
            UbtLogger.trackClick("c_qrcode_history"); // 点击打开历史扫描记录
            gotoScanHistory();
        } else if (id == R.id.album_btn || id == R.id.album_layout) {
            UbtLogger.trackClick("c_qrcode_album"); // 点击打开相册
            gotoAlbumV2();
        }
    }

    /**
     * Callback for hosts that want the decoded text themselves; null means the user left without a
     * result.
     */
    public interface QRScanResultInterface {
        /**
         * 二维码扫描结果回调接口，回调结果即是二维码对应字符串
         *
         * @param qrResult
         */
        public void QRScanFinishedWithResult(String qrResult);
    }

    /**
     * Looks up a child view by id in the inflated layout, unless PatchProxy supplies the view.
     */
    private View view(View view, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, new Integer(id) }, this, changeQuickRedirect, false, 21680, new Class[] { View.class, int.class });
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return view.findViewById(id);
    }

    /**
     * Tells the receiver there is no result (null) but, unlike the back button, leaves it set.
     */
    public void doQrScanCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21667, new Class[0]).isSupported) {
            return;
        }
        if (scanResultInterface != null) {
            scanResultInterface.QRScanFinishedWithResult(null);
        }
    }

}
