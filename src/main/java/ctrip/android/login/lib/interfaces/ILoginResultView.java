/*
 * Generic login outcome callback that receives a typed payload on success, or an error code and
 * message on failure.
 */
package ctrip.android.login.lib.interfaces;

public interface ILoginResultView<DATA> {
    void onSuccess(DATA data);

    void onFail(int errorCode, String errorMsg);
}
