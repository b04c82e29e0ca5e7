/*
 * An H5 WebView bridge exposing openURL to page script. The command JSON is parsed, and
 * meta.useDefaultBrowser chooses the path: true fires an ACTION_VIEW intent from the current
 * foreground activity, while false or absent posts a CTRouter route to the UI thread. No result is
 * ever sent back to the page.
 */
package ctrip.common.hybird2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONObject;

public class CNH5ApplicationPlugin extends H5Plugin {

    public String TAG = "Application_a";

    /**
     * 启动应用或者跳转至页面
     * {"method":"Application-a.openURL","taskID":"ctrip_0_1","arguments":{"url":"/webapp/menhu","meta":{"useDefaultBrowser":false,"clearTop":true},"title":""}}
     * @param argus
     */

    @JavascriptInterface
    public void openURL(String argus) {

        H5URLCommand command = new H5URLCommand(argus);
        JSONObject arguments = command.getArgumentsDict();
        // A command without an arguments object does nothing.
        if(arguments != null) {
            final String url = arguments.optString("url");
            final String title = arguments.optString("title","");

            JSONObject meta = arguments.optJSONObject("meta");
            // A missing meta object counts as useDefaultBrowser false.
            if (meta != null &&  meta.optBoolean("useDefaultBrowser",false)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK opens the browser in its own task.
                intent.setFlags(intent.getFlags()| Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity activity = FoundationContextHolder.getCurrentActivity();
                if (activity != null) {
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                // JavascriptInterface methods run on a WebView background thread, so routing is
                // moved to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The current activity is looked up when the runnable runs, not when the
                        // call arrived.
                        CTRouter.openUri(FoundationContextHolder.getCurrentActivity(),url,title);
                    }
                });

            }
        }


    }
}
