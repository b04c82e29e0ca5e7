/*
 * Base fragment giving subclasses a shared toolbar, an optional loading/error overlay, a progress
 * dialog, page-view logging and stack navigation. initToolbar and initLoadingLayout look views up
 * in getView(), so they only work once the fragment's view exists; before that, the fields stay
 * null and the overlay helpers quietly return. Page views are logged on resume while visible and
 * whenever the fragment is unhidden, but only if a subclass returns a non-empty page code. Back
 * presses go through dismissSelf, which prefers the host activity's BackHandlerInterface and
 * otherwise removes the fragment through FragmentNavigator.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import app.chat.DorleVioSdk;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.dorlevio.kit.view.widget.loadinglayout.LoadingLayout;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.Map;

public class BaseFragment extends Fragment {

    /**
     * Stays null until initLoadingLayout finds the view; every show/hide helper below checks for
     * null and returns early.
     */
    protected LoadingLayout loadingLayout;
    protected ImageView back;
    protected TextView title;
    protected LinearLayout menuView;
    protected TextView unreadCountView;
    /**
     * Shared by both showProgressDialog overloads and dismissProgressDialog, which finds the
     * dialog again by this tag in the activity's support fragment manager.
     */
    private static final String PROGRESS_DIALOG_TAG = "progress_dialog";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The activity this fragment is attached to, or null when detached. */
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Call after the view is created: with getView() null, $ returns null for every lookup and the
     * whole toolbar setup is skipped. The back arrow routes to onBackPressed, so subclasses
     * overriding it change what the arrow does.
     */
    public void initToolbar(String titleStr, boolean showBack) {
        back = $(getView(), R.id.iv_back);
        if (null != back) {
            if (showBack) {
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                back.setVisibility(View.GONE);
            }
        }
        title = $(getView(), R.id.tv_title);
        if (null != title) {
            title.setText(titleStr);
        }
        menuView = $(getView(), R.id.ll_menu_content);
        unreadCountView = $(getView(), R.id.iv_unread_count);
    }

    public void initLoadingLayout(@IdRes int id) {
        // An id of 0 selects the default R.id.ll_loading container.
        if (id == 0) {
            id = R.id.ll_loading;
        }
        loadingLayout = $(getView(), id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment with show/hide does not call onResume, so logging here covers that
        // path; onResume in turn skips hidden fragments so pages kept behind are not logged.
        if (!hidden) {
            actionLogPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            actionLogPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-registers this fragment as the activity's current one, so the activity's
        // back handling targets the most recently started fragment.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).setCurrentFragment(this);
        }
    }

    /**
     * Defaults: no extra page info, and an empty page code, which makes actionLogPage skip logging
     * entirely.
     */
    public Map<String, Object> generatePageInfo() {
        return null;
    }

    public String generateTag() {
        return getClass().getName();
    }

    public String generatePageCode() {
        return "";
    }

    @Override
    public Context getContext() {
        // When not attached, super.getContext() is null and the context from ContextHolder is
        // returned instead.
        if (super.getContext() != null) {
            return super.getContext();
        }
        return ContextHolder.getContext();
    }

    /**
     * 展示Loading加载状态
     */
    public void showLoadingLayoutLoading() {
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The error view is hidden first so loading and error states are never shown together.
        loadingLayout.hideError();
        loadingLayout.showLoading();
    }

    /**
     * 展示错误状态
     */
    @UiThread
    public void showLoadingLayoutNoData() {
        // No-data state is shown as error status 2 through the same path as other errors.
        showLoadingLayoutError(2);
    }

    public void showLoadingLayoutNoData(String message) {
        showLoadingLayoutError(2, message);
    }

    public void showLoadingLayoutError(int errorStatus) {
        showLoadingLayoutError(errorStatus, null);
    }

    public void showLoadingLayoutError(int errorStatus, String message) {
        if (loadingLayout == null) {
            ImLogTrace.logTrace("", "", "showLoadingLayoutError : null", "");
            return;
        }
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.hideLoading();
        // A null or empty message uses the single-argument showError, so the layout chooses the
        // text for that status.
        if (TextUtils.isEmpty(message)) {
            loadingLayout.showError(errorStatus);
        } else {
            loadingLayout.showError(errorStatus, message);
        }
    }

    /**
     * 隐藏LoadingLayout
     */
    public void hideLoadingLayout() {
        if (loadingLayout == null) {
            return;
        }
        // Only a visible layout is reset; one that is already invisible or gone is left untouched.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.hideLoading();
            loadingLayout.hideError();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void actionLogPage() {
        String pageCode = generatePageCode();
        if (TextUtils.isEmpty(pageCode)) {
            return;
        }
        ImLogTrace.logPageView(pageCode, generatePageInfo());
    }

    public void showProgressDialog(String message) {
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.PROGRESS, PROGRESS_DIALOG_TAG);
        if (!TextUtils.isEmpty(message)) {
            builder.setDialogContext(message);
        }
        DialogModel model = builder.creat();
        // If the activity is gone or finishing, the dialog is not shown and nothing is reported;
        // the second overload differs only in passing the caller's fragment instead of this.
        if (checkActivityExist(getActivity())) {
            DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, null, this, null);
        }
    }

    public void showProgressDialog(String message, Fragment fragment) {
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.PROGRESS, PROGRESS_DIALOG_TAG);
        if (!TextUtils.isEmpty(message)) {
            builder.setDialogContext(message);
        }
        DialogModel model = builder.creat();
        if (checkActivityExist(getActivity())) {
            DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, null, fragment, null);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        Fragment contentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        // Skipping a fragment already being removed keeps removal from being requested twice.
        if (contentFragment != null && !contentFragment.isRemoving()) {
            FragmentNavigator.removeFragment(contentFragment.getFragmentManager(), contentFragment);
        }
    }

    public boolean checkActivityExist(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The result is cast to whatever T the caller expects, so a wrong type fails at the call site
     * with ClassCastException; a null view yields null.
     */
    public <T extends View> T $(View view, @IdRes int id) {
        if (view == null) return null;
        return view.findViewById(id);
    }

    public void addFragment(BaseFragment fragment) {
        // getActivity() is dereferenced directly, so these push methods must only be called while
        // attached.
        FragmentNavigator.pushFragment(getActivity().getSupportFragmentManager(), fragment, this, true, true);
    }

    public void addFragment(BaseFragment fragment, BaseFragment showFrag) {
        FragmentNavigator.pushFragment(getActivity().getSupportFragmentManager(), fragment, showFrag, true, true);
    }

    public void addFragmentWithBottomInAnim(BaseFragment fragment, BaseFragment showFrag) {
        // Same as addFragment(fragment, showFrag) except the last FragmentNavigator argument is
        // false.
        FragmentNavigator.pushFragment(getActivity().getSupportFragmentManager(), fragment, showFrag, true, false);
    }

    /**
     * 是否已经初始化sdk
     */
    public boolean isInitSuccess(Context context) {
        // Only reports the SDK state; it logs an error when not initialized but starts no
        // initialization itself.
        if (DorleVioSdk.getInstance().isInitialized()) {
            return true;
        } else {
            L.e("dorlevio sdk not init, init again");
            return false;
        }
    }

    public void addMenuView(View view) {
        if (null != view && null != menuView) {
            menuView.addView(view);
        }
    }

    public boolean dismissSelf() {
        // Returns true when removal was requested either way, false only when the fragment has no
        // activity.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).removeCurrentFragment(this, true);
        } else if (getActivity() != null) {
            FragmentNavigator.removeFragment(getActivity().getSupportFragmentManager(), this);
        } else {
            return false;
        }
        return true;
    }

    public boolean onBackPressed() {
        return dismissSelf();
    }

    public void updateTitle(String titleText) {
        // Null or empty text is ignored, so this method cannot clear the title.
        if (null != title && !TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
    }

    public void onHide() {
        // onHide and onShow only log the class name; nothing in this class calls them.
        L.d("enter onHide method, class name = " + getClass().getName());
    }

    public void onShow() {
        L.d("enter onShow method, class name = " + getClass().getName());
    }
}
