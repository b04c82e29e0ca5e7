/*
 * Holds the inputs of one permission request: the permissions to ask for, a toast text, a
 * media-file flag, and the noDialogIfRefuse flag that picks the request path in
 * CIRequestPermission. All fields are plain mutable values with getters and setters and no
 * validation.
 */
package ctrip.base.ui.mediatools.styleimpl.permission;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestPermissionsParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isRequestMediaFilePermission;
    /**
     * This is false after the three-argument constructor, so only the four-argument constructor,
     * the boolean-only constructor or the setter can turn it on.
     */
    private boolean noDialogIfRefuse;
    private String permissionToast;
    private String[] requestPermissions;

    public RequestPermissionsParam(String[] requestPermissions, String permissionToast, boolean isRequestMediaFilePermission) {
        this.requestPermissions = requestPermissions;
        this.permissionToast = permissionToast;
        this.isRequestMediaFilePermission = isRequestMediaFilePermission;
    }

    public String getPermissionToast() {
        return this.permissionToast;
    }

    /**
     * Returns the stored array itself, so any changes a caller makes to it also show up in this
     * object.
     */
    public String[] getRequestPermissions() {
        return this.requestPermissions;
    }

    public boolean isNoDialogIfRefuse() {
        return this.noDialogIfRefuse;
    }

    public boolean isRequestMediaFilePermission() {
        return this.isRequestMediaFilePermission;
    }

    public void setNoDialogIfRefuse(boolean noDialogIfRefuse) {
        this.noDialogIfRefuse = noDialogIfRefuse;
    }

    public void setPermissionToast(String permissionToast) {
        this.permissionToast = permissionToast;
    }

    public void setRequestMediaFilePermission(boolean requestMediaFilePermission) {
        this.isRequestMediaFilePermission = requestMediaFilePermission;
    }

    public void setRequestPermissions(String[] requestPermissions) {
        this.requestPermissions = requestPermissions;
    }

    public RequestPermissionsParam(String[] requestPermissions, String permissionToast, boolean isRequestMediaFilePermission, boolean noDialogIfRefuse) {
        this.requestPermissions = requestPermissions;
        this.permissionToast = permissionToast;
        this.isRequestMediaFilePermission = isRequestMediaFilePermission;
        this.noDialogIfRefuse = noDialogIfRefuse;
    }

    /**
     * Leaves requestPermissions and permissionToast null and the media flag false until the
     * setters are called.
     */
    public RequestPermissionsParam(boolean noDialogIfRefuse) {
        this.noDialogIfRefuse = noDialogIfRefuse;
    }
}
