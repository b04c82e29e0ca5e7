/*
 * Adds, updates, removes and looks up system calendar events for a bridge caller and reports the
 * outcome through SystemCalendarPluginTaskCallback. addEvent, updateEvent and removeEvent each
 * request WRITE_CALENDAR through CTPermissionHelper, and only on a grant do they call the matching
 * Direct method; isEventExist goes straight to its lookup without asking. Each Direct method
 * builds a fresh CtripCalendarEventHelper, passes it the needed fields from
 * AddCalendarEventParams, and hands the returned JSONObject to onSuccess. Denials and permission
 * errors go to onErro with fixed messages, and every callback use is skipped when the callback is
 * null.
 */
package ctrip.business.plugin.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.component.systemcalendar.CtripCalendarEventHelper;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.business.plugin.crn.calendar.NativeCalendarModule;

import org.json.JSONObject;

/**
 * 封装系统日历事件的增删改查插件方法
 */
public class SystemCalendarPluginTask {

    /**
     * The outcome is reported only through the callback, after CTPermissionHelper delivers a
     * result; nothing is returned to the caller.
     */
    public static void updateEvent(final Activity activity, final NativeCalendarModule.AddCalendarEventParams cParams, final SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40886, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, false, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String permissions[], CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 40895, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                // Walks permissions and results as parallel arrays and proceeds on the first
                // WRITE_CALENDAR entry, compared case-insensitively, whose grantResult is
                // PERMISSION_GRANTED. The return stops the denial report below from firing after a
                // success. Null or empty arrays skip the loop and count as a denial. For example,
                // permissions {WRITE_CALENDAR} with results {DENIED} ends in onErro("Permissions
                // Denied").
                if (permissions != null && permissions.length > 0 && results != null && results.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_CALENDAR.equalsIgnoreCase(permissions[i])
                                && results[i].grantResult == PackageManager.PERMISSION_GRANTED) {
                            updateEventDirect(activity, cParams, callback);
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onErro("Permissions Denied");
                }

            }

