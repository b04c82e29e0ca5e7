/*
 * Lets the user crop an image file named in the launching intent, optionally under a mask overlay
 * loaded from a URL, and passes the result back through a shared static string plus a result code.
 * onCreate reads the intent extras, wires the cancel and done buttons and the localized labels,
 * and initializes the CropView, which reports its crop area through onCallback so the overlay can
 * match it. On done, a background thread writes the cropped bitmap to a timestamped JPEG,
 * compresses it with PhotoUtil and stores an encoded JSON payload in VbkConfigConstant.base64Img.
 * It then goes back to the UI thread to set the result code and finish. onDestroy undoes the two
 * listener registrations made in onCreate.
 */
package com.example.vbookingk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.ibu.localization.site.model.IBULocale;
import com.example.vbookingk.R;
import com.example.vbookingk.util.PhotoUtil;
import com.example.vbookingk.util.StringUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oginotihiro.cropview.CropView;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 截取图片的Activity, 用于裁剪图片.
 */
public class CropActivity extends VbkBaseActivity implements View.OnClickListener, CropView.GlobalLayoutListener {

    /**
     * Redirect passed to every PatchProxy.proxy call in this class; whenever the proxy result
     * reports isSupported, the method returns early and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPath;
    private LinearLayout mPrg;
    private String maskurl;
    private TextView imgDoneBtn;
    private TextView itinerary_pic_cancle;
    private CtripTitleView itinerary_title;
    /**
     * cameraTocrop selects which result codes are set; allowPickingOriginalPhoto is only forwarded
     * to PhotoUtil.compressBitmap.
     */
    private boolean cameraTocrop,allowPickingOriginalPhoto;
    /**
     * Size and ratio limits for PhotoUtil.compressBitmap, read from the intent with a default of 0
     * when absent.
     */
    private int maxFileSize;
    private float maxFileRatio;
    public static final String CROP_PATH = "crop_path",
            CROP_RETURN_PATH = "crop_return_path",
            CROP_ASPECT_X = "crop_aspect_x",
            CROP_ASPECT_Y = "crop_aspect_y";
    public static final String CROP_RETURN_BITMAP = "crop_return_bitmap";
    private LocaleChangeListener listener;

    private CropView cropView;
    private ImageView imageViewCover;

