// Stand-in for the maker's com.ctrip.dorlevio.vendor.H5DorleVioBPlugin (not in the first commit), written by this project.
package com.ctrip.dorlevio.vendor;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * The IM vendor's H5 bridge for the business side: a page asks to open an IM link (chat, group,
 * conversation list), which goes to the IM module's URL handler (bus "dorlevio/handleURL").
 */
public class H5DorleVioBPlugin extends H5Plugin {
    public String TAG = "DorleVioB_a";

    @JavascriptInterface
    public void handleURL(String argus) {
        H5URLCommand command = new H5URLCommand(argus);
        JSONObject arguments = command.getArgumentsDict();
        final String url = arguments == null ? null : arguments.optString("url", null);
        if (url == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bus.callData(FoundationContextHolder.getCurrentActivity(), "dorlevio/handleURL", url);
            }
        });
    }
}
