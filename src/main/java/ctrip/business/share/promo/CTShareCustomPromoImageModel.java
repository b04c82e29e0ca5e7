/*
 * Serializable data for an image promotion, holding an image address and an optional link, with a
 * check that decides whether it can be shown.
 */
package ctrip.business.share.promo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CTShareCustomPromoImageModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String imageUrl;
    public String linkUrl;

    /**
     * Returns true only for a non-null model with a non-empty imageUrl. An empty linkUrl still
     * passes, and CTShareCustomPromoImageView then ignores taps on it.
     */
    public static boolean legalModel(CTShareCustomPromoImageModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model},
                null, changeQuickRedirect, true, 41167,
                new Class[]{CTShareCustomPromoImageModel.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (model == null || TextUtils.isEmpty(model.imageUrl)) {
            return false;
        }
        return true;
    }
}
