/*
 * Base activity for a camera card scanner. It reads scan options from the launching intent and
 * shows a full-screen preview surface. It opens the camera through ScanCameraManager once a
 * surface exists, and a CaptureActivityHandler then delivers decoded results to handleDecode and
 * on to the subclass's handleResult. The scannerUI mode fixed in onCreate decides which card-type
 * tabs appear and the starting mCardType, which both the viewfinder overlay and the crop rectangle
 * for captured photos read. init runs on every resume to build the screen, and onPause tears down
 * the handler, the camera and the surface callback, so the camera is live only between resume and
 * pause. Nearly every method first asks PatchProxy whether a replacement handles the call, and
 * skips its own body when isSupported is true.
 */
package ctrip.android.view.scan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.decode.CaptureActivityHandler;
import ctrip.android.view.scan.decode.InactivityTimer;
import ctrip.android.view.scan.manager.ScanCameraManager;
import ctrip.android.view.scan.manager.ScanHttpManager;
import ctrip.android.view.scan.util.BitmapUtil;
import ctrip.android.view.scan.view.ViewfinderView;
import ctrip.android.view.scan.widget.HandleLandscapeExcuteDialog;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Subclasses must implement handleResult. The class serves as the preview surface's callback and,
 * through CtripCustomerFragmentCallBack, supplies the body of the custom timeout dialog.
 */
public abstract class CaptureActivity extends FragmentActivity implements SurfaceHolder.Callback, CtripCustomerFragmentCallBack {
    /**
     * Passed to every PatchProxy.proxy call in this class. The isSupported flag of the returned
     * result decides whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG;
    /**
     * Tag of the custom timeout dialog. TimeCount.onFinish asks for it, and getCustomerView builds
     * the view only for this tag.
     */
    public static final String TAG_TIMEOUT_DIGLOG = "timeout_dialog";
    /**
     * Fixed tag under which showLoading registers its progress dialog, whatever tag the caller
     * passes.
     */
    protected static final String TAG_SCAN_PROCESS_DIALOG = "scan_process_dialog";
    /**
     * Equal to the literal 100 that openPhotoAlbum passes to startActivityForResult for the
     * gallery pick.
     */
    public static final int IMAGE_START_REQUEST_CODE = 100;
    public static final int IMG_SEL_REQUEST_CODE = 101;
    /**
     * Request code routed through permissionListener. A grant carrying this code opens the gallery
     * picker.
     */
    private static final int PERMISSON_REQUEST_READ_SDCARD = 10;
    protected static final int PERMISSON_REQUEST_CARD_SCAN = 2;
    /**
     * Static, so it is shared by every instance in the process. It starts true and initView clears
     * it after the first automatic prompt, so later activity instances skip that prompt.
     */
    private static boolean mIsShowPrompt;
    /**
     * Taken from the ShouldShowConfirmView extra, false when absent. It is only stored here.
     */
    protected boolean isShouldShowConfirm;
    protected CTScanParamsModel.CTScannerUI scannerUI;
    protected CTScanner scanner;
    protected int mCount;
    /**
     * Selected card type. IDCARD_ONLY and the left tab set 0, passport paths set 1,
     * IDCARD_BACK_ONLY sets 3 and NAME_CARD_ONLY sets 4. The viewfinder, the gallery-click logging
     * and the photo crop rectangle all read it.
     */
    protected int mCardType;
    protected boolean isNeedImgSelect;
    /**
     * Countdown whose onFinish shows the timeout dialog. It is started for the cruise scan tab and
     * cancelled by the photo tab or by either timeout-dialog button.
     */
    protected TimeCount time;
    protected CTScanResultModel mScanResultModel;
    /**
     * Starts as NONE in the constructor. ScanPictureCallback sets COMPLETE just before finishing
     * in modes that do not send the photo for OCR.
     */
    protected CTScanResultStatus resultStatus;
    protected ScanCameraManager cameraManager;
    /**
     * Created lazily in initCamera after the camera opens, then quit and nulled in onPause, so
     * each resume gets a fresh handler. getHandler and restartPreviewAfterDelay must cope with it
     * being null.
     */
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. init reads it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private SurfaceHolder surfaceHolder;
    private LinearLayout cardSelLayout;
    private RelativeLayout queTipsView;
    protected ImageView backImage;
    protected ImageView photographBtn;
    private ImageView queImage;
    private TextView queTipsText;
    private SurfaceView surfaceView;
    private TextView leftBtnText;
    private TextView rightBtnText;
    private TextView middleBtnText;
    private ImageView leftBtnImg;
    private ImageView rightBtnImg;
    private ImageView middleBtnImg;
    private ImageView imgSel;
    private RelativeLayout leftSel;
    private RelativeLayout rightSel;
    private RelativeLayout middleSel;
    private CheckBox flashLightCkBox;
    /**
     * Bundle key for isSurfaceCreatedFirst. onCreate and onSaveInstanceState use the same literal.
     */
    private final String SURFACE_CREATED_FIRST = "isSurfaceCreatedFirst";
    /**
     * Stays true until the first surfaceCreated. It is saved and restored across recreation, so a
     * recreated activity does not repeat the delayed first camera open.
     */
    protected boolean isSurfaceCreatedFirst = true;
    protected String bizCode;
    protected String scanManagerID;
    protected CtripBaseDialogFragmentV2 currentProgressFragment;
    /**
     * Crop rectangle in preview coordinates. It is computed from mCardType on the first captured
     * photo and kept for later photos.
     */
    protected Rect areaRect;
    private HandleLandscapeExcuteDialog handleLandscapeExcuteDialog;
    protected long startTime;
    /**
     * Carries the delayed first camera open. onPause clears its queue so a pending open cannot run
     * after the camera has been closed.
     */
    private final Handler openCameraHandler = new Handler();

