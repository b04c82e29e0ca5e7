/*
 * An image view that shows a GIF from a path. showImage rejects empty paths and missing files and
 * turns a path starting with "/" into a file URI. It returns whatever
 * IMImageLoaderUtil.displayGifImage reports, and false in the rejected cases.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IMGifImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IMGifImageView(Context context) {
        super(context);
    }

    public IMGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean showImage(String localPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 3117, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Null or empty paths return false before FileUtil is called.
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        if (FileUtil.isFileExist(localPath)) {
            String uri = localPath.startsWith("/") ? "file://" + localPath : localPath;
            boolean result = IMImageLoaderUtil.displayGifImage(uri, this);
            return result;
        }
        return false;
    }
}
