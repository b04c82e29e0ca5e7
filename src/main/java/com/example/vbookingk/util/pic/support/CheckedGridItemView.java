/*
 * A checkable album grid cell: the constructor inflates album_pic_item into this RelativeLayout,
 * sizes the picture to a square a third of the screen wide and looks up the selection overlay.
 * Callers fill the picture through setImageView or setImgResId and drive selection through the
 * Checkable methods. setChecked keeps mChecked and the overlay's visibility in step, and toggle
 * goes through setChecked so both change together.
 */
package com.example.vbookingk.util.pic.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.vbookingk.R;
import com.example.vbookingk.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 专辑里面的图片展示模块
 */
public class CheckedGridItemView extends RelativeLayout implements Checkable {

	/**
	 * Static hook handed to every PatchProxy.proxy guard below; each guarded method returns before
	 * its own body whenever the guard reports isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context mContext;
	private ImageView mImgView = null;
	private ImageView mSecletView = null;
	private ImageView mSeclectBtn = null;
	private boolean mChecked;

	/**
	 * Column count used to derive the cell width.
	 */
	private static final int columnNum = 3;

	public CheckedGridItemView(Context context) {
		this(context, null);
	}

	public CheckedGridItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CheckedGridItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Inflating must happen before findViewById, because the child views exist only once
		// album_pic_item is attached to this view.
		LayoutInflater.from(mContext).inflate(R.layout.album_pic_item, this);
		mImgView = (ImageView) findViewById(R.id.img_view);

		// Integer division truncates: a 1080 px screen gives 1080 / 3 - 5 = 355 px, a 1000 px
		// screen gives 333 - 5 = 328 px.
		int mImageWidth = (StringUtil.getScreenWidth(mContext) / columnNum) - 5;
		// The cast requires img_view's layout params to be FrameLayout params, otherwise
		// construction throws ClassCastException; equal width and height keep the cell square.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImgView.getLayoutParams();
		layoutParams.width = mImageWidth;
		layoutParams.height = mImageWidth;
		mImgView.setLayoutParams(layoutParams);

		mSecletView = (ImageView) findViewById(R.id.select);
		mSeclectBtn = (ImageView) findViewById(R.id.album_pic_select_btn);
	}

	public ImageView getImageView() {
		return mImgView;
	}


	/**
	 * 设置图片
	 */
	public void setImageView(Drawable bm) {
		if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 7950, new Class[]{Drawable.class}).isSupported) {
			return;
		}
		
		if (mImgView != null) {
				mImgView.setImageDrawable(bm);
		}
	}
	
	/**
	 * 设置图片
	 */
	public void setImageView(Bitmap bm) {
		if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 7949, new Class[]{Bitmap.class}).isSupported) {
			return;
		}
		
		if (mImgView != null) {
				mImgView.setImageBitmap(bm);
		}
	}

	/**
	 * Sets the background rather than the drawable, so a picture set through setImageView is drawn
	 * on top of this resource.
	 */
	public void setImgResId(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 7948, new Class[]{int.class}).isSupported) {
			return;
		}
		
		if (mImgView != null) {
			mImgView.setBackgroundResource(resId);
		}
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7946, new Class[]{boolean.class}).isSupported) {
			return;
		}
		
		// The overlay is shown when checked and set to GONE otherwise, so it takes no space;
		// unlike the image setters this assumes the select view was found.
		mChecked = checked;
		mSecletView.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	public void toggle() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7947, new Class[0]).isSupported) {
			return;
		}
		setChecked(!mChecked);
	}
}
