/*
 * Puts ContentResolver queries behind an ActionGuard verdict for the current caller: listen runs
 * the query as is, inject answers from an ExpiringStringCache entry holding the result encoded by
 * CursorCodec, and any other verdict returns null. On a cache miss in the inject branch, the live
 * cursor is encoded and then closed, so callers receive a cursor decoded from the stored string
 * rather than the provider's own. FileChooiceActivity calls queryWithHook directly.
 */
package ctrip.business.pic;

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

class ContentResolverQueryHook {
    @TargetClass("android.content.ContentResolver")
    @Proxy
    static Cursor queryWithHook(
            ContentResolver cr, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) throws Exception {
        ActionType actionType = ActionGuard.getInstance()
                .checkAction(FirewallCallerInfo.current(),
                        "android.content.ContentResolver", "query"
                );
        if (ActionType.listen.equals(actionType)) {
            return cr.query(uri, projection, selection, selectionArgs, sortOrder);
        } else if (ActionType.inject.equals(actionType)) {
            // Every argument goes into the key, so queries that differ in any of them are cached
            // separately; a null selection shows as "null" and an empty projection as "[]".
            String key = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(projection)
                    + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            String cache = ExpiringStringCache.getInstance()
                    .get(key);

            if (cache == null) {
                Cursor cursor = null;
                try {
                    cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
                    cache = CursorCodec.encode(cursor);
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    // A failed query is logged and not cached, so the next call queries again.
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ExpiringStringCache.getInstance().put(key, cache, 60);
            }

            Object c = CursorCodec.decode(cache);
            return (Cursor) c;

        } else {
            return null;
        }
    }
}
