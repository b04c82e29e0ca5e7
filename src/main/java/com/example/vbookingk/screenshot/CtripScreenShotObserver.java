/*
 * Reacts to content change notifications by deciding whether the change is a fresh screenshot and
 * passing its file path to CtripScreenShotFeedback. Below Android 13, onChange asks for storage
 * read permission, and once every result is granted it runs queryScreenShotFilePath. That method
 * reads the newest row by date_added, confirms it with a second lookup by path, and filters it by
 * name, size, age and the last reported shot. The last-shot fields are static, so all instances
 * share them and a screenshot reported by one observer is not reported again by another.
 */
package com.example.vbookingk.screenshot;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;

public class CtripScreenShotObserver extends ContentObserver {
    private static final String TAG = "CtripScreenShotObserver";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] MEDIA_PROJECTIONS = {"_data", "datetaken", "_size"};
    /**
     * Path and taken time of the last reported screenshot. They are static, so every observer
     * instance shares them.
     */
    private static String sLastShotFilePath;
    private static Long sLastShotFileTime;

    private Activity mActivity;
    /**
     * Set by the Activity constructor, or created lazily from mActivity or the host when still
     * null.
     */
    private CtripScreenShotFeedback mFeedback;

    public CtripScreenShotObserver(Activity activity) {
        super(null);
        this.mActivity = activity;
        this.mFeedback = new CtripScreenShotFeedback(activity);
    }

    /**
     * Leaves mActivity and mFeedback null; openScreenshot fills mFeedback from its host argument.
     */
    public CtripScreenShotObserver() {
        super(null);
    }

    /**
     * Returns the path only when every check passes. It returns an empty string when the newest
     * row cannot be positioned, and null for every other rejection, empty result or Exception, so
     * callers must treat both as no screenshot.
     */
    private String queryScreenShotFilePath(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 7164, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LogUtil.d("ctrip_resolver", "selfChange uri = " + uri.toString());
        ContentResolver cResolver = this.mActivity.getContentResolver();
        String shotFilePath = "";
        Cursor shot_cursor = null;
        Cursor last_add_cursor = null;
        Cursor cursor = null;
        long shotImageFileTime = 0;
        long shotImageFileSize = 0;
        try {
            // From Android O the limit and the descending date_added sort go in a query Bundle.
            // Older versions put "limit 1" into the sort order string and go through
            // ContentResolverHook.
            Bundle queryArgs = new Bundle();
            queryArgs.putInt("android:query-arg-limit", 1);
            queryArgs.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            last_add_cursor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? cResolver.query(uri, MEDIA_PROJECTIONS, queryArgs, null) : ContentResolverHook.query(cResolver, uri, MEDIA_PROJECTIONS, null, null, "date_added desc limit 1");
            if (last_add_cursor != null && last_add_cursor.getCount() > 0) {
                if (!last_add_cursor.moveToFirst()) {
                    last_add_cursor.close();
                    return shotFilePath;
                }
                String last_added_file_path = last_add_cursor.getString(last_add_cursor.getColumnIndex("_data"));
                long last_fileSize = (long) last_add_cursor.getInt(last_add_cursor.getColumnIndex("_size"));
                Long last_fileTakenTime = Long.valueOf(last_add_cursor.getLong(last_add_cursor.getColumnIndex("datetaken")));
                // A row whose file no longer exists on disk is rejected before the second lookup.
                if (!new File(last_added_file_path).exists()) {
                    last_add_cursor.close();
                    return null;
                }
                // Looks up the same path again, with all columns, through ContentResolverHook; no
                // row back means rejection.
                cursor = ContentResolverHook.query(cResolver, uri, null, "_data=?", new String[]{last_added_file_path}, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    shotFilePath = last_added_file_path;
                    shotImageFileSize = last_fileSize;
                    shotImageFileTime = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    // Both lookups must report the same taken time, so a row that changed between
                    // the two queries is rejected.
                    if (!Long.valueOf(shotImageFileTime).equals(last_fileTakenTime)) {
                        last_add_cursor.close();
                        cursor.close();
                        return null;
                    } else if ((!shotFilePath.contains("Screenshot") && !shotFilePath.contains("截屏")) || shotImageFileSize <= 0 || !isNowImage(shotImageFileTime)) {
                        last_add_cursor.close();
                        cursor.close();
                        return null;
                    } else if (shotFilePath.contains("_ctrip_logo")) {
                        last_add_cursor.close();
                        cursor.close();
                        return null;
                    } else if (StringUtil.equals(sLastShotFilePath, shotFilePath) && last_fileTakenTime.equals(sLastShotFileTime)) {
                        last_add_cursor.close();
                        cursor.close();
                        return null;
                    } else {
                        sLastShotFilePath = shotFilePath;
                        sLastShotFileTime = last_fileTakenTime;
                        shot_cursor = cursor;
                        last_add_cursor.close();
                        if (shot_cursor != null) {
                            shot_cursor.close();
                        }
                        return shotFilePath;
                    }
                } else {
                    last_add_cursor.close();
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
            } else if (last_add_cursor != null) {
                last_add_cursor.close();
                return null;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (last_add_cursor != null) {
                last_add_cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th2) {
            if (last_add_cursor != null) {
                last_add_cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th2;
        }
    }

    /**
     * True when fileTakenTime, in epoch milliseconds, lies 0 to 10,000 ms before now. E.g. a shot
     * taken 3,000 ms ago passes, while one taken 12,000 ms ago or stamped later than now fails.
     */
    public boolean isNowImage(long fileTakenTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(fileTakenTime)}, this, changeQuickRedirect, false, 7165, new Class[]{Long.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long now = System.currentTimeMillis();
        LogUtil.d("buge_test", "" + now);
        long duration = now - fileTakenTime;
        if (duration < 0 || duration > 10 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * On Android 13 and above nothing follows super.onChange. Below that, the screenshot check
     * runs only inside the permission callback.
     */
    public void onChange(boolean selfChange, final Uri uri) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : 0), uri}, this, changeQuickRedirect, false, 7163, new Class[]{Boolean.TYPE, Uri.class}).isSupported) {
            return;
        }
        super.onChange(selfChange, uri);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            CTPermissionHelper.requestPermissions(this.mActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, false, new CTPermissionHelper.CTPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                    if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 7167, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                        return;
                    }
                    // Any result that is not PERMISSION_GRANTED stops processing. An empty
                    // results array passes.
                    for (CTPermissionHelper.PermissionResult result : results) {
                        if (result.grantResult != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    // uri is the changed URI captured from onChange, and both lookups query it.
                    String screenshotFilePath = CtripScreenShotObserver.this.queryScreenShotFilePath(uri);
                    if (!StringUtil.emptyOrNull(screenshotFilePath)) {
                        // Recreated from mActivity when null, so an observer without feedback
                        // still reports the shot.
                        if (CtripScreenShotObserver.this.mFeedback == null) {
                            CtripScreenShotObserver.this.mFeedback = new CtripScreenShotFeedback(CtripScreenShotObserver.this.mActivity);
                        }
                        CtripScreenShotObserver.this.mFeedback.onScreenShot(screenshotFilePath);
                    }
                }

                // Permission errors are ignored, so no screenshot is reported then.
                public void onPermissionsError(String msg, String[] permissionsError, CTPermissionHelper.PermissionResult[] results) {
                }
            });
        }
    }

    /**
     * Creates the feedback from host when this observer has none yet, then delegates to it.
     */
    public void openScreenshot(Activity host, String path) {
        if (!PatchProxy.proxy(new Object[]{host, path}, this, changeQuickRedirect, false, 7162, new Class[]{Activity.class, String.class}).isSupported) {
            if (this.mFeedback == null) {
                this.mFeedback = new CtripScreenShotFeedback(host);
            }
            this.mFeedback.openScreenshot(host, path);
        }
    }
}
