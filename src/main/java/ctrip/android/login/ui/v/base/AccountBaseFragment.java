// Stand-in for the login SDK's MVP page base (ctrip.android.login.ui.v.base, no file of that package in
// the first commit): the B-login fragment base that makes its presenter, inflates its layout, looks its
// views up, and answers the common view calls (loading, errors, toasts, back to the first login page).
// (No file of this package is in the first commit; kept under src/main/java because it builds on the
// project's own classes, so the build drops it with them rather than stopping.)
package ctrip.android.login.ui.v.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.ctblogin.fragment.CtripBLoginBaseFragmentV2;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.login.lib.vm.LoginMvpPresenter;

public abstract class AccountBaseFragment extends CtripBLoginBaseFragmentV2 {

    private static final String TAG_LOADING = "AccountBaseFragment_loading";

    protected LoginMvpPresenter mPresenter;
    public LoginPrivacyPolicyDialogFragment privacyPolicyDialog;
    /** The loading dialog on screen, if any. */
    protected androidx.fragment.app.DialogFragment currentLoadingFragment;

    public abstract LoginMvpPresenter newPresenter();

    public abstract int getLayout();

    public abstract void initViewID();

    public abstract void initView();

    public abstract void setPage(boolean show);

    public View $(View contentView, @IdRes int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = newPresenter();
    }

    public void showLoading(String desc) {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.findFragmentByTag(TAG_LOADING) == null) {
            currentLoadingFragment = LoadingProgressDialogFragment.showLoading(manager, TAG_LOADING, desc == null ? "" : desc);
        }
    }

    public void hideLoading() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.findFragmentByTag(TAG_LOADING) instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) manager.findFragmentByTag(TAG_LOADING)).dismissAllowingStateLoss();
        }
        currentLoadingFragment = null;
    }

    public void showError(int errorCode, String errorMsg) {
        CommonUtil.showToast(errorMsg);
    }

    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    public void goBackLoginPage() {
        goBackToTopLogin();
    }
}
