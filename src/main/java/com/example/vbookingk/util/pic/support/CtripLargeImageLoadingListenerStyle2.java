/*
 * Load callbacks for large images that also drive a ProgressBar, built on DrawableLoadListener
 * directly rather than on CtripImageLoadingListener, so there is no setImageStateRes or
 * hasLoadingImg. Start shows the bar and, when isWithLoading is set, puts common_pic_loading_s2 on
 * a main_bg background; completion and failure hide the bar. On success the view takes the
 * constructor's scale type. On an empty result or a failure the URL is evicted from memory cache
 * and mResFailImage is shown if set, else common_pic_no_image_s2 or common_pic_load_fail_s2.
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
import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.common.BaseApplication;

import java.lang.ref.WeakReference;

public class CtripLargeImageLoadingListenerStyle2 implements DrawableLoadListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Private sentinel meaning no failure image was set; mResFailImage starts at it.
	 */
	private static int RES_EMPTY_IMAGE = -1;
	/**
	 * Held weakly, so the listener does not keep the bar alive; the show and hide helpers skip a
	 * null referent.
	 */
	private WeakReference<ProgressBar> mProgressBarReference;
	private ScaleType mScaleType;
	/**
	 * Defaults to true for the two-argument constructor; when false, onLoadingStarted only shows
	 * the bar and leaves the image as it was.
	 */
	private boolean isWithLoading = true;

	/***加载失败显示的图片*/
	private int mResFailImage = RES_EMPTY_IMAGE;

	public CtripLargeImageLoadingListenerStyle2(ProgressBar pb, ScaleType gallery) {
		mProgressBarReference = new WeakReference<ProgressBar>(pb);
		mScaleType = gallery;
	}
	
	public CtripLargeImageLoadingListenerStyle2(ProgressBar pb,ScaleType gallery,boolean isWithLoad){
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
		// One resource covers both end states; -1 restores the separate no-image and load-fail
		// defaults.
		mResFailImage = failImage;
	}

	

	private void hiddenProgressBar() {
		
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7962, new Class[0]).isSupported) {
			return;
		}
		
		ProgressBar progressbar = mProgressBarReference.get();
		if (progressbar != null)
			progressbar.setVisibility(View.GONE);
	}

	private void showProgressBar() {
		
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7963, new Class[0]).isSupported) {
			return;
		}
		
		ProgressBar progressbar = mProgressBarReference.get();
		if (progressbar != null)
			progressbar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 根据地址，清除内存缓存
	 */
	private void cleanMemByUrl(String url){
		
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7967, new Class[]{String.class}).isSupported) {
			return;
		}
		
		CtripImageLoader.getInstance().clearMemorycacheByUrl(url);
	}

	@Override
	public void onLoadingComplete(String imageUri, ImageView view,
			Drawable drawable) {

		if (PatchProxy.proxy(new Object[]{imageUri, view, drawable}, this, changeQuickRedirect, false, 7966, new Class[]{String.class, ImageView.class, Drawable.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		// Hidden before checking the result, so the bar goes away whether the image arrived or
		// not.
		hiddenProgressBar();

		// A null drawable with a valid URI, or an empty URI, counts as an empty result.
		if(!StringUtil.emptyOrNull(imageUri)
				&& drawable != null){
			view.setScaleType(mScaleType);
		} else {
			cleanMemByUrl(imageUri);
			view.setScaleType(ScaleType.FIT_XY);
			view.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.main_bg));
			// Example: after setResFailImage(r) the view shows r; left at -1 it shows
			// common_pic_no_image_s2.
			if (RES_EMPTY_IMAGE != mResFailImage)
			{
				view.setImageResource(mResFailImage);
			}
			else
			{
				view.setImageResource(R.drawable.common_pic_no_image_s2);
			}
		}
		onLoadingCompleteCallBack();
	}

	@Override
	public void onLoadingFailed(String imageUri, ImageView view,
			Throwable failReason) {

		if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 7965, new Class[]{String.class, ImageView.class, Throwable.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;

		// Evicted first, so a retry for this URL does not come from the memory cache.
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
			view.setImageResource(R.drawable.common_pic_load_fail_s2);			
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, ImageView view) {
		
		if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 7964, new Class[]{String.class, ImageView.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		// The bar appears even when isWithLoading is false.
		showProgressBar();
		if(isWithLoading){
			view.setScaleType(ScaleType.FIT_XY);
			view.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.main_bg));
			view.setImageResource(R.drawable.common_pic_loading_s2);
		}
	}
}
