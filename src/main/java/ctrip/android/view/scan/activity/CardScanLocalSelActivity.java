/*
 * Lets the user zoom and move a chosen photo of an ID card, passport, ID-card back or business
 * card under a fixed on-screen frame, then reads the card and hands the result back to the caller.
 * onCreate works out the card frame and the recognition rectangle from the screen size, and
 * initView stacks a zoomable image, a frame overlay, a title bar and a tips row. Each move of the
 * image can start a background scan, gated by canScan. The scan button either finishes at once
 * when a move already produced a result, or runs startScan on a worker thread behind a progress
 * dialog. A successful scan stores the result string and the saved image paths in fields that
 * finishCurrent packs into the activity result.
 */
package ctrip.android.view.scan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.view.myctrip.views.passenger.LibScanIDCard;
import ctrip.android.view.myctrip.views.passenger.LibScanPassport;
import ctrip.android.view.scan.CTScanIDCardResultData;
import ctrip.android.view.scan.CTScanPassportResultData;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.manager.CTCardScanConfigManager;
import ctrip.android.view.scan.util.BitmapUtil;
import ctrip.android.view.scan.util.CTUriUtils;
import ctrip.android.view.scan.widget.CommonPsgImageOverlayView;
import ctrip.android.view.scan.widget.CtripTouchImageView;
import ctrip.android.view.scan.widget.HandleLandscapeExcuteDialog;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Shows a single picked image for framing and recognition. It also serves as the dialog callback,
 * so it can supply the custom failure view for the scan-fail dialog.
 */
