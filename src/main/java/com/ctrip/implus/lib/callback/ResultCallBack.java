// Stand-in for the maker's com.ctrip.implus.lib.callback.ResultCallBack (not in the first commit), written by this project.
package com.ctrip.implus.lib.callback;

/**
 * Result of an asynchronous IM call: the status, the value (null on failure) and a message.
 */
public interface ResultCallBack<T> {

    enum StatusCode {
        SUCCESS(0),
        FAILED(1);

        private final int value;

        StatusCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    void onResult(StatusCode statusCode, T result, String msg);
}
