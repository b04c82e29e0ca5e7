/*
 * Splits a list of actions into pages of eight and supplies each page to a ViewPager as a
 * RecyclerView laid out in a four-column grid, backed by an ActionsRecyclerAdapter for that slice.
 * The page count is recomputed whenever the action list is replaced through updateActions. Because
 * every page reports POSITION_NONE, notifyDataSetChanged makes the pager rebuild all pages from
 * the new list. Most methods first hand the call to PatchProxy.proxy and return its result when it
 * reports the call as supported.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of pages, the ceiling of actions.size() divided by eight; the constructor and
     * updateActions keep it in step with actions.
     */
    private int gridViewCount;
    private final int ITEM_COUNT_PER_GRID_VIEW = 8;
    private final Context context;
    private Conversation conversation;
    private List<BaseAction> actions;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions, Conversation conversation) {
        this.context = viewPager.getContext();
        this.actions = new ArrayList<>(actions);
        // Integer ceiling division: 17 actions give (17 + 7) / 8 = 3 pages, 16 give 2, and an
        // empty list gives 0 pages.
        this.gridViewCount = (actions.size() + ITEM_COUNT_PER_GRID_VIEW - 1) / ITEM_COUNT_PER_GRID_VIEW;
        this.conversation = conversation;
    }


    @Override
    public int getCount() {
        return gridViewCount;
    }

    public Object instantiateItem(ViewGroup container,int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                changeQuickRedirect, false, 4112, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return result.result;
        }
        // End index of this page's slice, clamped to the list size so the last page can be short:
        // with 17 actions, page 2 covers indices 16 to 17, a single action.
        int topIndex = (position + 1) * ITEM_COUNT_PER_GRID_VIEW;
        if (topIndex > actions.size()) {
            topIndex = actions.size();
        }
        List<BaseAction> gridInfoList = actions.subList(position * ITEM_COUNT_PER_GRID_VIEW, topIndex);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ActionsRecyclerAdapter adapter = new ActionsRecyclerAdapter(context, conversation);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.updateDataList(gridInfoList);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object Object) {
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object returned by instantiateItem is the RecyclerView itself, so identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so after
        // updateActions the pager shows the new slices instead of stale grids.
        return POSITION_NONE;
    }

    public void updateActions(List<BaseAction> newActions) {
        if (PatchProxy.proxy(new Object[]{newActions}, this, changeQuickRedirect, false, 4111,
                new Class[]{List.class}).isSupported) {
            return;
        }
        actions.clear();
        actions.addAll(newActions);
        gridViewCount = (newActions.size() + ITEM_COUNT_PER_GRID_VIEW - 1) / ITEM_COUNT_PER_GRID_VIEW;
        notifyDataSetChanged();
    }
}
