/*
 * Builds a home-screen shortcut for an H5 command on the main thread. It reads shortcutName,
 * imageName and url from the command arguments and resolves imageName to a drawable in the app
 * package. It then prepares a launch intent aimed at the app's URI handler activity, carrying the
 * url and the FROM_SHORTCUT flag. From API 25 it requests the install-shortcut permission and
 * leaves pinning and the reply to ShortcutPermissionCallback; below that it broadcasts the legacy
 * install-shortcut intent and answers the page at once. Any exception, including a missing
 * argument, answers the page with the -201 failure.
 */
package ctrip.common.hybird2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddShortcutTask implements Runnable {
    final H5UtilPlugin plugin;
    final H5URLCommand command;

    AddShortcutTask(H5UtilPlugin h5UtilPlugin, H5URLCommand h5URLCommand) {
        this.plugin = h5UtilPlugin;
        this.command = h5URLCommand;
    }

    @Override
    public void run() {
        try {
            JSONObject argumentsDict = command.getArgumentsDict();
            // getString throws JSONException when a key is absent, so a command without
            // shortcutName, imageName or url lands in the catch block with the -201 reply.
            String shortcutName = argumentsDict.getString("shortcutName");
            if (argumentsDict.getString("imageName") != null) {
                Map<String, Object> tags = new HashMap<>();
                tags.put("name", argumentsDict.getString("imageName"));
                tags.put("from", "H5UtilPluginV2_" + "addShortcut");
                UBTLogUtil.logDevTrace("base_rn_call_method", tags);
            }
            // getIdentifier returns 0 when no drawable has that name, and that 0 is still passed
            // on to both icon builders below.
            int iconId = plugin.mContext.getResources().getIdentifier(argumentsDict.getString("imageName"), "drawable", plugin.h5Activity.getPackageName());
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(plugin.h5Activity, iconId);
            Intent shortcutIntent = new Intent();
            shortcutIntent.setClassName(plugin.mContext.getPackageName(), "ctrip.business.schema.IntentUriHandlerActivity");
            shortcutIntent.setData(Uri.parse(argumentsDict.getString("url")));
            shortcutIntent.putExtra(H5UtilPlugin.FROM_SHORTCUT, true);
            // N_MR1 is API level 25. On this branch the permission callback sends the page's
            // reply, so this method does not call back itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                CTPermissionHelper.CTPermissionCallback permCallback = new ShortcutPermissionCallback(this, shortcutIntent, shortcutName, iconId);
                CTPermissionHelper.requestPermissions(plugin.h5Activity, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"}, true, permCallback);
            } else {
                Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
                // Asks the launcher not to add a second shortcut with the same name.
                addShortcutIntent.putExtra("duplicate", false);
                addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
                addShortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                plugin.mContext.sendBroadcast(addShortcutIntent);
                // The legacy broadcast returns no result, so success is reported as soon as it is
                // sent.
                plugin.callBackToH5(command.getCallbackTagName(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            plugin.callBackToH5(command.getCallbackTagName(), "(-201)创建失败" + e.toString(), null);
        }
    }
}
