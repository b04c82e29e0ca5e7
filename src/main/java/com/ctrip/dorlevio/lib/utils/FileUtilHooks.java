/*
 * Puts two platform calls behind ActionGuard decisions: a ContentResolver query and the external
 * storage directory lookup. Each method asks ActionGuard for an action type, using the caller info
 * and the target class and method names. Under listen it calls the platform directly, and
 * otherwise it substitutes another result. FileUtil reaches storage paths and its _data queries
 * only through these methods.
 */
package com.ctrip.dorlevio.lib.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.infosec.firewall.v2.sdk.enums.ActionType;
import com.knightboost.lancet.api.annotations.NameRegex;
import com.knightboost.lancet.api.annotations.Proxy;
import com.knightboost.lancet.api.annotations.TargetClass;

import java.io.File;
import java.util.Arrays;

import com.ctrip.infosec.firewall.v2.sdk.ActionGuard;

import com.ctrip.infosec.firewall.v2.sdk.caller.FirewallCallerInfo;

import com.ctrip.infosec.firewall.v2.sdk.cache.CursorCodec;
import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

/**
 * Not instantiable, and package-private, so only code in this package calls it.
 */
class FileUtilHooks {
    private FileUtilHooks() {
    }

    /**
     * Under listen the query runs as asked. Under inject the result comes from a string cache, and
     * any other action returns null, which getDataColumn treats as no row.
     */
    @Proxy
    @TargetClass("android.content.ContentResolver")
    static Cursor queryContentResolver(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws Exception {
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.getCallerInfo(), "android.content.ContentResolver", "query");
        if (ActionType.listen.equals(actionType)) {
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        if (ActionType.inject.equals(actionType)) {
            // Serve the encoded query result from the cache, filling it on a miss.
            String key = "android.content.ContentResolver:query:" + uri + "|" + Arrays.toString(projection) + "|" + selection + "|" + Arrays.toString(selectionArgs) + "|" + sortOrder;
            String cache = ExpiringStringCache.getInstance().get(key);
            if (cache == null) {
                Cursor cursor = null;
                try {
                    cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                    cache = CursorCodec.encode(cursor);
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The encoded string is stored under the key with a lifetime argument of 60. The
                // caller receives the cursor decoded from the string, not the live cursor, which
                // is already closed in finally.
                ExpiringStringCache.getInstance().put(key, cache, 60);
            }
            return (Cursor) CursorCodec.decode(cache);
        }
        return null;
    }

    /**
     * The guard is asked on every call, so FileUtil's folder constants, read once at class load,
     * and its per-Uri document paths can see different answers.
     */
    @NameRegex("(?!ctrip/foundation/util/).*")
    @Proxy
    @TargetClass("android.os.Environment")
    static File getExternalStorageDirectoryHook() {
        // Only listen yields the real directory, and every other action gives the app's own files
        // directory. Callers here call getPath() or concatenate the result directly.
        ActionType actionType = ActionGuard.getInstance().getActionType(FirewallCallerInfo.getCallerInfo(), "android.os.Environment", "getExternalStorageDirectory");
        if (ActionType.listen.equals(actionType)) {
            return Environment.getExternalStorageDirectory();
        }
        return ContextHolder.getContext().getFilesDir();
    }
}
