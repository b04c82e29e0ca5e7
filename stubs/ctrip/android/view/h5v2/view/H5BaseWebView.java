// Stand-in for the maker's H5 (hybrid WebView) container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Base of the container WebViews. */
public class H5BaseWebView extends WebView {
    public H5BaseWebView(Context context) {
        super(context);
    }

    public H5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
