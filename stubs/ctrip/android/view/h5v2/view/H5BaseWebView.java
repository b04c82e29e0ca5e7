// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Base of the container WebViews. */
public class H5BaseWebView extends WebView {
    private final LoadJsHolder loadJsHolder = new LoadJsHolder();

    /** Runs the bridge's callback JavaScript in this WebView. */
    public class LoadJsHolder {
        public void eventCallBackToH5(String tagName, String errorInfo, Object result) {
            final org.json.JSONObject payload = new org.json.JSONObject();
            try {
                payload.put("tagname", tagName);
                if (errorInfo != null && !errorInfo.isEmpty()) payload.put("error_code", errorInfo);
                payload.put("param", result == null ? org.json.JSONObject.NULL : result);
            } catch (org.json.JSONException e) {
                return;
            }
            post(() -> evaluateJavascript("window.app && window.app.callback && window.app.callback(" + payload + ");", null));
        }
    }

    public LoadJsHolder getLoadJsHolder() {
        return loadJsHolder;
    }

    public H5BaseWebView(Context context) {
        super(context);
    }

    public H5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
