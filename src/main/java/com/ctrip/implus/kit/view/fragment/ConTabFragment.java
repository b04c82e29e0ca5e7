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
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.kit.model.TabInfo;
import com.ctrip.implus.kit.view.widget.bottombar.BottomBarItem;
import com.ctrip.implus.lib.listener.OnConversationChangedListener;
import com.ctrip.implus.lib.manager.DorleVioConManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list's tabs: single chats, group chats and system notices, switched with the
 * bottom bar. The single-chat list can be replaced before the fragment is shown
 * (ConversationFragment.handleExtendConList). While its view stands, the kit's conversation changes go to the list
 * of their type (under the kit's default listener key, which holds one listener: this tab's, for all its lists).
 */
public class ConTabFragment extends BaseFragment {
    /**
     * onCreateView builds three tabs, each a TabInfo that pairs a tag ("single", "group",
     * "system") with a list fragment and a bottom-bar item, and onViewCreated then shows the
     * first. Switching tabs hides the current list and shows or adds the chosen one in the child
     * fragment manager, keyed by the tab's tag. The changes listener is added in onCreateView and
     * removed in onDestroyView, so it routes updates only while tabs is filled.
     * setSingleListFragment takes effect only if it is called before onCreateView.
     */
    public BottomBarItem bbiSingle;
    public BottomBarItem bbiGroup;
    public BottomBarItem bbiSystem;
    /**
     * Rebuilt on each onCreateView; index 0 is the single-chat tab that onViewCreated shows first.
     */
    private final List<TabInfo> tabs = new ArrayList<>();
    private BaseFragment singleListFragment;
    /**
     * The tab now shown, or null before the first showTab; showTab compares against it to skip
     * reselecting the same tab.
     */
    private TabInfo current;
    private final OnConversationChangedListener changes = new OnConversationChangedListener() {
        @Override
        public void onChanged(Conversation c) {
            // A conversation of a type with no tab, or a null one, gives null and is dropped; a
            // replacement single-chat list that is not a SingleConListFragment matches none of the
            // three casts and gets nothing.
            Fragment f = listOf(c);
            if (f instanceof SingleConListFragment) ((SingleConListFragment) f).onConversationChanged(c);
            else if (f instanceof GroupConListFragment) ((GroupConListFragment) f).onConversationChanged(c);
            else if (f instanceof NotifyConListFragment) ((NotifyConListFragment) f).onConversationChanged(c);
        }

        @Override
        public void onChanged(List<Conversation> conversations) {
            // Each conversation of a batch goes through the single-conversation route, so one
            // batch can update several lists.
            for (Conversation c : conversations) onChanged(c);
        }
    };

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
        // Only the group list is handed its bottom-bar item here.
        GroupConListFragment groupList = new GroupConListFragment();
        groupList.currentBBI = bbiGroup;
        // Clearing first keeps a recreated view from holding two sets of tabs.
        tabs.clear();
        tabs.add(new TabInfo("single", SingleConListFragment.class,
                singleListFragment != null ? singleListFragment : new SingleConListFragment(), bbiSingle));
        tabs.add(new TabInfo("group", GroupConListFragment.class, groupList, bbiGroup));
        tabs.add(new TabInfo("system", NotifyConListFragment.class, new NotifyConListFragment(), bbiSystem));
        for (TabInfo tab : tabs) {
            // Each item's click shows its own tab, because the lambda captures that loop pass's
            // TabInfo.
            tab.getBottomBarItem().setOnClickListener(v -> showTab(tab));
        }
        // Added under a null key and removed under the same null key in onDestroyView; the two
        // calls must stay matched.
        DorleVioConManager.instance().addConversationChangedListener(null, changes);
        return view;
    }

    @Override
    public void onDestroyView() {
        DorleVioConManager.instance().removeConversationChangedListener(null, changes);
        super.onDestroyView();
    }

    /** The list that shows a conversation of this type (single, group, notices), or null. */
    private Fragment listOf(Conversation c) {
        ConversationType type = c == null ? null : c.getType();
        // SYSTEM_NOTIFY and IQ_NOTIFY both go to "system"; any other type gives a null tag, which
        // no tab's tag equals, so the loop falls through to null.
        String tag = type == ConversationType.SINGLE ? "single" : type == ConversationType.GROUP ? "group"
                : type == ConversationType.SYSTEM_NOTIFY || type == ConversationType.IQ_NOTIFY ? "system" : null;
        for (TabInfo tab : tabs) {
            if (tab.getTag().equals(tag)) return tab.getFragment();
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has filled tabs, so index 0 exists.
        showTab(tabs.get(0));
    }

    private void showTab(TabInfo tab) {
        // Returns early for the tab already shown, and when the fragment is not added, so no child
        // transaction runs while detached.
        if (tab == current || !isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current.getFragment());
            current.getBottomBarItem().setSelected(false);
        }
        // Looked up by tag so a list added on an earlier visit is shown again rather than added
        // twice; the first visit adds it under that tag.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tab.getTag());
        if (fragment == null) {
            transaction.add(R.id.fl_tab_container, tab.getFragment(), tab.getTag());
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss lets a click that arrives after state saving still switch tabs
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        // The selection and current change at once, though the transaction itself runs later.
        tab.getBottomBarItem().setSelected(true);
        current = tab;
    }
}
