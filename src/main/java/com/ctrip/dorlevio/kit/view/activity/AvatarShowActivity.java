/*
 * Shows the user's avatar inside a circular mask and lets them replace it. onCreate wires the
 * views and registers for the CircleMaskView draw-complete callback, since the image layout needs
 * the mask's radius and centre. onDrawComplete then shows the file Fresco cached on disk for the
 * "avatar_url" extra. The right menu starts PhotoPicker with request code 1002, and
 * onActivityResult turns the first pick into an upload image, shows it, and sets the activity
 * result with its path under "avatar".
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ImageUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.CircleMaskView;
import com.ctrip.dorlevio.kit.view.widget.photopicker.PhotoPicker;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;

public class AvatarShowActivity extends Activity implements View.OnClickListener, CircleMaskView.DrawCompleteListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CircleMaskView circleMaskView;
    private ImageView imageView;
    /**
     * The layout's scale type is saved so showAvatar can restore it after a landscape image has
     * switched the view to MATRIX.
     */
    private ImageView.ScaleType defaultScaleType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1951, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        // requestWindowFeature must run before setContentView, so it comes ahead of the layout
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.dorlevio_activity_avatar_browser);

        // On API 35 and newer, the bar colours and bar text contrast go through BarColorUtil;
        // older versions set the navigation bar colour directly on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }

        TextView actionMenuTextView = (TextView) FindViewUtils.findView(this, R.id.tv_title);
        actionMenuTextView.setText(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_my_info));
        actionMenuTextView.setVisibility(View.VISIBLE);

        LinearLayout linearLayout = (LinearLayout) FindViewUtils.findView(this, R.id.ll_menu_content);
        linearLayout.setVisibility(View.VISIBLE);
        // The menu layout is inflated into ll_menu_content, which is what makes tv_menu_right
        // findable on the next line.
        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_right_text, linearLayout);
        TextView rightTextMenu = (TextView) FindViewUtils.findView(this, R.id.tv_menu_right);
        rightTextMenu.setText(I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_replace));
        rightTextMenu.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        imageView = (ImageView) FindViewUtils.findView(this, R.id.avatar_image);
        defaultScaleType = imageView.getScaleType();
        circleMaskView = (CircleMaskView) FindViewUtils.findView(this, R.id.mask_view);
        circleMaskView.addDrawCompleteListener(this);
    }

    @Override
    public void onDrawComplete() {
        // Runs after the mask has drawn, so its radius and centre are valid for showAvatar. The
        // listener is removed only at the end. The early returns for no url, no cache entry or no
        // file leave it registered.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1954, new Class[0]).isSupported)
            return;

        String avatarUrl = null;
        if (getIntent() != null) {
            avatarUrl = getIntent().getStringExtra("avatar_url");
            if (TextUtils.isEmpty(avatarUrl)) {
                return;
            }

            // The cache key is SimpleCacheKey built from the URL string itself, so only an entry
            // stored under exactly that key in Fresco's main disk cache is found.
            FileBinaryResource imageResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(avatarUrl));
            if (imageResource == null) {
                return;
            }

            File imageFile = imageResource.getFile();
            if (imageFile == null) {
                return;
            }

            showAvatar(imageFile.getAbsolutePath());
        }
        circleMaskView.removeDrawCompleteListener(this);
    }

    private void showAvatar(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 1956, new Class[]{String.class}).isSupported)
            return;

        // The mask geometry comes back as floats and is truncated to whole pixels here.
        int radiusPX = (int)circleMaskView.getRadius();
        int circleCenterPX = (int)circleMaskView.getCircleCenterPX();
        int circleCenterPY = (int)circleMaskView.getCircleCenterPY();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels. The full
        // decode happens later, and only for landscape images.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;

        if (bitmapWidth > bitmapHeight) {
            // scale a landscape image so its height fills the mask circle, centred on it
            float scale = radiusPX * 2f / bitmapHeight;
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Example: radius 300 and a 1200x800 image give scale 600/800 = 0.75, a 900x600 result
            // and a shift of (cx-450, cy-300). The height then spans the circle exactly and the
            // sides overflow evenly.
            matrix.postTranslate(circleCenterPX - bitmapWidth * scale / 2, circleCenterPY - bitmapHeight * scale / 2);
            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
            imageView.setImageMatrix(matrix);
            imageView.setImageBitmap(bm);
        } else {
            // Portrait and square images go back to the saved scale type and are loaded through
            // IMImageLoaderUtil, passing the default agent avatar drawable.
            imageView.setScaleType(defaultScaleType);
            IMImageLoaderUtil.displayImage(imagePath, imageView, R.drawable.dorlevio_common_default_agent_avatar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1953, new Class[]{int.class, int.class, Intent.class}).isSupported)
            return;
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code that onClick passes to PhotoPicker. Only an OK result is
        // handled, and only its first path is used.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> photos = (ArrayList<String>) PhotoPicker.obtainPathResult(data);
                if (photos.size() > 0) {
                    applyPickedImage(photos.get(0));
                }
            }
        }
    }

    private void applyPickedImage(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 1955, new Class[]{String.class}).isSupported)
            return;

        // The picked file goes through ImageUtil.createUploadImage, and the returned path is shown
        // before it is checked. An empty path sets RESULT_CANCELED; otherwise the caller receives
        // the path under "avatar".
        String newAvatarPath = ImageUtil.createUploadImage(path);
        showAvatar(newAvatarPath);
        if (newAvatarPath.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("avatar", newAvatarPath);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1952, new Class[]{View.class}).isSupported)
            return;

        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_menu_right) {
            ToastUtils.showShortToast(this, I18NStringManager.getInstance().getI18NString(this, R.string.key_dorlevio_update_avatar));
            // setPhotoCount(1) limits the pick to a single image, which matches onActivityResult
            // reading only index 0.
            PhotoPicker.builder()
                    .form(this)
                    .setPhotoCount(1)
                    .start(1002);
        }
    }

}
