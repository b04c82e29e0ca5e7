/*
 * Shows the quick replies of one group, handed in through the fragment arguments, and lets the
 * user edit them when the group's owner type is 3. onActivityCreated reads the group, wires the
 * list, and makes the first fetch; every later reload goes through requestFastReplyContent.
 * Adding, editing, deleting, moving and reordering each call the AgentApi service and then reload
 * or post a NickNameChangeEvent. This fragment and its edit screens receive those events through
 * onEvent, which refreshes the list, renames the title or reopens the move dialog. The fragment
 * registers with EventBusManager2 in onCreateView and unregisters in onDestroyView, so events
 * arrive only while a view exists.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.FastReplySwipeAdapter;
import com.ctrip.dorlevio.kit.adapter.ReplyGroupSelectAdapter;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.dorlevio.kit.view.widget.dialog.FastReplyGroupSelectDialog;
import com.ctrip.dorlevio.kit.view.widget.swipe.RecyclerSwipeAdapter;
import com.ctrip.dorlevio.kit.view.widget.swipe.SwipeItemTouchHelperCallback;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.SortInfo;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * <p/>
 * Description 快捷回复内容列表
 */
public class FastReplyFragment extends BaseFragment implements View.OnClickListener, SwipeItemTouchHelperCallback.UpdateSortListener<FastReplyContent>, FastReplySwipeAdapter.FastReplyActionListener {

    /**
     * Bundle key that newInstance writes and onActivityCreated reads back, so both must use this
     * same constant.
     */
    private static final String FAST_REPLY_GROUP = "fast_reply_group";

    /**
     * Group whose replies are listed. It stays null when the arguments lack it, and every network
     * action then returns early.
     */
    private FastReplyGroup fastReplyGroup;
    private ImageView ivAddFastReply;
    /**
     * Replies in the order Collections.sort gives them. updateSort reads sort numbers from this
     * list by position, so it must still hold the last loaded order when a drag ends.
     */
    private List<FastReplyContent> replyContentList;
    private FastReplySwipeAdapter fastReplySwipeAdapter;
    /**
     * Copied from the group. The value 3 turns on the add button, the menu icons, long-click,
     * swipe actions and drag sorting.
     */
    private int ownerType;
    /**
     * Reply whose move was last started from a swipe action, kept so a later group event can
     * reopen the move dialog for the same item.
     */
    private FastReplyContent itemClickContent;

