/*
 * Bind view contract that adds only a country code refresh to the third-party bind view.
 */
package ctrip.android.login.lib.interfaces;

public interface IMobileBindView extends IThirdPartyBindView {
    void updateCountryCode();
}
