package com.example.vbookingk.upgrade;

/**
 * Callback invoked to continue with the next step of the app update flow.
 *
 * @Class: UpdateNextStepCallback
 */
public abstract interface UpdateNextStepCallback {
    /*
      Continue with the next step
     */
    void doNext();
}
