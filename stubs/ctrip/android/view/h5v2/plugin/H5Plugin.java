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
    public H5URLCommand urlCommand;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public H5Plugin() {
    }

    public H5Plugin(H5Fragment fragment) {
        attach(fragment, fragment == null ? null : fragment.mWebView);
        init(fragment);
    }

    public H5Plugin(H5WebView webView) {
        attach(null, webView);
        init(webView);
    }

    /** Called when the plugin is made for a page fragment. */
    public void init(H5Fragment fragment) {
    }

    /** Called when the plugin is made for a WebView. */
    public void init(H5WebView webView) {
    }

    public void attach(H5Fragment fragment, H5WebView webView) {
        h5Fragment = fragment;
        mWebView = webView;
        if (fragment != null) h5Activity = fragment.getActivity();
        if (webView != null) mContext = webView.getContext();
        if (mContext == null) mContext = h5Activity;
    }

    public String getTag() {
        try {
            // some plugins keep TAG as an instance field (ctrip.common.hybird2), others as a static one
            java.lang.reflect.Field tag = getClass().getField("TAG");
            return (String) tag.get(java.lang.reflect.Modifier.isStatic(tag.getModifiers()) ? null : this);
        } catch (Exception e) {
            return getClass().getSimpleName();
        }
    }

    public void writeLog(String message) {
        Log.d(getTag(), message);
    }

    public void callBackToH5(String tagName, Object result) {
        callBackToH5(tagName, null, result);
    }

    /** Answers a call; a non-empty errorInfo marks it failed. */
    public void callBackToH5(String tagName, String errorInfo, Object result) {
        final JSONObject payload = new JSONObject();
        try {
            payload.put("tagname", tagName);
            if (errorInfo != null && !errorInfo.isEmpty()) payload.put("error_code", errorInfo);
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
