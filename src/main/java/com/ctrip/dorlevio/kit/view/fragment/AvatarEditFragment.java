/*
 * Shows the user's avatar behind a circular mask and lets the user replace it with a photo from
 * the picker. The starting avatar URL comes from the arguments; onDrawComplete runs when
 * CircleMaskView reports its drawing done, loads that URL as a bitmap and fits it through
 * adjustImageWithBitmap, so fitting waits until after the mask has drawn. The right menu text
 * opens PhotoPicker for one photo; onActivityResult takes the first path and handleChoseImage
 * makes an upload copy, shows it through adjustImage and posts an AvatarChangeEvent carrying that
 * copy's path. Both adjust methods scale a landscape image so its height equals the circle's
 * diameter and center it on the circle, leaving other images to the image loader.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import android.app.Activity;
import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.BitmapLoaderListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.AvatarChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.ImageUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.CircleMaskView;
import com.ctrip.dorlevio.kit.view.widget.photopicker.PhotoPicker;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 我-编辑头像页面
 */
public class AvatarEditFragment extends BaseFragment implements View.OnClickListener, CircleMaskView.DrawCompleteListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String AVATAR = "avatar";
    /**
     * Request code passed to the picker and matched in onActivityResult; results with any other
     * code are left to the superclass.
     */
    private static final int IMAGE_REQUEST_PERSONAL_CODE = 1002;
    private ImageView ivAvatar;
    /**
     * The layout's scale type, kept so non-landscape images can restore it after a landscape image
     * switched the view to MATRIX.
     */
    private ImageView.ScaleType defaultScaleType;
    private CircleMaskView maskView;


    public static AvatarEditFragment newInstance(String avatar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{avatar}, null, changeQuickRedirect, true, 2134,
                new Class[]{String.class});
        if (result.isSupported) {
            return (AvatarEditFragment) result.result;
        }

        Bundle bundle = new Bundle();
        bundle.putString(AVATAR, avatar);
        AvatarEditFragment fragment = new AvatarEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 2135, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }

        View rootView = inflater.inflate(R.layout.dorlevio_fragment_avatar_edit, container, false);
        rootView.setFitsSystemWindows(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2136,
                new Class[]{Bundle.class}).isSupported) {
            return;
        }

        super.onActivityCreated(savedInstanceState);
        //设置toolBar
        String title = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_my_info);
        initToolbar(title, true);
        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_right_text, menuView);
        TextView tvMenuRight = (TextView) $(getView(), R.id.tv_menu_right);
        tvMenuRight.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_replace));
        tvMenuRight.setOnClickListener(this);

        ivAvatar = (ImageView) $(getView(), R.id.avatar_image);
        // Captured before anything changes the view, so it holds the layout's own scale type.
        defaultScaleType = ivAvatar.getScaleType();
        maskView = (CircleMaskView) $(getView(), R.id.mask_view);
        // onDrawComplete removes this listener after its first call, so the initial avatar is
        // loaded only once.
        maskView.addDrawCompleteListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2137, new Class[]{View.class}).isSupported) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_menu_right) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_update_avatar));
            // Limits the pick to one photo; the result comes back in onActivityResult under
            // IMAGE_REQUEST_PERSONAL_CODE.
            PhotoPicker.builder()
                    .form(this)
                    .setPhotoCount(1)
                    .start(IMAGE_REQUEST_PERSONAL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 2138, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_PERSONAL_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = (ArrayList<String>) PhotoPicker.obtainPathResult(data);
            // A pick with no paths is ignored; only the first path is used, matching the photo
            // count of one.
            if (paths.size() > 0) {
                handleChoseImage(paths.get(0));
            }
        }
    }

    private void handleChoseImage(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 2140,
                new Class[]{String.class}).isSupported) {
            return;
        }

        // The upload copy, not the picked original, is both displayed and sent in the event, so
        // listeners get the same file shown here.
        String uploadImagePath = ImageUtil.createUploadImage(imagePath);
        adjustImage(uploadImagePath);
        EventBusManager2.post2(new AvatarChangeEvent(uploadImagePath));
    }

    @Override
    public void onDrawComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2139, new Class[0]).isSupported) {
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            String avatar = bundle.getString(AVATAR);
            // No URL means nothing to load; the listener is still removed so later draws do not
            // repeat this check.
            if (TextUtils.isEmpty(avatar)) {
                maskView.removeDrawCompleteListener(this);
                return;
            }
            // Loading is asynchronous; the listener is removed right after this call, before the
            // bitmap arrives, and a failed load leaves the view as it is.
            ImageLoaderManager.getInstance().loadBitmap(avatar, new BitmapLoaderListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, changeQuickRedirect, false, 2144,
                            new Class[]{String.class, ImageView.class, Bitmap.class}).isSupported) {
                        return;
                    }

                    // The URL goes along so a non-landscape image can be shown again through the
                    // loader.
                    adjustImageWithBitmap(bitmap, avatar);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failureCause) {

                }
            });
        }
        // Also reached when there are no arguments, so the listener is dropped in every case.
        maskView.removeDrawCompleteListener(this);
    }

    private void adjustImage(final String avatar) {
        if (PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 2141,
                new Class[]{String.class}).isSupported) {
            return;
        }

        //裁剪的圆形半径
        int radius = (int) maskView.getRadius();
        int centerX = (int) maskView.getCircleCenterPX();
        int centerY = (int) maskView.getCircleCenterPY();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode fills only outWidth and outHeight without allocating pixels, so the
        // shape can be checked cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(avatar, options);

        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;

        //横图按高度缩放到圆的直径并居中，否则直接加载原图
        if (bitmapWidth > bitmapHeight) {
            //缩放比例
            float ratio = radius * 2.0f / bitmapHeight;
            ivAvatar.setScaleType(ImageView.ScaleType.MATRIX);
            // 从新设置matrix，移动到居中目标位置
            Matrix matrix = new Matrix();
            //先缩放再平移
            matrix.postScale(ratio, ratio);
            // Because the translation is posted after the scale, it is in screen pixels, so the
            // offsets use the scaled width and height.
            matrix.postTranslate(centerX - bitmapWidth * ratio / 2.0F, centerY - bitmapHeight * ratio / 2.0F);
            options.inJustDecodeBounds = false;
            // Decodes the full bitmap at its own size; the matrix, not the decoder, does the
            // scaling.
            final Bitmap resizedBitmap = BitmapFactory.decodeFile(avatar, options);
            ivAvatar.setImageMatrix(matrix);
            ivAvatar.setImageBitmap(resizedBitmap);
        } else {
            // Restores the layout's scale type in case an earlier landscape image left the view in
            // MATRIX mode.
            ivAvatar.setScaleType(defaultScaleType);
            IMImageLoaderUtil.displayImage(avatar, ivAvatar, R.drawable.dorlevio_common_default_agent_avatar);
        }
    }

    private void adjustImageWithBitmap(final Bitmap bitmap, final String avatar) {
        if (PatchProxy.proxy(new Object[]{bitmap, avatar}, this, changeQuickRedirect, false, 2142,
                new Class[]{Bitmap.class, String.class}).isSupported) {
            return;
        }

        //裁剪的圆形半径
        int radius = (int) maskView.getRadius();
        int centerX = (int) maskView.getCircleCenterPX();
        int centerY = (int) maskView.getCircleCenterPY();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        //横图按高度缩放到圆的直径并居中，否则直接加载原图
        if (bitmapWidth > bitmapHeight) {
            //缩放比例
            float ratio = radius * 2.0f / bitmapHeight;
            ivAvatar.setScaleType(ImageView.ScaleType.MATRIX);
            // 从新设置matrix，移动到居中目标位置
            Matrix matrix = new Matrix();
            //先缩放再平移
            matrix.postScale(ratio, ratio);
            matrix.postTranslate(centerX - bitmapWidth * ratio / 2.0F, centerY - bitmapHeight * ratio / 2.0F);
            ivAvatar.setImageMatrix(matrix);
            ivAvatar.setImageBitmap(bitmap);
        } else {
            // The bitmap already in hand is not used here; the avatar is loaded again by URL with
            // the default avatar as placeholder, and the scale type is left as it is.
            IMImageLoaderUtil.displayImage(avatar, ivAvatar, R.drawable.dorlevio_common_default_agent_avatar);
        }
    }
}
