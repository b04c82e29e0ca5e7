/*
 * Keeps every request sent through it so they can be cancelled together, either by calling
 * releaseAll or automatically when a bound lifecycle owner is destroyed. sendRequest records the
 * request under the object's lock, then starts it and passes the outcome to the caller's callback.
 */
package ctrip.android.login.lib.m.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LoginMvpModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guarded by this. Entries are added on each send and removed only by releaseAll, so finished
     * requests stay in the list until then.
     */
    private List<LoginHttpServiceManager> mHttpRequests = new ArrayList<>();

    /**
     * Registers a lifecycle observer whose ON_DESTROY handler calls releaseAll, and returns this
     * so the call can be chained.
     */
    public LoginMvpModel autoRelease(LifecycleOwner owner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 16449,
                new Class[]{LifecycleOwner.class});
        if (result.isSupported) {
            return (LoginMvpModel) result.result;
        }
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void release() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16452, new Class[0]).isSupported) {
                    return;
                }
                releaseAll();
            }
        });
        return this;
    }

    public void releaseAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16448, new Class[0]).isSupported) {
            return;
        }
        // Cancelling and clearing happen under one lock, so a concurrent sendRequest cannot add to
        // the list during the iteration.
        synchronized (this) {
            for (LoginHttpServiceManager task : mHttpRequests) {
                task.cancel();
            }
            mHttpRequests.clear();
        }
    }

    public <T> void sendRequest(LoginHttpServiceManager request, final LoginHttpServiceManager.CallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{request, callBack}, this, changeQuickRedirect, false, 16447,
                new Class[]{LoginHttpServiceManager.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        // The request is recorded before it is sent, so releaseAll can reach it once its HTTP
        // request is built.
        synchronized (this) {
            mHttpRequests.add(request);
        }
        // The wrapper forwards each outcome unchanged to the caller's callback, on the UI thread
        // where the base class delivers it.
        request.sendRequestV2(new LoginHttpServiceManager.CallBack<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16451, new Class[0]).isSupported) {
                    return;
                }
                callBack.onFailed();
            }

            @Override
            public void onResult(T model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 16450,
                        new Class[]{Object.class}).isSupported) {
                    return;
                }
                callBack.onResult(model);
            }
        });
    }

}
