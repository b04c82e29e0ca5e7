/*
 * Shows a default share promo. The view inflates a layout holding one image.
 * displayDefaultPromoImage logs an ad-show trace and loads the model's layer image into that
 * image, and a PromoImageCallback waits for the load to finish before making the image clickable.
 * A click goes through PromoImageClickListener back to showPromoDialog, which builds a centered
 * dialog with the model's box image and HTML note. The activity and model given to
 * displayDefaultPromoImage are kept by the callback and reused for the dialog, so one model drives
 * both the banner and the popup.
 */
package ctrip.business.share.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTSharePromoModel;
import ctrip.business.share.R;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.UBTLogUtil;

public class CTShareDefaultPromoView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so PromoImageCallback can attach the click listener after the image loads;
     * every constructor fills it through initView.
     */
    ImageView promoImage;

    /**
     * When a runtime patch is registered for this method, PatchProxy reports isSupported and its
     * result is returned instead of a new view; the same check opens every method below.
     */
    public static CTShareDefaultPromoView createCTShareDefaultPromoView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41177, new Class[]{Context.class});
        if (result.isSupported) {
            return (CTShareDefaultPromoView) result.result;
        }
        return new CTShareDefaultPromoView(context);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41178, new Class[0]).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // returned root is this view and the image is looked up inside it.
        promoImage = (ImageView) inflate(getContext(), R.layout.common_share_default_promo_layout, this).findViewById(R.id.share_sdk_default_promo_iv);
    }

    public CTShareDefaultPromoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTShareDefaultPromoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTShareDefaultPromoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds a new dialog on every call, so each tap on the banner opens a fresh popup.
     */
    void showPromoDialog(final Activity activity, CTSharePromoModel promoModel) {
        if (PatchProxy.proxy(new Object[]{activity, promoModel}, this, changeQuickRedirect, false, 41180, new Class[]{Activity.class, CTSharePromoModel.class}).isSupported) {
            return;
        }
        // A dialog needs a live activity window, so a null, finishing or destroyed activity shows
        // nothing; promoModel is dereferenced below and must not be null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.ShareSDKPromoDialog);
        // Inflated with no parent, so the layout gets its sizing from the dialog once
        // setContentView attaches it.
        View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_promo_dialog_layout, null);
        ImageView closeImg = dialogView.findViewById(R.id.promo_close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41183, new Class[]{View.class}).isSupported) {
                    return;
                }
                // The close icon only dismisses the dialog; nothing is logged here.
                dialog.dismiss();
            }
        });
        ImageView dialogImg = dialogView.findViewById(R.id.promo_box_img);
        // An empty or null box image URL skips loading and leaves the image view as the layout
        // defines it; no load callback is passed for this image.
        if (!CTUtil.emptyOrNull(promoModel.shareBoxImg)) {
            CTShareConfig.getInstance().getShareConfigSource().displayImage(promoModel.shareBoxImg, dialogImg, CTShareImageLoader.getTransparentDefaultImageLoaderOptions(), null);
        }
        WebView dialogHtml = dialogView.findViewById(R.id.promo_content_html);
        if (!CTUtil.emptyOrNull(promoModel.shareBoxNote)) {
            // The note is treated as an HTML document string; an empty or null note leaves the web
            // view blank.
            dialogHtml.loadDataWithBaseURL(null, promoModel.shareBoxNote, "text/html", "utf-8", null);
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog window is centered.
        layoutParams.gravity = Gravity.CENTER;
        // Reports the edited attributes back to the dialog so the centered gravity is applied to
        // its window.
        dialog.onWindowAttributesChanged(layoutParams);
        // Tapping outside the dialog dismisses it, in addition to the close icon.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * The image becomes clickable only after the asynchronous load reaches
     * PromoImageCallback.onLoadingComplete, so until then, or if the load fails, tapping the
     * banner does nothing.
     */
    public void displayDefaultPromoImage(Activity activity, CTSharePromoModel promoModel) {
        if (PatchProxy.proxy(new Object[]{activity, promoModel}, this, changeQuickRedirect, false, 41179, new Class[]{Activity.class, CTSharePromoModel.class}).isSupported) {
            return;
        }
        if (CTShare.dictionary != null) {
            // adid is written into the shared CTShare.dictionary itself, not a copy, so later
            // traces that log the same map, such as the ad-click trace, also carry this promo ID;
            // when the dictionary is null no show trace is sent.
            CTShare.dictionary.put("adid", promoModel.promoID);
            UBTLogUtil.logTrace("c_share_ad_show", CTShare.dictionary);
        }
        CTShareConfig.getInstance().getShareConfigSource().displayImage(promoModel.shareLayerImg, this.promoImage, CTShareImageLoader.getPromoImageLoaderOptions(), new PromoImageCallback(this, activity, promoModel));
    }
}
