/*
 * Base fragment that stores its host activity in mCtx during onCreate; mCtx is null until then and
 * is not reset later.
 */
package com.example.vbookingk.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VbkBaseFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    protected Activity mCtx;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6900, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(bundle);
        
        mCtx = getActivity();
    }
}
