/*
 * Shows a conversation's group members in a multi-select list so the user can pick members and
 * remove them from the group. onActivityCreated wires the toolbar, the confirm button, the section
 * headers and the adapter, then loadGroupMembers fetches members on a background thread and posts
 * the result back to the UI thread. Selection changes arrive through onChanged, which keeps the
 * chosen ids in selectMembers for the delete chain. sectionList is rebuilt for each load so that
 * its index matches the adapter's sorted member list. Every method first gives the Robust
 * PatchProxy a chance to substitute a patched implementation.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.GroupMemberAdapter;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.SectionDecoration;
import com.ctrip.dorlevio.kit.view.widget.WindowInsetsFrameLayout;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * Acts as both the adapter's selection listener and the click listener for the confirm button, so
 * those two callbacks drive the delete flow.
 */
public class DeleteMemberFragment extends BaseFragment implements GroupMemberAdapter.SelectChangedListener, View.OnClickListener {
    /**
     * Robust hook that PatchProxy.proxy consults at the top of each method; when a patch reports
     * isSupported, its result is returned and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupMemberAdapter memberAdapter;
    private Conversation conversation;
    private TextView deleteConfirmView;
    /**
     * Latest selection from the adapter, as member id strings; it stays null until onChanged first
     * fires, and both delete steps send this list.
     */
    private List<String> selectMembers;
    /**
     * Section label per row, filled by setSectionList in the same order as the sorted members, so
     * index i labels member i.
     */
    private List<String> sectionList = new ArrayList<>();

