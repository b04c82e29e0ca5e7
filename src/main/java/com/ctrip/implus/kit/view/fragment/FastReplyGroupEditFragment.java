/*
 * Screen for editing reply groups, laid out as a two-tab ViewPager2 (personal, team) fed by a
 * FastReplyEditPagerAdapter. It loads groups through AgentApi, sorts them by their natural order,
 * and passes them to the adapter. A reorder coming from the pages is sent to setSessionSort; on
 * success the groups are fetched again. A NickNameChangeEvent with change type "fast_reply_group"
 * also triggers a reload. EventBus registration in onActivityCreated is paired with unregistration
 * in onDestroyView.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.SortInfo;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * 快捷回复分组列表
 */
public class FastReplyGroupEditFragment extends BaseFragment implements OnRecyclerViewItemClickListener<FastReplyGroup> {

    /**
     * One instance is reused for the fragment's life: cleared and refilled on each load, and
     * passed to the adapter every time.
     */
    private List<FastReplyGroup> replyGroupList;
    private FastReplyEditPagerAdapter adapter;

    public FastReplyGroupEditFragment() {
    }

    public static FastReplyGroupEditFragment newInstance() {
        return new FastReplyGroupEditFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dorlevio_fragment_fast_reply_group, viewGroup, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Registered here and released in onDestroyView, which keeps event delivery tied to the
        // view's lifetime.
        EventBusManager2.register2(this);
        // Must exist before requestFastReplyGroup, whose callback clears it.
        replyGroupList = new ArrayList<>();
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_set_quick_reply), true);
        initLoadingLayout(R.id.ll_fast_reply_group_loading);
        LinearLayout menuContent = $(getView(), R.id.ll_menu_content);
        menuContent.setVisibility(View.GONE);
        ViewPager2 viewPager = $(getView(), R.id.view_pager);
        // Turns off swiping between pages; switching between them happens through the tabs.
        viewPager.setUserInputEnabled(false);
        adapter = new FastReplyEditPagerAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setSortInfoListener(new SortChangeListener() {
            @Override
            public void onSortChanged(List<SortInfo> info) {
                // 将新的排序提交到服务端，成功后重新拉取分组列表
                showLoadingLayoutLoading();
                // Loading stays visible while the request runs. On success it is hidden by the
                // reload's callback; on failure it is hidden here and a retry toast is shown.
                DorleVioSdk.getService(AgentApi.class).setSessionSort(info, new ResultCallBack() {
                    @Override
                    public void onResult(StatusCode statusCode, Object obj, String errMsg) {
                        if (statusCode == StatusCode.SUCCESS) {
                            requestFastReplyGroup();
                        } else {
                            hideLoadingLayout();
                            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                        }
                    }
                });
            }
        });
        adapter.setOnAddButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the tag "fast_reply_group", the same string the event
                // handler below filters on.
                addFragmentWithBottomInAnim(FastReplyEditFragment.newInstance(null, null, "", "fast_reply_group"), FastReplyGroupEditFragment.this);
            }
        });
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = $(getView(), R.id.tabs);
        TabLayoutMediator mediator =
                new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                    if (position == 0) {
                        tab.setText("个人");
                    } else if (position == 1) {
                        tab.setText("团队");
                    }
                });
        mediator.attach();
        // Shown before the first load; hidden in that load's callback.
        showLoadingLayoutLoading();
        requestFastReplyGroup();
    }

    private void requestFastReplyGroup() {
        DorleVioSdk.getService(AgentApi.class).getFastReplyGroups(new ResultCallBack<List<FastReplyGroup>>() {
            @Override
            public void onResult(StatusCode code, List<FastReplyGroup> replyGroups, String errMsg) {
                // Loading is hidden on every result, including failures.
                hideLoadingLayout();
                replyGroupList.clear();
                // A failed, null or empty result leaves the list empty, so the adapter receives an
                // empty list.
                if (code == StatusCode.SUCCESS && replyGroups != null && replyGroups.size() > 0) {
                    replyGroupList.addAll(replyGroups);
                    // Uses FastReplyGroup's own compareTo ordering.
                    Collections.sort(replyGroupList); // 自定义排序
                }
                adapter.setDataList(replyGroupList);
            }
        });
    }

    @Subscribe
    public void onEvent(NickNameChangeEvent event) {
        // Reloads only for the "fast_reply_group" change type, compared without regard to case.
        if (event != null && StringUtils.isEqualsIgnoreCase(event.changeType, "fast_reply_group")) {
            requestFastReplyGroup();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager2.unregister2(this);
    }


    @Override
    public void onItemClick(View view, int position, FastReplyGroup data) {
        // A null group is ignored; otherwise the reply list for that group is pushed as a new
        // fragment.
        if (data != null) {
            addFragment(FastReplyFragment.newInstance(data), this);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, FastReplyGroup data) {

    }
}
