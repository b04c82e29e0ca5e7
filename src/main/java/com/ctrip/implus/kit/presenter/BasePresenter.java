/*
 * Generic base for presenters that holds one view of type V. setView binds the view, detachView
 * sets it back to null, and subclasses read the protected field directly. The lifecycle hooks,
 * from onCreate through onDestroy, do nothing but pass L.d a message that names the hook, so
 * subclasses override only the hooks they need.
 */
package com.ctrip.implus.kit.presenter;

import android.common.lib.logcat.L;

import app.dorlevio.CiteSupport;

/**
 * Presenter基类
 */

public abstract class BasePresenter<V extends CiteSupport> {

    //================================================================================
    // Properties
    //================================================================================

    /**
     * 绑定的View实例。
     * 解绑后为null，使用时请先检查。
     */
    protected V view;

    //================================================================================
    // Public Methods
    //================================================================================

    /** 绑定View实例。*/
    public void setView(V view) {
        this.view = view;
    }

    /** 与绑定的View实例解绑定。*/
    public void detachView() {
        this.view = null;
    }

    /** 获取绑定的View实例。*/
    public CiteSupport getView() {
        // Returns the field typed as CiteSupport rather than V, so a caller that needs V's own
        // methods must cast. The result is null before setView and after detachView.
        return view;
    }

    /** onCreate生命周期回调。 */
    public void onCreate() {
        L.d("enter onCreate method");
    }

    /** onCreateView生命周期回调。*/
    public void onCreateView() {
        L.d("enter onCreateView method");
    }

    /** onHiddenChanged生命周期回调。*/
    public void onHiddenChanged(boolean hidden) {
        L.d("enter onHiddenChanged method; hidden = " + hidden);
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
}
