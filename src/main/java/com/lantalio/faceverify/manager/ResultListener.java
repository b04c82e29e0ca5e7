/*
 * Receives a verification run's result code and message, and its success flag.
 */
package com.lantalio.faceverify.manager;

public interface ResultListener {

    void onResult(String code, String message);

    void onFinished(boolean success);

}
