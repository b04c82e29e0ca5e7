// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/** The H5 page container: hosts one H5Fragment for the URL in its intent. */
public class H5Container extends CtripBaseActivity {
    public static final String URL_LOAD = H5Fragment.URL_LOAD;
    public static final String PAGE_TITLE = H5Fragment.PAGE_NAME;
    public H5Fragment h5Fragment;
    /** Whether the page may be closed by a side swipe. */
    public boolean isSlideSwitch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
    }

    public void initFragment(Bundle bundle) {
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.widget_frame);
        setContentView(root);
        h5Fragment = new H5Fragment();
        h5Fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(root.getId(), h5Fragment, H5Fragment.TAG).commitAllowingStateLoss();
    }

    public String getLoadURL() {
        if (h5Fragment != null) return h5Fragment.getLoadURL();
        String url = getIntent().getStringExtra(URL_LOAD);
        return url == null ? "" : url;
    }
}
