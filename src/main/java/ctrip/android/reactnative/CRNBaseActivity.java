// Stand-in for the maker's ctrip.android.reactnative.CRNBaseActivity (not in the first commit), written by this project.
package ctrip.android.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Callback;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/** The CRN page container: shows one CRNBaseFragment for the CRNURL in its intent. */
public class CRNBaseActivity extends CtripBaseActivity {
    /**
     * Intent extra that carries the CRN page URL; CRNBusObject sets it. onCreate copies it into
     * the fragment's arguments under CRNBaseFragment.CRNURL_KEY.
     */
    public static final String INTENT_COMPONENT_NAME = "CRNURLKey";
    /**
     * Null until onCreate runs, so getCRNURL returns null before then.
     */
    private CRNBaseFragment crnBaseFragment;
    private Callback openURLCallback;
    /**
     * Both delay fields start at -1, and this class never changes them, so their getters return
     * -1.
     */
    private long preRenderDelayMS = -1;
    private long realPreRenderDelayMS = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The root gets a fixed id so the fragment transaction below has a container id to place
        // the fragment in.
        root.setId(android.R.id.widget_frame);
        setContentView(root);
        crnBaseFragment = new CRNBaseFragment();
        Bundle args = new Bundle();
        // If the extra is missing, the fragment receives a null string and leaves its CRNURL null.
        args.putString(CRNBaseFragment.CRNURL_KEY, getIntent().getStringExtra(INTENT_COMPONENT_NAME));
        crnBaseFragment.setArguments(args);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
        // activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(root.getId(), crnBaseFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shadow is looked up on every call, not cached, so a config set later by
        // CRNConfig.init still applies; a null config or shadow skips the hook.
        CRNActivityShadow shadow = CRNConfig.getContextConfig() == null ? null : CRNConfig.getContextConfig().getCRNActivityShadow();
        if (shadow != null) shadow.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CRNActivityShadow shadow = CRNConfig.getContextConfig() == null ? null : CRNConfig.getContextConfig().getCRNActivityShadow();
        if (shadow != null) shadow.onActivityResult(this, requestCode, resultCode, data);
    }

    public CRNBaseFragment getCRNBaseFragment() {
        return crnBaseFragment;
    }

    public CRNURL getCRNURL() {
        return crnBaseFragment == null ? null : crnBaseFragment.getCRNURL();
    }

    /** Called back once when the page this one opened returns. */
    public void setOpenURLCallback(Callback callback) {
        // Only stored here; this class never invokes it, and others read it back through
        // getOpenURLCallback.
        openURLCallback = callback;
    }

    public Callback getOpenURLCallback() {
        return openURLCallback;
    }

    public long getPreRenderDelayMS() {
        return preRenderDelayMS;
    }

    public long getRealPreRenderDelayMS() {
        return realPreRenderDelayMS;
    }
}
