/*
 * Shows two confirm dialogs through DialogUtil and logs what the user does.
 * showOverlayPermissionDialog asks for the draw-over-other-apps permission. Its positive button
 * opens the system overlay-permission screen with startActivityForResult. Its negative button
 * shows a tip and closes the call activity. showNoticeDialog shows a notice and passes both
 * buttons on to the caller's callback. Every text comes from StringResolver2 with the bundled
 * string resource as the default, and every log goes through the DialingPresenter from
 * AnalyticsHub, skipped when there is none.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import analytics.AnalyticsHub;
import callkit.api.DialingPresenter;

/**
 * 显示浮层权限对话框
 */
public class OverlayPermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求应用悬浮窗权限 Dialog
     */
    public static void showOverlayPermissionDialog(final Activity activity, String appName, final int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, appName, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 44035, new Class[]{Activity.class, String.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Each text is looked up by its key, with the packaged string resource passed as the
        // default value.
        String title = StringResolver2.resolveString(R.string.uikit_key_im_voip_suspension_title, activity.getString(R.string.uikit_im_voip_suspension_title));
        String contentModel = StringResolver2.resolveString(R.string.uikit_key_im_voip_suspension_script, activity.getString(R.string.uikit_im_voip_suspension_script));
        String allowText = StringResolver2.resolveString(R.string.uikit_key_voip_suspension_allow, activity.getString(R.string.uikit_voip_suspension_allow));
        String laterText = StringResolver2.resolveString(R.string.uikit_key_voip_suspension_later, activity.getString(R.string.uikit_voip_suspension_later));
        // A plain text replace of the literal %1$s, not String.format. For example, "Allow %1$s
        // to…" with appName X becomes "Allow X to…".
        String content = contentModel.replace("%1$s", appName);

        // The show event is logged before the dialog is built.
        logShowEvent();

        DialogUtil.showConfirmDialog(activity, title, content, allowText, laterText, new DialogUtil.DialogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPositiveClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44043, new Class[0]).isSupported) {
                    return;
                }
                // The package: URI opens the settings screen on this app's own entry. The result
                // comes back to the activity's onActivityResult with requestCode.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                logPermissionEvent("float_permission_goto_setting");
            }

            @Override
            public void onNegativeClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44044, new Class[0]).isSupported) {
                    return;
                }
                // Reached by the later button and also by a dismiss with no button, which
                // DialogUtil reports as negative. Either way, the tip is shown and the call
                // activity closes.
                ToastUtils2.showKeepInAppTip(activity, appName);
                VoipCallEngine.getInstance().closeCallActivity(activity);
                logPermissionEvent("float_permission_later");
            }
        });
    }

    /**
     * 显示提示弹窗
     */
    public static void showNoticeDialog(Activity activity, final DialogUtil.DialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 44036, new Class[]{Activity.class, DialogUtil.DialogCallback.class}).isSupported) {
            return;
        }
        String title = StringResolver2.resolveString(R.string.uikit_key_im_voip_suspension_title, activity.getString(R.string.uikit_im_voip_suspension_title));
        // Uses the same title and button texts as the overlay dialog; only the body text differs.
        String content = StringResolver2.resolveString(R.string.uikit_key_voip_record_notes, activity.getString(R.string.uikit_voip_record_notes));
        String allowText = StringResolver2.resolveString(R.string.uikit_key_voip_suspension_allow, activity.getString(R.string.uikit_voip_suspension_allow));
        String laterText = StringResolver2.resolveString(R.string.uikit_key_voip_suspension_later, activity.getString(R.string.uikit_voip_suspension_later));

        logNoticeShown();

        DialogUtil.showConfirmDialog(activity, title, content, allowText, laterText, new DialogUtil.DialogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPositiveClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44045, new Class[0]).isSupported) {
                    return;
                }
                // The caller's callback runs before the trace event is logged.
                callback.onPositiveClick();
                logTraceEvent("c_callcenterlist_noticelayer_set");
            }

            @Override
            public void onNegativeClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44046, new Class[0]).isSupported) {
                    return;
                }
                // A dismiss without a button press also lands here, so that case is logged as the
                // know event too.
                callback.onNegativeClick();
                logTraceEvent("c_callcenterlist_noticelayer_know");
            }
        });
    }

    /**
     * Forwards to logPermissionRequest, which the dialog callbacks use to log their choice.
     */
    static void logPermissionEvent(String eventType) {
        if (PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 44041, new Class[]{String.class}).isSupported) {
            return;
        }
        logPermissionRequest(eventType);
    }

    private static void logShowEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44038, new Class[0]).isSupported) {
            return;
        }
        DialingPresenter dialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        if (dialingPresenter != null) {
            dialingPresenter.logShow("show");
        }
    }

    private static void logPermissionRequest(String eventType) {
        if (PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 44037, new Class[]{String.class}).isSupported) {
            return;
        }
        DialingPresenter dialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        if (dialingPresenter != null) {
            // All permission events share the requestFloatPermission name and differ only in
            // eventType, e.g. float_permission_later.
            dialingPresenter.logEvent("requestFloatPermission", eventType, "");
        }
    }

    private static void logNoticeShown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44039, new Class[0]).isSupported) {
            return;
        }
        DialingPresenter dialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        if (dialingPresenter != null) {
            dialingPresenter.logTrace("o_callcenterlist_noticelayer", null);
        }
    }

    private static void logTraceEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 44040, new Class[]{String.class}).isSupported) {
            return;
        }
        DialingPresenter dialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        if (dialingPresenter != null) {
            dialingPresenter.logTrace(event, null);
        }
    }
}
