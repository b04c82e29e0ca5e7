/*
 * Activity host that sets the common H5 layout and adds a new VBKWebxFragment into the
 * h5FragmentView container under H5Fragment.TAG. The fragment gets the incoming bundle as its
 * arguments.
 */
package ctrip.common.vbk.webview;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.view.h5.R;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5PreRender;

public class VBKWebxContainer extends H5PreRender {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initFragment(Bundle bundle) {
        // When the patch proxy reports the call handled, nothing here runs.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 41810, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        setContentView(R.layout.h5_activity_common);
        this.h5Fragment = new VBKWebxFragment();
        this.h5Fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.h5FragmentView, this.h5Fragment, H5Fragment.TAG);
        // Allowing state loss avoids an exception after the activity state is saved. The added
        // fragment may then be missing on restore.
        transaction.commitAllowingStateLoss();
    }
}
