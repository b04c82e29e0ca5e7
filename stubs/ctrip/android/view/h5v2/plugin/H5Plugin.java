// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JS bridge plugins: each is added to the page's WebView under its TAG, and answers a
 * call by running window.app.callback({tagname, param}) in the page.
 */
public class H5Plugin {
    public static final String TAG = "H5Plugin";
    public H5Fragment h5Fragment;
    public Activity h5Activity;
    public Context mContext;
    public H5WebView mWebView;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public void attach(H5Fragment fragment, H5WebView webView) {
        h5Fragment = fragment;
        mWebView = webView;
        h5Activity = fragment == null ? null : fragment.getActivity();
        mContext = webView == null ? h5Activity : webView.getContext();
    }

    public String getTag() {
        try {
            return (String) getClass().getField("TAG").get(null);
        } catch (Exception e) {
            return getClass().getSimpleName();
        }
    }

    public void writeLog(String message) {
        Log.d(getTag(), message);
    }

    public void callBackToH5(String tagName, Object result) {
        final JSONObject payload = new JSONObject();
        try {
            payload.put("tagname", tagName);
            payload.put("param", result == null ? JSONObject.NULL : result);
        } catch (JSONException e) {
            return;
        }
        final H5WebView webView = mWebView;
        if (webView == null) return;
        mHandler.post(() -> webView.evaluateJavascript("window.app && window.app.callback && window.app.callback(" + payload + ");", null));
    }

    public void clear() {
        mHandler.removeCallbacksAndMessages(null);
        h5Fragment = null;
        h5Activity = null;
        mWebView = null;
    }
}
