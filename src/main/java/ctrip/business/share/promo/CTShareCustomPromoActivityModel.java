/*
 * Serializable data for a text promotion row (message, optional icon, optional button title and
 * target link), with a check that decides whether the row can be shown.
 */
package ctrip.business.share.promo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CTShareCustomPromoActivityModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String buttonTitle;
    public String iconUrl;
    public String jumpUrl;
    public String message;

    /**
     * Accepts a model only when it is non-null and its message is non-empty. The icon, button
     * title and jumpUrl may be empty, because CTShareCustomPromoView hides or disables those
     * parts.
     */
    public static boolean legalModel(CTShareCustomPromoActivityModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model},
                null, changeQuickRedirect, true, 41166, new Class[]{CTShareCustomPromoActivityModel.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (model == null || TextUtils.isEmpty(model.message)) {
            return false;
        }
        return true;
    }
}
