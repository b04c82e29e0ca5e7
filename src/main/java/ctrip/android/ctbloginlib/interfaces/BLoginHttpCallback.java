/*
 * Generic callback that delivers a typed result, or a failure without details.
 */
package ctrip.android.ctbloginlib.interfaces;

public interface BLoginHttpCallback<T> {

    void onResponse(T data);

    void onFailed();
}
