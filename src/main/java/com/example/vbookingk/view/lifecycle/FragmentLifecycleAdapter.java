/*
 * Gives every FragmentLifecycle callback an empty body, so a subclass overrides only the callbacks
 * it needs and the rest do nothing.
 */
package com.example.vbookingk.view.lifecycle;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class FragmentLifecycleAdapter implements FragmentLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }
}
