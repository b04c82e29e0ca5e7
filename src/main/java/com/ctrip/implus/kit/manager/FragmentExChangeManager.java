/*
 * Static helpers that add, replace and remove fragments through a FragmentManager. Added fragments
 * use the target's generateTag() as the fragment tag and, when stacked over a source, as the back
 * stack name. removeFragment later looks up that same tag to pop and remove them. All commits
 * allow state loss, and illegal-state errors are logged rather than thrown.
 */
package com.ctrip.implus.kit.manager;

import android.common.lib.logcat.L;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class FragmentExChangeManager {

    public static void addFragment(FragmentManager fragmentManager, BaseFragment targetFragment, boolean isNeedAnim) {
        // No source fragment, so the target goes into android.R.id.content with the push
        // animations and no back stack entry.
        addFragment(fragmentManager, targetFragment, null, isNeedAnim,  true);
    }

    public static void addFragment(FragmentManager fragmentManager, BaseFragment targetFragment, BaseFragment sourceFragment, boolean isNeedAnim,  boolean isPush) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (isNeedAnim) {
                // The four resources are the enter, exit, pop-enter and pop-exit animations, in
                // that order.
                if (isPush) {
                    transaction.setCustomAnimations(R.anim.dorlevio_anim_fragment_in, R.anim.dorlevio_anim_fragment_out, R.anim.dorlevio_anim_fragment_close_in, R.anim.dorlevio_anim_fragment_close_out);
                } else {
                    transaction.setCustomAnimations(R.anim.dorlevio_anim_fragment_in_from_bottom, R.anim.dorlevio_anim_fragment_out_from_top, R.anim.dorlevio_anim_fragment_close_in_bottom, R.anim.dorlevio_anim_fragment_close_out_top);
                }
            }
            
            if (sourceFragment != null) {
                // Hiding the source and recording the step under the target's tag lets a back
                // press undo it and show the source again; the target lands in the source's own
                // container.
                transaction.hide(sourceFragment)
                        .addToBackStack(targetFragment.generateTag())
                        .add(sourceFragment.getId(), targetFragment, targetFragment.generateTag());
            } else {
                transaction.add(android.R.id.content, targetFragment, targetFragment.generateTag());
            }
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            L.e("error when add fragment, msg = " + e.getMessage());
            L.exception(e);
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, BaseFragment targetFragment, BaseFragment sourceFragment) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (sourceFragment != null) {
                // Replace adds no back stack entry, so back navigation cannot restore the source.
                transaction.replace(sourceFragment.getId(), targetFragment, targetFragment.generateTag());
            } else {
                transaction.add(android.R.id.content, targetFragment, targetFragment.generateTag());
            }
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            L.e("error when replace fragment, msg = " + e.getMessage());
            L.exception(e);
        }
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment f) {
        if (fragmentManager == null) {
            return;
        }
        String tag = f.getTag();
        try {
            //防止栈里存在同一个fragment的多个实例
            //先删除栈内刚刚添加的那个fragment
            if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) != null) {
                // Popping by name with the inclusive flag removes that entry and every entry above
                // it; the pop is queued, not run at once.
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            L.exception(e);
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(f).commitAllowingStateLoss();
            // Running pending transactions here makes the following tag lookup see the fragment
            // state after the removal and the queued pop.
            fragmentManager.executePendingTransactions();
            Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
            // 存在同类型fragment，再删一次
            if (oldFragment != null) {
                transaction = fragmentManager.beginTransaction();
                transaction.remove(oldFragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }
}
