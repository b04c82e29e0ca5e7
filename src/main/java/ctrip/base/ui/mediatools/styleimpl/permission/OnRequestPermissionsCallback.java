// Stand-in for the maker's ctrip.base.ui.mediatools.styleimpl.permission.OnRequestPermissionsCallback (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.styleimpl.permission;

/** Told once a permission request has finished, whatever its outcome. */
public interface OnRequestPermissionsCallback {
    void onRequestPermissionsResult();
}
