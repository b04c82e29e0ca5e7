// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view;

import androidx.fragment.app.Fragment;

/** Base of the H5 page fragments: holds the page's WebView. */
public class H5BaseFragment extends Fragment {
    public H5WebView mWebView;
}
