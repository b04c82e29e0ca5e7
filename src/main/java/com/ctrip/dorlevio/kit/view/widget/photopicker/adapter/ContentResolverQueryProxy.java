/*
 * Runs ContentResolver.query under a decision from ActionGuard: listen runs the real query, inject
 * serves a result rebuilt from a cached serialized copy, and any other decision returns null.
 * AlbumController uses it for every media query and turns a null cursor into an empty list.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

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

import com.ctrip.infosec.firewall.v2.sdk.cache.CursorSerializer;

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

class ContentResolverQueryProxy {
    private ContentResolverQueryProxy() {
    }

    @Proxy("query")
    @TargetClass("android.content.ContentResolver")
    static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws Exception {
        ActionType check = ActionGuard.getInstance().check(FirewallCallerInfo.getContext(), "android.content.ContentResolver", "query");
        if (ActionType.listen.equals(check)) {
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        if (ActionType.inject.equals(check)) {
            // The key joins every argument, and Arrays.toString renders a null array as null, so
            // getCurrent() maps to android.content.ContentResolver:query:<uri>|[_data, date_added,
            // _size]|null|null|date_added and identical queries share one entry.
            String cacheKey = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(projection) + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            String serializedCursor = ExpiringStringCache.getInstance().get(cacheKey);
            if (serializedCursor == null) {
                Cursor cursor = null;
                try {
                    // The live cursor is serialized and then closed in finally, so only the string
                    // is kept; a failing query is logged and returns null without caching
                    // anything.
                    cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                    serializedCursor = CursorSerializer.serialize(cursor);
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Stored with expiry value 60; once the entry expires, the next call queries the
                // provider again.
                ExpiringStringCache.getInstance().put(cacheKey, serializedCursor, 60);
            }
            return (Cursor) CursorSerializer.deserialize(serializedCursor);
        }
        return null;
    }
}
