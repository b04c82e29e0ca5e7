// Stand-in for the maker's com.lantalio.faceverify.permission.notify.PermsListener (not in the first commit), written by this project.
package com.lantalio.faceverify.permission.notify;

/**
 * A caller's callbacks for one permission banner.
 */
public interface PermsListener {
    void onShow(String permsId);

    void onSettings(String permsId);

    void onConfirm(String permsId);
}
