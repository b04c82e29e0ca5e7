/*
 * Adds a 60-second verification-code countdown and shared error helpers to the base presenter. The
 * inner TimeCount forwards the remaining milliseconds on each tick to the view, and asks the view
 * to resend the code when time runs out. Both paths skip the view once it has been cleared.
 * showNetworkError picks an error code from the network state, shows it on the view if one is
 * attached, and returns it to the caller.
 */
package ctrip.android.login.lib.vm;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.interfaces.ILoginCommonView;
import ctrip.android.login.lib.m.base.LoginMvpModel;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.Map;

public class LoginBasePresenter<M extends LoginMvpModel, V extends ILoginCommonView> extends LoginMvpPresenter<M, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initTimeCount runs; callers must create it first and then start it themselves,
     * since nothing here calls start.
     */
    public TimeCount time;

    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16730, new Class[0]).isSupported) {
                return;
            }
            // The view field becomes null after detach or ON_DESTROY, so a late finish is dropped
            // instead of reaching a dead view.
            V v = LoginBasePresenter.this.mLoginMvpView;
            if (v != null) {
                ((ILoginCommonView) v).resendCode();
            }
        }

        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 16731, new Class[]{Long.TYPE}).isSupported) {
                return;
            }
            V v = LoginBasePresenter.this.mLoginMvpView;
            if (v != null) {
                ((ILoginCommonView) v).countDown(millisUntilFinished);
            }
        }
    }

    public String getToken(Map<String, String> headers, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headers, key}, this, changeQuickRedirect, false, 16729, new Class[]{Map.class, String.class});
        // Null headers give an empty string, while a key with no entry gives null from Map.get.
        return proxyResult.isSupported ? (String) proxyResult.result : headers != null ? headers.get(key) : "";
    }

    public void initTimeCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16727, new Class[0]).isSupported) {
            return;
        }
        // 60,000 ms in total with 1,000 ms between ticks, so onTick fires about once per second
        // before onFinish.
        this.time = new TimeCount(60000L, 1000);
    }

    public int showNetworkError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16728, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // -1001 when checkNetworkState returns true and -1000 otherwise; the code is returned even
        // when no view is attached to show it.
        int errorCode = NetworkStateUtil.checkNetworkState() ? -1001 : -1000;
        if (this.mLoginMvpView != null) {
            ((ILoginCommonView) this.mLoginMvpView).showError(errorCode, "网络错误，请稍后重试");
        }
        return errorCode;
    }
}
