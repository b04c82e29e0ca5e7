/*
 * A process-wide table of configs keyed by tag strings, which lets a config reach the editor
 * activity without being placed in the Intent. CTImageEditManger puts the config under a fresh tag
 * and sends that tag as an Intent extra. All access is synchronized on the class. Entries stay
 * until clear() runs, and a put with an existing tag replaces the old config.
 */
package ctrip.business.pic.edit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CTImageEditDataHolder {

    /**
     * Serves both as the Intent extra key and as the prefix of each generated tag.
     */
    static final String TAG = "tag";

    public static ChangeQuickRedirect changeQuickRedirect;

    CTImageEditDataHolder() {
    }

    /**
     * Static, so stored configs outlive any single activity until clear() is called.
     */
    private static Map<String, CTImageEditConfig> sDataHolder = new HashMap<>();

    public static synchronized void put(String tag, CTImageEditConfig config) {
        if (PatchProxy.proxy(new Object[]{tag, config}, null, changeQuickRedirect, true, 39628,
                new Class[]{String.class,
                        CTImageEditConfig.class}).isSupported) {
            return;
        }
        sDataHolder.put(tag, config);
    }

    public static synchronized CTImageEditConfig get(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 39629,
                new Class[]{String.class});
        if (result.isSupported) {
            return (CTImageEditConfig) result.result;
        }
        return sDataHolder.get(tag);
    }

    public static synchronized void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39630,
                new Class[0]).isSupported) {
            return;
        }
        sDataHolder.clear();
    }
}
