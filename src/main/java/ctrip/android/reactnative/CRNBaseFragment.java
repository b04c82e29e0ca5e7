// Stand-in for the maker's ctrip.android.reactnative.CRNBaseFragment (not in the first commit), written by this project.
package ctrip.android.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.manager.CRNInstanceManager;

/**
 * Holds one CRN page and its React instance. No JS engine runs here, so the page shows an empty
 * container; the instance's native modules answer the page's calls, and the fragment runs the
 * native requests that modules ask of it.
 */
public class CRNBaseFragment extends Fragment {
    public static final String CRNURL_KEY = "CRNURLKey";
    public static final int REQUEST_CODE_CONTACT = 0x3011;
    private CRNURL crnURL;
    private String contactRequestId;
    private ReactInstanceManager reactInstanceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getString(CRNURL_KEY) != null) {
            crnURL = new CRNURL(args.getString(CRNURL_KEY));
        }
        reactInstanceManager = CRNInstanceManager.createReactInstance(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reactInstanceManager.onHostDestroy();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        CRNFragmentShadow shadow = CRNConfig.getContextConfig() == null ? null : CRNConfig.getContextConfig().getCRNFragmentShadow();
        if (shadow != null) shadow.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CRNFragmentShadow shadow = CRNConfig.getContextConfig() == null ? null : CRNConfig.getContextConfig().getCRNFragmentShadow();
        if (shadow != null) shadow.onStop(this);
    }

    public CRNURL getCRNURL() {
        return crnURL;
    }

    public void setCRNURL(CRNURL url) {
        crnURL = url;
    }

    /** Opens the system contact picker; the answer comes back under this id. */
    public void requestContanct(String id) {
        contactRequestId = id;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CONTACT);
    }

    /** The picked contact goes back to the module that asked, under its request id. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTACT) {
            Uri contact = data == null ? null : data.getData();
            CtripEventBus.post(new OnChooseContactEvent(contactRequestId, resultCode == Activity.RESULT_OK && contact != null, contact));
        }
    }

    public String getContactRequestId() {
        return contactRequestId;
    }

    /** The CRN fragment shown in this activity, if any. */
    public static CRNBaseFragment getCRNBaseFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CRNBaseFragment) return (CRNBaseFragment) f;
        }
        return null;
    }
}