    /**
     * Passes the group through arguments rather than a constructor, so the fragment can be
     * recreated from its Bundle.
     */
    public static FastReplyFragment newInstance(FastReplyGroup group) {

        Bundle args = new Bundle();
        args.putParcelable(FAST_REPLY_GROUP, group);
        FastReplyFragment fragment = new FastReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dorlevio_fragment_fast_reply, container, false);
        view.setFitsSystemWindows(true);
        // Registered here and unregistered in onDestroyView. Moving either call to another
        // lifecycle step would unbalance the pair.
        EventBusManager2.register2(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a group, setup stops here and the view fields stay null.
        if (bundle == null) {
            return;
        }

        fastReplyGroup = bundle.getParcelable(FAST_REPLY_GROUP);
        if (fastReplyGroup == null) {
            return;
        }
        initToolbar(fastReplyGroup.getName(), true);
        ownerType = fastReplyGroup.getOwnerType();

        replyContentList = new ArrayList<>();

        initLoadingLayout(R.id.ll_fast_reply_loading);

        ivAddFastReply = (ImageView) $(getView(), R.id.btn_add_fast_reply);
        // Only owner type 3 gets the add listener and the rename and delete icons. Other types
        // hide the add button for good.
        if (3 == ownerType) {
            initMenuItem();
            ivAddFastReply.setOnClickListener(this);
        } else {
            ivAddFastReply.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) $(getView(), R.id.rv_fast_reply_list);
        // 控制是否能长按
        recyclerView.setLongClickable(3 == ownerType);
        // Draws a 10dp gap between rows in the common background color.
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(false);
        decoration.setSize(DensityUtils.dp2px(getContext(), 10));
        decoration.setColor(getResources().getColor(R.color.dorlevio_common_background_color, null));
        recyclerView.addItemDecoration(decoration);

        fastReplySwipeAdapter = new FastReplySwipeAdapter(getContext(), ownerType);
        // Swipe actions, closing swipe items on scroll and drag sorting are wired only for owner
        // type 3. Other types get a plain list.
        if (ownerType == 3) {
            fastReplySwipeAdapter.setExpandClickListener(this);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //滚动的时候，收起右滑item
                    closeSwipeItems();
                }
            });

            // The callback reorders through the adapter, and when a drag finishes it reports the
            // new list to updateSort through this fragment.
            SwipeItemTouchHelperCallback callback = new SwipeItemTouchHelperCallback();
            callback.setRecyclerAdapter(fastReplySwipeAdapter);
            callback.setUpdateSortListener(this);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(fastReplySwipeAdapter);

        // The add button is hidden again until the first fetch returns. The fetch callback shows
        // it for owner type 3, so the button cannot be used before data has loaded.
        showLoadingLayoutLoading();
        ivAddFastReply.setVisibility(View.GONE);
        // Clears any lock left by an earlier tap. onClick turns off clicking while the editor is
        // open.
        ivAddFastReply.setClickable(true);
        requestFastReplyContent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment shows again, such as after an editor added on top of it closes, the
        // add button becomes usable once more.
        if (!hidden) {
            ivAddFastReply.setClickable(true);
        }
    }

    //初始化右上角图标点击事件
    private void initMenuItem() {
        ((LinearLayout) $(getView(), R.id.ll_menu_content)).setVisibility(View.VISIBLE);
        // Inflates the right-hand icons straight into the menu container, attached to it, so the
        // following lookups find the rename and delete icons.
        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_fast_reply_right_icon, (LinearLayout) $(getView(), R.id.ll_menu_content));

        $(getView(), R.id.iv_update_group_name).setOnClickListener(this);
        $(getView(), R.id.iv_delete_current_group).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_fast_reply) {

            if (fastReplyGroup != null) {
                // Blocks a second tap from stacking another editor. onActivityCreated and
                // onHiddenChanged set it clickable again.
                ivAddFastReply.setClickable(false);
                addFragmentWithBottomInAnim(FastReplyEditFragment.newInstance(fastReplyGroup, null, "", "fast_reply_content"), FastReplyFragment.this);
            }
        } else if (id == R.id.iv_update_group_name) {

            updateCurrentGroupName();
        } else if (id == R.id.iv_delete_current_group) {

            deleteCurrentGroup();
        }
    }

    private void updateCurrentGroupName() {
        if (fastReplyGroup == null) {
            return;
        }

        // Opens the editor in group mode with the current name filled in. A successful rename
        // comes back as a fast_reply_group event with a non-empty name.
        addFragmentWithBottomInAnim(FastReplyEditFragment.newInstance(fastReplyGroup, null, fastReplyGroup.getName(), "fast_reply_group"), FastReplyFragment.this);
    }

    /**
     * 删除快捷回复分组
     */
    private void deleteCurrentGroup() {
        if (fastReplyGroup == null) {
            return;
        }
        // Confirm dialog whose body is the group's name. Only the positive button leads to the
        // network delete, and cancel does nothing.
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
        String key_dorlevio_delete_confirm = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok);
        String key_dorlevio_cancel = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_cancel);
        builder.setPostiveText(key_dorlevio_delete_confirm).setNegativeText(key_dorlevio_cancel);
        builder.setDialogContext(fastReplyGroup.getName());
        String key_dorlevio_tip = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete_confirm);
        builder.setDialogTitle(key_dorlevio_tip).setBackable(true).setSpaceable(true).setHasTitle(true);
        DialogModel model = builder.creat();
        DialogCallBackContainer container = new DialogCallBackContainer();
        container.positiveClickCallBack = new DialogHandleEvent() {
            @Override
            public void callBack() {
                realDeleteCurrentGroup();
            }
        };
        DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, container, FastReplyFragment.this, null);
    }

    //删除分组
    private void realDeleteCurrentGroup() {
        if (fastReplyGroup == null) {
            return;
        }

        // On success, the event carries the group name and the group type so other subscribers can
        // refresh, and then this fragment closes itself.
        DorleVioSdk.getService(AgentApi.class).deleteFastReplyGroup(fastReplyGroup.getId(), new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String message) {
                if (statusCode == StatusCode.SUCCESS) {
                    // 快捷回复组刷新
                    EventBusManager2.post2(new NickNameChangeEvent(fastReplyGroup.getName(), "fast_reply_group"));
                    dismissSelf();
                } else {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager2.unregister2(this);
    }

    @Subscribe
    public void onEvent(final NickNameChangeEvent event) {
        // The content type always triggers a full reload. The group type either renames or, when
        // the name is empty, reopens the move dialog for itemClickContent with all groups.
        if (event != null && StringUtils.isEquals(event.changeType, "fast_reply_content")) {
            // 刷新回复内容列表
            requestFastReplyContent();
        } else if (event != null && StringUtils.isEquals(event.changeType, "fast_reply_group")) {
            if (!TextUtils.isEmpty(event.nickName)) {
                // 修改快捷回复名字
                updateTitle(event.nickName);
                // The title and the in-memory group are updated together, so later dialogs and
                // edits use the new name.
                fastReplyGroup.setName(event.nickName);
            } else {
                // 快捷回复移动
                moveReplyContent(itemClickContent, false);
            }
        }
    }

    /**
     * 请求回复内容
     */
    private void requestFastReplyContent() {
        if (fastReplyGroup == null) {
            return;
        }

        // One callback covers both outcomes. It always hides the loading layout first, and then
        // either fills the list or shows the no-data state.
        DorleVioSdk.getService(AgentApi.class).getFastReplyContents(fastReplyGroup.getCode(), "", new ResultCallBack<List<FastReplyContent>>() {
            @Override
            public void onResult(StatusCode statusCode, List<FastReplyContent> data, String message) {
                hideLoadingLayout();

                if (ownerType == 3) {
                    ivAddFastReply.setVisibility(View.VISIBLE);
                }

                // On failure, replyContentList and the adapter keep their previous items and only
                // the no-data layout is shown. An empty successful result clears them.
                if (statusCode == StatusCode.SUCCESS && data != null && data.size() > 0) {
                    replyContentList.clear();
                    replyContentList.addAll(data);
                    // Puts the items in FastReplyContent's natural order before they reach the
                    // adapter. updateSort relies on this order when it pairs sort numbers by
                    // position.
                    Collections.sort(replyContentList);
                    fastReplySwipeAdapter.setDataList(replyContentList);
                } else {
                    if (statusCode == StatusCode.SUCCESS) {
                        replyContentList.clear();
                        fastReplySwipeAdapter.setDataList(replyContentList);
                    }
                    showLoadingLayoutNoData();
                }
            }
        });
    }

    /**
     * 移动快捷回复
     */
    private void moveReplyContent(final FastReplyContent content, final boolean isFirstMove) {

        // Fetches all groups on each call, so the dialog always lists the current set of groups.
        DorleVioSdk.getService(AgentApi.class).getFastReplyGroups(new ResultCallBack<List<FastReplyGroup>>() {
            @Override
            public void onResult(StatusCode statusCode, List<FastReplyGroup> data, String message) {
                handleGroupsResult(statusCode, data, message);
            }

            private void handleGroupsResult(StatusCode statusCode, List<FastReplyGroup> data, String message) {
                if (statusCode == StatusCode.SUCCESS && data != null && data.size() > 0) {
                    // A move started from a swipe offers only groups of owner type 3, with the
                    // current group preselected. A reopened dialog offers every group, with the
                    // last one in the returned list preselected.
                    if (isFirstMove) {
                        // 第一次分组出来的时候只能移动到个人分组
                        List<FastReplyGroup> personalGroupList = new ArrayList<>();
                        for (FastReplyGroup item : data) {
                            if (item.getOwnerType() == 3) {
                                personalGroupList.add(item);
                            }
                        }
                        showGroupSelectDialog(personalGroupList, content, fastReplyGroup);
                    } else {
                        showGroupSelectDialog(data, content, data.get(data.size() - 1));
                    }
                } else {
                    // A failed request and an empty group list give the same retry toast, and no
                    // dialog opens.
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    /**
     * 选择移动到的组
     */
    private void showGroupSelectDialog(List<FastReplyGroup> list, final FastReplyContent fastReplyContent, final FastReplyGroup currentGroup) {
        FastReplyGroupSelectDialog selectDialog = new FastReplyGroupSelectDialog(getContext());
        selectDialog.updateDataSource(list, currentGroup);
        selectDialog.setAddGroupClickListener(new ReplyGroupSelectAdapter.PlaceHolderClickListener() {
            @Override
            public void onClick() {
                // Creating a group from the dialog opens the group editor with an empty name.
                addFragmentWithBottomInAnim(FastReplyEditFragment.newInstance(currentGroup, null, "", "fast_reply_group"), FastReplyFragment.this);
            }
        });
        selectDialog.setConfirmClickListener(new FastReplyGroupSelectDialog.ConfirmClickListener() {
            @Override
            public void confirmClick(FastReplyGroup replyGroup) {
                // Picking the group the reply already belongs to does nothing, so no update
                // request is sent.
                if (StringUtils.isEquals(replyGroup.getCode(), fastReplyGroup.getCode())) {
                    return;
                }

                updateReplyContent(replyGroup, fastReplyContent);
            }
        });
        selectDialog.show();
    }

    /**
     * Returns true only when at least one item was open and none of the open positions is -1.
     * Callers use the result to tell whether the tap only closed items.
     */
    private boolean closeSwipeItems() {
        RecyclerSwipeAdapter adapter = fastReplySwipeAdapter;
        if (adapter != null) {
            List<Integer> mOpenPositions = adapter.getOpenItems();
            if (mOpenPositions != null && mOpenPositions.size() > 0 && !mOpenPositions.contains(-1)) {
                adapter.closeAllItems();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReplyMove(final FastReplyContent fastReplyContent) {
        // Closes the open row first, and remembers the item so a fast_reply_group event with an
        // empty name can resume the move.
        closeSwipeItems();
        itemClickContent = fastReplyContent;

        // 快捷回复项目移动
        moveReplyContent(fastReplyContent, true);
    }

    @Override
    public void onReplyEdit(FastReplyContent fastReplyContent) {
        if (fastReplyContent == null) {
            return;
        }

        // If the tap closed open swipe items, it stops there and the editor is not opened.
        if (closeSwipeItems()) {
            return;
        }

        addFragmentWithBottomInAnim(FastReplyEditFragment.newInstance(fastReplyGroup, fastReplyContent, fastReplyContent.getContent(), "fast_reply_content"), FastReplyFragment.this);
    }

    @Override
    public void onReplyDelete(final FastReplyContent content) {
        closeSwipeItems();
        deleteReplyContent(content);
    }

    /**
     * 删除快捷回复
     */
    private void deleteReplyContent(final FastReplyContent content) {
        if (content == null) {
            return;
        }
        // Same dialog pattern as the group delete, but the body is a fixed confirmation text with
        // no title. Only the positive button deletes.
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "aaa");
        String key_dorlevio_delete_confirm = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok);
        String key_dorlevio_cancel = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_cancel);
        builder.setPostiveText(key_dorlevio_delete_confirm).setNegativeText(key_dorlevio_cancel);
        String key_dorlevio_tip = I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete_quick_reply_confirm);
        builder.setDialogContext(key_dorlevio_tip);
        DialogModel model = builder.creat();
        DialogCallBackContainer container = new DialogCallBackContainer();
        container.positiveClickCallBack = new DialogHandleEvent() {
            @Override
            public void callBack() {
                realDeleteReplyContent(content);
            }
        };
        DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, container, FastReplyFragment.this, null);
    }

    private void realDeleteReplyContent(final FastReplyContent content) {
        if (content == null) {
            return;
        }

        DorleVioSdk.getService(AgentApi.class).deleteFastReplyContent("" + content.getId(), new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String message) {
                // After a successful delete the list is fetched again instead of removing the row
                // locally.
                if (statusCode == StatusCode.SUCCESS) {
                    requestFastReplyContent();
                } else {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    /**
     * 修规快捷回复分组
     */
    private void updateReplyContent(final FastReplyGroup fastReplyGroup, FastReplyContent fastReplyContent) {
        // The parameter hides the field of the same name, so here the target group is meant. The
        // callback reaches the field through FastReplyFragment.this to get the current group's
        // name.
        if (fastReplyContent == null || fastReplyGroup == null) {
            return;
        }

        // Moves the reply by saving it again with its unchanged text under the target group's
        // code.
        DorleVioSdk.getService(AgentApi.class).updateFastReplyContent(fastReplyContent.getId() + "", fastReplyContent.getContent(), fastReplyGroup.getCode(), new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String message) {
                if (statusCode == StatusCode.SUCCESS) {
                    // 快捷回复项刷新
                    EventBusManager2.post2(new NickNameChangeEvent(fastReplyContent.getContent(), "fast_reply_content"));
                    //刷新左侧快捷回复分组列表的数量
                    EventBusManager2.post2(new NickNameChangeEvent(FastReplyFragment.this.fastReplyGroup.getName(), "fast_reply_group"));
                } else {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    @Override
    public void updateSort(List<FastReplyContent> sourceList) {
        // Does nothing when either list is empty, so a drag that ends before any data has loaded
        // changes nothing.
        if (sourceList == null || sourceList.size() == 0 || replyContentList == null || replyContentList.size() == 0) {
            return;
        }

        showLoadingLayoutLoading();
        // 获取快捷分组下的sortNum
        List<SortInfo> list = new ArrayList<>();
        // Each position keeps its old sort number and takes the id now dragged into it. With A(1),
        // B(2), C(3) dragged to C, A, B, the result is C→1, A→2, B→3. The loop runs to
        // replyContentList.size(), so sourceList must have at least that many items.
        for (int i = 0; i < replyContentList.size(); i++) {
            SortInfo sortInfo = new SortInfo();
            sortInfo.setId(sourceList.get(i).getId()); // 预期id
            sortInfo.setSortNo(replyContentList.get(i).getSortNo());
            list.add(sortInfo);
        }

        // 向服务器发送请求
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String message) {
                // A success reloads the list, and that reload hides the loading layout. A failure
                // hides it here and keeps the dragged order on screen.
                if (statusCode == StatusCode.SUCCESS) {
                    // 刷新列表
                    requestFastReplyContent();
                } else {
                    hideLoadingLayout();
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        };
        DorleVioSdk.getService(AgentApi.class).updateFastReplySort(list, callBack);
    }
}
