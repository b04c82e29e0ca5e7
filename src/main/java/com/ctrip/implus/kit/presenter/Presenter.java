/*
 * Lifecycle hooks a presenter receives from its host screen, plus getView for its bound view.
 */
package com.ctrip.implus.kit.presenter;

import app.dorlevio.CiteSupport;

public interface Presenter<V extends CiteSupport> {
    void onCreate();


    void onCreateView();


    void onStart();


    void onResume();


    void onPause();


    void onDestroy();


    void onStop();


    void onDestroyView();


    void onHiddenChanged(boolean paramBoolean);


    V getView();
}
