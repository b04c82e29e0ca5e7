/*
 * Bottom dialog listing the invite contacts already chosen. In it the user can deselect contacts,
 * open a contact's work schedule, and confirm the invite. Selection state lives in static
 * collections on InviteMemberFragment, and this dialog changes them directly, so the fragment sees
 * the same selection. The adapter reports row clicks, status clicks and selection changes back
 * through InviteMemberListener. Confirm passes the adapter's selected IDs to
 * OnConfirmClickListener. The schedule lookup runs through AgentApi and switches back to the UI
 * thread to show either WorkScheduleShowDialog or a failure toast.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.adapter.InviteMemberListAdapter;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.fragment.InviteMemberFragment;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.List;

public class InviteSelectedDialog extends BaseBottomDialog implements InviteMemberListAdapter.InviteMemberListener, View.OnClickListener {

    private OnConfirmClickListener clickListener;
    private View dialogView;
    private InviteMemberListAdapter adapter;
    private TextView tvSelectedNum;
    private Conversation conversation;
    /**
     * Kept apart from getContext(), and used only for the failure toast in showWorkSchedule.
     */
    private Context context;


    public InviteSelectedDialog(@NonNull Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        this.context = context;
    }

    public InviteMemberListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    View getDialogView(Context context) {
        dialogView = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.dorlevio_dialog_invite_selected, null);
        CustomRecyclerView recyclerView = FindViewUtils.findView(dialogView, R.id.rv_invite_selected);
        View ivArrow = FindViewUtils.findView(dialogView, R.id.iv_selected_arrow);
        ivArrow.setOnClickListener(this);
        tvSelectedNum = FindViewUtils.findView(dialogView, R.id.tv_selected_number);
        tvSelectedNum.setOnClickListener(this);
        TextView tvConfirm = FindViewUtils.findView(dialogView, R.id.tv_selected_confirm);
        tvConfirm.setOnClickListener(this);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xffdddddd);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // The list's height is capped at 80% of the display height, so for example a 2000 px
        // display gives at most 1600 px and longer lists scroll.
        recyclerView.setMaxHeight((int) (DensityUtils.getDisplayHeightPixelsNew(context) * 0.80));

        adapter = new InviteMemberListAdapter(R.layout.dorlevio_recycle_item_invite_member, getContext());
        adapter.setSelectChangedListener(this);
        recyclerView.setAdapter(adapter);
        return dialogView;
    }


    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(List<String> memberIds);
    }

    public void setInviteClickListener(OnConfirmClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 更新数据
     */
    public void updateContacts(List<InviteContact> members) {
        adapter.setDataList(members);
        // members must not be null because its size fills the count label; for example, three
        // contacts format the string with 3.
        String text = String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_people), members.size());
        tvSelectedNum.setText(text);
    }

    @Override
    public void onInviteMemberClick(InviteContact inviteContact) {
        if (inviteContact == null) {
            return;
        }
        // Tapping a contact toggles it: it is removed if present and added otherwise.
        if (InviteMemberFragment.selectedInviteContacts.contains(inviteContact)) {
            InviteMemberFragment.selectedInviteContacts.remove(inviteContact);
        } else {
            InviteMemberFragment.selectedInviteContacts.add(inviteContact);
        }
        String contactId = inviteContact.getContactId();
        // Contact IDs are toggled separately and only when non-empty, so a contact without an ID
        // changes the contact list but not the ID list.
        if (!TextUtils.isEmpty(contactId)) {
            if (InviteMemberFragment.selectedMemberIds.contains(contactId)) {
                InviteMemberFragment.selectedMemberIds.remove(contactId);
            } else {
                InviteMemberFragment.selectedMemberIds.add(contactId);
            }
        }
        // The adapter is given the shared static list itself. Once the last contact is removed,
        // the dialog closes instead of showing an empty list.
        if (InviteMemberFragment.selectedInviteContacts.size() > 0) {
            adapter.setDataList(InviteMemberFragment.selectedInviteContacts);
        } else {
            // 派客成员全部删除了，关闭该Dialog
            dismiss();
        }
    }

    @Override
    public void onSelectChanged(List<String> selectedIds) {
        // A null selectedIds leaves the count label as it was.
        if (selectedIds != null) {
            String text = String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_people), selectedIds.size());
            tvSelectedNum.setText(text);
        }
    }

    @Override
    public void onWorkStatusClick(InviteContact contact) {
        if (contact == null) {
            return;
        }
        showWorkSchedule(contact);
    }

    private void showWorkSchedule(InviteContact contact) {
        // The result callback may arrive on a background thread, so building the dialog or the
        // toast is posted to the UI thread, where Android requires view work to happen.
        DorleVioSdk.getService(AgentApi.class).getWorkingSchedule(contact.getContactId(), new ResultCallBack<WorkingScheduleInfo>() {
            @Override
            public void onResult(StatusCode statusCode, WorkingScheduleInfo workingScheduleInfo, String s) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == StatusCode.SUCCESS) {
                            WorkScheduleShowDialog dialog = new WorkScheduleShowDialog(getContext());
                            dialog.updateAgentInfo(contact);
                            dialog.updateWorkSchedule(workingScheduleInfo);
                            // bizType is only passed on if setConversation was called first.
                            if (conversation != null) {
                                dialog.setBizType(conversation.getBizType());
                            }
                            dialog.setJobPosition(contact.getJobPosition());
                            dialog.show();
                        } else {
                            // Any status other than SUCCESS shows the failure toast instead of a
                            // dialog.
                            ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_get_work_time_failed));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the count label and the arrow simply close the dialog without confirming.
        if (id == R.id.tv_selected_number || id == R.id.iv_selected_arrow) {
            dismiss();
        } else if (id == R.id.tv_selected_confirm) {
            // Confirming with nothing selected shows a toast and keeps the dialog open. Otherwise
            // the listener, if any, gets the selected IDs before the dialog closes.
            if (adapter.getSelectMembers().size() > 0) {
                if (clickListener != null) {
                    clickListener.onConfirmClick(adapter.getSelectMembers());
                }
                dismiss();
            } else {

                ToastUtils.showShortToast(view.getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_choose_customer_service));
            }
        }
    }
}
