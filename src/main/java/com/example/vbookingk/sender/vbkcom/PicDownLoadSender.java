/*
 * Downloads images by URL into the app's external cache directory and reports each outcome through
 * a CallBackObject, counting successes in ShareUtils.mPicCount. Send reuses a file of the same
 * name if one is already cached. Otherwise it starts an asynchronous GET and records its tag and
 * client in ShareUtils.mTags and mTagHttp under the caller's id. The reply callbacks remove that
 * id from mTags, then decode the saved body bytes as a bitmap and write it to disk.
 */
package com.example.vbookingk.sender.vbkcom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.GetVersionSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.ShareUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpResponse;
import ctrip.common.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class PicDownLoadSender extends BaseSender {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guards mTags, so the put after starting a request and the remove in its callbacks cannot
     * interleave.
     */
    private Object lock = new Object();

    /**
     * Uses double-checked creation: the volatile instance is read without locking, and only a null
     * read enters the block, which locks on the GetVersionSender class object.
     */
    public static PicDownLoadSender getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7305, new Class[0]);
        if (result.isSupported) {
            return (PicDownLoadSender) result.result;
        }
        if (instance == null) {
            synchronized (GetVersionSender.class) {
                if (instance == null) {
                    instance = new PicDownLoadSender();
                }
            }
        }
        return instance;
    }
    private CtripHTTPClientV2 mHttpClient;

    public PicDownLoadSender() {
        super();
    }

    private String buildRequest(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7306, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject bo = new JSONObject();
        return bo.toString();
    }

    private static volatile PicDownLoadSender instance;


    public void Send(final String id, final String url, final CallBackObject callBack) {
        if (PatchProxy.proxy(new Object[]{id, url, callBack}, this, changeQuickRedirect, false, 7307, new Class[]{String.class, String.class, CallBackObject.class}).isSupported) {
            return;
        }
        mHttpClient = CtripHTTPClientV2.getInstance();
        final String name = url.substring(url.lastIndexOf("/") + 1);
        String path = BaseApplication.getInstance().getExternalCacheDir() + "/" + name;

        // A cached copy counts as a successful download
        File imageFile = new File(path);
        if (imageFile.exists()) {
            ShareUtils.mPaths.add(imageFile.getAbsolutePath());
            ShareUtils.mPicCount.incrementAndGet();
            callBack.CallbackFunction(true, -1);
            return;
        }

        // The request is started and its tag stored while holding lock. A callback that fires
        // first waits in its own synchronized block, so its remove runs after the put and leaves
        // no stale tag.
        synchronized (lock) {
        String tag = mHttpClient.asyncGetWithTimeout(url, null, new TourHttpCallBack() {
            private byte[] body;

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                body = ctripHttpResponse.getResponse().body().bytes();
                super.onResponse(ctripHttpResponse);
            }

            @Override
            public void onFailure(TourHttpFailure e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7308, new Class[]{TourHttpFailure.class}).isSupported) {
                    return;
                }
                synchronized (lock) {
                    ShareUtils.mTags.remove(id);
                }
                if (callBack != null) {
                    callBack.CallbackFunction(false, -1);
                }
            }

            @Override
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7309, new Class[]{String.class}).isSupported) {
                    return;
                }
                synchronized (lock) {
                    ShareUtils.mTags.remove(id);
                }
                boolean isSuccess = false;

                // The body's raw bytes are decoded as a bitmap. An empty body, or a failed
                // write to disk, is reported as failure.
                if (!TextUtils.isEmpty(response)) {
                    Bitmap img = BitmapFactory.decodeStream(new ByteArrayInputStream(body));

                    isSuccess = ShareUtils.writeImageToDisk(img, name, BaseApplication.getInstance());
                }
                // Every call in Send passes -1 as the second argument. A success here bumps
                // mPicCount but, unlike the cached path, this method adds nothing to mPaths.
                if (isSuccess) {
                    ShareUtils.mPicCount.incrementAndGet();
                    callBack.CallbackFunction(true, -1);
                } else {
                    callBack.CallbackFunction(false, -1);
                }
            }

        }, 15 * 1000);
        ShareUtils.mTags.put(id, tag);
        ShareUtils.mTagHttp.put(id, mHttpClient);
        }
    }

}
