/*
 * Gives a FragmentActivity access to a PermissionFragment attached under a fixed tag, creating the
 * fragment the first time it is needed. init is a static shortcut for the constructor.
 * getPermissionFragment looks the tag up and adds a new fragment only when none is found, so
 * repeated calls on the same activity reuse one fragment.
 */
package com.example.vbookingk.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.example.vbookingk.fragment.PermissionFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * +----------------------------------------------------------------------
 * | 权限管理类
 * | 通过一个fragment管理Activity权限相关的内容
 * |
 * | -getPermissionFragment ：获取权限fragment，不存在时添加到Activity
 * +----------------------------------------------------------------------
 */

public class PermissionsHelper {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 当前ACT的上下文 必传参数
	 */
	private FragmentActivity mActivity;
	/**
	 * 权限fragment的tag
	 */
	private static final String TAG_PERMISSION = "TAG_PERMISSION";

	public PermissionsHelper(FragmentActivity activity) {
		this.mActivity = activity;
	}

	public static PermissionsHelper init(FragmentActivity activity) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ activity }, null, changeQuickRedirect, true, 7689, new Class[]{ FragmentActivity.class }, PermissionsHelper.class);
		if (proxy.isSupported) {
			return (PermissionsHelper)proxy.result;
		}
		AppMethodBeat.i(14666);
		PermissionsHelper permissionsHelper = new PermissionsHelper(activity);
		AppMethodBeat.o(14666);
		return permissionsHelper;
	}

	public PermissionFragment getPermissionFragment() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0], PermissionFragment.class);
		if (proxy.isSupported) {
			return (PermissionFragment)proxy.result;
		}
		AppMethodBeat.i(14681);
		// Without an activity there is no fragment manager, so null is returned.
		if (mActivity == null) {
			AppMethodBeat.o(14681);
			return null;
		}
		PermissionFragment mPermissionFragment = (PermissionFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_PERMISSION);
		if (mPermissionFragment == null) {
			mPermissionFragment = PermissionFragment.newInstance();
			FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
			// commitAllowingStateLoss lets the add go through even after the activity has saved
			// its state. executePendingTransactions then runs it immediately, so the next lookup
			// by tag finds this fragment instead of adding a second one.
			fragmentManager.beginTransaction().add(mPermissionFragment, TAG_PERMISSION)
					.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
		AppMethodBeat.o(14681);
		return mPermissionFragment;
	}



}
