/*
 * Load callbacks for small images: while loading, and when loading fails or finishes empty, the
 * target ImageView shows a placeholder stretched with FIT_XY; on success it becomes visible and
 * switches to mScaleType. The placeholder is mDefStateRes once setImageStateRes has set it,
 * otherwise common_pic_loading_s. Both failure paths evict the URL from the loader's memory cache
 * through cleanMemByUrl, which subclasses may override. Each callback reads the fields when it
 * runs, so the setters take effect on the next callback.
 */
package com.example.vbookingk.util.pic.support;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.example.vbookingk.R;
import com.example.vbookingk.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.DrawableLoadListener;

public class CtripImageLoadingListener implements DrawableLoadListener{

	public static ChangeQuickRedirect changeQuickRedirect;
	protected ScaleType mScaleType = ScaleType.CENTER_CROP;
	protected int mDefStateRes = RES_EMPTY_IMAGE;
	/**
	 * Sentinel meaning no placeholder was chosen; mDefStateRes starts at it and hasLoadingImg
	 * compares against it.
	 */
	public static int RES_EMPTY_IMAGE = -1;

	/**
	 * 根据地址，清除内存缓存
	 */
	public void cleanMemByUrl(String url){
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7955, new Class[]{String.class}).isSupported) {
			return;
		}
		
		CtripImageLoader.getInstance().clearMemorycacheByUrl(url);
	}
	/**
	 * True once setImageStateRes stored any value other than -1.
	 */
	public boolean hasLoadingImg(){
		return mDefStateRes != RES_EMPTY_IMAGE;
	}
	@Override
	public void onLoadingComplete(String imageUri, ImageView view,
			Drawable drawable) {
		
		if (PatchProxy.proxy(new Object[]{imageUri, view, drawable}, this, changeQuickRedirect, false, 7954, new Class[]{String.class, ImageView.class, Drawable.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		// Success needs both a non-empty URI and a drawable; a null drawable with a valid URI
		// takes the placeholder branch.
		if(!StringUtil.emptyOrNull(imageUri)
				&& drawable != null){
			view.setVisibility(View.VISIBLE);
			view.setScaleType(mScaleType);
		} else {
			// Drops this URL's memory-cache entry before showing the placeholder; the call
			// dispatches to a subclass override if there is one.
			cleanMemByUrl(imageUri);
			view.setScaleType(ScaleType.FIT_XY);
			view.setImageResource(hasLoadingImg()? mDefStateRes:R.drawable.common_pic_loading_s);
		}
	}
	@Override
	public void onLoadingFailed(String imageUri, ImageView view, Throwable error) {
		
		if (PatchProxy.proxy(new Object[]{imageUri, view, error}, this, changeQuickRedirect, false, 7953, new Class[]{String.class, ImageView.class, Throwable.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		cleanMemByUrl(imageUri);
		view.setScaleType(ScaleType.FIT_XY);
		view.setImageResource(hasLoadingImg()? mDefStateRes:R.drawable.common_pic_loading_s);
	}

	@Override
	public void onLoadingStarted(String imageUri, ImageView view) {
		
		if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 7952, new Class[]{String.class, ImageView.class}).isSupported) {
			return;
		}
		
		if(view == null)
			return;
		view.setScaleType(ScaleType.FIT_XY);
		view.setImageResource(hasLoadingImg()? mDefStateRes:R.drawable.common_pic_loading_s);
	}
	/***
	 * 设置图片显示完成之后的图片scale模式
	 * @param scale
	 */
	public void setLoadingCompleteScaleType(ScaleType scale)
	{
		mScaleType = scale;
	}
	/***
	 * 设置加载失败及加载过程中的占位图片
	 * @param imageResID
	 */
	public void setImageStateRes(int imageResID)
	{
		mDefStateRes = imageResID;
	}
}
