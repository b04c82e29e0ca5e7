/*
 * Displays the agent's quick-reply groups in a list where a group can be opened, a new one added,
 * or the order changed by dragging. onActivityCreated registers for events, wires the
 * RecyclerView, adapter and drag helper, shows the loading state and calls requestFastReplyGroup.
 * A finished drag reaches updateSort, which sends the new order to the agent service and refetches
 * on success. A NickNameChangeEvent whose changeType is "fast_reply_group" also triggers a
 * refetch. replyGroupList is the state shared by these paths: the last fetched groups, kept
 * sorted, whose sortNo values updateSort reuses.
 */
package com.ctrip.implus.kit.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.ReplyGroupAdapter;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.implus.kit.manager.SharkI18NManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.ItemTouchHelperCallback;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.lib.DorleVioAgentService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.SortInfo;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class FastReplyGroupFragment extends BaseFragment implements OnRecyclerViewItemClickListener<FastReplyGroup>, View.OnClickListener, ItemTouchHelperCallback.UpdateSortListener<FastReplyGroup> {

    /**
     * Created in onActivityCreated and refilled in place by requestFastReplyGroup, so the adapter
     * keeps holding the same list object. Its order is the sorted server order, and updateSort
     * reads each position's sortNo from it.
     */
    private List<FastReplyGroup> replyGroupList;
    private ReplyGroupAdapter replyGroupAdapter;
    private ImageView ivAddGroup;

    public static FastReplyGroupFragment newInstance() {
        return new FastReplyGroupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dorlevio_fragment_fast_reply_group, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister2 in onDestroyView; between the two, onEvent can trigger
        // refetches.
        EventBusManager2.register2(this);

        replyGroupList = new ArrayList<>();

        initToolbar(SharkI18NManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_set_quick_reply), true);
        initLoadingLayout(R.id.ll_fast_reply_group_loading);
        ((LinearLayout) $(getView(), R.id.ll_menu_content)).setVisibility(View.GONE);

        ivAddGroup = $(getView(), R.id.btn_add_group);
        ivAddGroup.setOnClickListener(this);
        RecyclerView rvReplyGroup = $(getView(), R.id.rv_reply_group_list);
        rvReplyGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        replyGroupAdapter = new ReplyGroupAdapter(R.layout.dorlevio_recycle_item_fast_reply_group);
        replyGroupAdapter.setOnRecyclerViewItemClickListener(this);
        replyGroupAdapter.setPullLoadMoreEnable(true);
        rvReplyGroup.setAdapter(replyGroupAdapter);
        // setUpdateSortListener(this) routes the drag callback's reordered list to updateSort
        // below.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback();
        callback.setRecyclerAdapter(replyGroupAdapter);
        callback.setUpdateSortListener(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvReplyGroup);

        // The add button stays hidden until the first response; both branches of
        // requestFastReplyGroup's callback make it visible again.
        showLoadingLayoutLoading();
        ivAddGroup.setVisibility(View.GONE);
        ivAddGroup.setClickable(true);
        requestFastReplyGroup();
    }

    @Override
    public void onItemClick(View view, int position, FastReplyGroup fastReplyGroup) {
        // A null item is ignored, so a tap without a bound group opens nothing.
        if (fastReplyGroup != null) {
            addFragment(FastReplyFragment.newInstance(fastReplyGroup), this);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, FastReplyGroup fastReplyGroup){
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-enables the add button that onClick disabled, once this fragment is shown again after
        // the edit screen closes; until then further taps cannot stack another edit fragment.
        if (!hidden) {
            ivAddGroup.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_group) {
            ivAddGroup.setClickable(false);
            // "fast_reply_group" is the same changeType string onEvent compares against.
            addFragmentWithBottomInAnim(FastReplyEditFragment.newInstance(null, null, "", "fast_reply_group"), this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager2.unregister2(this);
    }

    @Subscribe
    public void onEvent(NickNameChangeEvent nickNameChangeEvent) {
        if (nickNameChangeEvent != null) {
            // The match ignores case; events with any other changeType are ignored.
            if (StringUtils.isEqualsIgnoreCase(nickNameChangeEvent.changeType, "fast_reply_group")) {
                requestFastReplyGroup();
            }
        }
    }

    @Override
    public void updateSort(List<FastReplyGroup> list) {
        // Nothing is sent when either the reordered list or the fetched list is empty.
        if (list == null || list.size() == 0) {
            return;
        }

        if (replyGroupList == null || replyGroupList.size() == 0) {
            return;
        }

        showLoadingLayoutLoading();
        List<SortInfo> sortInfos = new ArrayList<>();
        // Each position i gets the id from the new order and the sortNo already held at position
        // i, so the set of sortNo values stays the same and only the ids move. Example: fetched
        // [A(1), B(2), C(3)] dragged to [C, A, B] sends C→1, A→2, B→3. The loop runs over
        // replyGroupList.size(), so list must be at least that long.
        for (int i = 0; i < replyGroupList.size(); i++) {
            SortInfo sortInfo = new SortInfo();
            sortInfo.setId(list.get(i).getId());
            sortInfo.setSortNo(replyGroupList.get(i).getSortNo());
            sortInfos.add(sortInfo);
        }

        DorleVioClient.getService(DorleVioAgentService.class).updateFastReplyGroupSort(sortInfos, new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object object, String message) {
                if (statusCode == StatusCode.SUCCESS) {
                    // On success the refetch rebuilds replyGroupList from the server and hides the
                    // loading state.
                    requestFastReplyGroup();
                } else {
                    // On failure replyGroupList is left as it was and only a toast is shown.
                    hideLoadingLayout();
                    ToastUtils.showShortToast(getContext(), SharkI18NManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    /**
     * The callback always hides the loading state and shows the add button. Only a successful,
     * non-empty result replaces the list contents. Failure, null or an empty list shows the
     * no-data state and leaves the previous contents in replyGroupList.
     */
    private void requestFastReplyGroup() {
        DorleVioClient.getService(DorleVioAgentService.class).requestFastReplyGroup(new ResultCallBack<List<FastReplyGroup>>() {
            @Override
            public void onResult(StatusCode statusCode, List<FastReplyGroup> fastReplyGroups, String message) {
                hideLoadingLayout();
                ivAddGroup.setVisibility(View.VISIBLE);
                if (statusCode == StatusCode.SUCCESS && fastReplyGroups != null && fastReplyGroups.size() > 0) {
                    replyGroupList.clear();
                    replyGroupList.addAll(fastReplyGroups);
                    // Uses FastReplyGroup's natural ordering; updateSort relies on this order when
                    // it pairs positions with sortNo values.
                    Collections.sort(replyGroupList);
                    replyGroupAdapter.setDataList(replyGroupList);
                } else {
                    showLoadingLayoutNoData();
                }
            }
        });
    }
}
