// Stand-in for the maker's com.ctrip.implus.kit.view.fragment.ConTabFragment (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.model.TabInfo;
import com.ctrip.implus.kit.view.widget.bottombar.BottomBarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list's tabs: single chats, group chats and system notices, switched with the
 * bottom bar. The single-chat list can be replaced before the fragment is shown
 * (ConversationFragment.handleExtendConList).
 */
public class ConTabFragment extends BaseFragment {
    public BottomBarItem bbiSingle;
    public BottomBarItem bbiGroup;
    public BottomBarItem bbiSystem;
    private final List<TabInfo> tabs = new ArrayList<>();
    private BaseFragment singleListFragment;
    private TabInfo current;

    /** Use another single-chat list (e.g. the vendor one) instead of SingleConListFragment. */
    public void setSingleListFragment(BaseFragment fragment) {
        this.singleListFragment = fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorlevio_fragment_con_tab, container, false);
        bbiSingle = view.findViewById(R.id.bbi_single);
        bbiGroup = view.findViewById(R.id.bbi_group);
        bbiSystem = view.findViewById(R.id.bbi_system);
        bbiSingle.setTitle(getString(R.string.key_dorlevio_single_chat));
        bbiGroup.setTitle(getString(R.string.key_dorlevio_group_chat));
        bbiSystem.setTitle(getString(R.string.key_dorlevio_notify));
        GroupConListFragment groupList = new GroupConListFragment();
        groupList.currentBBI = bbiGroup;
        tabs.clear();
        tabs.add(new TabInfo("single", SingleConListFragment.class,
                singleListFragment != null ? singleListFragment : new SingleConListFragment(), bbiSingle));
        tabs.add(new TabInfo("group", GroupConListFragment.class, groupList, bbiGroup));
        tabs.add(new TabInfo("system", NotifyConListFragment.class, new NotifyConListFragment(), bbiSystem));
        for (TabInfo tab : tabs) {
            tab.getBottomBarItem().setOnClickListener(v -> showTab(tab));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTab(tabs.get(0));
    }

    private void showTab(TabInfo tab) {
        if (tab == current || !isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current.getFragment());
            current.getBottomBarItem().setSelected(false);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tab.getTag());
        if (fragment == null) {
            transaction.add(R.id.fl_tab_container, tab.getFragment(), tab.getTag());
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        tab.getBottomBarItem().setSelected(true);
        current = tab;
    }
}
