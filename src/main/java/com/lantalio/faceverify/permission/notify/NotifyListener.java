// Stand-in for the maker's com.lantalio.faceverify.permission.notify.NotifyListener (not in the first commit), written by this project.
package com.lantalio.faceverify.permission.notify;

/**
 * What a permission banner reports to its manager, by banner id.
 */
public interface NotifyListener {
    void onShow(String permsId);

    void onSettings(String permsId);

    void onConfirm(String permsId);
}
