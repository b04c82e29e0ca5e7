/*
 * Receives image-load events for a default promo banner and, once the image has loaded, attaches a
 * PromoImageClickListener so that taps open the promo dialog. It holds the view, activity and
 * model that the listener later reads.
 */
package ctrip.business.share.promo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.share.CTSharePromoModel;
import ctrip.business.share.util.CTShareImageLoader;

/**
 * 图片异步加载回调
 */
public class PromoImageCallback implements CTShareImageLoader.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final CTShareDefaultPromoView promoView;
    final CTSharePromoModel model;

    /**
     * Package-private; CTShareDefaultPromoView creates one for each displayDefaultPromoImage call.
     */
    PromoImageCallback(CTShareDefaultPromoView promoView, Activity activity, CTSharePromoModel model) {
        this.promoView = promoView;
        this.activity = activity;
        this.model = model;
    }

    @Override // ctrip.business.share.util.CTShareImageLoader.Callback
    public void onLoadingComplete(String imageUri, ImageView view, Drawable resource, CTShareImageLoader.ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, resource, imageInfo}, this, changeQuickRedirect, false, 41181, new Class[]{String.class, ImageView.class, Drawable.class, CTShareImageLoader.ImageInfo.class}).isSupported) {
            return;
        }
        // The listener goes on promoView.promoImage, not on the view argument. It is set only
        // here, because the start and failure callbacks do nothing, so a banner whose image never
        // loads never responds to taps.
        this.promoView.promoImage.setOnClickListener(new PromoImageClickListener(this));
    }

    @Override // ctrip.business.share.util.CTShareImageLoader.Callback
    public void onLoadingStarted(String imageUri, ImageView view) {
    }

    @Override // ctrip.business.share.util.CTShareImageLoader.Callback
    public void onLoadingFailed(String imageUri, ImageView view, Throwable error) {
    }
}
