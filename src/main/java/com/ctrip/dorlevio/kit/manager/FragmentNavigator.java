/*
 * Adds, stacks and removes fragments through FragmentManager transactions, all committed with
 * state loss allowed. A root fragment goes into the activity's content view without a back-stack
 * entry. A pushed fragment hides the current one, goes into the current one's container and
 * records a back-stack entry named by its tag. removeFragment pops that entry and then removes any
 * fragment still found under the tag, so the entry names and tags set in pushFragment must match
 * the fragment's tag.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.logcat.L;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * 处理fragment的通用逻辑
 */
public class FragmentNavigator {
    public static void addRootFragment(FragmentManager fragmentManager, BaseFragment targetFragment, boolean showAnim) {
        pushFragment(fragmentManager, targetFragment, null, showAnim, true);
    }

    public static void pushFragment(FragmentManager fragmentManager, BaseFragment targetFragment, BaseFragment currentFragment, boolean showAnim, boolean horizontal) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The horizontal flag only picks the animation set and is ignored when showAnim is
            // false.
            if (showAnim) {
                if (horizontal) {
                    transaction.setCustomAnimations(R.anim.dorlevio_anim_fragment_in, R.anim.dorlevio_anim_fragment_out,
                            R.anim.dorlevio_anim_fragment_close_in, R.anim.dorlevio_anim_fragment_close_out);
                } else {
                    transaction.setCustomAnimations(R.anim.dorlevio_anim_fragment_in_from_bottom, R.anim.dorlevio_anim_fragment_out_from_top,
                            R.anim.dorlevio_anim_fragment_close_in_bottom, R.anim.dorlevio_anim_fragment_close_out_top);
                }
            }
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                // The back-stack entry is named with the target's tag so removeFragment can pop it
                // through popBackStack(tag).
                transaction.addToBackStack(targetFragment.generateTag());
                // Reuses the current fragment's container id, so both fragments share one
                // container and the hidden one shows again when the entry is popped.
                transaction.add(currentFragment.getId(), targetFragment, targetFragment.generateTag());
            } else {
                transaction.add(android.R.id.content, targetFragment, targetFragment.generateTag());
            }
            // Allowing state loss lets the push run after onSaveInstanceState, but the change may
            // be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            L.e("error when add fragment, msg = " + e.getMessage());
            L.exception(e);
        }

    }


    /**
     * Example: a fragment pushed under tag T is removed by popping every back-stack entry down to
     * and including the one named T, then by an explicit remove. If the pop throws, the method
     * returns without removing anything.
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment targetFragment) {
        if (fragmentManager != null) {

            String tag = targetFragment.getTag();
            try {
                Fragment f2 = fragmentManager.findFragmentByTag(tag);
                if (f2 != null)
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                L.exception(e);
                return;
            }
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(targetFragment);
                transaction.commitAllowingStateLoss();
                // Runs the removal at once so the following findFragmentByTag sees the result.
                fragmentManager.executePendingTransactions();

                // A second fragment still found under the same tag is removed as well.
                Fragment f1 = fragmentManager.findFragmentByTag(tag);
                if (f1 != null) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.remove(f1);
                    transaction.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            } catch (Exception e) {
                L.exception(e);
            }
        }
    }

}
