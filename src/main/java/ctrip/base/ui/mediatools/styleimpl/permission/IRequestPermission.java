package ctrip.base.ui.mediatools.styleimpl.permission;

/** Asks for the permissions of a media tools page; the host may give its own, else CIRequestPermission. */
public interface IRequestPermission {
    void doRequestPermissions(Object context, RequestPermissionsParam params, OnRequestPermissionsCallback callback);
}