    /**
     * Stores the conversation under the "CONVERSATION" key, the key onActivityCreated reads back,
     * so the fragment can be rebuilt from its arguments.
     */
    public static DeleteMemberFragment newInstance(Conversation conversation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 2345, new Class[]{Conversation.class});
        if (proxyResult.isSupported) {
            return (DeleteMemberFragment) proxyResult.result;
        }
        Bundle args = new Bundle();
        args.putParcelable("CONVERSATION", conversation);
        DeleteMemberFragment fragment = new DeleteMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the shared group-members layout without attaching it; when the root is a
     * WindowInsetsFrameLayout it is told to apply the top inset.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2346, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View root = inflater.inflate(R.layout.dorlevio_fragment_group_members, container, false);
        if (root instanceof WindowInsetsFrameLayout) {
            ((WindowInsetsFrameLayout) root).setShouldApplyTopInset(true);
        }
        return root;
    }

    /**
     * Setup order matters: the conversation must be read from the arguments before the adapter is
     * built and before loadGroupMembers uses its partner id.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2347, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        conversation = getArguments().getParcelable("CONVERSATION");
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete_members), true);
        initMenuItem();
        RecyclerView rvMembers = (RecyclerView) $(getView(), R.id.rv_members);
        LinearLayout llBottomContainer = (LinearLayout) $(getView(), R.id.ll_bottom_container);
        initLoadingLayout(R.id.ll_loading);
        // The bottom container of the shared layout is hidden here; removal is started from the
        // toolbar confirm button instead.
        llBottomContainer.setVisibility(View.GONE);
        memberAdapter = new GroupMemberAdapter(conversation);
        memberAdapter.setShowIdentityTipView(true);
        rvMembers.setLayoutManager(new LinearLayoutManager(getContext()));
        initDecoration(rvMembers);
        memberAdapter.setSelectChangedListener(this);
        // Multi-select mode makes the adapter report the whole current selection through onChanged
        // rather than a single pick.
        memberAdapter.setSelectMode(GroupMemberAdapter.SelectMode.MULTI);
        rvMembers.setAdapter(memberAdapter);
        // Starts the asynchronous fetch last, after the adapter is attached, so the UI-thread
        // callback can call updateMembers on it.
        loadGroupMembers();
    }

    /**
     * Adds a section-header decoration with a 40dp header height whose labels come from
     * sectionList by adapter position.
     */
    private void initDecoration(RecyclerView rvMembers) {
        if (PatchProxy.proxy(new Object[]{rvMembers}, this, changeQuickRedirect, false, 2349, new Class[]{RecyclerView.class}).isSupported) {
            return;
        }
        rvMembers.addItemDecoration(SectionDecoration.Builder.init(new SectionDecoration.GroupListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getGroupName(int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2362, new Class[]{Integer.TYPE});
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Negative positions can be passed in, for example when there is no adapter
                // position, and they get no group name.
                if (position < 0) {
                    return null;
                }
                // Positions beyond sectionList, such as before the first load finishes, yield null
                // instead of throwing.
                if (sectionList.size() > position)
                    return sectionList.get(position);
                else
                    return null;
            }

            @Override
            public View getGroupView(int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2363, new Class[]{Integer.TYPE});
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
                if (position < 0) {
                    return null;
                }
                // A new header view is inflated with no parent for each call; out-of-range
                // positions return null, like getGroupName.
                TextView groupView = null;
                if (sectionList.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.dorlevio_recycle_item_decoration, null,
                            false);
                    groupView = (TextView) FindViewUtils.findView(view, R.id.tv_decoration);
                    groupView.setText(sectionList.get(position));
                }
                return groupView;
            }
        }).setGroupHeight(DensityUtils.dp2px(getContext(), 40)).build());
    }

    /**
     * Inflates the menu layout into the inherited menuView and finds the confirm button in it; the
     * button starts disabled because nothing is selected yet.
     */
    private void initMenuItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2348, new Class[0]).isSupported) {
            return;
        }
        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_group_members, menuView);
        deleteConfirmView = (TextView) $(getView(), R.id.tv_confirm);
        deleteConfirmView.setEnabled(false);
        deleteConfirmView.setOnClickListener(this);

    }

    /**
     * Called by the adapter with the full current selection; it keeps the list for deletion and
     * updates the confirm button.
     */
    @Override
    public void onChanged(List<String> selectMembers) {
        if (PatchProxy.proxy(new Object[]{selectMembers}, this, changeQuickRedirect, false, 2350, new Class[]{List.class}).isSupported) {
            return;
        }
        this.selectMembers = selectMembers;
        // Null or empty disables the button and shows the bare OK text; with three members picked
        // the label becomes the OK text followed by "(3)".
        if (selectMembers != null && selectMembers.size() > 0) {
            deleteConfirmView.setEnabled(true);
            deleteConfirmView.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok) + "(" + selectMembers.size() + ")");
        } else {
            deleteConfirmView.setEnabled(false);
            deleteConfirmView.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_ok));
        }
    }

    /**
     * Only the confirm button is handled; a click goes straight to deleteGroupMembers with the
     * current selectMembers.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2351, new Class[]{View.class}).isSupported) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_confirm) {
            deleteGroupMembers();
        }
    }


    private void showDeleteMemberDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2355, new Class[0]).isSupported) {
            return;
        }
        DialogModel.DialogModelBuilder dialogModelBuilder = new DialogModel.DialogModelBuilder(DialogType.EXCUTE, "bbb");
        dialogModelBuilder.setPostiveText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete)).setNegativeText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_cancel));
        dialogModelBuilder.setDialogContext(conversation.getTitle());
        dialogModelBuilder.setDialogTitle(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete_confirm)).setBackable(true).setSpaceable(true).setHasTitle(true);
        DialogModel model = dialogModelBuilder.creat();
        DialogCallBackContainer callBackContainer = new DialogCallBackContainer();
        callBackContainer.positiveClickCallBack = new DialogHandleEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2369, new Class[0]).isSupported) {
                    return;
                }
                deleteGroupMembers();
            }
        };
        DialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, callBackContainer, this, null);
    }

    /**
     * 删除群成员
     */
    private void deleteGroupMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2356, new Class[0]).isSupported) {
            return;
        }

        // The progress dialog stays up across both asynchronous steps and is dismissed only on a
        // failure here or in realDeleteGroupMembers' callback.
        showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_deleting));
        final ConversationService conversationService = DorleVioSdk.getService(ConversationService.class);
        // The conversation-service call is passed the conversation, its session id and the
        // selected ids; only a SUCCESS status moves on to realDeleteGroupMembers.
        conversationService.addMembers(conversation, conversation.getSessionId(), selectMembers, new ResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object obj, String message) {
                if (PatchProxy.proxy(new Object[]{statusCode, obj, message}, this, changeQuickRedirect, false, 2370, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                    realDeleteGroupMembers();
                } else {
                    // The result may arrive off the main thread, so dismissing the dialog and
                    // showing the failure toast are posted to the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2371, new Class[0]).isSupported) {
                                return;
                            }
                            dismissProgressDialog();
                            ToastUtils.showCustomImgToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete_failed), R.drawable.dorlevio_fail_emoji);
                        }
                    });
                }
            }
        });
    }

    /**
     * 后台删除群成员
     */
    private void realDeleteGroupMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2357, new Class[0]).isSupported) {
            return;
        }
        ContactService contactService = DorleVioSdk.getService(ContactService.class);
        // Removes the selected ids from the group identified by the conversation's partner id.
        contactService.removeGroupMembers(conversation.getPartnerId(), selectMembers, new ResultCallBack<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object obj, String message) {
                if (PatchProxy.proxy(new Object[]{statusCode, obj, message}, this, changeQuickRedirect, false, 2372, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                // Dialog and toast work is posted to the UI thread because the callback thread is
                // not guaranteed.
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2373, new Class[0]).isSupported) {
                            return;
                        }
                        dismissProgressDialog();
                        // On success the member list owner is notified with a DELETE
                        // MemberOperationEvent and this fragment closes itself; on any other
                        // status only the progress dialog is dismissed, and the screen stays open.
                        if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                            ToastUtils.showCustomImgToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_delete_success), R.drawable.dorlevio_success_icon);
                            EventBusManager2.post2(new MemberOperationEvent(MemberOperationEvent.Operation.DELETE));
                            dismissSelf();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the loading state, then fetches members for the conversation's partner id off the main
     * thread.
     */
    private void loadGroupMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2352, new Class[0]).isSupported) {
            return;
        }
        showLoadingLayoutLoading();
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2364, new Class[0]).isSupported) {
                    return;
                }
            ContactService contactService = DorleVioSdk.getService(ContactService.class);
            contactService.fetchGroupMembers(conversation.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(ResultCallBack.StatusCode statusCode, List<GroupMember> members, String message) {
                    if (PatchProxy.proxy(new Object[]{statusCode, members, message}, this, changeQuickRedirect, false, 2365, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                        return;
                    }
                    // A failed status, a null list and an empty list all lead to the no-data
                    // layout; only a non-empty successful result is shown.
                    if (statusCode == ResultCallBack.StatusCode.SUCCESS && members != null && members.size() > 0) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2367, new Class[0]).isSupported) {
                                    return;
                                }
                                hideLoadingLayout();
                                // Sorting must come before setSectionList so that labels are built
                                // in the same order the adapter receives the members.
                                List<GroupMember> sortMembers = sortByIdentity(members);
                                setSectionList(sortMembers);
                                memberAdapter.updateMembers(sortMembers);
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2368, new Class[0]).isSupported) {
                                    return;
                                }
                                hideLoadingLayout();
                                showLoadingLayoutNoData();
                            }
                        });
                    }
                }
            });
            }
        });
    }

    /**
     * Clears and refills sectionList with one label per member, keeping it index-aligned with the
     * list handed to the adapter.
     */
    private void setSectionList(List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{groupMembers}, this, changeQuickRedirect, false, 2353, new Class[]{List.class}).isSupported) {
            return;
        }
        sectionList.clear();
        for (GroupMember member : groupMembers) {
            // Checks run in order and the first match wins, so a member that counts as both vendor
            // agent and customer gets the customer-service label.
            if (GroupMembersUtils.isVendorAgent(member)) {
                sectionList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_customer_service));
            } else if (GroupMembersUtils.isCustomer(member)) {
                sectionList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_visitor));
            } else if (GroupMembersUtils.isRobot(member)) {
                sectionList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_rebot));
            } else {
                sectionList.add(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_other));
            }
        }
    }

    /**
     * Builds a new list in five passes: master vendor agents, ordinary vendor agents, customers,
     * robots, then everyone not yet added, keeping the input order within each pass.
     */
    private List<GroupMember> sortByIdentity(List<GroupMember> members) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 2354, new Class[]{List.class});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<GroupMember> group = new ArrayList<>();

        // For input [robot R, customer C, master agent M] the passes yield [M, C, R], and
        // setSectionList then labels them customer service, visitor and robot.
        for (GroupMember m : members) {
            if (GroupMembersUtils.isMasterVendorAgent(m)) {
                group.add(m);
            }
        }
        for (GroupMember m : members) {
            if (GroupMembersUtils.isOrdinaryVendorAgent(m)) {
                group.add(m);
            }
        }
        for (GroupMember m : members) {
            if (GroupMembersUtils.isCustomer(m)) {
                group.add(m);
            }
        }
        for (GroupMember m : members) {
            if (GroupMembersUtils.isRobot(m)) {
                group.add(m);
            }
        }
        // The catch-all pass uses contains, so it relies on GroupMember equality and costs a
        // linear scan per member; a member that matched two earlier passes would already be in the
        // list twice.
        for (GroupMember m : members) {
            if (!group.contains(m)) {
                group.add(m);
            }
        }
        // For a non-empty input the result is never empty, because every member is added by at
        // least one pass.
        return group;
    }

}
