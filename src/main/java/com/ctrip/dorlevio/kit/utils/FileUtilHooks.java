/*
 * Two guarded replacements for platform calls, each asking ActionGuard what to do for the calling
 * code before touching the platform. The query hook passes the query through, serves a cursor
 * rebuilt from a short-lived string cache keyed by every query argument, or returns no cursor. The
 * storage hook returns real external storage only when the guard answers listen. FileUtil calls
 * both directly, and the Lancet annotations mark them as proxies for the same platform calls.
 */
package com.ctrip.dorlevio.kit.utils;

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

import com.ctrip.infosec.firewall.v2.sdk.cache.ExpiringStringCache;

import com.ctrip.infosec.firewall.v2.sdk.cache.ObjectCodec;

class FileUtilHooks {
    @Proxy
    @TargetClass("android.content.ContentResolver")
    static Cursor hookContentResolverQuery(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws Exception {
        ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.content.ContentResolver", "query");
        // listen runs the real query, inject serves a cached copy, and any other answer returns
        // null, which getDataColumn treats as no result.
        if (ActionType.listen.equals(actionType)) {
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            return cursor;
        } else if (ActionType.inject.equals(actionType)) {
            String key = "android.content.ContentResolver:" + "query" + ":" + uri + ":" + Arrays.toString(projection)
                    + ":" + selection + ":" + Arrays.toString(selectionArgs) + ":" + sortOrder;
            String cursorJson = ExpiringStringCache.getInstance().get(key);
            // On a miss the real query runs once, its encoded form is cached with an expiry of 1 *
            // 60, and the real cursor is closed, so callers always receive a decoded copy.
            if (cursorJson == null) {
                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
                    cursorJson = ObjectCodec.encode(cursor);
                } catch (Exception e) {
                    Log.e("ContentResolverHook", e.toString());
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ExpiringStringCache.getInstance().put(key, cursorJson, 1 * 60);
            }

            Cursor newCursor = (Cursor) ObjectCodec.decode(cursorJson);
            return newCursor;
        } else {
            return null;
        }

    }

    @NameRegex("(?!ctrip/foundation/util/).*")
    @Proxy
    @TargetClass("android.os.Environment")
    static File hookGetExternalStorageDirectory() {
        ActionType actionType = ActionGuard.getInstance().checkAction(FirewallCallerInfo.getCaller(), "android.os.Environment", "getExternalStorageDirectory");
        // Any answer but listen yields the app's own files directory.
        if (ActionType.listen.equals(actionType)) {
            File file = Environment.getExternalStorageDirectory();
            return file;
        } else {
            return ContextHolder.getContext().getFilesDir();
        }

    }


    private FileUtilHooks() {
    }
}
