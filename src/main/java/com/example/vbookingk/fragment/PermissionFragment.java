/*
 * Requests runtime permissions from a fragment and routes each answer back to the listener that
 * asked for it. requestPermissions draws a random request code, files the listener under it in
 * mCallbacks, and passes the permissions and code to the framework. onRequestPermissionsResult
 * then looks the code up, removes the entry and calls either onPermissionsGranted or
 * onPermissionsDenied. The framework call throws if the fragment is not attached to a host, so
 * requests must be made while it is attached.
 */
package com.example.vbookingk.fragment;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.vbookingk.permission.PermissionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class PermissionFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners waiting for an answer, keyed by request code; an entry lives from
     * requestPermissions until its result arrives.
     */
    private SparseArray<PermissionListener> mCallbacks = new SparseArray<>();
    private Random mCodeGenerator = new Random();

    public static PermissionFragment newInstance() {
        // When changeQuickRedirect supplies this method, its result is returned and the body is
        // skipped; every method below opens with the same check and returns early when it applies.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6890, new Class[0]);
        return proxy.isSupported ? (PermissionFragment) proxy.result : new PermissionFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 6893, new Class[]{Integer.TYPE, String[].class, int[].class}).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionCallBack(requestCode, grantResults);
    }

    private void handlePermissionCallBack(int requestCode, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantResults}, this, changeQuickRedirect, false, 6894, new Class[]{Integer.TYPE, int[].class}).isSupported) {
            return;
        }
        PermissionListener permissionListener = this.mCallbacks.get(requestCode);
        // The entry is removed before the null check, so the code is freed at once and a second
        // result for the same code finds no listener.
        this.mCallbacks.remove(requestCode);
        if (permissionListener == null) {
            return;
        }
        // granted only if there is at least one result and all of them are granted
        boolean granted = false;
        // For results {0, -1}, the first entry sets granted to true and the second resets it to
        // false and stops the loop; an empty array never enters the loop, so it reports denied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
            granted = true;
        }
        if (granted) {
            permissionListener.onPermissionsGranted(requestCode, grantResults);
        } else {
            permissionListener.onPermissionsDenied(requestCode, grantResults);
        }
    }

    private int makeRequestCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6891, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int requestCode = 0;
        int attempts = 0;
        do {
            // nextInt(65535) yields a code from 0 through 65534.
            requestCode = this.mCodeGenerator.nextInt(65535);
            attempts++;
        } while (this.mCallbacks.indexOfKey(requestCode) >= 0 && attempts < 10);
        return requestCode;
    }

    public void requestPermissions(@NonNull String[] permissions, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{permissions, permissionListener}, this, changeQuickRedirect, false, 6892, new Class[]{String[].class, PermissionListener.class}).isSupported) {
            return;
        }
        int makeRequestCode = makeRequestCode();
        this.mCallbacks.put(makeRequestCode, permissionListener);
        // Calls the Fragment overload that takes an int code; its answer comes back through
        // onRequestPermissionsResult above.
        requestPermissions(permissions, makeRequestCode);
    }
}
