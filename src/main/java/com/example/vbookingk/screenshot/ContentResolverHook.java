/*
 * Routes a ContentResolver.query call through the action that ActionGuard chooses for the current
 * caller. On the cached path it uses CursorCodec to turn the rows into a string that
 * ExpiringStringCache can hold, and turns that string back into a Cursor. CtripScreenShotObserver
 * calls it for its lookup by file path and, below Android O, for its newest-image lookup, and it
 * closes whatever cursor it gets back.
 */
package com.example.vbookingk.screenshot;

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

class ContentResolverHook {

    /**
     * Private, so the class is used only through its static method.
     */
    private ContentResolverHook() {
    }

    @Proxy
    @TargetClass("android.content.ContentResolver")
    static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws Exception {
        // With listen, the real query passes through. With inject, the result is encoded and
        // cached under a key made of the query's arguments with expiry argument 60, so the same
        // query in that window gets the same rows. Any other action gives null.
        ActionType action = ActionGuard.getInstance().getActionType(FirewallCallerInfo.current(), "android.content.ContentResolver", "query");
        if (ActionType.listen.equals(action)) {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        if (ActionType.inject.equals(action)) {
            // Arrays.toString gives "null" for a null array, so each argument shows in the key.
            // E.g. projection null, selection "_data=?" and args {"/a.png"} give
            // "...query:<uri>|null|_data=?|[/a.png]|null", and any other args give a different
            // key.
            final String KEY = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(projection) + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            String result = ExpiringStringCache.getInstance().get(KEY);
            if (result == null) {
                Cursor cursor = null;
                // The live cursor is closed in finally because only its encoded string is kept. A
                // failing query or encode returns null and stores nothing in the cache.
                try {
                    cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
                    result = CursorCodec.encode(cursor);
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ExpiringStringCache.getInstance().put(KEY, result, 60);
            }
            return (Cursor) CursorCodec.decode(result);
        }
        return null;
    }
}
