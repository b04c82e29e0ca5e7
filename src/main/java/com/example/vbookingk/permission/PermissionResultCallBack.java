// Stand-in for the maker's com.example.vbookingk.permission.PermissionResultCallBack (not in the first commit), written by this project.
package com.example.vbookingk.permission;

import java.util.ArrayList;

/** What PermissionManager.checkPermission reports: all granted, some refused, or refused before (explain first). */
public interface PermissionResultCallBack {

    void permissionsGranted(ArrayList<String> list);

    void permissionDenied(ArrayList<String> list);

    void permissionRationale(ArrayList<String> list);
}
