/*
 * Wraps `ContentResolver.query` for `CountQuery` below API 30, letting the firewall SDK choose a
 * direct pass-through, a cached serialized cursor, or null.
 */
package ctrip.base.ui.mediatools.selector.query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.CursorCodec;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class CountQueryContentResolverHook {
    private CountQueryContentResolverHook() {
    }

    @Proxy("query")
    @TargetClass("android.content.ContentResolver")
    static Cursor query(ContentResolver publicInterface, Uri url, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) throws Exception {

        // The action type is looked up for the current caller on each call, so a policy change
        // applies to the next query.
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.content.ContentResolver", "query");
        if (ActionType.listen.equals(actionType)) {
            // listen: run the real query unchanged.
            return publicInterface.query(url, projection, selection, selectionArgs, sortOrder);
        } else if (ActionType.inject.equals(actionType)) {
            // One key per URI, projection, selection and sort order, so a cached cursor serves
            // only the same query.
            String key = "android.content.ContentResolver:query:" + url + "|" + Arrays.toString(projection) + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            // A cache hit skips the real query entirely; a miss runs it once and stores the
            // serialized result under the key with an expiry of 60.
            String serializeCursor = ExpiringStringCache.getInstance().get(key);
            if (serializeCursor == null) {
                try {
                    serializeCursor = CursorCodec.serialize(publicInterface.query(url, projection, selection, selectionArgs, sortOrder));
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    return null; // 使用null兜底，需要兜底逻辑注意判空，也可按业务场景封装自己的Cursor
                }
                ExpiringStringCache.getInstance().put(key, serializeCursor, 60);
            }
            // Each call rebuilds a cursor from the cached string, and CountQuery closes that
            // cursor in its finally block.
            Cursor cursor = (Cursor) CursorCodec.deserialize(serializeCursor);
            return cursor;
        }
        // Any other action type yields null, which CountQuery reports as isSuccess = false.
        return null;
    }

}
