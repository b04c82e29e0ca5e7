/*
 * Framework Fragment that stores an Activity and a permission result callback given through its
 * setters; it reads neither field itself.
 */
package ctrip.voip.callkit.plugin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

/**
 * 权限请求 Fragment。
 */
public class PermissionInnerFragment extends Fragment {
    private CTPermissionHelper.PermissionResultCallback permissionCallback;
    private Activity activity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls the base class; the result does not reach permissionCallback.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 给内部的 Fragment 传入 Activity。
     *
     * @param activity 要绑定的 Activity。
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 给内部的 Fragment 传入权限结果请求回调。
     *
     * @param permissionCallback 权限结果回调。
     */
    public void setPermissionCallback(CTPermissionHelper.PermissionResultCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }
}
