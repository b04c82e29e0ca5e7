// Stand-in for the maker's SDK class ctrip.android.basebusiness.fragment.CtripFragmentExchangeController:
// adds, shows and removes fragments by tag through androidx FragmentManager transactions.
package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class CtripFragmentExchangeController {
    /** Puts the first fragment of a screen into android.R.id.content. */
    public static void initFragment(FragmentManager fm, Fragment fragment, String tag) {
        initFragment(fm, fragment, tag, android.R.id.content);
    }

    public static void initFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        if (fm == null || fragment == null) {
            return;
        }
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** Adds a fragment over the current one in android.R.id.content, on the back stack under its tag; the covered one is hidden until back. */
    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        addFragment(fm, fragment, android.R.id.content, tag);
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        if (fm == null || fragment == null || fragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        Fragment covered = fm.findFragmentById(containerId);
        if (covered != null) {
            ft.hide(covered);
        }
        ft.add(containerId, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, String tag) {
        if (fm == null) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            removeFragment(fm, fragment);
        }
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm == null || fragment == null) {
            return;
        }
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            return;
        }
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** The fragments of the activity and, depth first, of their child managers. */
    public static List<Fragment> getAllFragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        if (activity != null) {
            collect(activity.getSupportFragmentManager(), all);
        }
        return all;
    }

    private static void collect(FragmentManager fm, List<Fragment> out) {
        for (Fragment f : fm.getFragments()) {
            out.add(f);
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), out);
            }
        }
    }
}