    /**
     * Builds "<dir>/IMG_<yyyyMMdd>_<HHmmss>.jpg" from the current time, so the name has one-second
     * resolution and the extension is always jpg.
     */
    private String getFilePath(File mediaStorageDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaStorageDir},this,changeQuickRedirect,false,6193,new Class[]{File.class});
        if (result.isSupported){
            return (String)result.result;
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = timeStampFormat.format(new Date());
        String filePath = mediaStorageDir.getPath() + File.separator;
        filePath = filePath + "IMG_" + timeStamp + ".jpg";
        return filePath;
    }

    /**
     * Returns a new file in the "Camera" folder under FileUtil.getExternalDirPath(), or null when
     * that folder is missing and cannot be created.
     */
    private File getOutFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6192,new Class[0]);
        if (result.isSupported){
            return (File)result.result;
        }
        File mediaStorageDir = new File(FileUtil.getExternalDirPath(), "Camera");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                new StringBuilder().append("mediaStorageDir : ").append(mediaStorageDir.getPath());
                return null;
            }
        }
        return new File(getFilePath(mediaStorageDir));
    }

    /**
     * Replaces the cancel label with the string returned by the vbk/getSharkString bus call; a
     * null or empty reply keeps the text already in the layout.
     */
    private void sharkCancel() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6195,new Class[0]).isSupported){
            return;
        }
        String cancel = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.image.cancel");
        if (cancel != null && !TextUtils.isEmpty(cancel)) {
            itinerary_pic_cancle.setText(cancel);
        }
    }

    /**
     * Same lookup as sharkCancel, for the done button's finish label.
     */
    private void sharkDone() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6196,new Class[0]).isSupported){
            return;
        }
        String cancel = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.image.finish");
        if (cancel != null && !TextUtils.isEmpty(cancel)) {
            imgDoneBtn.setText(cancel);
        }
    }

    /**
     * Same lookup for the screen title.
     */
    private void sharkTitle() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6194,new Class[0]).isSupported){
            return;
        }
        String title = (String) Bus.callData(this, "vbk/getSharkString", "key.vbk.app.image.tailor");
        if (title != null && !TextUtils.isEmpty(title)) {
            itinerary_title.setTitleText(title);
        }
    }

    /**
     * Sizes the overlay to the crop rectangle reported by CropView, truncating to whole pixels,
     * e.g. 300.7 x 200.4 becomes 300 x 200, and makes it visible.
     */
    @Override
    public void onCallback(RectF r) {
        if (PatchProxy.proxy(new Object[]{r},this,changeQuickRedirect,false,6188,new Class[]{RectF.class}).isSupported){
            return;
        }
        // The cast requires cover_img to sit inside a FrameLayout; any other parent makes it
        // throw.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewCover.getLayoutParams();
        //Update for automatic size
        params.width = (int) r.width();
        params.height = (int) r.height();
        imageViewCover.setLayoutParams(params);
        imageViewCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,6191,new Class[]{View.class}).isSupported){
            return;
        }
        // Cancel sets 1002 only outside the camera flow; in the camera flow no result is set, so
        // the caller gets the Activity default of RESULT_CANCELED.
        if (v.getId() == R.id.itinerary_pic_cancle) {
            if(!cameraTocrop) setResult(1002);
            finish();
        } else if (v.getId() == R.id.imgDoneBtn) {
            // The progress view stays up while the background thread works and is hidden on the UI
            // thread just before finish.
            mPrg.setVisibility(View.VISIBLE);
            // Reading the crop output, encoding it and writing files all run off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6204,new Class[0]).isSupported){
                        return;
                    }
                    Bitmap output = cropView.getOutput();
                    final File outFile = getOutFile();
                    boolean success = false;
                    try {
                        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Encodes at JPEG quality 100 into memory, then writes those bytes to
                        // outFile.
                        output.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                        try {
                            fileOutputStream.write(byteArrayOutputStream.toByteArray());
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        byteArrayOutputStream.close();
                        // The string returned by compressBitmap becomes the only photoList entry.
                        String s = PhotoUtil.compressBitmap(outFile.getAbsolutePath(),maxFileSize,maxFileRatio,allowPickingOriginalPhoto);
                        JSONObject bean = new JSONObject();
                        JSONArray plist = new JSONArray();
                        JSONArray tlist = new JSONArray();
                        if(outFile.getAbsolutePath()!=null){
                            // Takes the text after the last dot of the path, which is "jpg" given
                            // getFilePath's naming.
                            tlist.put(outFile.getAbsolutePath().substring(outFile.getAbsolutePath().lastIndexOf(".") + 1));
                        }
                        plist.put(s.replaceAll("\n",""));
                        bean.put("photoList",plist);
                        bean.put("photoTypeList",tlist);
                        // The payload has the form
                        // {"photoList":[<compressed>],"photoTypeList":["jpg"]}; it is encoded,
                        // stripped of newlines and kept in a static field, not in the result
                        // intent.
                        VbkConfigConstant.base64Img = StringUtil.encodeString(bean.toString()).replaceAll("\n","");
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Copied into a final local so the UI-thread Runnable can read it.
                    final boolean saved = success;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6205,new Class[0]).isSupported){
                                return;
                            }
                            // Failure gives 1002 outside the camera flow and no explicit result in
                            // it; success gives RESULT_OK in the camera flow and 1001 otherwise.
                            if(!saved){
                                if(!cameraTocrop) setResult(1002);
                            }else if(cameraTocrop){
                                setResult(Activity.RESULT_OK);
                            }else{
                                setResult(1001);
                            }
                            mPrg.setVisibility(View.GONE);
                            finish();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,6189,new Class[]{Bundle.class}).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropView = (CropView) findViewById(R.id.cropView);
        if (cropView != null) {
            // The layout listener is set through a static method, so onDestroy clears it again
            // with null.
            CropView.setGlobalLayoutListener(this);
        }
        imageViewCover = (ImageView) findViewById(R.id.cover_img);
        imgDoneBtn = (TextView) findViewById(R.id.imgDoneBtn);
        mPrg = (LinearLayout) findViewById(R.id.prg);
        itinerary_pic_cancle = (TextView) findViewById(R.id.itinerary_pic_cancle);
        itinerary_title = (CtripTitleView) findViewById(R.id.itinerary_title);

        itinerary_pic_cancle.setOnClickListener(this);
        imgDoneBtn.setOnClickListener(this);
        itinerary_title.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onLogoClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,6201,new Class[]{View.class}).isSupported){
                    return;
                }
                finish();
            }

            @Override
            public void onButtonClick(View view) {

            }
        });
        // Labels are applied once here and again on each locale change through the listener
        // registered below.
        sharkTitle();
        sharkCancel();
        sharkDone();

        listener = new LocaleChangeListener() {
            @Override
            public void onLocaleChange(IBULocale loc) {
                if (PatchProxy.proxy(new Object[]{loc},this,changeQuickRedirect,false,6202,new Class[]{IBULocale.class}).isSupported){
                    return;
                }
                sharkTitle();
                sharkCancel();
                sharkDone();
            }

        };
        // Registered before the intent is read, so it stays registered until onDestroy even when
        // setup fails and the screen finishes at once.
        IBULocaleManager.getInstance().registerLocaleChangeListener(listener);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // getIntent() returns the same intent that was null-checked above.
                cameraTocrop = getIntent().getBooleanExtra("cameraTocrop", false);
                maxFileSize = getIntent().getIntExtra("maxFileSize", 0);
                maxFileRatio = getIntent().getFloatExtra("maxFileRatio", 0);
                allowPickingOriginalPhoto = getIntent().getBooleanExtra("allowPickingOriginalPhoto", false);
                maskurl = getIntent().getStringExtra("maskurl");
                if (!TextUtils.isEmpty(maskurl)) {
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                    // The mask is cached in memory and on disk and decoded as RGB_565; 0 means no
                    // placeholder resource for loading, empty URI or failure.
                    builder.showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true)
                            .cacheOnDisk(true).setBitmapConfig(Bitmap.Config.RGB_565).build();
                    CtripImageLoader.getInstance().loadBitmap(maskurl, builder.build(), new ImageLoadListener() {
                        @Override
                        public void onLoadingStarted(final String imgUrl, final ImageView imageView) {
                        }

                        @Override
                        public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                        }

                        @Override
                        public void onLoadingComplete(String imgUrl, ImageView imageView, Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{imgUrl,imageView,bitmap},this,changeQuickRedirect,false,6203,new Class[]{String.class,ImageView.class,Bitmap.class}).isSupported){
                                return;
                            }
                            // Runs only when the mask loads; on failure the overlay keeps its
                            // current image and visibility.
                            imageViewCover.setImageBitmap(bitmap);
                            imageViewCover.setVisibility(View.VISIBLE);
                        }
                    });
                }
                mPath = intent.getStringExtra(CROP_PATH);
                // The aspect ratio defaults to 1:1 when either extra is absent.
                int aspectX = intent.getIntExtra(CROP_ASPECT_X, 1);
                int aspectY = intent.getIntExtra(CROP_ASPECT_Y, 1);
                Uri imageUri;
                // A missing CROP_PATH makes new File(null) throw a NullPointerException. The catch
                // below then closes the screen as cancelled, since the crop view is never initialized.
                File tempFile = new File(mPath);
                imageUri = Uri.fromFile(tempFile);
                cropView.of(imageUri).withAspect(aspectX, aspectY).initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
                if(!cameraTocrop) setResult(1002);
                finish();
            }

        }
    }

    /**
     * 释放监听器
     */
    @Override
    public void onDestroy() {
        // Clears the static layout listener set in onCreate and unregisters the locale listener,
        // so neither callback reaches this activity after it is destroyed.
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6190,new Class[0]).isSupported){
            return;
        }
        super.onDestroy();
        if (cropView != null) {
            CropView.setGlobalLayoutListener(null);
        }
        if (listener != null) {
            IBULocaleManager.getInstance().unRegisterLocaleChangeListener(listener);
        }
    }

}
