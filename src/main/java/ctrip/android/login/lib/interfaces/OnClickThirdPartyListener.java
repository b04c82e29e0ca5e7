/*
 * Callback invoked with the type of the third-party provider that was clicked.
 */
package ctrip.android.login.lib.interfaces;

import ctrip.android.login.lib.enums.ThirdPartyType;

public interface OnClickThirdPartyListener {
    void onThirdPartyClick(ThirdPartyType thirdType);
}
