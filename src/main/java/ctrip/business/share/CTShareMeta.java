/*
 * Holds share metadata parsed from JSON with fastjson: per-channel marker models keyed by string,
 * plus a custom promo activity and a custom promo image. The public fields are filled by the
 * static parse method.
 */
package ctrip.business.share;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.channelmarker.CTShareChannelMarkerModel;
import ctrip.business.share.promo.CTShareCustomPromoActivityModel;
import ctrip.business.share.promo.CTShareCustomPromoImageModel;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.Map;

@ProguardKeep
public class CTShareMeta implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, CTShareChannelMarkerModel> channelMarkers;
    public CTShareCustomPromoActivityModel customActivity;
    public CTShareCustomPromoImageModel customPromoImage;

    /**
     * Returns whatever fastjson builds from the string. When parsing throws, the stack trace is
     * printed and null is returned, so callers must handle null.
     */
    public static CTShareMeta parseToCTShareMetaObjectFromJsonString(String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 41086, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (CTShareMeta) proxyResult.result;
        }
        CTShareMeta meta = null;
        try {
            meta = JSON.parseObject(jsonString, CTShareMeta.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }
}
