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

/**
 * Sends ContentResolver.query through an ActionGuard policy check.
 */
class ContentResolverQueryProxy {
    private ContentResolverQueryProxy() {
    }

    @Proxy("query")
    @TargetClass("android.content.ContentResolver")
    static Cursor query(ContentResolver contentResolver, Uri uri, String[] strArr, String str, String[] strArr2, String str2) throws Exception {
        ActionType check = ActionGuard.getInstance().check(FirewallCallerInfo.getContext(), "android.content.ContentResolver", "query");
        // listen: the query runs unchanged.
        if (ActionType.listen.equals(check)) {
            return contentResolver.query(uri, strArr, str, strArr2, str2);
        }
        // inject: the serialized cursor is cached with lifetime 60 and deserialized for each call.
        if (ActionType.inject.equals(check)) {
            String str3 = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(strArr) + "|" + str + "|" + Arrays.toString(strArr2) + "|" + str2;
            String str4 = ExpiringStringCache.getInstance().get(str3);
            if (str4 == null) {
                Cursor cursor = null;
                try {
                    cursor = contentResolver.query(uri, strArr, str, strArr2, str2);
                    str4 = CursorSerializer.serialize(cursor);
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    // A failed query gives null, which callers treat as no images.
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ExpiringStringCache.getInstance().put(str3, str4, 60);
            }
            return (Cursor) CursorSerializer.deserialize(str4);
        }
        // Any other verdict blocks the query.
        return null;
    }
}
