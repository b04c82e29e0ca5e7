/*
 * Builds a presenter and a view through two abstract factory methods, wires them together in
 * onCreate, and then relays each lifecycle callback it overrides to the presenter after the
 * superclass has handled it. onCreate creates each of mPresenter and mView only if it is still
 * null, throws if either ends up null, and attaches the view by whichever presenter type matches
 * first. Most methods first ask PatchProxy whether a Robust patch handles the call; if it reports
 * isSupported, the patch's result is returned and the body is skipped. The cite hooks and
 * getInputBar are inert defaults for subclasses to override.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.implus.kit.presenter.BaseViewPresenter;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import app.dorlevio.CiteSupport;

public abstract class MVPBaseFragment<P extends Presenter, V extends CiteSupport> extends BaseFragment {
    /**
     * Read by PatchProxy in every patched method of this class to decide whether a loaded patch
     * takes over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in onCreate; a value assigned before onCreate is kept rather than replaced.
     */
    protected P mPresenter;

    protected V mView;

    public abstract P createPresenter();

    public abstract V createView();

    /**
     * Defaults to false; subclasses that support cites override this together with the resend-cite
     * getters and setters below.
     */
    public boolean supportCite() {
        return false;
    }

    public Map<String, Object> getReSendCiteInfo() {
        return null;
    }

    public void setReSendCiteInfo(Map<String, Object> citeInfo) {

    }

    public void clearResendCiteInfo() {

    }

    public ChatInputBar getInputBar() {
        return null;
    }

    public void closeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0]).isSupported) {
            return;
        }
        // Closing is left to BaseFragment's dismissSelf.
        dismissSelf();
    }

    public Context getAppContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2754, new Class[0]);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // getActivity is null before attach and after detach, so ContextHolder is used then;
        // otherwise the application context is returned, which is not tied to the activity's
        // lifetime.
        Context activity = getActivity();
        if (activity == null) {
            return ContextHolder.getContext();
        } else {
            return activity.getApplicationContext();
        }
    }

    public FragmentActivity getAttachActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2755, new Class[0]);
        if (result.isSupported) {
            return (FragmentActivity) result.result;
        }
        // Can be null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2753, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Factories run only for a null field, so a subclass that set the presenter or view
        // earlier keeps its own instance.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mView == null) {
            mView = createView();
        }

        if (mPresenter == null || mView == null) {
            throw new IllegalArgumentException("presenter and view must be not null");
        }

        if (mPresenter != null) {
            // The first matching type wins, so BaseViewPresenter takes precedence; a presenter of
            // none of these types gets no view but still receives onCreate.
            if (mPresenter instanceof BaseViewPresenter) {
                ((BaseViewPresenter) mPresenter).setView(mView);
            } else if (mPresenter instanceof com.ctrip.implus.kit.presenter.MVPBasePresenter) {
                ((com.ctrip.implus.kit.presenter.MVPBasePresenter) mPresenter).attachView(mView);
            } else if (mPresenter instanceof com.ctrip.implus.kit.presenter.BasePresenter) {
                ((com.ctrip.implus.kit.presenter.BasePresenter) mPresenter).setView(mView);
            }
            // Runs after the view is attached, so the presenter can use it from its own onCreate.
            mPresenter.onCreate();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 2756, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // The content view comes from BaseFragment; the presenter is told only after it exists.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreateView();
        }

        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is packed as a Byte of 1 or 0 so it fits the Object argument array
        // PatchProxy takes.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2758,
                new Class[]{boolean.class}).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (mPresenter != null) {
            mPresenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2760, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2762, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0]).isSupported) {
            return;
        }
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2764, new Class[0]).isSupported) {
            return;
        }
        // The superclass is torn down first; only BaseViewPresenter instances are detached here,
        // other presenter types keep their view reference.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            if (mPresenter instanceof BaseViewPresenter) {
                ((BaseViewPresenter) mPresenter).detachView();
            }
        }
    }

    public void showToast(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2765, new Class[]{String.class}).isSupported) {
            return;
        }
        // Posting to the UI thread lets showToast be called from any thread; getContext is read
        // when the runnable runs, not when showToast is called.
        ThreadUtils.runOnUiThread(new Runnable() {
            // The anonymous Runnable has its own redirect field so its run method can be patched
            // apart from the fragment.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2766, new Class[0]).isSupported) {
                    return;
                }
                ToastUtils.showShortToast(MVPBaseFragment.this.getContext(), message);
            }
        });
    }
}
