/*
 * Serializable holder for a share promotion's ID, images, note and business codes, with a validity
 * check and a helper that turns a comma-separated code string into a list.
 */
package ctrip.business.share;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CTSharePromoModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> bizCodeList;
    public String promoID;
    public String shareBoxImg;
    public String shareBoxNote;
    public String shareLayerImg;

    /**
     * A model is valid only when it exists and shareLayerImg is non-empty; the other fields,
     * shareBoxImg included, are not checked.
     */
    public static boolean legalModel(CTSharePromoModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 41103,
            new Class[]{CTSharePromoModel.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return model == null || TextUtils.isEmpty(model.shareLayerImg) ? false : true;
    }

    /**
     * Does not set bizCodeList; the caller assigns the result. Splits on commas: "a,b" gives [a,
     * b], "a,,b" keeps an empty middle entry, trailing empty entries are dropped, and empty or
     * null input returns null. Arrays.asList gives a fixed-size list.
     */
    public List<String> getBizCodesList(String bizCodes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizCodes}, this, changeQuickRedirect, false, 41102,
            new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (!StringUtil.emptyOrNull(bizCodes)) {
            String[] codes = bizCodes.split(",");
            if (codes != null) {
                return Arrays.asList(codes);
            }
        }
        return null;
    }
}
