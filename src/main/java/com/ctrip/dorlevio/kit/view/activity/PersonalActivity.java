/*
 * Shows PersonalFragment as the root of a screen with white status and navigation bars, launched
 * through start. Back presses go to the current fragment first; setCurrentFragment pushes the
 * displaced fragment onto a stack, removeCurrentFragment pops it back, and the activity finishes
 * once the stack is empty. Each method first offers its call to PatchProxy and returns without
 * running its body when the result is marked supported.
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
import com.ctrip.implus.kit.view.fragment.PersonalFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Stack;

public class PersonalActivity extends AppCompatActivity implements BackHandlerInterface {
    /**
     * Consulted by PatchProxy at the top of every method below, with a distinct method number per
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseFragment currentFragment;
    /**
     * Earlier fragments, newest on top, restored one at a time as current fragments are removed.
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();

    public PersonalActivity() {
    }

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2023, new Class[]{Context.class}).isSupported) {
            return;
        } else {
            // The caller's context is used as given, and the default launch animation applies.
            Intent intent = new Intent(context, PersonalActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2025, new Class[0]).isSupported) {
            return;
        } else if (this.currentFragment == null) {
            super.onBackPressed();
        } else if (!this.currentFragment.onBackPressed()) {
            this.removeCurrentFragment(this.currentFragment, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2024,
                new Class[]{Bundle.class}).isSupported) {
            return;
        } else {
            super.onCreate(savedInstanceState);
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.dorlevio_white, null));
            CtripStatusBarUtil.setStatusBarLightMode(this, true);
            PersonalFragment fragment = new PersonalFragment();
            // Added unconditionally, since this screen reads no launch data from its Intent.
            FragmentNavigator.addRootFragment(this.getSupportFragmentManager(), fragment, false);
            // From API 35 the navigation bar, status bar and bar text go through BarColorUtil;
            // below it only the Window's navigation bar color is set, the status bar color having
            // been set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                BarColorUtil.setNavigationBarColor35(this.getWindow(), this.getResources().getColor(R.color.dorlevio_white, null));
                BarColorUtil.fitBarTextColor(this.getWindow(), true);
                BarColorUtil.setStatusBarColor35(this.getWindow(), this.getResources().getColor(R.color.dorlevio_white, null));
            } else {
                this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.dorlevio_white, null));
            }

        }
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromFM) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(removeFromFM ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2027, new Class[]{BaseFragment.class, boolean.class}).isSupported) {
            return;
        } else if (this.fragmentsStacks.size() == 0) {
            this.finish();
        } else {
            // Example: root R then D gives stack [R] with D current; removing D restores R and
            // empties the stack, so the next unhandled back finishes.
            if (this.currentFragment == fragment) {
                this.currentFragment = this.fragmentsStacks.isEmpty() ? null : (BaseFragment)this.fragmentsStacks.pop();
            }

            if (removeFromFM) {
                FragmentNavigator.removeFragment(this.getSupportFragmentManager(), fragment);
            }

        }
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2026,
                new Class[]{BaseFragment.class}).isSupported) {
            return;
        } else {
            // A fragment already current or already on the stack is ignored, so repeated calls
            // from the same fragment leave the stack unchanged.
            if (this.currentFragment != fragment && !this.fragmentsStacks.contains(fragment)) {
                if (this.currentFragment != null) {
                    this.fragmentsStacks.push(this.currentFragment);
                }

                this.currentFragment = fragment;
            }

        }
    }
}
