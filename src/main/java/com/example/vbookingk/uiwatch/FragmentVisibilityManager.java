/*
 * Derives a single visible/invisible state for a fragment from four separate signals: onResume,
 * onPause, onHiddenChanged and setUserVisibleHint, which the owner forwards to the matching
 * methods. Every path ends in onVisibilityChanged. It keeps the latest state and tells the
 * listener only when the state really flips, and only while the listener reports no parent
 * fragment. The flags record which callbacks have arrived, so onResume can choose which signal to
 * trust. setUserVisibleHint stays silent until onResume has run once.
 */
package com.example.vbookingk.uiwatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This file provides fragment visibility method handle.
 *
 * @Class: FragmentVisibilityManager
 */
public class FragmentVisibilityManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isHidden;                     //System receive #onHiddenChanged call back
    private boolean isVisibleToUser;              //System receive #setUserVisibleHint call back
    private boolean isResumeCalled;               //System receive #onResume call back
    /**
     * Both *Called flags are set once and never cleared, so for the life of this object onResume
     * keeps preferring the hidden state over the hint.
     */
    private boolean isSetUserVisibleHintCalled;   //System receive #setUserVisibleHint call back
    private boolean isOnHiddenChangedCalled;      //System receive #onHiddenChanged call back

    @NonNull
    private final FragmentVisibilityManager.IFragmentVisibilityChangeListener iFragmentVisibilityChangeListener;

    FragmentVisibilityManager(@NonNull FragmentVisibilityManager.IFragmentVisibilityChangeListener iListener) {
        iFragmentVisibilityChangeListener = iListener;
    }

    private boolean isFragmentVisible;

    /**
     * The listener is told only on a real flip. Starting from false, an onResume with no other
     * callbacks passes true; false equals !true, so the listener gets true. A repeated onPause
     * then compares false with !false and sends nothing.
     */
    private void onVisibilityChanged(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7416, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        /****
         * Visibility changes are only dispatched when there is no parent fragment
         * and the visibility actually changed.
         */
        if (iFragmentVisibilityChangeListener.getParentFragment() == null) {
            if (isFragmentVisible == !isVisible) {
                iFragmentVisibilityChangeListener.onFragmentVisibilityChanged(isVisible);
            }
        }
        // The state is stored even when nothing is sent, so the flip check stays correct for calls
        // made while a parent fragment exists.
        isFragmentVisible = isVisible;
    }

    public void onHiddenChanged(boolean isHidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7414, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        this.isHidden = isHidden;
        isOnHiddenChangedCalled = true;
        onVisibilityChanged(!isHidden);
    }

    public void onPause() {
        boolean z = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7413, new Class[0]).isSupported;
        if (z) {
            return;
        }
        onVisibilityChanged(false);
    }

    public void onResume() {
        boolean z = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7412, new Class[0]).isSupported;
        if (z) {
            return;
        }
        isResumeCalled = true;
        // The hidden state wins once onHiddenChanged has been seen, then the user-visible hint;
        // with neither, the fragment counts as visible.
        if (!isSetUserVisibleHintCalled || isOnHiddenChangedCalled) {
            if (isOnHiddenChangedCalled) {
                onVisibilityChanged(!isHidden);
            } else {
                onVisibilityChanged(true);
            }
        } else {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7415, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        this.isVisibleToUser = isVisibleToUser;
        isSetUserVisibleHintCalled = true;
        // A hint that arrives before the first onResume is only recorded, and onResume reads it
        // later. isResumeCalled is never reset, so a hint after onPause still dispatches.
        if (isResumeCalled) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    public interface IFragmentVisibilityChangeListener {
        void onFragmentVisibilityChanged(boolean isVisible);

        @Nullable
        Fragment getParentFragment();
    }
}
