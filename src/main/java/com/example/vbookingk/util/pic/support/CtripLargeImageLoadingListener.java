/*
 * Large-image load callbacks that also drive a ProgressBar: onLoadingStarted shows it and, when
 * isWithLoading is set, puts common_pic_loading_l on a main_bg background, while completion and
 * failure hide it. On success the view takes the scale type given to the constructor. On an empty
 * result or a failure it evicts the URL from memory cache and shows mResFailImage if set, else
 * common_pic_no_image_l or common_pic_load_fail_l. The bar is held weakly, so a bar that is
 * already gone is skipped.
 */
package com.example.vbookingk.util.pic.support;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.example.vbookingk.R;
import com.example.vbookingk.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.common.BaseApplication;

import java.lang.ref.WeakReference;

public class CtripLargeImageLoadingListener extends CtripImageLoadingListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Private sentinel that hides the inherited one; mResFailImage is compared against this copy.
	 */
	private static int RES_EMPTY_IMAGE = -1;
	/**
	 * Held weakly so the listener does not keep the bar alive; get() can return null, which both
	 * bar helpers check.
	 */
	private WeakReference<ProgressBar> mProgressBarReference;
	/**
	 * Hides the inherited mScaleType, so the inherited setLoadingCompleteScaleType has no effect
	 * on onLoadingComplete here; only the constructors set this value.
	 */
	private ScaleType mScaleType;
	/**
	 * True for the two-argument constructor; false leaves the view's current image untouched at
	 * start, and only the bar is shown.
	 */
	private boolean isWithLoading = true;

	/***加载失败显示的图片*/
	private int mResFailImage = RES_EMPTY_IMAGE;

	public CtripLargeImageLoadingListener(ProgressBar pb, ScaleType gallery) {
		mProgressBarReference = new WeakReference<ProgressBar>(pb);
		mScaleType = gallery;
	}
	
	public CtripLargeImageLoadingListener(ProgressBar pb,ScaleType gallery,boolean isWithLoad){
		mProgressBarReference = new WeakReference<ProgressBar>(pb);
		mScaleType = gallery;
		isWithLoading = isWithLoad;
	}

	//目前无实现
	public void onLoadingCompleteCallBack(){
		
	}
	
	/**
	 * 设置加载失败的时候显示的图片
	 * 
	 * @param failImage
	 */
	public void setResFailImage(int failImage) {
		mResFailImage = failImage;
	}

	

	private void hiddenProgressBar() {
		
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7956, new Class[0]).isSupported) {
			return;
		}
		
		ProgressBar progressbar = mProgressBarReference.get();
		if (progressbar != null)
			progressbar.setVisibility(View.GONE);
	}

	private void showProgressBar() {
		
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0]).isSupported) {
			return;
		}
		
		ProgressBar progressbar = mProgressBarReference.get();
		if (progressbar != null)
			progressbar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 根据地址，清除内存缓存
	 */
	@Override
	public void cleanMemByUrl(String url){
		
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7961, new Class[]{String.class}).isSupported) {
			return;
		}
		
		CtripImageLoader.getInstance().clearMemorycacheByUrl(url);
	}

	@Override
	public void onLoadingComplete(String imageUri, ImageView view,
			Drawable drawable) {
		
		if (PatchProxy.proxy(new Object[]{imageUri, view, drawable}, this, changeQuickRedirect, false, 7960, new Class[]{String.class, ImageView.class, Drawable.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		// Hidden before the result is checked, so the bar disappears on both branches.
		hiddenProgressBar();

		if(!StringUtil.emptyOrNull(imageUri)
				&& drawable != null){
			view.setScaleType(mScaleType);
		} else {
			cleanMemByUrl(imageUri);
			view.setScaleType(ScaleType.FIT_XY);
			view.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.main_bg));
			// Example: after setResFailImage(r) both an empty result and a failure show r; left at
			// -1 they fall back to two different drawables.
			if (RES_EMPTY_IMAGE != mResFailImage)
			{
				view.setImageResource(mResFailImage);
			}
			else
			{
				view.setImageResource(R.drawable.common_pic_no_image_l);
			}
		}
		onLoadingCompleteCallBack();
	}

	@Override
	public void onLoadingFailed(String imageUri, ImageView view,
			Throwable failReason) {

		if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 7959, new Class[]{String.class, ImageView.class, Throwable.class}).isSupported) {
			return;
		}

		if(view == null)
			return;

		// Eviction happens before the view changes, so the next request for this URL does not come
		// from the memory cache.
		cleanMemByUrl(imageUri);

		hiddenProgressBar();
		view.setScaleType(ScaleType.FIT_XY);
		view.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.main_bg));
		if (RES_EMPTY_IMAGE != mResFailImage)
		{
			view.setImageResource(mResFailImage);
		}
		else
		{
			view.setImageResource(R.drawable.common_pic_load_fail_l);			
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, ImageView view) {
		
		if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 7958, new Class[]{String.class, ImageView.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		// The bar is shown even when isWithLoading is false.
		showProgressBar();
		if(isWithLoading){
			view.setScaleType(ScaleType.FIT_XY);
			view.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.main_bg));
			view.setImageResource(R.drawable.common_pic_loading_l);
		}
	}
}
