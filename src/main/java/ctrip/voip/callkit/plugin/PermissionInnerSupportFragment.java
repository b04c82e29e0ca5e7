/*
 * AndroidX Fragment that turns the system's permission-request result into PermissionResult
 * objects for the callback set through setPermissionCallback. setFragmentActivity must be called
 * before a result arrives, because each denial is checked against that activity to tell a plain
 * refusal from one the system will no longer ask about.
 */
package ctrip.voip.callkit.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限请求 Fragment with requestPermissions。
 */
public class PermissionInnerSupportFragment extends Fragment {
    /**
     * Only results carrying this code are handled, so the request must be made with it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1992;

    private CTPermissionHelper.OverlayPermissionListener overlayListener;
    private CTPermissionHelper.PermissionResultCallback callback;

    private FragmentActivity fragmentActivity;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // handle permission result callback
            if (requestCode == PERMISSION_REQUEST_CODE) {
                if (null != callback && null != permissions) {
                    CTPermissionHelper.PermissionResult[] prrs = new CTPermissionHelper.PermissionResult[permissions.length];
                    for (int i = 0; i < permissions.length; i++) {
                        // True only when denied and no rationale is due, the "don't ask again"
                        // case; e.g. CAMERA denied with rationale false gives
                        // PermissionResult(DENIED, true). Assumes grantResults is as long as
                        // permissions.
                        boolean flag = grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, permissions[i]);
                        prrs[i] = new CTPermissionHelper.PermissionResult(grantResults[i], flag);
                    }
                    callback.onResult(permissions, prrs);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the callback may never be called.
            e.printStackTrace();
            Map<String, String> data = new HashMap<>();
            data.put("status", "fragmentResult");
            data.put("message", e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 给内部的 Fragment 传入 Activity。
     *
     * @param fragmentActivity 要绑定的 FragmentActivity。
     */
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * 给内部的 Fragment 传入权限结果请求回调。
     *
     * @param callback 权限结果回调。
     */
    public void setPermissionCallback(CTPermissionHelper.PermissionResultCallback callback) {
        this.callback = callback;
    }
}
