/*
 * Supplies the share SDK's CTShareConfig with app services; creating the single instance registers
 * it as the config source. IM status checks, conversation lists and IM share jumps go through
 * Bus.callData by route name. Image downloads and bitmap loads are passed to the app's image
 * loader with their listeners adapted. Promo settings are parsed from the mobile-config category
 * CTShareActivity.
 */
package app.usercontext;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ctrip.android.bus.Bus;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.ImageCacheController;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联分享SDK定制所需信息
 */
public class ShareConfigBridge implements CTShareConfig.IShareConfigSource {
    private CTShareConfig config;
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * instance also sees it fully built.
     */
    private static volatile ShareConfigBridge instance = null;

    /**
     * Later calls return the first instance and ignore the context they pass.
     */
    public static ShareConfigBridge getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareConfigBridge.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new ShareConfigBridge(context);
                }
            }
        }
        return instance;
    }

    private ShareConfigBridge(Context context) {
        this.config = CTShareConfig.getInstance();
        // Registration happens in the constructor, so CTShareConfig only uses this source after
        // getInstance has been called once.
        config.setShareConfigSource(this);
    }


    /**
     * 是否是IM用户
     */
    @Override
    public boolean isIMUser() {
        Object ret = Bus.callData(null, "chat/bIMUser");
        // A null result from the route counts as not an IM user.
        if (ret != null) {
            return (boolean) ret;
        }
        return false;
    }

    /**
     * 获取IM列表
     */
    @Override
    public JSONArray getIMList(int i) {
        Object ret = Bus.callData(null, "chat/getLatestConversationOnJson", i);
        // Anything that is not a JSONArray, including null, yields null.
        if (ret != null && ret instanceof JSONArray) {
            return (JSONArray) ret;
        }
        return null;
    }

    /**
     * 跳转到IM
     */
    @Override
    public void doIMOnClick(Context context, CTShareModel shareModel, CTShareConfig.CTIMShareResultListener ctimShareResultListener, String sourcePage) {
        // Model, listener and source page are passed on as given, and the route's return value is
        // ignored.
        Bus.callData(context, "chat/jumpSharePage", shareModel, ctimShareResultListener, sourcePage);
    }

    @Override
    public void doCustomOnClick(Context context, String url) {
    }

    /**
     * 下载
     */
    @Override
    public void fetchToDiskCache(String url, CTShareConfig.ImageDownloadListener listener) {
        // Adapts the loader's download listener to the SDK's, passing each result on unchanged.
        CtripImageLoader.getInstance().fetchToDiskCache(url, new ImageCacheController.ImageDownloadListener() {
            @Override
            public void onFail(Throwable throwable) {
                listener.onFail(throwable);
            }

            @Override
            public void onSuccess(File file) {
                listener.onSuccess(file);
            }
        });
    }

    @Override
    public JSONObject getPromoFromMobileConfig() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(
                "CTShareActivity");
        // A missing model or null content gives null, as does content that fails to parse as JSON.
        if (model == null || model.configContent == null) {
            return null;
        }
        try {
            return new JSONObject(model.configContent);
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
    }

    /**
     * 加载此图
     */
    @Override
    public void loadBitmap(String url, final CTShareConfig.ImageLoadListener listener) {
        // Each loader event is passed to the SDK listener one-to-one with the same arguments.
        CtripImageLoader.getInstance().loadBitmap(url, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        });
    }

    @Override
    public void displayImage(String url, ImageView imageView, CTShareImageLoader.ImageLoaderOptions imageLoaderOptions, CTShareImageLoader.Callback callback) {
    }

    @Override
    public boolean isAppOnForegroundFroShare() {
        // Reports the app as being in the foreground without checking.
        return true;
    }
}
