/*
 * Builds the shared attribute map for image-editor trace events and sends each event through
 * CCLogUtil.logTrace under its own fixed key. getLogBase fills biztype, ext and source from the
 * config, plus fixed mode and mediatype values and the image count, and callers pass that map to
 * the event methods. The methods taking an extra string write it into the caller's map before
 * logging, so the key stays there for later events sent with the same map. showActionModesLog
 * sends one show event for each tag, clip or filter tab.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleImagesEditLogUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String DEFAULT_PAGE_CODE = "widget_img_edit";

    /**
     * A null config, or a page id that is null or empty, falls back to DEFAULT_PAGE_CODE;
     * otherwise the config's page id is used unchanged.
     */
    public static String getPageCode(CTMultipleImagesEditConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 23908, new Class[]{CTMultipleImagesEditConfig.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (config == null || TextUtils.isEmpty(config.getPageId())) {
            return DEFAULT_PAGE_CODE;
        }
        return config.getPageId();
    }

    /**
     * Returns a new HashMap on each call, so callers can add keys without affecting other maps. A
     * null config gives only mode, mediatype and count. Config values are stored as returned and
     * may be null, which HashMap accepts. For example, a count of 3 stores "count" as the Integer
     * 3.
     */
    public static Map getLogBase(CTMultipleImagesEditConfig config, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config, count}, null, changeQuickRedirect, true, 23909, new Class[]{CTMultipleImagesEditConfig.class, Integer.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map map = new HashMap();
        if (config != null) {
            map.put("biztype", config.getBiztype());
            map.put("ext", config.getExt());
            map.put("source", config.getSource());
        }
        map.put("mode", "picture");
        map.put("mediatype", "picture");
        map.put("count", Integer.valueOf(count));

        return map;
    }

    /**
     * Sends the map unchanged under the editor call event key; the map is expected to come from
     * getLogBase.
     */
    public static void callLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23910, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("o_platform_img_edit_call", logMap);
    }

    public static void nextClickLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23911, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_next", logMap);
    }

    public static void backClickLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23912, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_back", logMap);
    }

    public static void deleteLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23913, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_delete", logMap);
    }

    public static void trimClickLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23914, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_trim", logMap);
    }

    /**
     * Also called by showActionModesLog for each clip tab.
     */
    public static void trimShowLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23915, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("o_platform_img_edit_trim", logMap);
    }

    /**
     * logMap must be non-null and mutable, because put runs before logging. The "trim_size" key
     * stays in the caller's map afterwards, so later events sent with the same map carry it too.
     */
    public static void trimSizeClickLog(Map<String, Object> logMap, String trimSize) {
        if (PatchProxy.proxy(new Object[]{logMap, trimSize}, null, changeQuickRedirect, true, 23916, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logMap.put("trim_size", trimSize);
        CCLogUtil.logTrace("c_platform_img_edit_trim_size", logMap);
    }

    public static void locationClickLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23917, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location", logMap);
    }

    /**
     * Also called by showActionModesLog for each tag tab.
     */
    public static void locationShowLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23918, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("o_platform_img_edit_location", logMap);
    }

    public static void locationDeleteLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23919, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location_delete", logMap);
    }

    public static void locationOverturnLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23920, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location_overturn", logMap);
    }

    public static void locationEditLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23921, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location_edit", logMap);
    }

    /**
     * Also called by showActionModesLog for each filter tab.
     */
    public static void filterShowLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23922, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("o_platform_img_edit_filter", logMap);
    }

    public static void filterClickLog(Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{logMap}, null, changeQuickRedirect, true, 23923, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_filter", logMap);
    }

    /**
     * Writes the name under "filtername" in the caller's map before logging; a later call with the
     * same map overwrites it, and fliterApplyallLog uses the same key.
     */
    public static void fliterNameClickLog(Map<String, Object> logMap, String fliter_namme) {
        if (PatchProxy.proxy(new Object[]{logMap, fliter_namme}, null, changeQuickRedirect, true, 23924, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logMap.put("filtername", fliter_namme);
        CCLogUtil.logTrace("c_platform_img_edit_fliter_name", logMap);
    }

    /**
     * Shares the "filtername" key with fliterNameClickLog, so whichever ran last leaves its name
     * in the map.
     */
    public static void fliterApplyallLog(Map<String, Object> logMap, String fliter_namme) {
        if (PatchProxy.proxy(new Object[]{logMap, fliter_namme}, null, changeQuickRedirect, true, 23925, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logMap.put("filtername", fliter_namme);
        CCLogUtil.logTrace("c_platform_img_edit_fliter_applyall", logMap);
    }

    /**
     * A null list sends nothing. Tabs are checked in list order, and each tag, clip or filter tab
     * sends its show event once, so duplicate tabs send duplicate events. Other modes are ignored,
     * and a null element in the list throws on date.mode. Example: tabs [CLIP, FILTER] send the
     * trim show event, then the filter show event, both with the same map.
     */
    public static void showActionModesLog(Map<String, Object> logMap, List<CTImageEditTabLayout.Model> dates) {
        if (PatchProxy.proxy(new Object[]{logMap, dates}, null, changeQuickRedirect, true, 23926, new Class[]{Map.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dates != null) {
            for (CTImageEditTabLayout.Model date : dates) {
                if (date.mode == CTImageEditMode.TAG) {
                    MultipleImagesEditLogUtil.locationShowLog(logMap);
                }
                if (date.mode == CTImageEditMode.CLIP) {
                    MultipleImagesEditLogUtil.trimShowLog(logMap);
                }
                if (date.mode == CTImageEditMode.FILTER) {
                    MultipleImagesEditLogUtil.filterShowLog(logMap);
                }
            }
        }
    }

}
