/*
 * Forwards image-editor logging calls for actions, dev traces, traces with an aggregate map, plain
 * traces and metrics straight to UBTLogUtil. Each static method first offers the call to the
 * Robust PatchProxy hook and skips the forward when a patch handles it. getCustomerAggregateMap
 * returns a Map<String, String>, the same type that logTraceWithOption takes as its aggregateMap
 * argument. The only shared state is the changeQuickRedirect field.
 */
package ctrip.base.ui.imageeditor.externalapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.UBTLogUtil;

import java.util.Map;

public class ImageEditorLogApiProvider {

    public static void logAction(String key, Map<String, Object> data) {
        // When the patch redirect reports the call as supported, the patch has already run and
        // UBTLogUtil is not reached. Every method in this class opens with this same gate.
        if (PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 30643, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logAction(key,data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        if (PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 30644, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logDevTrace(key,data);
    }

    public static Map<String, String> getCustomerAggregateMap(String[] paramNames, String[] tmpArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramNames, tmpArray}, null, changeQuickRedirect, true, 30645, new Class[]{String[].class, String[].class});
        // A patched version supplies the map itself, and the proxy result is cast to Map without a
        // type check.
        if (proxyResult.isSupported) return (Map) proxyResult.result;
        return UBTLogUtil.getCustomerAggregateMap(paramNames, tmpArray);
    }

    public static void logTraceWithOption(String logEventName,Map<String, ?> data, Map<String, String> aggregateMap) {
        if (PatchProxy.proxy(new Object[]{logEventName, data, aggregateMap}, null, changeQuickRedirect, true, 30646, new Class[]{String.class, Map.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logTraceWithOption(logEventName,data,aggregateMap);
    }
    public static void logTrace(String key, Map<String, ?> data) {
        if (PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 30641, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logTrace(key,data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        if (PatchProxy.proxy(new Object[]{key, value, data}, null, changeQuickRedirect, true, 30642, new Class[]{String.class, Number.class, Map.class}).isSupported) {
            return;
        }
        UBTLogUtil.logMetric(key,value,data);
    }
    /**
     * Every PatchProxy.proxy call in this class reads this public static hook, and nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
