/*
 * Handles a tap on a loaded default promo image: it logs an ad-click trace, then opens the promo
 * dialog with the activity and model held by its PromoImageCallback.
 */
package ctrip.business.share.promo;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.share.CTShare;
import ctrip.foundation.util.UBTLogUtil;

/**
 * 点击图标指定图片点击事件
 */
public class PromoImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PromoImageCallback callback;

    PromoImageClickListener(PromoImageCallback callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41182, new Class[]{View.class}).isSupported) {
            return;
        }
        // Logs the shared dictionary as it is now, which includes the adid stored when the banner
        // was shown.
        UBTLogUtil.logTrace("c_share_ad_click", CTShare.dictionary);
        this.callback.promoView.showPromoDialog(this.callback.activity, this.callback.model);
    }
}
