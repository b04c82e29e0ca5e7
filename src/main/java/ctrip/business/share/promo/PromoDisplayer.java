/*
 * Fills a promo container with at most one promo, chosen in a fixed priority: a legal custom image
 * model first, then a custom activity model, then the default promo model. The container is
 * emptied on each initDisplay call, so repeated calls replace views rather than stack them. The
 * container is made visible only when a promo is added; when no model is legal it stays empty with
 * its visibility unchanged.
 */
package ctrip.business.share.promo;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.share.CTSharePromoModel;

public class PromoDisplayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CTShareCustomPromoActivityModel activityPromoModel;
    private Activity activity;
    private FrameLayout container;
    private CTShareCustomPromoImageModel imagePromoModel;
    private CTSharePromoModel defaultPromoModel;

    /**
     * Passed through only to the custom activity promo; the image and default branches never call
     * it.
     */
    public interface DisplayCallback {
        void onFinished();
    }

    public PromoDisplayer(Activity activity, FrameLayout container, CTSharePromoModel defaultPromo, CTShareCustomPromoActivityModel activityPromo, CTShareCustomPromoImageModel imagePromo) {
        this.activity = activity;
        this.container = container;
        this.defaultPromoModel = defaultPromo;
        this.activityPromoModel = activityPromo;
        this.imagePromoModel = imagePromo;
    }

    public void initDisplay(DisplayCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 41184, new Class[]{DisplayCallback.class}).isSupported) {
            return;
        }
        // Clearing first keeps a second call from leaving the previous promo view under the new
        // one.
        this.container.removeAllViews();
        // The legality checks decide the branch in order, so an image model wins even when the
        // other two are also legal.
        if (CTShareCustomPromoImageModel.legalModel(this.imagePromoModel)) {
            this.container.setVisibility(View.VISIBLE);
            CTShareCustomPromoImageView imageView = CTShareCustomPromoImageView.createCTShareCustomPromoImageView(this.container.getContext());
            this.container.addView(imageView);
            imageView.setData(this.imagePromoModel);
        } else if (CTShareCustomPromoActivityModel.legalModel(this.activityPromoModel)) {
            this.container.setVisibility(View.VISIBLE);
            CTShareCustomPromoView promoView = CTShareCustomPromoView.createCTShareCustomPromoView(this.container.getContext());
            this.container.addView(promoView);
            promoView.displayCustomPromoImage(this.activityPromoModel, callback);
        } else if (CTSharePromoModel.legalModel(this.defaultPromoModel)) {
            this.container.setVisibility(View.VISIBLE);
            CTShareDefaultPromoView defaultPromoView = CTShareDefaultPromoView.createCTShareDefaultPromoView(this.container.getContext());
            this.container.addView(defaultPromoView);
            // The default promo needs the activity to open its dialog later, which is why the
            // displayer keeps the activity.
            defaultPromoView.displayDefaultPromoImage(this.activity, this.defaultPromoModel);
        }
    }
}
