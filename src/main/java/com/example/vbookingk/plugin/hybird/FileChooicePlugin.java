/*
 * Lets a web page pick a file: pickFile registers a result callback on FileChooiceActivity, then
 * starts that activity from FoundationContextHolder.getCurrentActivity(). The callback sends the
 * JSON result back to the page under the callback tag read from the call's parameters. It is
 * registered before the activity starts, so it is in place when a result arrives.
 */
package com.example.vbookingk.plugin.hybird;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.business.pic.FileChooiceActivity;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONObject;

public class FileChooicePlugin extends H5Plugin {

    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "FileChooice_a";

    @JavascriptInterface
    public void pickFile(final String params)
    {
        // Returns at once when a Robust hot patch takes over this call. Every method below opens
        // with the same guard, each under its own number.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7040, new Class[]{String.class}).isSupported) {
            return;
        }
        final H5URLCommand cmd = new H5URLCommand(params);
        FileChooiceActivity.setResultCallback(new FileChooiceActivity.ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(JSONObject resultData) {
                if (PatchProxy.proxy(new Object[]{resultData}, this, changeQuickRedirect, false, 7041, new Class[]{JSONObject.class}).isSupported) {
                    return;
                }
                callBackToH5(cmd.getCallbackTagName(), resultData);
            }
        });

        Intent local = new Intent(FoundationContextHolder.getCurrentActivity(), FileChooiceActivity.class);
        FoundationContextHolder.getCurrentActivity().startActivity(local);
    }
}
