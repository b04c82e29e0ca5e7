/*
 * Base for presenters that hold one view between attachView and detachView; after detach mView is
 * null, so subclasses check it before each view call. The lifecycle hooks only write a debug log
 * and are meant to be overridden where a presenter needs them.
 */
package com.ctrip.implus.kit.presenter;

import android.common.lib.logcat.L;

import app.dorlevio.CiteSupport;

public abstract class MVPBasePresenter<V extends CiteSupport> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void onHiddenChanged(boolean hidden) {
        L.d("enter onHiddenChanged method; hidden = " + hidden);
    }

    public void onCreate() {
        L.d("enter onCreate method");
    }

    public void onCreateView() {
        L.d("enter onCreateView method");
    }

    public void onStart() {
        L.d("enter onStart method");
    }

    public void onResume() {
        L.d("enter onResume method");
    }

    public void onPause() {
        L.d("enter onPause method");
    }

    public void onStop() {
        L.d("enter onStop method");
    }

    public void onDestroyView() {
        L.d("enter onDestroyView method");
    }

    public void onDestroy() {
        L.d("enter onDestroy method");
    }

    public V getView() {
        return mView;
    }
}
