/*
 * Callback for third-party authorization that receives a typed payload on success, or the
 * provider, error code and message on failure.
 */
package ctrip.android.login.lib.interfaces;

import ctrip.android.login.lib.enums.ThirdPartyType;

public interface IAuthResultView<DATA> {
    void onAuthSuccess(DATA data);

    void onAuthFail(ThirdPartyType type, int errorCode, String errorMsg);
}
