package ctrip.base.ui.mediatools.styleimpl.permission;

/** Told once a permission request has finished, whatever its outcome. */
public interface OnRequestPermissionsCallback {
    void onRequestPermissionsResult();
}
