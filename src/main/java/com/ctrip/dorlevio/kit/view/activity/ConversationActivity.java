/*
 * Hosts the conversation list as the root fragment and tracks the fragments shown on top of it as
 * a history stack. start builds the launch intent, and onCreate styles the bars and installs a
 * ConversationFragment. Fragments report themselves through setCurrentFragment and
 * removeCurrentFragment, which share currentFragment and fragmentsStacks. A removal when no
 * history remains finishes the activity.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.view.fragment.ConversationFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Stack;

public class ConversationActivity extends AppCompatActivity implements BackHandlerInterface {

    /**
     * Robust patch hook: a method returns early when PatchProxy reports that a patch handled the
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected BaseFragment currentFragment;
    /**
     * 历史Fragment Stack
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();

    /**
     * Pushes the old front fragment and makes baseFragment current. A fragment already current or
     * already on the stack is ignored, so the history has no duplicates.
     */
    @Override
    public void setCurrentFragment(BaseFragment baseFragment) {
        if (PatchProxy.proxy(new Object[]{baseFragment}, this, changeQuickRedirect, false, 1981, new Class[]{BaseFragment.class}).isSupported) {
            return;
        }
        if (currentFragment != baseFragment && !fragmentsStacks.contains(baseFragment)) {
            if (currentFragment != null) {
                fragmentsStacks.push(currentFragment);
            }
            currentFragment = baseFragment;
        }
    }

    /**
     * 将当前Fragment出栈，栈为空时关闭Activity
     *
     * @param removeFromManager 是否从FragmentManager里remove掉自己
     */
    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromManager) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(removeFromManager ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1982, new Class[]{BaseFragment.class, boolean.class}).isSupported) {
            return;
        }
        // With an empty history the activity finishes instead of popping.
        if (fragmentsStacks.size() == 0) {
            finish();
        } else {
            // Only the front fragment is popped. Unlike ChatActivity, the FragmentManager removal
            // below runs whenever removeFromManager is true, even for a fragment that is not
            // current.
            if (currentFragment == fragment) {
                currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();
            }
            if (removeFromManager) {
                FragmentNavigator.removeFragment(getSupportFragmentManager(), fragment);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1980, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        // API 35 and above sets the bar colors through BarColorUtil; older releases set the
        // navigation bar color on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            // 设置状态栏颜色
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }
        ConversationFragment fragment = new ConversationFragment();
        FragmentNavigator.addRootFragment(getSupportFragmentManager(), fragment, false);
    }

    /**
     * context is used directly, with no fallback for null. FLAG_ACTIVITY_NEW_TASK is added for a
     * caller that is not an Activity, as Android requires when starting an activity from such a
     * context.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1979, new Class[]{Context.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
