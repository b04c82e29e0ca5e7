/*
 * Four argument-free fragment lifecycle callbacks for an observer to implement.
 */
package com.example.vbookingk.view.lifecycle;

public interface FragmentLifecycle {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
