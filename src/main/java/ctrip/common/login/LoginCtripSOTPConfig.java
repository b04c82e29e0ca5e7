/*
 * Feeds the share component with data it cannot get by itself. Creating the singleton registers it
 * as CTShareConfig's config source. After that, share code asks it about IM through Bus calls to
 * chat routes and reads promo settings from mobile config. It also loads images through
 * CtripImageLoader, whose listener callbacks are forwarded one to one.
 */
package ctrip.common.login;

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

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginCtripSOTPConfig implements CTShareConfig.IShareConfigSource {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile LoginCtripSOTPConfig instance = null;
    private CTShareConfig shareConfig;

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore the context they pass.
     */
    public static LoginCtripSOTPConfig getInstance(Context mContext) {
        if (instance == null) {
            synchronized (LoginCtripSOTPConfig.class) {
                if (instance == null) {
                    instance = new LoginCtripSOTPConfig(mContext);
                }
            }
        }
        return instance;
    }

    private LoginCtripSOTPConfig(Context context) {
        shareConfig = CTShareConfig.getInstance();
        // Registration is a side effect of construction, so this class becomes the share config
        // source only once getInstance has run.
        shareConfig.setShareConfigSource(this);
    }

    @Override
    public boolean isIMUser() {
        Object result = Bus.callData(null, "chat/bIMUser");
        // The Bus result is an Object; null maps to false and any other value is cast to Boolean.
        return result != null ? (Boolean) result : false;
    }

    @Override
    public JSONArray getIMList(int count) {
        Object result = Bus.callData(null, "chat/getLatestConversationOnJson", count);
        // Any result that is null or not a JSONArray yields null, so callers must handle a missing
        // list.
        return (result != null && result instanceof JSONArray) ? ((JSONArray) result) : null;
    }

    @Override
    public void doIMOnClick(Context context, CTShareModel shareModel, CTShareConfig.CTIMShareResultListener imShareResultListener, String sourcePage) {
        Bus.callData(context, "chat/jumpSharePage", shareModel, imShareResultListener, sourcePage);
    }

    @Override
    public JSONObject getPromoFromMobileConfig() {
        // Reads the CTShareActivity category; a missing model, missing content or content that is
        // not valid JSON all return null.
        final CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("CTShareActivity");
        if (model != null && model.configContent != null) {
            try {
                return new JSONObject(model.configContent);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void loadBitmap(String url, final CTShareConfig.ImageLoadListener imageLoadListener) {
        // Adapts CtripImageLoader's listener to the share component's listener by forwarding each
        // callback with its arguments unchanged.
        CtripImageLoader.getInstance().loadBitmap(url, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
                imageLoadListener.onLoadingStarted(imageUri,view);
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                imageLoadListener.onLoadingFailed(imageUri,view,failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                imageLoadListener.onLoadingComplete(imageUri,view,loadedImage);
            }

        });
    }

    @Override
    public void fetchToDiskCache(String url, final CTShareConfig.ImageDownloadListener mImageDownloadListener) {
        CtripImageLoader.getInstance().fetchToDiskCache(url, new ImageCacheController.ImageDownloadListener() {
            @Override
            public void onSuccess(File file) {
                mImageDownloadListener.onSuccess(file);
            }

            @Override
            public void onFail(Throwable e) {
                mImageDownloadListener.onFail(e);
            }
        });
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
    }


    @Override
    public void doCustomOnClick(Context context, String redirectUri) {

    }
}