    protected PermissionListener permissionListener;

    static {
        TAG = "CaptureActivity";
        mIsShowPrompt = true;
    }

    /**
     * Sets the initial result status and builds the listener that PermissionsDispatcher calls back
     * into from onRequestPermissionsResult.
     */
    public CaptureActivity() {
        this.resultStatus = CTScanResultStatus.NONE;
        this.permissionListener = new PermissionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
                if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), grantResults, permissions}, this, changeQuickRedirect, false, 26723, new Class[]{Integer.TYPE, int[].class, String[].class}).isSupported) {
                    // A storage-read grant resumes the gallery action the user asked for.
                    if (requestCode == PERMISSON_REQUEST_READ_SDCARD) {
                        callOpenPhotoAlbum(CaptureActivity.this);
                    } else if (requestCode == PERMISSON_REQUEST_CARD_SCAN && permissions != null && permissions.length > 0) {
                        for (int index = 0; index < permissions.length; index++) {
                            if ("android.permission.CAMERA".equalsIgnoreCase(permissions[index])) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
            }

            @Override
            public void onPermissionsError(int requestCode, int[] grantResults, String errorMessage, String... permissions) {
            }

            @Override
            public void onShowRequestPermissionRationale(int requestCode, boolean shouldShow, String... permissions) {
                // When a rationale is reported and permissions are present, the same permissions
                // are requested again under the same request code.
                if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), new Byte(shouldShow ? (byte) 1 : (byte) 0), permissions}, this, changeQuickRedirect, false, 26724, new Class[]{Integer.TYPE, Boolean.TYPE, String[].class}).isSupported && permissions != null && permissions.length > 0) {
                    PermissionsDispatcher.requestPermissions(CaptureActivity.this, requestCode, permissions);
                }
            }
        };
    }

    // Accessors used by the inner listener classes.
    static CheckBox flashLightCkBoxOf(CaptureActivity captureActivity) {
        return captureActivity.flashLightCkBox;
    }

    /**
     * Makes the view unclickable and re-enables it later. new Handler() binds to the calling
     * thread's looper, so this must be called on a thread with a looper, normally the main thread.
     */
    public static void disabledView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 26709, new Class[]{View.class}).isSupported) {
            view.setClickable(false);
            // Re-enable the view after three seconds to block repeated clicks.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26714, new Class[0]).isSupported) {
                        view.setClickable(true);
                    }
                }
            }, 3000);
        }
    }

    static ImageView leftBtnImgOf(CaptureActivity captureActivity) {
        return captureActivity.leftBtnImg;
    }

    static TextView leftBtnTextOf(CaptureActivity captureActivity) {
        return captureActivity.leftBtnText;
    }

    static TextView queTipsTextOf(CaptureActivity captureActivity) {
        return captureActivity.queTipsText;
    }

    static ImageView rightBtnImgOf(CaptureActivity captureActivity) {
        return captureActivity.rightBtnImg;
    }

    static TextView rightBtnTextOf(CaptureActivity captureActivity) {
        return captureActivity.rightBtnText;
    }

    /**
     * Runs on every resume. It looks up the views, wires the camera manager into the viewfinder
     * and the surface, and builds the mode-specific UI. It then opens the camera at once if a
     * surface already exists, or else registers for the surface callback so surfaceCreated opens
     * it. initViewID must come first, because every later step dereferences the views it finds.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26694, new Class[0]).isSupported) {
            initViewID();
            this.inactivityTimer.onActivity();
            this.viewfinderView.setCameraManager(this.cameraManager);
            this.cameraManager.setSurfaceView(this.surfaceView);
            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceView.setDrawingCacheEnabled(true);
            initView();
            // After a pause without surface destruction, hasSurface is still true and no new
            // surfaceCreated will arrive, so the camera has to be opened here.
            if (this.hasSurface) {
                initCamera(this.surfaceHolder);
            } else {
                this.surfaceHolder.addCallback(this);
            }
            this.inactivityTimer.onResume();
        }
    }

    /**
     * A null holder throws IllegalStateException. An already-open camera is only logged, which
     * covers a surface callback arriving after init has already opened it. IOException and
     * RuntimeException from openDriver are logged and routed to displayFrameworkBugMessageAndExit,
     * leaving decodeHandler unset.
     */
    private void initCamera(SurfaceHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 26697, new Class[]{SurfaceHolder.class}).isSupported) {
            if (holder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            } else if (this.cameraManager.isOpen()) {
                Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            } else {
                try {
                    this.cameraManager.openDriver(holder);
                    // An existing handler is reused. Otherwise the handler is created only after
                    // openDriver succeeds, because it needs an open camera manager.
                    if (this.decodeHandler == null) {
                        this.decodeHandler = new CaptureActivityHandler(this, this.cameraManager);
                    }
                } catch (IOException e) {
                    Log.w(TAG, e);
                    displayFrameworkBugMessageAndExit();
                } catch (RuntimeException e2) {
                    Log.w(TAG, "Unexpected error initializing camera", e2);
                    displayFrameworkBugMessageAndExit();
                }
            }
        }
    }

    /**
     * Called once from onCreate. It resets hasSurface and creates the inactivity timer and the
     * camera manager that init and onPause rely on.
     */
    private void initComponent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26691, new Class[0]).isSupported) {
            this.hasSurface = false;
            this.inactivityTimer = new InactivityTimer(this);
            this.cameraManager = new ScanCameraManager(getApplication());
            // The cruise countdown starts here only when photographBtn has already been looked up
            // and is GONE (8).
            if (this.scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE && this.photographBtn != null && this.photographBtn.getVisibility() == 8) {
                this.time.start();
            }
            // Creation time in milliseconds, only written here.
            this.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Must run before super.onCreate, because requestWindowFeature has to precede content setup. 1
     * is FEATURE_NO_TITLE, 128 is FLAG_KEEP_SCREEN_ON and 1024 is FLAG_FULLSCREEN.
     */
    private void initSetting() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26690, new Class[0]).isSupported) {
            requestWindowFeature(1);
            Window window = getWindow();
            window.addFlags(128);
            window.addFlags(1024);
        }
    }

    /**
     * Configures tips, tabs and buttons for scannerUI, then wires the click listeners. Because it
     * runs on every resume, listeners are replaced rather than stacked.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26696, new Class[0]).isSupported) {
            // Shows the prompt automatically once per process, except in name-card mode.
            if (mIsShowPrompt && this.scannerUI != CTScanParamsModel.CTScannerUI.NAME_CARD_ONLY) {
                showPrompt("");
                mIsShowPrompt = false;
            }
            this.queTipsView.setVisibility(8);
            // Visibility 8 is GONE and 0 is VISIBLE. Name-card mode hides the help icon that
            // reopens the prompt.
            this.queImage.setVisibility(this.scannerUI == CTScanParamsModel.CTScannerUI.NAME_CARD_ONLY ? 8 : 0);
            this.queImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26713, new Class[]{View.class}).isSupported) {
                        CaptureActivity.this.showPrompt("");
                    }
                }
            });
            this.queTipsView.setVisibility(0);
            // Shutter button. It logs a trace for the ID-back and name-card modes, then asks the
            // camera for a still picture that ScanPictureCallback saves and processes.
            this.photographBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26716, new Class[]{View.class}).isSupported) {
                        CTScanParamsModel.CTScannerUI currentUI = CaptureActivity.this.scannerUI;
                        if (currentUI == CTScanParamsModel.CTScannerUI.IDCARD_BACK_ONLY) {
                            LogUtil.logTrace("c_album_scan_idcard_back", null);
                        } else if (currentUI == CTScanParamsModel.CTScannerUI.NAME_CARD_ONLY) {
                            LogUtil.logTrace("c_album_scan_namecard", null);
                        }
                        CaptureActivity.this.cameraManager.doTakePicture(new ScanPictureCallback());
                    }
                }
            });
            // Each mode sets tab labels and colours, which of the left, right and middle tabs and
            // arrows show, the tip text, and mCardType. #099FDE marks the selected tab and
            // #30FFFFFF is white at alpha 0x30 for the unselected one.
            switch (this.scannerUI) {
                // Cruise mode shows both tabs with the left highlighted, but uses card type 1 and
                // the passport tip.
                case FOR_CRUISE:
                    this.leftBtnText.setText("扫描上传");
                    this.rightBtnText.setText("拍照上传");
                    this.leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                    this.rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                    this.rightBtnImg.setVisibility(8);
                    this.leftBtnImg.setVisibility(0);
                    this.leftSel.setVisibility(0);
                    this.rightSel.setVisibility(0);
                    this.middleSel.setVisibility(8);
                    this.middleBtnImg.setVisibility(8);
                    this.mCardType = 1;
                    this.queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                    this.imgSel.setVisibility(0);
                    break;
                // ID-card-only mode hides the right tab and uses type 0.
                case IDCARD_ONLY:
                    this.leftBtnText.setText("身份证人像面");
                    this.rightBtnText.setText("护照(中国大陆)");
                    this.leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                    this.rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                    this.rightBtnImg.setVisibility(8);
                    this.leftBtnImg.setVisibility(0);
                    this.rightSel.setVisibility(8);
                    this.leftSel.setVisibility(0);
                    this.middleSel.setVisibility(8);
                    this.middleBtnImg.setVisibility(8);
                    this.queTipsText.setText("请将身份证置于框内并尝试对齐边缘");
                    this.mCardType = 0;
                    this.imgSel.setVisibility(0);
                    break;
                // ID-back mode shows only the middle tab and the shutter button, with type 3.
                case IDCARD_BACK_ONLY:
                    this.middleBtnText.setText("身份证国徽面");
                    this.middleBtnText.setTextColor(Color.parseColor("#099FDE"));
                    this.rightBtnImg.setVisibility(8);
                    this.leftBtnImg.setVisibility(8);
                    this.rightSel.setVisibility(8);
                    this.leftSel.setVisibility(8);
                    this.middleSel.setVisibility(0);
                    this.middleBtnImg.setVisibility(0);
                    this.queTipsText.setText("请将身份证置于框内并尝试对齐边缘");
                    this.photographBtn.setVisibility(0);
                    this.mCardType = 3;
                    this.imgSel.setVisibility(0);
                    break;
                // Name-card mode mirrors the ID-back layout with type 4.
                case NAME_CARD_ONLY:
                    this.middleBtnText.setText("名片识别");
                    this.middleBtnText.setTextColor(Color.parseColor("#099FDE"));
                    this.rightBtnImg.setVisibility(8);
                    this.leftBtnImg.setVisibility(8);
                    this.rightSel.setVisibility(8);
                    this.leftSel.setVisibility(8);
                    this.middleSel.setVisibility(0);
                    this.middleBtnImg.setVisibility(0);
                    this.queTipsText.setText("请将名片置于框内并尝试对齐边缘");
                    this.photographBtn.setVisibility(0);
                    this.mCardType = 4;
                    this.imgSel.setVisibility(0);
                    break;
                // Passport-only mode shows only the right tab, highlighted, with type 1.
                case PASSPORT_ONLY:
                    this.leftBtnText.setText("身份证");
                    this.rightBtnText.setText("护照(中国大陆)");
                    this.leftBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                    this.rightBtnText.setTextColor(Color.parseColor("#099FDE"));
                    this.rightBtnImg.setVisibility(0);
                    this.leftBtnImg.setVisibility(8);
                    this.leftSel.setVisibility(8);
                    this.middleBtnImg.setVisibility(8);
                    this.middleSel.setVisibility(8);
                    this.rightSel.setVisibility(0);
                    this.mCardType = 1;
                    this.queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                    this.imgSel.setVisibility(0);
                    break;
                // mCardType here comes from the DefaultCardType extra. Type 0 highlights the left
                // tab and 1 highlights the right; any other value shows both tabs without changing
                // their colours, arrows or tip text.
                default:
                    this.leftBtnText.setText("身份证");
                    this.rightBtnText.setText("护照(中国大陆)");
                    if (this.mCardType == 0) {
                        this.leftBtnText.setTextColor(Color.parseColor("#099FDE"));
                        this.rightBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                        this.rightBtnImg.setVisibility(8);
                        this.leftBtnImg.setVisibility(0);
                        this.queTipsText.setText("请将身份证置于框内并尝试对齐边缘");
                    } else if (this.mCardType == 1) {
                        this.leftBtnText.setTextColor(Color.parseColor("#30FFFFFF"));
                        this.rightBtnText.setTextColor(Color.parseColor("#099FDE"));
                        this.rightBtnImg.setVisibility(0);
                        this.leftBtnImg.setVisibility(8);
                        this.queTipsText.setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                    }
                    this.leftSel.setVisibility(0);
                    this.rightSel.setVisibility(0);
                    this.middleSel.setVisibility(8);
                    this.middleBtnImg.setVisibility(8);
                    this.imgSel.setVisibility(0);
                    break;
            }
            // Pushes the chosen type to the overlay so its frame matches the selected card.
            this.viewfinderView.setCardType(this.mCardType);
            // Left tab selects type 0. In cruise mode it instead selects type 1, hides the shutter
            // button and starts the countdown. Either way it updates the overlay and redraws it.
            this.leftSel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26717, new Class[]{View.class}).isSupported) {
                        CaptureActivity.this.mCardType = 0;
                        CaptureActivity.queTipsTextOf(CaptureActivity.this).setText("请将身份证置于框内并尝试对齐边缘");
                        if (CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
                            CaptureActivity.queTipsTextOf(CaptureActivity.this).setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                            CaptureActivity.this.mCardType = 1;
                            CaptureActivity.this.photographBtn.setVisibility(8);
                            CaptureActivity.this.time.start();
                        }
                        CaptureActivity.leftBtnTextOf(CaptureActivity.this).setTextColor(Color.parseColor("#099FDE"));
                        CaptureActivity.rightBtnTextOf(CaptureActivity.this).setTextColor(Color.parseColor("#30FFFFFF"));
                        CaptureActivity.rightBtnImgOf(CaptureActivity.this).setVisibility(8);
                        CaptureActivity.leftBtnImgOf(CaptureActivity.this).setVisibility(0);
                        CaptureActivity.viewfinderViewOf(CaptureActivity.this).setCardType(CaptureActivity.this.mCardType);
                        CaptureActivity.this.drawViewfinder();
                    }
                }
            });
            // Right tab selects type 1. In cruise mode it also reveals the shutter button and
            // cancels the countdown before recolouring the tabs and redrawing the overlay.
            this.rightSel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26718, new Class[]{View.class}).isSupported) {
                        if (CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
                            CaptureActivity.this.photographBtn.setVisibility(0);
                            CaptureActivity.this.time.cancel();
                        }
                        CaptureActivity.this.mCardType = 1;
                        CaptureActivity.queTipsTextOf(CaptureActivity.this).setText("请将护照个人资料页底部条码置于上方框内， 且证件表面无反光");
                        CaptureActivity.leftBtnTextOf(CaptureActivity.this).setTextColor(Color.parseColor("#30FFFFFF"));
                        CaptureActivity.rightBtnTextOf(CaptureActivity.this).setTextColor(Color.parseColor("#099FDE"));
                        CaptureActivity.rightBtnImgOf(CaptureActivity.this).setVisibility(0);
                        CaptureActivity.leftBtnImgOf(CaptureActivity.this).setVisibility(8);
                        CaptureActivity.viewfinderViewOf(CaptureActivity.this).setCardType(CaptureActivity.this.mCardType);
                        CaptureActivity.this.drawViewfinder();
                    }
                }
            });
            this.flashLightCkBox.setButtonDrawable(R.drawable.common_card_scan_flashlight_selector);
            // Keeps the camera flash in step with the checkbox. Any change to the checked state,
            // including setChecked from code, reaches the camera manager.
            this.flashLightCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (!PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26719, new Class[]{CompoundButton.class, Boolean.TYPE}).isSupported) {
                        if (isChecked) {
                            CaptureActivity.this.cameraManager.setFlashOn(true);
                        } else {
                            CaptureActivity.this.cameraManager.setFlashOn(false);
                        }
                    }
                }
            });
            // Gallery button. Unchecking the flash box first turns the flash off through the
            // listener above, if it was on. It then logs a per-type event, with none for unlisted
            // types, opens the picker and blocks repeat taps.
            this.imgSel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26720, new Class[]{View.class}).isSupported) {
                        CaptureActivity.flashLightCkBoxOf(CaptureActivity.this).setChecked(false);
                        int cardType = CaptureActivity.this.mCardType;
                        if (cardType == 0) {
                            LogUtil.logCode("c_album_click_idcard");
                        } else if (cardType == 1) {
                            LogUtil.logCode("c_album_click_passport");
                        } else if (cardType == 3) {
                            LogUtil.logCode("c_album_click_idcard_back");
                        } else if (cardType == 4) {
                            LogUtil.logCode("c_album_click_namecard");
                        }
                        CaptureActivity.callOpenPhotoAlbum(CaptureActivity.this);
                        CaptureActivity.disabledView(view);
                    }
                }
            });
        }
    }

    /**
     * Resolves every view used by this class. Tab views are looked up inside cardSelLayout and tip
     * views inside queTipsView, so those containers must be found before their children.
     */
    private void initViewID() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26692, new Class[0]).isSupported) {
            this.viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
            this.surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            this.queTipsView = (RelativeLayout) findViewById(R.id.scan_que_view);
            this.queTipsText = (TextView) this.queTipsView.findViewById(R.id.cp_bind_tips);
            this.queImage = (ImageView) this.queTipsView.findViewById(R.id.cp_bind_que_btn);
            this.backImage = (ImageView) findViewById(R.id.scan_back_image);
            this.photographBtn = (ImageView) findViewById(R.id.scan_photograph);
            this.cardSelLayout = (LinearLayout) findViewById(R.id.scan_select);
            this.leftBtnText = (TextView) this.cardSelLayout.findViewById(R.id.scan_idcard_text);
            this.rightBtnText = (TextView) this.cardSelLayout.findViewById(R.id.scan_passport_text);
            this.middleBtnText = (TextView) this.cardSelLayout.findViewById(R.id.scan_idcard_back_text);
            this.leftBtnImg = (ImageView) this.cardSelLayout.findViewById(R.id.scan_idcard_img);
            this.rightBtnImg = (ImageView) this.cardSelLayout.findViewById(R.id.scan_passport_img);
            this.middleBtnImg = (ImageView) this.cardSelLayout.findViewById(R.id.scan_idcard_back_img);
            this.leftSel = (RelativeLayout) this.cardSelLayout.findViewById(R.id.scan_idcard_sel);
            this.rightSel = (RelativeLayout) this.cardSelLayout.findViewById(R.id.scan_passport_sel);
            this.middleSel = (RelativeLayout) this.cardSelLayout.findViewById(R.id.scan_idcard_back_sel);
            this.flashLightCkBox = (CheckBox) findViewById(R.id.scan_light_image);
            this.imgSel = (ImageView) findViewById(R.id.scan_image_sel);
        }
    }

    static ViewfinderView viewfinderViewOf(CaptureActivity captureActivity) {
        return captureActivity.viewfinderView;
    }

    /**
     * Lets the delayed Runnable in surfaceCreated reach the private initCamera.
     */
    static void callInitCamera(CaptureActivity captureActivity, SurfaceHolder holder) {
        captureActivity.initCamera(holder);
    }

    static void callOpenPhotoAlbum(CaptureActivity captureActivity) {
        captureActivity.openPhotoAlbum();
    }

    private void openPhotoAlbum() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26708, new Class[0]).isSupported) {
            if (this.cameraManager != null) {
                this.cameraManager.stopPreview();
            }
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Finishes the activity and shows a toast asking the user to enable the permission.
     */
    private void permissionDenied() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26707, new Class[0]).isSupported) {
            finish();
            CommonUtil.showToast("请打开权限");
        }
    }

    /**
     * Builds a title-less CUSTOMER dialog under the given tag. It passes this activity, a
     * CtripCustomerFragmentCallBack, so getCustomerView can supply the body for that tag.
     */
    private void showErrorCustomerDialogModel(String tag) {
        if (!PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 26704, new Class[]{String.class}).isSupported) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag);
            builder.setHasTitle(false);
            CtripDialogExchangeModel model = builder.creat();
            if (getFragmentManager() != null) {
                CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
            }
        }
    }

    /**
     * Called after a card-type change so the overlay repaints with the new frame.
     */
    public void drawViewfinder() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26695, new Class[0]).isSupported) {
            this.viewfinderView.drawViewfinder();
        }
    }

    public ScanCameraManager getCameraManager() {
        return this.cameraManager;
    }

    /**
     * Supplies the timeout dialog body only for TAG_TIMEOUT_DIGLOG and returns null for other
     * tags. Either button cancels the countdown and dismisses the dialog. The right button also
     * switches to the passport tab (type 1) and, in cruise mode, reveals the shutter button.
     */
    public View getCustomerView(String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 26705, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else if (TAG_TIMEOUT_DIGLOG != tag) {
            return null;
        } else {
            this.handleLandscapeExcuteDialog = new HandleLandscapeExcuteDialog(this);
            // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the dialog spans
            // the width and is centred.
            this.handleLandscapeExcuteDialog.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
            this.handleLandscapeExcuteDialog.setLeftBtnText("取消");
            this.handleLandscapeExcuteDialog.setRightBtnText("去拍照");
            this.handleLandscapeExcuteDialog.setDlgTitle("温馨提示");
            this.handleLandscapeExcuteDialog.setDlgContent("请确保证件有效，且图片清晰无变形\n您也可以选择拍照上传");
            this.handleLandscapeExcuteDialog.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26722, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    CaptureActivity.this.time.cancel();
                    if (view.getId() == R.id.lef_btn) {
                        CtripFragmentExchangeController.removeFragment(CaptureActivity.this.getSupportFragmentManager(), CaptureActivity.TAG_TIMEOUT_DIGLOG);
                    } else if (view.getId() == R.id.right_btn) {
                        CtripFragmentExchangeController.removeFragment(CaptureActivity.this.getSupportFragmentManager(), CaptureActivity.TAG_TIMEOUT_DIGLOG);
                        if (CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
                            CaptureActivity.this.photographBtn.setVisibility(0);
                        }
                        CaptureActivity.this.mCardType = 1;
                        CaptureActivity.leftBtnTextOf(CaptureActivity.this).setTextColor(Color.parseColor("#30FFFFFF"));
                        CaptureActivity.rightBtnTextOf(CaptureActivity.this).setTextColor(Color.parseColor("#099FDE"));
                        CaptureActivity.rightBtnImgOf(CaptureActivity.this).setVisibility(0);
                        CaptureActivity.leftBtnImgOf(CaptureActivity.this).setVisibility(8);
                    }
                }
            });
            return this.handleLandscapeExcuteDialog;
        }
    }

    /**
     * Returns null before the camera opens successfully and after onPause.
     */
    public Handler getHandler() {
        return this.decodeHandler;
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    /**
     * Entry point for decoded results. It forwards them unchanged to the subclass's handleResult.
     */
    public void handleDecode(CTScanResultModel resultModel) {
        if (!PatchProxy.proxy(new Object[]{resultModel}, this, changeQuickRedirect, false, 26700, new Class[]{CTScanResultModel.class}).isSupported) {
            handleResult(resultModel);
        }
    }

    /**
     * Dismisses the last progress dialog from showLoading, if there was one. The field keeps its
     * reference afterwards.
     */
    public void hideLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26712, new Class[0]).isSupported && this.currentProgressFragment != null) {
            this.currentProgressFragment.dismissSelf();
        }
    }

    public abstract void handleResult(CTScanResultModel resultModel);

    /**
     * initSetting must precede super.onCreate. ScannerUI goes through Enum.valueOf, so a missing
     * extra throws NullPointerException and an unknown name throws IllegalArgumentException.
     * Missing DefaultCardType gives 0 and missing NeedImgSelect gives true.
     */
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 26689, new Class[]{Bundle.class}).isSupported) {
            initSetting();
            super.onCreate(bundle);
            Intent intent = getIntent();
            this.bizCode = intent.getStringExtra("BusinessCode");
            this.scanManagerID = intent.getStringExtra("ScanManagerID");
            this.mCardType = intent.getIntExtra("DefaultCardType", 0);
            this.scannerUI = CTScanParamsModel.CTScannerUI.valueOf(intent.getStringExtra("ScannerUI"));
            this.isNeedImgSelect = intent.getBooleanExtra("NeedImgSelect", true);
            this.isShouldShowConfirm = intent.getBooleanExtra("ShouldShowConfirmView", false);
            // Restores the first-surface flag so recreation skips the delayed open.
            if (bundle != null) {
                this.isSurfaceCreatedFirst = bundle.getBoolean("isSurfaceCreatedFirst", true);
            }
            initComponent();
        }
    }

    /**
     * Shuts down the inactivity timer created in initComponent before the activity is destroyed.
     */
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26699, new Class[0]).isSupported) {
            this.inactivityTimer.shutdown();
            super.onDestroy();
        }
    }

    /**
     * Stops the decode handler before closing the camera driver, so decoding ends before the
     * camera goes away. It then drops any queued delayed open.
     */
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26698, new Class[0]).isSupported) {
            if (this.decodeHandler != null) {
                this.decodeHandler.quitSynchronously();
                this.decodeHandler = null;
            }
            this.inactivityTimer.onPause();
            this.openCameraHandler.removeCallbacksAndMessages(null);
            this.cameraManager.closeDriver();
            // Without a surface, the callback registered in init is removed so a late
            // surfaceCreated cannot open the camera while paused.
            if (!this.hasSurface) {
                ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
            }
            super.onPause();
            // Pairs with the register call in onResume.
            CtripEventBus.unregister(this);
        }
    }

    /**
     * Routes results to PermissionsDispatcher, which calls back into permissionListener.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 26706, new Class[]{Integer.TYPE, String[].class, int[].class}).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, this.permissionListener);
        }
    }

    /**
     * Registers for events and then rebuilds the screen and camera through init, mirroring
     * onPause.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26693, new Class[0]).isSupported) {
            super.onResume();
            CtripEventBus.register(this);
            init();
        }
    }

    /**
     * Persists the first-surface flag under the key read back in onCreate.
     */
    public void onSaveInstanceState(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 26702, new Class[]{Bundle.class}).isSupported) {
            bundle.putBoolean("isSurfaceCreatedFirst", this.isSurfaceCreatedFirst);
            super.onSaveInstanceState(bundle);
        }
    }

    /**
     * Posts a scan_restart_preview message to the decode handler after the delay. Nothing happens
     * while the handler is null.
     */
    public void restartPreviewAfterDelay(long delayMillis) {
        if (!PatchProxy.proxy(new Object[]{Long.valueOf(delayMillis)}, this, changeQuickRedirect, false, 26703, new Class[]{Long.TYPE}).isSupported && this.decodeHandler != null) {
            this.decodeHandler.sendEmptyMessageDelayed(R.id.scan_restart_preview, delayMillis);
        }
    }

    /**
     * Shows a progress dialog that neither back nor an outside tap can dismiss, and stores it for
     * hideLoading. It is always registered under TAG_SCAN_PROCESS_DIALOG whatever tag is passed.
     */
    public void showLoading(String content, String tag) {
        if (!PatchProxy.proxy(new Object[]{content, tag}, this, changeQuickRedirect, false, 26711, new Class[]{String.class, String.class}).isSupported) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_SCAN_PROCESS_DIALOG);
            builder.setBackable(false).setSpaceable(false);
            builder.setDialogContext(content);
            builder.setBussinessCancleable(false);
            this.currentProgressFragment = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        }
    }

    /**
     * Builds a prompt dialog sized to the full display. A null or empty text keeps the layout's
     * default message. The button or a tap outside dismisses it.
     */
    public void showPrompt(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 26710, new Class[]{String.class}).isSupported) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final Dialog dialog = new Dialog(this, R.style.CtripScanTheme);
            dialog.setContentView(R.layout.common_cp_card_scan_prompt);
            View promptButton = dialog.findViewById(R.id.cp_card_scan_prpmpt_btn);
            TextView textView = (TextView) dialog.findViewById(R.id.cp_card_scan_prpmpt_text);
            if (!StringUtil.emptyOrNull(text)) {
                textView.setText(text);
            }
            promptButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26715, new Class[]{View.class}).isSupported) {
                        dialog.dismiss();
                    }
                }
            });
            // Width and height come from the display metrics, so the dialog covers the whole
            // screen.
            dialog.getWindow().getAttributes().width = displayMetrics.widthPixels;
            dialog.getWindow().getAttributes().height = displayMetrics.heightPixels;
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.getWindow().setGravity(17);
        }
    }

    /**
     * Size changes need no handling here.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * A null holder is only logged before processing continues. Only the transition from no
     * surface to surface does work, so a repeated callback is ignored.
     */
    public void surfaceCreated(final SurfaceHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 26701, new Class[]{SurfaceHolder.class}).isSupported) {
            if (holder == null) {
                Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
            }
            if (!this.hasSurface) {
                this.hasSurface = true;
                // The first creation defers the open by 100 ms through openCameraHandler and
                // returns early. Later creations open the camera at once.
                if (this.isSurfaceCreatedFirst) {
                    // On the first surface creation, open the camera after a short delay.
                    this.openCameraHandler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26721, new Class[0]).isSupported) {
                                CaptureActivity.callInitCamera(CaptureActivity.this, holder);
                            }
                        }
                    }, 100);
                    // Cleared here and saved in onSaveInstanceState, so the delay happens once per
                    // activity, recreation included.
                    this.isSurfaceCreatedFirst = false;
                    return;
                }
                initCamera(holder);
            }
        }
    }

    /**
     * Resetting the flag makes the next init wait for surfaceCreated instead of opening the camera
     * on a dead surface.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.hasSurface = false;
    }

    private void displayFrameworkBugMessageAndExit() {
    }

    /**
     * Outcome of a scan. getValue exposes the numbers 0, 1 and 2 for NONE, COMPLETE and CANCEL.
     */
    public enum CTScanResultStatus {
        NONE(0),
        COMPLETE(1),
        CANCEL(2);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        private CTScanResultStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Receives the still JPEG from the shutter button. It saves the full image and the crop,
     * records both paths in a fresh mScanResultModel, then either sends the photo for OCR or
     * finishes.
     */
    public class ScanPictureCallback implements Camera.PictureCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScanPictureCallback() {
        }

        public void onPictureTaken(byte[] data, Camera camera) {
            if (!PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 26727, new Class[]{byte[].class, Camera.class}).isSupported) {
                // A null array or bytes that BitmapFactory cannot decode yield a null bitmap, and
                // then nothing else happens.
                Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
                if (bitmap != null) {
                    // Files go to a CardScan folder under the external directory, created when
                    // missing. BitmapUtil.trimFile runs on it before new files are written.
                    File file = new File(FileUtil.getExternalDirPath() + File.separator + "CardScan" + File.separator);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    BitmapUtil.trimFile(file);
                    // Full frame is saved as original.jpg, replacing the previous capture of the
                    // same name.
                    String absolutePath = new File(file, "original.jpg").getAbsolutePath();
                    BitmapUtil.saveMyBitmap(absolutePath, bitmap);
                    // The crop rectangle comes from the camera manager for the current mCardType
                    // on first use only.
                    if (CaptureActivity.this.areaRect == null) {
                        CaptureActivity.this.areaRect = CaptureActivity.this.getCameraManager().getFramingRectInPreview(CaptureActivity.this.mCardType);
                    }
                    String absolutePath2 = new File(file, "scan_area.jpg").getAbsolutePath();
                    // The rectangle must lie inside the photo's pixel bounds, or
                    // Bitmap.createBitmap throws IllegalArgumentException. For example, left 100,
                    // top 200 and a 600 by 400 size need a photo at least 700 pixels wide and 600
                    // pixels tall.
                    BitmapUtil.saveMyBitmap(absolutePath2, Bitmap.createBitmap(bitmap, CaptureActivity.this.areaRect.left, CaptureActivity.this.areaRect.top, CaptureActivity.this.areaRect.width(), CaptureActivity.this.areaRect.height()));
                    // Order matters for consumers: index 0 holds the full photo and index 1 the
                    // crop.
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(absolutePath);
                    pathList.add(absolutePath2);
                    CaptureActivity.this.mScanResultModel = new CTScanResultModel();
                    CaptureActivity.this.mScanResultModel.setBmpPathList(pathList);
                    // ID-back and name-card modes show a blocking loading dialog, encode
                    // original.jpg to base64 and send it to the matching ScanHttpManager request.
                    // Every other mode marks the scan COMPLETE and finishes.
                    if (CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.IDCARD_BACK_ONLY || CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.NAME_CARD_ONLY) {
                        CaptureActivity.this.showLoading("识别中...", "doOCRBack");
                        long currentTimeMillis = System.currentTimeMillis();
                        String base64FromPath = CaptureActivity.this.mScanResultModel.getBase64FromPath("original.jpg");
                        // Logs the encoding time in milliseconds and the base64 length.
                        LogUtil.e("scan_take：" + (System.currentTimeMillis() - currentTimeMillis) + "|length：" + base64FromPath.length());
                        if (CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.IDCARD_BACK_ONLY) {
                            ScanHttpManager.getInstance().doOCRBack(base64FromPath);
                        } else if (CaptureActivity.this.scannerUI == CTScanParamsModel.CTScannerUI.NAME_CARD_ONLY) {
                            ScanHttpManager.getInstance().doNameCard(base64FromPath);
                        }
                    } else {
                        CaptureActivity.this.resultStatus = CTScanResultStatus.COMPLETE;
                        CaptureActivity.this.finish();
                    }
                }
            }
        }
    }

    /**
     * Countdown used as a scan timeout. Only onFinish acts, by showing the timeout dialog, and
     * ticks are ignored.
     */
    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26728, new Class[0]).isSupported) {
                CaptureActivity.showErrorCustomerDialogFor(CaptureActivity.this, "timeout_dialog");
            }
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Static bridge that lets TimeCount reach the private dialog builder.
     */
    static void showErrorCustomerDialogFor(CaptureActivity captureActivity, String tag) {
        captureActivity.showErrorCustomerDialogModel(tag);
    }
}
