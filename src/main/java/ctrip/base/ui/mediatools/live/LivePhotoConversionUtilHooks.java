/*
 * Routes a ContentResolver query through a decision that ActionGuard makes for the current caller.
 * listen passes the query straight through. inject returns a cursor rebuilt from a cached string
 * encoding, running and encoding the real query only on a cache miss.
 */
package ctrip.base.ui.mediatools.live;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.CursorCodec;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

import java.util.Arrays;

class LivePhotoConversionUtilHooks {
    private LivePhotoConversionUtilHooks() {
    }

    /**
     * Takes the same arguments as ContentResolver.query, so queryOffsetPairFromMediaStore calls it
     * in place of the direct query and must accept a null result.
     */
    @Proxy
    @TargetClass("android.content.ContentResolver")
    static Cursor queryContentResolver(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws Exception {
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.content.ContentResolver", "query");
        if (ActionType.listen.equals(actionType)) {
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        if (ActionType.inject.equals(actionType)) {
            // serve a cached copy of the query result
            String key = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(projection) + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            String cached = ExpiringStringCache.getInstance().get(key);
            // The cache key holds the query's arguments, so each query has its own entry. The 60
            // is the lifetime passed to the cache.
            if (cached == null) {
                Cursor cursor = null;
                try {
                    cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                    cached = CursorCodec.encode(cursor);
                } catch (Exception e) {
                    // A failed query is logged and returns null; nothing is stored, so the next
                    // call queries again.
                    Log.e("ContentResolverHook", e.toString());
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ExpiringStringCache.getInstance().put(key, cached, 60);
            }
            // On a hit the provider is not queried; CursorCodec rebuilds the cursor from the
            // stored string.
            return (Cursor) CursorCodec.decode(cached);
        }
        // Any decision other than listen or inject returns null without querying.
        return null;
    }
}
