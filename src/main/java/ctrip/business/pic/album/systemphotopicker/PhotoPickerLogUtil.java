/*
 * Sends trace events for the system album's format-filter dialog and its start float layer through
 * CTMediaToolsLogApiProvider.logTrace. Each static method copies the caller's optional extra map
 * into a new HashMap, adds its own fixed keys and logs under a fixed event name. The caller's map
 * is therefore not changed by the added keys, and a null extra yields only the fixed keys.
 */
package ctrip.business.pic.album.systemphotopicker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.base.ui.mediatools.externalapi.CTMediaToolsLogApiProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统相册日志
 */
public class PhotoPickerLogUtil {

    /**
     * Patch hook checked by every method through PatchProxy; a supported proxy result makes the
     * method return without logging.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 系统相册出现过滤选择弹窗
     */
    public static void logSystemAlbumFormatnoShow(Map<String, Object> extra, boolean isVideo, String notSupportMimeType) {
        if (PatchProxy.proxy(new Object[]{extra, Byte.valueOf(isVideo ? (byte) 1 : (byte) 0), notSupportMimeType}, null, changeQuickRedirect, true, 38806, new Class[]{Map.class, boolean.class, String.class}).isSupported) {
            return;
        }
        // Fixed keys are put after putAll, so they override same-named entries from extra; an
        // extra holding fileType=x is logged with fileType=video when isVideo is true.
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("fileType", isVideo ? "video" : "image");
        // The MIME type is stored even when null, since HashMap accepts null values.
        params.put("notSupportMimeType", notSupportMimeType);
        CTMediaToolsLogApiProvider.logTrace("o_album_choose_formatno", params);
    }

    /**
     * 系统相册出现过滤选择弹窗 -> 点击重新选择
     */
    public static void logSystemAlbumFormatnoReselect(Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 38807, new Class[]{Map.class}).isSupported) {
            return;
        }
        // With a null extra this event is logged with an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        CTMediaToolsLogApiProvider.logTrace("c_album_choose_formatno_reselect", params);
    }

    /**
     * 系统相册出现过滤选择弹窗 -> 点击返回
     */
    public static void logSystemAlbumFormatnoBack(Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 38808, new Class[]{Map.class}).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        CTMediaToolsLogApiProvider.logTrace("c_album_choose_formatno_back", params);
    }

    /**
     * 出现相册浮层
     */
    public static void logSystemAlbumStartfloat(Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 38803, new Class[]{Map.class}).isSupported) {
            return;
        }
        // Same copy-then-log pattern as the other methods, with no keys of its own.
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        CTMediaToolsLogApiProvider.logTrace("o_album_choose_startfloat", params);
    }

    /**
     * 相册浮层点击关闭按钮
     */
    public static void logSystemAlbumStartfloatClose(Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 38804, new Class[]{Map.class}).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        CTMediaToolsLogApiProvider.logTrace("c_album_choose_startfloat_close", params);
    }


    /**
     * 相册浮层点击选项
     */
    public static void logSystemAlbumStartfloatSelectItemClose(String itemId, String itemName, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{itemId, itemName, extra}, null, changeQuickRedirect, true, 38805, new Class[]{String.class, String.class, Map.class}).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // itemid and itemname likewise override any same keys in extra and are stored as given,
        // even when null.
        params.put("itemid", itemId);
        params.put("itemname", itemName);
        CTMediaToolsLogApiProvider.logTrace("c_album_choose_startfloat_item", params);
    }
}
