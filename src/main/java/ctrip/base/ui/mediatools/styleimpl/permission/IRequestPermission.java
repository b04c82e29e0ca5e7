// Stand-in for the maker's ctrip.base.ui.mediatools.styleimpl.permission.IRequestPermission (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.styleimpl.permission;

/** Asks for the permissions of a media tools page; the host may give its own, else CIRequestPermission. */
public interface IRequestPermission {
    void doRequestPermissions(Object context, RequestPermissionsParam params, OnRequestPermissionsCallback callback);
}
