// Stand-in for the maker's com.ctrip.dorlevio.vendor.view.activity.VendorConActivity (not in the first commit), written by this project.
package com.ctrip.dorlevio.vendor.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.dorlevio.kit.manager.FragmentNavigator;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.contract.BackHandlerInterface;
import com.ctrip.implus.vendor.view.fragment.VendorConFragment;

import java.util.Stack;

/**
 * The vendor's conversation list screen (VendorConFragment). "mode" is "with_back" when the host
 * opens it from a page it should return to.
 */
public class VendorConActivity extends AppCompatActivity implements BackHandlerInterface {
    /**
     * start adds this extra only when a mode is given.
     */
    public static final String EXTRA_MODE = "mode";
    private BaseFragment currentFragment;
    private final Stack<BaseFragment> fragmentsStack = new Stack<>();

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * With a null mode no extra is added. A context that is not an Activity has no task to start
     * into, so FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void start(Context context, String mode) {
        Intent intent = new Intent(context, VendorConActivity.class);
        if (mode != null) {
            intent.putExtra(EXTRA_MODE, mode);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The conversation list is installed as the root fragment through FragmentNavigator.
        FragmentNavigator.addRootFragment(getSupportFragmentManager(), new VendorConFragment(), false);
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        if (currentFragment != fragment && !fragmentsStack.contains(fragment)) {
            if (currentFragment != null) {
                fragmentsStack.push(currentFragment);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeFromManager) {
        // With an empty stack, removing a fragment closes the whole screen, and the fragment is
        // not removed from the manager.
        if (fragmentsStack.isEmpty()) {
            finish();
            return;
        }
        // Only removing the current fragment pops the previous one. For example, stack [A] with B
        // current: removing B makes A current with an empty stack, and the next removal finishes
        // the activity.
        if (currentFragment == fragment) {
            currentFragment = fragmentsStack.pop();
        }
        if (removeFromManager) {
            FragmentNavigator.removeFragment(getSupportFragmentManager(), fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the current fragment first. The default handling runs only when there is no
        // current fragment or it returns false.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
