// Stand-in for the maker's com.example.vbookingk.activity.NewHomeFragmentHostActivity (not in the first commit), written by this project.
package com.example.vbookingk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.vbookingk.R;
import com.example.vbookingk.component.TabIndicatorView;
import com.example.vbookingk.fragment.EventPageFragment;
import com.example.vbookingk.fragment.HomePageFragment;
import com.example.vbookingk.fragment.MessagePageFragment;
import com.example.vbookingk.fragment.MyFragment;
import com.example.vbookingk.presenter.vbkhome.HomePresenter;
import com.example.vbookingk.uiwatch.FragmentSelectContract;

import message.count.FreshEventCountListener;

/**
 * The home screen (bus vbk/home): four tab pages in one container, home (RN), events (H5),
 * messages (conversation list) and my profile, with a tab bar below. Tapping the current tab
 * again asks its page to reselect (scroll to top, refresh). The events page reports its unread
 * count here, shown on its tab.
 */
public class NewHomeFragmentHostActivity extends VbkBaseHomeActivity implements FreshEventCountListener {

    private static final String[] TAB_NAMES = {"首页", "活动", "消息", "我的"};
    private static final String KEY_TAB = "home_current_tab";

    private final TabIndicatorView[] tabs = new TabIndicatorView[TAB_NAMES.length];
    private int currentTabIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        LinearLayout bar = findViewById(R.id.home_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TabIndicatorView tab = new TabIndicatorView(this);
            tab.setTabName(TAB_NAMES[i]);
            tab.setChatTipShow(false);
            tab.setMsgTipShow(false);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        // The signed-in user's info (group, name, provider id) into the cache ("fileuserinfo") that the
        // my tab shows, as the home page did at its start (HomeFragment, VbkWebViewActivity).
        new HomePresenter(this, null).doHomeCurrentUserInfo();
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTabIndex);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomePageFragment();
            case 1:
                return new EventPageFragment();
            case 2:
                return new MessagePageFragment();
            default:
                return new MyFragment();
        }
    }

    /** Shows the page of tab index (made on first use), hides the others; the current tab again means reselect. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.length) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (index == currentTabIndex) {
            Fragment current = fm.findFragmentByTag(tag(index));
            if (current instanceof FragmentSelectContract) {
                try {
                    ((FragmentSelectContract) current).onReselect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment f = fm.findFragmentByTag(tag(i));
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.home_tab_content, createTab(i), tag(i));
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            tabs[i].setTabSelected(i == index);
        }
        ft.commitNowAllowingStateLoss();
        currentTabIndex = index;
    }

    private static String tag(int index) {
        return "home_tab_" + index;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public TabIndicatorView getTabIndicatorView(int index) {
        return index >= 0 && index < tabs.length ? tabs[index] : null;
    }

    /** The events page's unread count, shown as a badge on its tab. */
    @Override
    public void onFreshEventMsgCount(int count) {
        TabIndicatorView eventTab = tabs[1];
        eventTab.setChatTip(count > 99 ? "99+" : String.valueOf(count));
        eventTab.setChatTipShow(count > 0);
    }
}
