// Stand-in for the maker's com.ctrip.implus.kit.presenter.BaseViewPresenter (not in the first commit), written by this project.
package com.ctrip.implus.kit.presenter;

import app.dorlevio.CiteSupport;

/**
 * Presenter base that holds the bound view. The view is null before setView and after detachView,
 * so asynchronous callbacks must check it. The lifecycle hooks do nothing unless overridden.
 */
public abstract class BaseViewPresenter<V extends CiteSupport> implements Presenter {
    protected V view;
    /** The same view; some presenters name it mView. Set and cleared together with view. */
    protected V mView;

    public void setView(V view) {
        this.view = view;
        this.mView = view;
    }

    public void detachView() {
        this.view = null;
        this.mView = null;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }
}