            // Reports "Permissions Denied erro", which differs from the plain-denial message, so a
            // caller can tell which of the two callbacks fired.
            @Override
            public void onPermissionsError(String errmsg, String permissions[], CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{errmsg, permissions, results}, this, changeQuickRedirect, false, 40896, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onErro("Permissions Denied erro");
                }
            }
        });

    }

    /**
     * Mirrors updateEvent; only the Direct method invoked on a grant differs.
     */
    public static void addEvent(final Activity activity, final NativeCalendarModule.AddCalendarEventParams cParams, final SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40885, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, false, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String permissions[], CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 40893, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                // Same grant check as in updateEvent; on success the event is inserted through
                // addEventDirect.
                if (permissions != null && permissions.length > 0 && results != null && results.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_CALENDAR.equalsIgnoreCase(permissions[i])
                                && results[i].grantResult == PackageManager.PERMISSION_GRANTED) {
                            addEventDirect(activity, cParams, callback);
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onErro("Permissions Denied");
                }
            }

            @Override
            public void onPermissionsError(String errmsg, String permissions[], CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{errmsg, permissions, results}, this, changeQuickRedirect, false, 40894, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onErro("Permissions Denied erro");
                }
            }
        });
    }

    /**
     * Mirrors addEvent and updateEvent but ends in removeEventDirect on a grant.
     */
    public static void removeEvent(final Activity activity, final NativeCalendarModule.AddCalendarEventParams cParams, final SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40887, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        CTPermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, false, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String permissions[], CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{permissions, results}, this, changeQuickRedirect, false, 40897, new Class[]{String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                // Same grant check again; only a granted WRITE_CALENDAR leads to
                // removeEventDirect.
                if (permissions != null && permissions.length > 0 && results != null && results.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_CALENDAR.equalsIgnoreCase(permissions[i])
                                && results[i].grantResult == PackageManager.PERMISSION_GRANTED) {
                            removeEventDirect(activity, cParams, callback);
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onErro("Permissions Denied");
                }

            }

            @Override
            public void onPermissionsError(String errmsg, String permissions[], CTPermissionHelper.PermissionResult[] results) {
                if (PatchProxy.proxy(new Object[]{errmsg, permissions, results}, this, changeQuickRedirect, false, 40898, new Class[]{String.class, String[].class, CTPermissionHelper.PermissionResult[].class}).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onErro("Permissions Denied erro");
                }
            }
        });
    }

    /**
     * Unlike the other three operations, this lookup requests no permission, so it runs
     * immediately and its result depends on what the helper does without a prior grant.
     */
    public static void isEventExist(final Activity activity, final NativeCalendarModule.AddCalendarEventParams cParams, final SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40888, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        checkEventExistDirect(activity, cParams, callback);
    }

    private static void addEventDirect(Activity activity, NativeCalendarModule.AddCalendarEventParams cParams, SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40889, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        // All seven fields are forwarded, including hasAlarm and remindMinutes. onSuccess is
        // called whenever the helper returns, with whatever JSONObject it produced, so the
        // callback has to inspect that object for the result.
        JSONObject jsonObject = getCalendarEventHelper(activity).addEvent(cParams.title, cParams.desc, cParams.location, cParams.start, cParams.end, cParams.hasAlarm, cParams.remindMinutes);

        if (callback != null) {
            callback.onSuccess(jsonObject);
        }
    }

    /**
     * Public, unlike the other Direct methods, so it can be called without the WRITE_CALENDAR
     * request that updateEvent performs.
     */
    public static void updateEventDirect(Activity activity, NativeCalendarModule.AddCalendarEventParams cParams, SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40890, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        // Receives the same seven fields as addEventDirect; the helper decides which event gets
        // updated.
        JSONObject jsonObject = getCalendarEventHelper(activity).updateEvent(cParams.title, cParams.desc, cParams.location, cParams.start, cParams.end, cParams.hasAlarm, cParams.remindMinutes);
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }

    }

    private static void removeEventDirect(Activity activity, NativeCalendarModule.AddCalendarEventParams cParams, SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40891, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        // Only title, start and end are passed, so the helper can match the event by these three
        // values alone; description, location and alarm settings play no part.
        JSONObject jsonObject = getCalendarEventHelper(activity).removeEvent(cParams.title, cParams.start, cParams.end);
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }
    }

    private static void checkEventExistDirect(Activity activity, NativeCalendarModule.AddCalendarEventParams cParams, SystemCalendarPluginTaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, cParams, callback}, null, changeQuickRedirect, true, 40892, new Class[]{Activity.class, NativeCalendarModule.AddCalendarEventParams.class, SystemCalendarPluginTaskCallback.class}).isSupported) {
            return;
        }
        // Takes the same title, start and end as removeEventDirect and nothing else.
        JSONObject jsonObject = getCalendarEventHelper(activity).isCalendarEventExist(cParams.title, cParams.start, cParams.end);
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }
    }

    /**
     * A new helper is created on every call and never cached, so this class keeps no helper state
     * between operations. The true flag and the "flutter" tag are passed the same way for every
     * operation.
     */
    private static CtripCalendarEventHelper getCalendarEventHelper(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 40884, new Class[]{Activity.class});
        if (proxyResult.isSupported) {
            return (CtripCalendarEventHelper) proxyResult.result;
        }
        return new CtripCalendarEventHelper(activity, true, "flutter");
    }

    /**
     * onSuccess receives the helper's JSONObject; onErro receives only the two fixed permission
     * messages produced in this class.
     */
    public interface SystemCalendarPluginTaskCallback {
        public void onSuccess(JSONObject jsonObject);

        public void onErro(String errMsg);
    }

    /**
     * Never assigned here; every guarded method passes it to PatchProxy, which uses it to decide
     * whether a Robust patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
