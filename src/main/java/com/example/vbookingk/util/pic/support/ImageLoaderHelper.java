/*
 * Static helpers that pass image URIs to the shared CtripImageLoader instance, for small, large or
 * custom display and one plain bitmap load. Options and loading listeners come from
 * AsyncImageLoaderHelper or are built here. Each method first asks PatchProxy whether a hot patch
 * takes the call, and returns early if so. blurBitmap stands apart: it scales a bitmap to 200 px
 * wide and blurs its pixel array in native code, using a static radius field shared across calls.
 */
package com.example.vbookingk.util.pic.support;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.imageloader.listener.ImageLoadListener;

public class ImageLoaderHelper {
	/**
	 * Passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Maps the caller's radius to the native blur radius by truncation: 60 becomes 3, and anything
	 * under 20 becomes 0.
	 */
	private static final double RADIUS_PX_SCALE = 1.0 / 20;
	private static final int DEFAULT_BLUR_RADIUS_IN_PX = 20;
	/**
	 * Last native blur radius used. Any value of 1 or more is reset to 0 at the start of the next
	 * blurBitmap call, so the comparison there always sees 0.
	 */
	private static int currentRadiusInPx;

	/**
	 * The caller's options and listener are used exactly as given.
	 */
	public static void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options,
			DrawableLoadListener listener) {
		if (PatchProxy.proxy(new Object[]{imageUri,imageView,options,listener}, null, changeQuickRedirect, true, 7980, new Class[]{String.class,ImageView.class,DisplayImageOptions.class,DrawableLoadListener.class}).isSupported){
			return;
		}
		CtripImageLoader.getInstance().displayImage(getImageUrl(imageUri), imageView, options, listener);
	}

	/**
	 * The listener comes from AsyncImageLoaderHelper's factory with CENTER_CROP, and the progress
	 * bar goes to that listener.
	 */
	public static void displayLargeImage(ImageView imageView, String imageUri, ProgressBar progressBar) {
		if (PatchProxy.proxy(new Object[]{imageView,imageUri,progressBar}, null, changeQuickRedirect, true, 7984, new Class[]{ImageView.class,String.class,ProgressBar.class}).isSupported){
			return;
		}
		CtripLargeImageLoadingListener imageloadingListener = AsyncImageLoaderHelper
				.getCtripLargeImageLoadingListener(ScaleType.CENTER_CROP, progressBar);
		CtripImageLoader.getInstance().displayImage(getImageUrl(imageUri), imageView,
				AsyncImageLoaderHelper.getCtripDisplayLargeImageOption(), imageloadingListener);

	}

	/**
	 * Uses the same large-image option as displayLargeImage, but with the style-2 listener built
	 * here.
	 */
	public static void displayLargeImageWithSmallStyle(ImageView imageView, String imageUri, ProgressBar progressBar){
		if (PatchProxy.proxy(new Object[]{imageView,imageUri,progressBar}, null, changeQuickRedirect, true, 7985, new Class[]{ImageView.class,String.class,ProgressBar.class}).isSupported){
			return;
		}
		CtripLargeImageLoadingListenerStyle2 imageloadingListener = new CtripLargeImageLoadingListenerStyle2(progressBar,
				ScaleType.CENTER_CROP);
		CtripImageLoader.getInstance().displayImage(getImageUrl(imageUri), imageView,
				AsyncImageLoaderHelper.getCtripDisplayLargeImageOption(), imageloadingListener);
	}

	/**
	 * Uses the default small-image option and listener, so no failure image is set.
	 */
	public static void displaySmallImage(ImageView imageView, String imageUri) {
		if (PatchProxy.proxy(new Object[]{imageView,imageUri}, null, changeQuickRedirect, true, 7982, new Class[]{ImageView.class,String.class}).isSupported){
			return;
		}
		CtripImageLoader.getInstance().displayImage(getImageUrl(imageUri), imageView,
				AsyncImageLoaderHelper.getCtripDispalyImageOption(),
				AsyncImageLoaderHelper.getCtripImageLoadingListener());

	}

	/**
	 * No ImageView is involved; the bitmap reaches only the listener.
	 */
	public static void loadImage(String imageUri, ImageLoadListener listener) {
		if (PatchProxy.proxy(new Object[]{imageUri,listener}, null, changeQuickRedirect, true, 7981, new Class[]{String.class,ImageLoadListener.class}).isSupported){
			return;
		}
		CtripImageLoader.getInstance().loadBitmap(getImageUrl(imageUri), listener);
	}

	/**
	 * Returns the URI unchanged. All seven public load methods route through it, so a change here
	 * applies to every load.
	 */
	private static String getImageUrl(String imageUrl) {

		return imageUrl;
	}

	/**
	 * Unlike the overload without errorResId, this builds the listener directly and sets
	 * errorResId as its failure image before loading.
	 */
	public static void displayLargeImage(ImageView imageView, String imageUri, int errorResId, ProgressBar progressBar) {
		if (PatchProxy.proxy(new Object[]{imageView,imageUri,new Integer(errorResId),progressBar}, null, changeQuickRedirect, true, 7986, new Class[]{ImageView.class,String.class,Integer.TYPE,ProgressBar.class}).isSupported){
			return;
		}
		CtripLargeImageLoadingListener imageloadingListener = new CtripLargeImageLoadingListener(progressBar,
				ScaleType.CENTER_CROP);
		imageloadingListener.setResFailImage(errorResId);
		CtripImageLoader.getInstance().displayImage(getImageUrl(imageUri), imageView,
				AsyncImageLoaderHelper.getCtripDisplayLargeImageOption(), imageloadingListener);
	}

	public static void displaySmallImage(ImageView imageView, String imageUri, int failResId) {

		if (PatchProxy.proxy(new Object[]{imageView,imageUri,new Integer(failResId)}, null, changeQuickRedirect, true, 7983, new Class[]{ImageView.class,String.class,Integer.TYPE}).isSupported){
			return;
		}
		CtripImageLoadingListener imageLoadingListener = AsyncImageLoaderHelper.getCtripImageLoadingListener();
		imageLoadingListener.setImageStateRes(failResId);
		// The option carries failResId too, unless failResId equals RES_EMPTY_IMAGE; then the
		// default option without it is used.
		CtripImageLoader.getInstance().displayImage(
				getImageUrl(imageUri),
				imageView,
				failResId == CtripImageLoadingListener.RES_EMPTY_IMAGE ? AsyncImageLoaderHelper
						.getCtripDispalyImageOption() : AsyncImageLoaderHelper.getCtripDispalyImageOption(failResId),
				imageLoadingListener);
	}

	/**
	 * Blurs the w*h pixel array in place with the given radius. The caller reads the result back
	 * from the same array.
	 */
	private native static void blurImageNative(int[] pixels, int w, int h, int radius);

	public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(radius)}, null, changeQuickRedirect, true, 7987, new Class[]{Bitmap.class, Integer.TYPE});
		if (proxyResult.isSupported){
			return (Bitmap) proxyResult.result;
		}
		// Null or recycled input gives null; a radius of 0 or less returns the input unchanged.
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		if (radius <= 0) {
			return bitmap;
		} else {
			if (currentRadiusInPx >= 1) {
				currentRadiusInPx = 0;
			}
			// Radius 50 gives (int) 2.5 = 2; radius 19 gives 0.
			int blurRadiusInPx = (int) (radius * RADIUS_PX_SCALE);
			// currentRadiusInPx is 0 here, so any radius under 20 returns the input without
			// blurring.
			if (blurRadiusInPx == currentRadiusInPx) {
				return bitmap;
			}
			currentRadiusInPx = blurRadiusInPx;
			Matrix matrix = new Matrix();
			// Fits the width to 200 px and keeps the aspect ratio: a 400x300 bitmap becomes
			// 200x150, with filtering on.
			float scale = 200f / bitmap.getWidth();
			matrix.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			// The buffer is sized from the scaled bitmap, which all later width and height reads
			// also use.
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			blurImageNative(pixels, bitmap.getWidth(), bitmap.getHeight(), currentRadiusInPx);
			// Writes the blurred pixels back into the scaled bitmap before it is returned.
			bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			return bitmap;
		}

	}
}
