/*
 * Intercepts ContentResolver.query, annotated for Lancet as its proxy, and lets a firewall
 * decision for the current caller pick the outcome. listen runs the real query; inject answers
 * from a string cache that one real query fills. Any other decision returns null.
 */
package com.example.vbookingk.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.CursorSerializer;
import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

import java.util.Arrays;

class DownLoadUtilHook {

    private DownLoadUtilHook() {
    }

    // Routes ContentResolver.query through the firewall: pass through, serve a cached cursor, or block.
    @Proxy
    @TargetClass("android.content.ContentResolver")
    static Cursor query(ContentResolver resolver, final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) throws Exception {
        final ActionType actionGuard = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.content.ContentResolver", "query");
        if (ActionType.listen.equals(actionGuard)) {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } else if (ActionType.inject.equals(actionGuard)) {
            // The key joins every argument, arrays by content, so queries that differ in any one
            // argument get separate entries.
            final String key = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(projection) + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            String data = ExpiringStringCache.getInstance().get(key);
            // On a miss the real cursor is serialized and cached with an expiry of 60; a failing
            // query returns null and caches nothing.
            if (data == null) {
                try {
                    data = CursorSerializer.serialize(resolver.query(uri, projection, selection, selectionArgs, sortOrder));
                } catch (final Exception ex) {
                    Log.e("ContentResolverHook", ex.toString());
                    return null;
                }
                ExpiringStringCache.getInstance().put(key, data, 60);
            }
            return (Cursor) CursorSerializer.deserialize(data);
        } else {
            // Any other decision, null included, blocks the query; getRealFilePath then sees no
            // cursor and yields null.
            return null;
        }
    }
}