public class CardScanLocalSelActivity extends FragmentActivity implements View.OnClickListener,
        CtripCustomerFragmentCallBack {

    /**
     * Same value as the request code that the "reselect image" button uses for the gallery pick
     * and that onActivityResult checks.
     */
    public static final int IMAGE_START_REQUEST_CODE = 100;

    /**
     * Height ratio passed to getCardFramingRect together with a width ratio chosen per card type
     * in onCreate.
     */
    private float ratioH = 0.75f;
    private CtripTouchImageView touchImageView;
    private int heightScreen;
    private int widthScreen;
    private static final String TAG_SCAN_PROCESS_DIALOG = "scan_process_dialog";
    private static final String TAG_SCAN_FAIL_DIALOG = "scan_fail_dialog";
    private HandleLandscapeExcuteDialog handleLandscapeExcuteDialog;
    private boolean isFromPic;//是否从相册选择的图片返回到这个页面
    /**
     * On-screen outline the card should fill. It sets where the tips row sits and which area
     * startScan crops for card types 3 and 4.
     */
    private Rect guideFrame;
    /**
     * Area handed to the native scanners for types 0 and 1. It is also the crop saved as
     * scan_area.jpg and is returned as AreaRect.
     */
    private Rect codeGuide;//识别区域
    private CTCardScanConfigManager configManager;
    private int cardType;
    private String imagePath;//原始图片路径
    /**
     * Counter passed to the native scanners. It goes up by one on each accepted result and is
     * reset to 0 in onStop.
     */
    private int lable = 0;
    private final String SHAREDPF_RESULT_STR = "resultStr";
    /**
     * Result string and code are filled only by a successful scan. finishCurrent returns them and
     * then clears the string and the two paths.
     */
    private String mResultStr = "";
    private String mResultCode = "";
    private String mLocalOriginalPath = "";
    private String mLocalCodePath = "";
    /**
     * Gate for move-triggered scans. scanning clears it on entry, and the move callback sets it to
     * the inverse of the scan result, so moves stop scanning after a success.
     */
    private boolean canScan = true;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zooms the bitmap around its bottom-centre point by factor f and keeps the original size when
     * zooming in. For example, a 1000x800 image at 1.1 scales to about 1100x880, and the crop
     * starts at x=(1100-1000)/2=50 and y=880-800=80. That keeps the bottom edge and horizontal
     * centre in place. When f is below 1, the smaller scaled bitmap is returned without cropping.
     */
    private Bitmap handleImage(Bitmap bitmap, float f) {
        Object[] objArr = {bitmap, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class, Float.TYPE};
        // If the patch proxy reports the call as supported, its result replaces this method's
        // body. The same guard opens every method here.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 26733, clsArr);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // A factor of exactly 1 returns the same instance. Callers that recycle the returned
        // bitmap therefore recycle the input too.
        if (f == 1.0f) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(f, f, width / 2, height);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (f > 1.0f) {
            return Bitmap.createBitmap(createBitmap, (createBitmap.getWidth() - width) / 2, createBitmap.getHeight() - height, width, height, null, false);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Builds the screen from imagePath. It is called from onCreate and again after a new gallery
     * pick, and it needs guideFrame, codeGuide and cardType to be set first.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26730, new Class[0]).isSupported) {
            return;
        }
        setContentView(R.layout.myctrip_local_image_sel_layout);
        Bitmap decodeFile = BitmapFactory.decodeFile(imagePath);
        CtripTouchImageView ctripTouchImageView = new CtripTouchImageView(this);
        touchImageView = ctripTouchImageView;
        // Layer type 1 is the software layer, set on the zoomable image view.
        ctripTouchImageView.setLayerType(1, null);
        touchImageView.setImageBitmap(decodeFile);
        // Every move hands the current framed bitmap to a worker thread. A scan runs only while
        // canScan is true, which prevents a second scan after one has already succeeded.
        touchImageView.setOnMoveListener(new OnMoveListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMove(final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 26746, new Class[]{Bitmap.class}).isSupported) {
                    return;
                }
                TaskController.get().executeRunnableOnThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26747, new Class[0]).isSupported) {
                            return;
                        }
                        if (CardScanLocalSelActivity.this.canScan) {
                            CardScanLocalSelActivity cardScanLocalSelActivity = CardScanLocalSelActivity.this;
                            // scanning returns true on success, so canScan becomes false and
                            // further moves are ignored. After a failure it becomes true again, so
                            // the next move retries.
                            cardScanLocalSelActivity.canScan = !cardScanLocalSelActivity.scanning(bitmap);
                        }
                    }
                });
            }
        });
        // Views are added in stacking order: the image at the bottom, then the frame overlay, then
        // the title bar and the tips on top.
        addContentView(touchImageView, new RelativeLayout.LayoutParams(-1, -1));
        CommonPsgImageOverlayView commonPsgImageOverlayView = new CommonPsgImageOverlayView(this, null);
        commonPsgImageOverlayView.setGuidesWithType(guideFrame, codeGuide, cardType);
        addContentView(commonPsgImageOverlayView, new ViewGroup.LayoutParams(-1, -1));
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.myctrip_local_image_title_layout, (ViewGroup) null);
        relativeLayout.findViewById(R.id.cp_scan_sel_close).setOnClickListener(this);
        addContentView(relativeLayout, new RelativeLayout.LayoutParams(-1, -2));
        // The scan button comes from the base layout set above, not from one of the added views.
        findViewById(R.id.cp_scaning_btn).setOnClickListener(this);
        RelativeLayout relativeLayout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.myctrip_local_image_tips_layout, (ViewGroup) null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(1);
        relativeLayout2.setLayoutParams(layoutParams);
        // Places the tips row 15 pixels below the bottom edge of the card frame.
        relativeLayout2.setY(((float) guideFrame.bottom) + 15.0f);
        relativeLayout2.findViewById(R.id.cp_bind_que_btn).setOnClickListener(this);
        TextView textView = (TextView) relativeLayout2.findViewById(R.id.cp_bind_tips);
        // The hint text depends on card type. Type 1 asks to put the passport bottom code in the
        // frame, 3 the ID-card emblem side, 4 a business card, and any other type the ID-card
        // edges.
        int i = cardType;
        if (i == 1) {
            textView.setText("放大/缩小图片，将护照个人资料页底部条码置于上方框内");
        } else if (i == 3) {
            textView.setText("放大/缩小图片，将身份证国徽面边缘与框对齐");
        } else if (i == 4) {
            textView.setText("放大/缩小图片，将名片边缘与框对齐");
        } else {
            textView.setText("放大/缩小图片，将身份证边缘与框对齐");
        }
        addContentView(relativeLayout2, layoutParams);
    }

    /**
     * Shows a customer-type dialog whose second builder argument is the tag. With the fail-dialog
     * tag, getCustomerView supplies the prepared HandleLandscapeExcuteDialog as its content.
     */
    private void showErrorCustomerDialogModel(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26738, new Class[]{String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, str);
        ctripDialogExchangeModelBuilder.setHasTitle(false);
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), null, this);
    }

    /**
     * Runs on a worker thread from onClick. It always reports exactly once through the callback,
     * with true on success.
     */
    private void startScan(StartScanCallBack startScanCallBack) {
        if (PatchProxy.proxy(new Object[]{startScanCallBack}, this, changeQuickRedirect, false, 26732, new Class[]{StartScanCallBack.class}).isSupported) {
            return;
        }
        // creatNewPhoto gives the image as currently framed by the user, so the scan sees what the
        // user aligned.
        Bitmap creatNewPhoto = touchImageView.creatNewPhoto();
        int i = cardType;
        // Business cards and ID-card backs are not recognised here. The full image and the
        // guideFrame crop are saved and reported as success, so finishCurrent returns only the two
        // paths.
        if (i == 3 || i == 4) {
            if (i == 3) {
                LogUtil.logCode("c_album_scan_idcard_back");
            } else if (i == 4) {
                LogUtil.logCode("c_album_scan_namecard");
            }
            this.mLocalOriginalPath = getAndSaveLocal(creatNewPhoto, "original.jpg");
            Rect rect = this.guideFrame;
            this.mLocalCodePath = getAndSaveLocal(Bitmap.createBitmap(creatNewPhoto, rect.left, rect.top, rect.width(), this.guideFrame.height()), "scan_area.jpg");
            startScanCallBack.onScanSuc(true);
            return;
        }
        boolean z = false;
        // 以不同缩放比例（1.10 到 0.95）重复尝试识别
        for (int i2 = 10; i2 >= -5; i2--) {
            if (scanning(handleImage(creatNewPhoto, i2 * 0.01f + 1.0f))) {
                z = true;
            }
            if (z) {
                startScanCallBack.onScanSuc(z);
                return;
            }
        }
        // Once every factor has failed, canScan is re-enabled so moving the image can trigger
        // scans again, and the framed bitmap is recycled.
        this.canScan = true;
        creatNewPhoto.recycle();
        startScanCallBack.onScanSuc(z);
    }

    /**
     * Makes the view unclickable for 5000 ms so a double tap cannot start a second scan. The
     * Handler binds to the calling thread's looper, here the UI thread from onClick.
     */
    public static void disabledView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 26740, new Class[]{View.class}).isSupported) {
            return;
        }
        view.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26753, new Class[0]).isSupported) {
                    return;
                }
                view.setClickable(true);
            }
        }, 5000);
    }

    /**
     * Returns the scan outcome with result code -1 (RESULT_OK). The bundle carries the result
     * strings, the saved paths, the card type, the recognition rect and the screen size as image
     * size, then the activity closes.
     */
    public void finishCurrent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26736, new Class[0]).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ResultCode", this.mResultCode);
        bundle.putString("ResultStr", this.mResultStr);
        bundle.putString("LocalOriginalUrl", this.mLocalOriginalPath);
        bundle.putString("LocalUrl", this.mLocalCodePath);
        bundle.putInt("CardType", this.cardType);
        bundle.putParcelable("AreaRect", this.codeGuide);
        bundle.putInt("ImgWidth", this.widthScreen);
        bundle.putInt("ImgHeight", this.heightScreen);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(-1, intent);
        // Clears the result string and the two paths after they are packed, so onClick's check no
        // longer sees them as a finished scan.
        this.mResultStr = "";
        this.mLocalOriginalPath = "";
        this.mLocalCodePath = "";
        finish();
    }

    /**
     * Saves the bitmap as the given file name in a CardScan folder under the external directory
     * and returns its absolute path. Fixed names such as original.jpg mean each scan overwrites
     * the previous file of the same name.
     */
    public String getAndSaveLocal(Bitmap bitmap, String str) {
        Object[] objArr = {bitmap, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class, String.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 26735, clsArr);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.getExternalDirPath());
        String str2 = File.separator;
        sb.append(str2);
        sb.append("CardScan");
        sb.append(str2);
        File file = new File(sb.toString());
        // Creates the folder on first use so the save below has a parent directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        BitmapUtil.trimFile(file);
        String absolutePath = new File(file, str).getAbsolutePath();
        BitmapUtil.saveMyBitmap(absolutePath, bitmap);
        return absolutePath;
    }

    /**
     * Supplies the custom view for the failure dialog. It returns the landscape dialog only when
     * asked for the fail-dialog tag after onClick has built it, and null otherwise.
     */
    @Override
    public View getCustomerView(String str) {
        HandleLandscapeExcuteDialog handleLandscapeExcuteDialog2 = this.handleLandscapeExcuteDialog;
        if (handleLandscapeExcuteDialog2 == null || TAG_SCAN_FAIL_DIALOG != str) {
            return null;
        }
        return handleLandscapeExcuteDialog2;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 26739, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Request code 100 with result -1 (RESULT_OK) and non-null data is the only case handled.
        // A cancelled pick leaves the current image in place.
        if (i == 100 && i2 == -1 && intent != null) {
            this.imagePath = CTUriUtils.getImageAbsolutePath(this, intent.getData());
            // The flag makes the next onResume restart the activity with the new path, if the
            // screen is in portrait.
            this.isFromPic = true;
            initView();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26731, new Class[]{View.class}).isSupported) {
            return;
        }
        if (view.getId() == R.id.cp_scan_sel_close) {
            finish();
        } else if (view.getId() == R.id.cp_scaning_btn) {
            disabledView(view);
            // The failure dialog view is rebuilt on every scan tap. Its left button only closes
            // the dialog, and the right button closes it and opens the gallery with request code
            // 100.
            this.handleLandscapeExcuteDialog = new HandleLandscapeExcuteDialog(this);
            this.handleLandscapeExcuteDialog.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
            this.handleLandscapeExcuteDialog.setLeftBtnText("取消");
            this.handleLandscapeExcuteDialog.setRightBtnText("重选图片");
            this.handleLandscapeExcuteDialog.setDlgTitle("识别失败");
            this.handleLandscapeExcuteDialog.setDlgContent("请将证件边缘与边框对齐, 并确保图片清晰无变形无倾斜");
            this.handleLandscapeExcuteDialog.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26748, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (view.getId() == R.id.lef_btn) {
                        CtripFragmentExchangeController.removeFragment(CardScanLocalSelActivity.this.getSupportFragmentManager(), CardScanLocalSelActivity.TAG_SCAN_FAIL_DIALOG);
                        return;
                    }
                    if (view.getId() == R.id.right_btn) {
                        CtripFragmentExchangeController.removeFragment(CardScanLocalSelActivity.this.getSupportFragmentManager(), CardScanLocalSelActivity.TAG_SCAN_FAIL_DIALOG);
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        CardScanLocalSelActivity.this.startActivityForResult(intent, 100);
                    }
                }
            });
            // Both saved paths are set only after a success from a move-triggered scan. In that
            // case the result is returned at once; otherwise a full scan runs behind a progress
            // dialog that cannot be dismissed.
            if (StringUtil.emptyOrNull(this.mLocalOriginalPath) || StringUtil.emptyOrNull(this.mLocalCodePath)) {
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_SCAN_PROCESS_DIALOG);
                ctripDialogExchangeModelBuilder.setBackable(false).setSpaceable(false);
                ctripDialogExchangeModelBuilder.setBussinessCancleable(false);
                ctripDialogExchangeModelBuilder.setDialogContext("识别中...");
                CtripDialogManager.showDialogFragment(getSupportFragmentManager(), ctripDialogExchangeModelBuilder.creat(), null, this);
                TaskController.get().executeRunnableOnThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26749, new Class[0]).isSupported) {
                            return;
                        }
                        // startScan runs on the worker thread. Its callback hops to the UI thread
                        // to remove the progress dialog and then either finish with the result or
                        // show the failure dialog.
                        CardScanLocalSelActivity.this.startScan(new StartScanCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onScanSuc(final boolean z) {
                                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26750, new Class[]{Boolean.TYPE}).isSupported) {
                                    return;
                                }
                                CardScanLocalSelActivity.this.runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26751, new Class[0]).isSupported) {
                                            return;
                                        }
                                        CtripFragmentExchangeController.removeFragment(CardScanLocalSelActivity.this.getSupportFragmentManager(), CardScanLocalSelActivity.TAG_SCAN_PROCESS_DIALOG);
                                        if (z) {
                                            CardScanLocalSelActivity.this.finishCurrent();
                                        } else {
                                            CardScanLocalSelActivity.this.showErrorCustomerDialogModel(CardScanLocalSelActivity.TAG_SCAN_FAIL_DIALOG);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                return;
            }
            finishCurrent();
        } else if (view.getId() == R.id.cp_bind_que_btn) {
            // An empty string leaves the prompt layout's own text.
            showPrompt("");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 26744, new Class[]{Configuration.class}).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 2) {
            LogUtil.d("CardScanLocalSelActivity", "当前屏幕为横屏");
        } else {
            LogUtil.d("CardScanLocalSelActivity", "当前屏幕为竖屏");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 26729, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        this.cardType = extras.getInt("CardType");
        this.imagePath = extras.getString("ImagePath");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.widthScreen = displayMetrics.widthPixels;
        this.heightScreen = displayMetrics.heightPixels;
        // The display size is given to the config manager, and the frames below are derived from
        // it.
        Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        CTCardScanConfigManager cTCardScanConfigManager = new CTCardScanConfigManager();
        this.configManager = cTCardScanConfigManager;
        cTCardScanConfigManager.setScreenResolution(point);
        // Passports (type 1) use a 0.7 width ratio and every other type uses 0.64, both with the
        // 0.75 height ratio.
        float f = this.cardType == 1 ? 0.7f : 0.64f;
        this.guideFrame = this.configManager.getCardFramingRect(this.ratioH, f);
        this.codeGuide = this.configManager.getFramingRect(this.cardType);
        // A null frame is replaced by an empty Rect, so later code that reads its fields and crops
        // with it does not meet null.
        if (this.guideFrame == null) {
            this.guideFrame = new Rect();
        }
        if (this.codeGuide == null) {
            this.codeGuide = new Rect();
        }
        initView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26743, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26741, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        if (getResources().getConfiguration().orientation == 1 && this.isFromPic) {
            refresh();
        }
        this.isFromPic = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26742, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        this.lable = 0;
    }

    /**
     * Finishes this instance and starts a fresh one with the same card type and the current
     * imagePath, so onCreate rebuilds the frames and views for the new image.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26745, new Class[0]).isSupported) {
            return;
        }
        finish();
        Intent intent = new Intent(this, CardScanLocalSelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("CardType", this.cardType);
        bundle.putString("ImagePath", this.imagePath);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs the native recognizer for ID cards (type 0) or passports (type 1) on the bitmap's raw
     * pixels. On success it saves the images, stores the result fields and returns true. Any other
     * card type returns false.
     */
    public boolean scanning(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Bitmap.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 26734, clsArr);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        this.canScan = false;
        long currentTimeMillis = System.currentTimeMillis();
        // The buffer holds getByteCount bytes. The recognizer gets a row stride of width*4,
        // matching the 4-bytes-per-pixel scaling of the rect.
        ByteBuffer allocate = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(allocate);
        byte[] array = allocate.array();
        Rect rect = this.codeGuide;
        // 像素数据按每像素4字节排列，横向坐标需乘4
        Rect rect2 = new Rect(rect.left * 4, rect.top, rect.right * 4, rect.bottom);
        long currentTimeMillis2 = System.currentTimeMillis();
        LogUtil.e("handle耗时 = " + (currentTimeMillis2 - currentTimeMillis));
        int i = this.cardType;
        String str3 = "";
        if (i == 0) {
            LogUtil.logCode("c_album_scan_idcard");
            String scanByteIDCard = LibScanIDCard.scanByteIDCard(array, bitmap.getWidth() * 4, bitmap.getHeight(), rect2.left, rect2.top, rect2.width(), rect2.height(), this.lable);
            LogUtil.e("scanning耗时 = " + (System.currentTimeMillis() - currentTimeMillis2));
            // A recognizer result holding a tab is split into a leading code and the value after
            // the tab. Only the value's length is checked next.
            if (scanByteIDCard != null && scanByteIDCard.contains("\t")) {
                LogUtil.d("localScan_result", "result received");
                String[] split = scanByteIDCard.split("\\t");
                str3 = split[0];
                scanByteIDCard = split[1];
            }
            // An ID-card result must be exactly 18 characters, and the config manager must report
            // every parsed field OK, before it is accepted.
            if (scanByteIDCard != null && scanByteIDCard.length() == 18) {
                CTScanIDCardResultData scanICResultProcess = this.configManager.scanICResultProcess(scanByteIDCard);
                scanICResultProcess.scanResultStr = scanByteIDCard;
                scanICResultProcess.resultCode = str3;
                if (scanICResultProcess.isAllOK()) {
                    this.lable++;
                    BitmapFactory.decodeFile(this.imagePath);
                    String andSaveLocal = getAndSaveLocal(bitmap, "original.jpg");
                    Rect rect3 = this.codeGuide;
                    // The saved crop uses codeGuide in pixel coordinates, not the byte-scaled rect
                    // passed to the recognizer. The bitmap is recycled only after both files are
                    // written.
                    String andSaveLocal2 = getAndSaveLocal(Bitmap.createBitmap(bitmap, rect3.left, rect3.top, rect3.width(), this.codeGuide.height()), "scan_area.jpg");
                    bitmap.recycle();
                    LogUtil.e("resultStr received");
                    // Result code "2" marks a successful scan. The value the recognizer put before
                    // the tab goes only into the processed data object.
                    this.mResultCode = "2";
                    this.mResultStr = scanByteIDCard;
                    this.mLocalOriginalPath = andSaveLocal;
                    this.mLocalCodePath = andSaveLocal2;
                    return true;
                }
            }
        } else if (i == 1) {
            LogUtil.logCode("c_album_scan_passport");
            String scanByte = LibScanPassport.scanByte(array, bitmap.getWidth() * 4, bitmap.getHeight(), rect2.left, rect2.top, rect2.width(), rect2.height(), this.lable);
            LogUtil.e("scanning耗时 = " + (System.currentTimeMillis() - currentTimeMillis2));
            // Unlike the ID-card branch, a passport scan re-enables canScan right after the
            // recognizer returns, whatever the outcome.
            this.canScan = true;
            if (scanByte != null && scanByte.contains("\t")) {
                LogUtil.d("localScan_result", "result received");
                String[] split2 = scanByte.split("\\t");
                str3 = split2[0];
                scanByte = split2[1];
            }
            // A passport result must be exactly 88 characters and must pass scanResultProcess's
            // checks before it is stored.
            if (scanByte != null && scanByte.length() == 88) {
                CTScanPassportResultData scanResultProcess = this.configManager.scanResultProcess(scanByte);
                scanResultProcess.scanResultStr = scanByte;
                scanResultProcess.resultCode = str3;
                if (scanResultProcess.isAllOK()) {
                    this.lable++;
                    BitmapFactory.decodeFile(this.imagePath);
                    String andSaveLocal3 = getAndSaveLocal(bitmap, "original.jpg");
                    Rect rect4 = this.codeGuide;
                    String andSaveLocal4 = getAndSaveLocal(Bitmap.createBitmap(bitmap, rect4.left, rect4.top, rect4.width(), this.codeGuide.height()), "scan_area.jpg");
                    bitmap.recycle();
                    LogUtil.e("resultStr received");
                    this.mResultCode = "2";
                    this.mResultStr = scanByte;
                    this.mLocalOriginalPath = andSaveLocal3;
                    this.mLocalCodePath = andSaveLocal4;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a full-screen help dialog centred on screen (gravity 17). Tapping its button or
     * outside it dismisses it, and the text is replaced only when str is not empty.
     */
    public void showPrompt(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26737, new Class[]{String.class}).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final Dialog dialog = new Dialog(this, R.style.CtripScanTheme);
        dialog.setContentView(R.layout.common_cp_card_scan_prompt);
        View findViewById = (TextView) dialog.findViewById(R.id.cp_card_scan_prpmpt_btn);
        TextView textView = (TextView) dialog.findViewById(R.id.cp_card_scan_prpmpt_text);
        if (!StringUtil.emptyOrNull(str)) {
            textView.setText(str);
        }
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26752, new Class[]{View.class}).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        // Size is set on the window attributes after setContentView, using the display metrics
        // read above.
        dialog.getWindow().getAttributes().width = displayMetrics.widthPixels;
        dialog.getWindow().getAttributes().height = displayMetrics.heightPixels;
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setGravity(17);
    }

    /**
     * Callback from the zoomable image view with the bitmap as currently framed, used to trigger
     * scans while the user moves the image.
     */
    public interface OnMoveListener {
        void onMove(Bitmap bitmap);
    }

    /**
     * Reports whether startScan produced a result. It is called once per scan, from the worker
     * thread.
     */
    public interface StartScanCallBack {
        void onScanSuc(boolean z);
    }
}
