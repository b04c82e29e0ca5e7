/*
 * Serializable record for one image: the three label strings start empty, the other fields stay
 * null or zero until set, and obtain builds an instance from the full path alone.
 */
package com.example.vbookingk.util.pic.support;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * info struct of image
 */
public class ImageInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	public int id;
	public String allPath;
	public String path;
	public String displayName = "";
	public String nickName = "";
	public String desp = "";
	public String thumbPath;
	public String createTime;
	public int rotate;
	public static ImageInfo obtain(String allPath) {
		// If a hot patch handles this call, its result is returned instead. Otherwise the new
		// instance holds only allPath, and every other field keeps its default.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{allPath}, null, changeQuickRedirect, true, 7979, new Class[]{String.class});
		if (proxyResult.isSupported){
			return (ImageInfo) proxyResult.result;
		}
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.allPath = allPath;
		return imageInfo;
	}

}
