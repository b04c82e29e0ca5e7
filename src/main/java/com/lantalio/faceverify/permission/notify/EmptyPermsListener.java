/*
 * PermsListener whose show, settings and confirm callbacks do nothing, for callers that need no
 * reaction.
 */
package com.lantalio.faceverify.permission.notify;

public final class EmptyPermsListener implements PermsListener {
    EmptyPermsListener() {
    }

    @Override
    public void onShow(String permsId) {

    }

    @Override
    public void onSettings(String permsId) {

    }

    @Override
    public void onConfirm(String permsId) {

    }
}
