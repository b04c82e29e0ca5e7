/*
 * A base MVP presenter that holds one model and one view. The lifecycle-aware attach methods tie
 * cleanup to a LifecycleOwner: the model is handed over through autoRelease, and the view
 * reference is dropped on ON_DESTROY. The plain overloads only assign the fields, so code that
 * uses them must call detach, which releases the model and clears the view.
 */
package ctrip.android.login.lib.vm;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.m.base.LoginMvpModel;

public class LoginMvpPresenter<M extends LoginMvpModel, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected M mLoginMvpModel;
    /**
     * Becomes null on ON_DESTROY or detach; isViewDettached reports that state.
     */
    protected V mLoginMvpView;

    public boolean isViewDettached() {
        return this.mLoginMvpView == null;
    }

    @UiThread
    public void attachModel(@NonNull M model, LifecycleOwner presenter) {
        if (PatchProxy.proxy(new Object[]{model, presenter}, this, changeQuickRedirect, false, 16733, new Class[]{LoginMvpModel.class, LifecycleOwner.class}).isSupported) {
            return;
        }
        model.autoRelease(presenter);
        this.mLoginMvpModel = model;
    }

    @UiThread
    public void attachView(V view, LifecycleOwner presenter) {
        // A null view is ignored, which keeps any previous view and adds no observer.
        if (PatchProxy.proxy(new Object[]{view, presenter}, this, changeQuickRedirect, false, 16732, new Class[]{Object.class, LifecycleOwner.class}).isSupported || view == null) {
            return;
        }
        this.mLoginMvpView = view;
        // Each call adds a new observer. On destroy it clears whatever view is current, not only
        // the one passed here.
        presenter.getLifecycle().addObserver(new LifecycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void release() {
                LoginMvpPresenter.this.mLoginMvpView = null;
            }
        });
    }

    @UiThread
    public void attachModel(@NonNull M model) {
        this.mLoginMvpModel = model;
    }

    @UiThread
    public void attachView(V view) {
        this.mLoginMvpView = view;
    }

    @UiThread
    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16734, new Class[0]).isSupported) {
            return;
        }
        M model = this.mLoginMvpModel;
        // With no model attached, only the view is cleared.
        if (model == null) {
            this.mLoginMvpView = null;
            return;
        }
        // The model's resources are released before the view reference is dropped.
        model.releaseAll();
        this.mLoginMvpView = null;
    }
}
