// Stand-in for the maker's SDK interface ctrip.android.basebusiness.permission.PermissionListener: the
// answers of PermissionsDispatcher for one request code.
package ctrip.android.basebusiness.permission;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsError(int requestCode, int[] grantResults, String errorMessage, String... permissions);

    /** shouldShow: the user denied before, so the app should explain before asking again. */
    void onShowRequestPermissionRationale(int requestCode, boolean shouldShow, String... permissions);
}
