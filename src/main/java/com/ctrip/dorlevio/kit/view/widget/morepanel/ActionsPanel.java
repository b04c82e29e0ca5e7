/*
 * Keeps one shared controller for the more-actions panel that wires a ViewPager of action grids to
 * a page indicator. init must run first: it looks up the pager and indicator inside the given
 * panel view and builds an ActionsPagerAdapter. It then sets up the indicator only when there is
 * more than one page and registers a listener that moves the indicator as pages change.
 * notifyUpdate reuses those stored references to swap in a new action list and resize or hide the
 * indicator, and does nothing if init has not run.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmoIndicatorView;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ActionsPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily in getInstance; the same instance, and so the same stored views, is shared by
     * every caller.
     */
    private static ActionsPanel INSTANCE;
    private ActionsPagerAdapter adapter;
    private EmoIndicatorView indicator;
    private ViewPager viewPager;

    private ActionsPanel() {
    }

    public static ActionsPanel getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4113, new Class[0]);
        if (result.isSupported) {
            return (ActionsPanel) result.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ActionsPanel();
        }
        return INSTANCE;
    }

    public void init(View morePanelView, List<BaseAction> actions, Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{morePanelView, actions, conversation}, this, changeQuickRedirect, false, 4114,
                new Class[]{View.class, List.class, Conversation.class}).isSupported) {
            return;
        }
        viewPager = morePanelView.findViewById(R.id.vp_panel);
        indicator = morePanelView.findViewById(R.id.more_panel_indicator);
        adapter = new ActionsPagerAdapter(viewPager, actions, conversation);
        // With eight actions or fewer there is a single page, so the indicator is left as it is in
        // the layout.
        if (adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setBaseVP(null, viewPager);
            indicator.initIndicator(adapter.getCount());
        }
        viewPager.setAdapter(adapter);
        initPageListener(indicator, viewPager);
    }

    public void notifyUpdate(List<BaseAction> newActions) {
        if (PatchProxy.proxy(new Object[]{newActions}, this, changeQuickRedirect, false, 4115,
                new Class[]{List.class}).isSupported) {
            return;
        }
        // A null field means init has not completed, so there is nothing to update.
        if (adapter == null || indicator == null || viewPager == null) {
            return;
        }
        adapter.updateActions(newActions);
        // The indicator is rebuilt for the new page count only when there is more than one page,
        // and hidden otherwise.
        if (adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setBaseVP(null, viewPager);
            indicator.initIndicator(adapter.getCount());
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private void initPageListener(EmoIndicatorView indicator, ViewPager viewPager) {
        if (PatchProxy.proxy(new Object[]{indicator, viewPager}, this, changeQuickRedirect, false, 4116,
                new Class[]{EmoIndicatorView.class, ViewPager.class}).isSupported) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Last selected page, starting at 0 to match the pager's first page; it gives the
            // indicator its starting point, so swiping from page 0 to 1 plays from 0 to 1 and then
            // stores 1.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4117,
                        new Class[]{int.class}).isSupported) {
                    return;
                }
                indicator.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }
        });
    }
}
