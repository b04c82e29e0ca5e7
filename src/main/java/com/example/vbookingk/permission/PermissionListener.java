// Stand-in for the maker's com.example.vbookingk.permission.PermissionListener (not in the first commit), written by this project.
package com.example.vbookingk.permission;

/** The answer of one runtime permission request made through PermissionFragment. */
public interface PermissionListener {

    void onPermissionsGranted(int requestCode, int[] grantResults);

    void onPermissionsDenied(int requestCode, int[] grantResults);
}
