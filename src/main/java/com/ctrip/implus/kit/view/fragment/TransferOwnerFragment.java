/*
 * Lets the user pick one ordinary member of a group conversation and hand group ownership to that
 * member. onActivityCreated reads the conversation and a finish flag from the arguments that
 * newInstance builds, sets up the confirm menu item and a single-select member list, and then
 * calls loadGroupMembers. loadGroupMembers fetches members on a background thread and posts the
 * filtered list back on the UI thread. The adapter reports selections to onChanged, which stores
 * the chosen uid and enables confirm; onClick passes that uid to transferMaster. After a
 * successful transfer, updateGroupMembers refetches the members, posts a MemberOperationEvent
 * chosen by the finish flag and closes the fragment.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.ConversationService;
import app.chat.ContactService;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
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

public class TransferOwnerFragment extends BaseFragment implements View.OnClickListener, GroupMemberAdapter.SelectChangedListener {

    /**
     * Argument key for the boolean that picks the confirm label and decides which event is posted
     * after a successful transfer.
     */
    private static final String FINISH_TAG = "finish_tag";

    /**
     * Static field handed to every PatchProxy.proxy call here; when the proxy reports isSupported,
     * the method returns early, with the proxy's result where it has one, instead of running its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "CONVERSATION" argument in onActivityCreated, and its partner id is the group
     * whose members are fetched, so nothing that uses it may run before that.
     */
    private Conversation conversation;

    private GroupMemberAdapter memberAdapter;

    private TextView transferConfirmView;

    /**
     * Uid of the last selected member, set by onChanged; deselecting leaves the old value, but
     * confirm is disabled then.
     */
    private String selectMemberUid;

    private boolean needFinish = false;

    /**
     * Inflates the confirm item into menuView and looks it up through getView, so it only works
     * after onCreateView has returned the root view. The item starts disabled until onChanged sees
     * a selection.
     */
    private void initMenuItem() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2951, new Class[]{}).isSupported) {
            return;
        }
        LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_menu_group_members, menuView);
        transferConfirmView = this.$(getView(), R.id.tv_confirm);

        if (needFinish) {
            transferConfirmView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_confirm_finish));
        } else {
            transferConfirmView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_confirm));
        }
        transferConfirmView.setEnabled(false);
        transferConfirmView.setOnClickListener(this);
    }

    private void initRecyclerView(RecyclerView memberList, GroupMemberAdapter memberAdapter) {
        if (PatchProxy.proxy(new Object[]{memberList, memberAdapter}, this, changeQuickRedirect, false, 2952, new Class[]{RecyclerView.class, GroupMemberAdapter.class}).isSupported) {
            return;
        }
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration();
        // Size 1 and the opaque light grey ARGB colour 0xFFDDDDDD give a thin divider between
        // member rows.
        recyclerViewDecoration.setSize(1);
        recyclerViewDecoration.setColor(0xFFDDDDDD);
        memberList.addItemDecoration(recyclerViewDecoration);
        // Registers this fragment so that selection changes in the list reach onChanged.
        memberAdapter.setSelectChangedListener(this);
        memberList.setAdapter(memberAdapter);
    }


    private void loadGroupMembers() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2955, new Class[]{}).isSupported) {
            return;
        }
        // The loading state set here is cleared on the UI thread in both the success and failure
        // branches below.
        this.showLoadingLayoutLoading();

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2962, new Class[]{}).isSupported) {
                    return;
                }
                DorleVioSdk.getService(ContactService.class).fetchGroupMembers(conversation.getPartnerId(), new ResultCallBack() {
                    @Override
                    public void onResult(ResultCallBack.StatusCode code, Object data, String message) {
                        if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 2964, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        // Unchecked cast: data is taken to be a list of GroupMember; a failed call
                        // may deliver null, which handleMemberList checks.
                        final List<GroupMember> members = (List<GroupMember>) data;
                        handleMemberList(code, members, message);
                    }

                    private void handleMemberList(StatusCode code, List<GroupMember> members, String message) {
                        if (PatchProxy.proxy(new Object[]{code, members, message}, this, changeQuickRedirect, false, 2963, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
                            return;
                        }
                        // Only a successful, non-empty result fills the list; failure, null data
                        // or an empty list all end in the no-data state.
                        if (code == StatusCode.SUCCESS && members != null && members.size() > 0) {
                            ThreadUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2965, new Class[]{}).isSupported) {
                                        return;
                                    }
                                    // Filtering runs on the UI thread. For example, five fetched
                                    // members of which none is ordinary leave an empty list, so
                                    // the no-data state is shown and the adapter is cleared.
                                    List<GroupMember> onlyOrdinary = filterOrdinary(members);
                                    hideLoadingLayout();
                                    // The adapter still gets the empty list, so any earlier rows
                                    // are replaced.
                                    if (onlyOrdinary.size() == 0) {
                                        showLoadingLayoutNoData();
                                    }
                                    memberAdapter.updateMembers(onlyOrdinary);
                                }
                            });
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2966, new Class[]{}).isSupported) {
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
     * 过滤出普通成员，方便转移群主到其中某个人
     */
    private List<GroupMember> filterOrdinary(List<GroupMember> members) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 2956, new Class[]{List.class});
        if (proxyResult.isSupported) {
            return (List<GroupMember>) proxyResult.result;
        }
        // Keeps, in their original order, only the members for which
        // GroupMembersUtils.isOrdinaryVendorAgent is true; for input [X, Y, Z] where only Y
        // passes, the result is [Y]. The list must be non-null, which the caller's check ensures.
        List<GroupMember> onlyOrdinary = new ArrayList<>();
        for (GroupMember json : members) {
            if (GroupMembersUtils.isOrdinaryVendorAgent(json)) {
                onlyOrdinary.add(json);
            }
        }
        return onlyOrdinary;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2950, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_choose_main_customer_service), true);
        // Assumes arguments exist, so the fragment has to be created through newInstance; a null
        // bundle would throw on the next line.
        Bundle bundle = getArguments();
        this.conversation = bundle.getParcelable("CONVERSATION");
        this.needFinish = bundle.getBoolean(FINISH_TAG);

        // The order matters: the menu item and the list need the view from onCreateView, the
        // adapter must exist before initRecyclerView attaches it, and loadGroupMembers runs last
        // because its callback writes into memberAdapter.
        initMenuItem();
        this.initLoadingLayout(R.id.ll_loading);
        RecyclerView memberList = $(getView(), R.id.rv_members_transfer);
        this.memberAdapter = new GroupMemberAdapter(conversation);
        initRecyclerView(memberList, memberAdapter);
        this.memberAdapter.setShowIdentityTipView(false);
        // SINGLE select mode matches onChanged, which only ever reads the first uid.
        this.memberAdapter.setSelectMode(GroupMemberAdapter.SelectMode.SINGLE);

        loadGroupMembers();
    }

    /**
     * Writes the only copies of the "CONVERSATION" and FINISH_TAG arguments, which Android keeps
     * across fragment recreation, so onActivityCreated can rebuild its state from them.
     */
    public static TransferOwnerFragment newInstance(Conversation conversation, boolean finishConv) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conversation, new Byte(finishConv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2948, new Class[]{Conversation.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (TransferOwnerFragment) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("CONVERSATION", conversation);
        bundle.putBoolean(FINISH_TAG, finishConv);
        TransferOwnerFragment fragment = new TransferOwnerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2949, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.dorlevio_fragment_owner_master, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onChanged(List<String> changedValues) {
        // Called by the adapter with the currently selected uids. The label is reset the same way
        // initMenuItem sets it. For ["u1"], selectMemberUid becomes "u1" and confirm is enabled;
        // for null or an empty list, confirm is disabled and the stored uid is kept.
        if (PatchProxy.proxy(new Object[]{changedValues}, this, changeQuickRedirect, false, 2954, new Class[]{List.class}).isSupported) {
            return;
        }
        if (needFinish) {
            transferConfirmView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_confirm_finish));
        } else {
            transferConfirmView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_confirm));
        }
        if (changedValues != null && changedValues.size() > 0) {
            selectMemberUid = changedValues.get(0);
            this.transferConfirmView.setEnabled(true);
        } else {
            this.transferConfirmView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2953, new Class[]{View.class}).isSupported) {
            return;
        }
        // Only the confirm item registers this listener; the id check keeps any other view from
        // starting a transfer.
        if (R.id.tv_confirm == v.getId()) {
            transferMaster(selectMemberUid);
        }
    }

    /**
     * 转移群主
     */
    private void transferMaster(final String selectMemberUid) {
        if (PatchProxy.proxy(new Object[]{selectMemberUid}, this, changeQuickRedirect, false, 2957, new Class[]{String.class}).isSupported) {
            return;
        }
        // A confirm press with no selection shows a prompt toast and sends no request.
        if (TextUtils.isEmpty(selectMemberUid)) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_choose_target_customer_service));
            return;
        }
        // The progress dialog stays up until the call fails or the refetch in updateGroupMembers
        // finishes.
        this.showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_transfer_master));
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2967, new Class[]{}).isSupported) {
                    return;
                }
                // renameConversation receives the conversation and the selected uid, and only its
                // status code is used to choose the next step.
                DorleVioSdk.getService(ConversationService.class).renameConversation(conversation, selectMemberUid, new ResultCallBack<Object>() {
                    @Override
                    public void onResult(StatusCode code, Object data, String message) {
                        if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 2968, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        // On success the dialog is not dismissed here, because updateGroupMembers
                        // dismisses it after the refetch.
                        if (code == StatusCode.SUCCESS) {
                            updateGroupMembers();
                        } else {
                            // On failure the fragment stays open with a failure toast, so the user
                            // can pick again and retry.
                            dismissProgressDialog();
                            ToastUtils.showCustomImgToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_transfer_failed), R.drawable.dorlevio_fail_emoji);
                        }
                    }
                });

            }
        });
    }

    /**
     * 群主转移成功后，重新拉取群成员并提示结果
     */
    private void updateGroupMembers() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2958, new Class[]{}).isSupported) {
            return;
        }
        // Inside a lambda, this refers to the fragment, so here PatchProxy gets the fragment
        // instead of a Runnable as in the anonymous classes.
        ThreadUtils.runOnBackgroundThread(() -> {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2959, new Class[]{}).isSupported) {
                return;
            }
            DorleVioSdk.getService(ContactService.class).getGroupMemberList(conversation.getPartnerId(), new ResultCallBack() {
                @Override
                public void onResult(StatusCode code, Object data, String message) {
                    if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 2969, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }
                    // Only the status code is used and data is ignored; handling moves to the UI
                    // thread because it dismisses the dialog, shows a toast and closes the
                    // fragment.
                    ThreadUtils.runOnUiThread(() -> handleTransferResult(code));
                }

                private void handleTransferResult(StatusCode code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 2970, new Class[]{StatusCode.class}).isSupported) {
                        return;
                    }
                    // A failed refetch only dismisses the dialog: no toast or event follows and
                    // the fragment stays open, even though the transfer call itself already
                    // succeeded.
                    if (code == StatusCode.SUCCESS) {
                        dismissProgressDialog();
                        ToastUtils.showCustomImgToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_transfer_success), R.drawable.dorlevio_success_icon);
                        // FINISH_CONV is posted when the fragment was opened with finishConv true,
                        // and TRANSFER otherwise; either event goes through EventBusManager2
                        // before the fragment closes itself.
                        if (needFinish) {
                            EventBusManager2.post2(new MemberOperationEvent(MemberOperationEvent.Operation.FINISH_CONV));
                        } else {
                            EventBusManager2.post2(new MemberOperationEvent(MemberOperationEvent.Operation.TRANSFER));
                        }
                        dismissSelf();
                    } else {
                        dismissProgressDialog();
                    }
                }
            });

        });

    }
}
