/*
 * A one-to-one chat screen built on the shared chat fragment base. It adds resend-cite state, a
 * customer info dialog on avatar taps and a settings button in the toolbar. The factories store
 * either a conversation or a partner id in the arguments under a PARAM_TYPE marker, and a
 * ChatInfoPresenter is created for the chat. An avatar tap opens at most one dialog at a time: the
 * field holding it is set after the dialog is shown and cleared by its finish listener.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.contract.ChatContact;
import com.ctrip.implus.kit.presenter.ChatInfoPresenter;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.implus.kit.view.widget.dialog.CustomerInfoDialog;
import com.ctrip.dorlevio.kit.view.widget.toolbar.OptionButton;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.network.model.ReportInfoModel;
import com.ctrip.dorlevio.lib.network.model.RolesV2;

import app.agent.ContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.ctrip.implus.kit.view.fragment.BaseChatFragment;
import com.ctrip.implus.kit.view.fragment.SingleConSettingFragment;
import com.ctrip.implus.kit.view.fragment.NameEditFragment;

public class SingleChatFragment extends BaseChatFragment {


    private CustomerInfoDialog customerInfoDialog;
    /**
     * Cite data kept for a resend, where null means nothing is pending. It is read, written and
     * cleared only through the three overrides below.
     */
    protected Map<String, Object> reSendCiteInfo = null;

    @Override
    public Map<String, Object> getReSendCiteInfo() {
        return reSendCiteInfo;
    }

    @Override
    public void setReSendCiteInfo(Map<String, Object> reSendCiteInfo) {
        this.reSendCiteInfo = reSendCiteInfo;
    }

    @Override
    public void clearResendCiteInfo() {
        reSendCiteInfo = null;
    }

    @Override
    public ChatInputBar getInputBar() {
        return chatMessageInputBar;
    }

    @Override
    public boolean supportCite() {
        // Citing is enabled unconditionally on this screen.
        return true;
    }

    /**
     * Stores PARAM_TYPE 1 with the whole conversation. The other factory stores PARAM_TYPE 2 with
     * only a partner id.
     */
    public static SingleChatFragment newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE", 1);
        args.putParcelable("CONVERSATION", conversation);
        SingleChatFragment fragment = new SingleChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SingleChatFragment newInstance(String partnerId) {
        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE", 2);
        args.putString("PARTNER_ID", partnerId);
        SingleChatFragment fragment = new SingleChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAvatarClick(boolean self, String contactId) {
        // A tap on the user's own avatar, or on an id with no known contact, does nothing.
        if (self) {
            return;
        }
        final Contact contact = ContactManager.getInstance().getContact(contactId);
        if (contact == null) return;
        // While a dialog is open, new taps are ignored. The local variable below shadows the field
        // until the last step assigns it.
        if (customerInfoDialog == null) {
            CustomerInfoDialog customerInfoDialog = new CustomerInfoDialog(getContext(), false);
            customerInfoDialog.setBtnClickListener(new CustomerInfoDialog.OnBtnClickListener() {
                @Override
                public void onSetRemarkClick(String nickName) {
                    // Opens the name editor for this contact, pre-filled with the current
                    // nickname.
                    SingleChatFragment.this.addFragment(NameEditFragment.newInstance(nickName, contactId), SingleChatFragment.this);
                }

                @Override
                public void onMoreInfoClick(String groupMemberId) {
                    onAvatarClickMoreInfo(contactId);
                }

                @Override
                public void onReportClick(ReportInfoModel info) {
                }
            });
            // The contact is converted to a group member and tagged with the customer identity,
            // and the dialog gets that member and whether more-info clicks are supported.
            GroupMember member = contact.toGroupMember();
            RolesV2 role = new RolesV2();
            role.setIdentity("IDENTITY_CUSTOMER");
            member.setRolesV2(role);
            customerInfoDialog.setCustomerInfo(member, isSupportCustomerMoreInfoClick());
            customerInfoDialog.setOnFinishListener(new CustomerInfoDialog.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Clearing the field lets the next avatar tap build a fresh dialog.
                    SingleChatFragment.this.customerInfoDialog = null;
                }
            });

            // The dialog is shown with the session id and biz type of the current conversation.
            customerInfoDialog.show(conversation.getSessionId(), conversation.getBizType());

            this.customerInfoDialog = customerInfoDialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public ChatContact.IChatPresenter createPresenter() {
        return new ChatInfoPresenter();
    }

    @Override
    public List<OptionButton> getOptionsButton() {
        // Returns a one-item list holding the settings button.
        List<OptionButton> btns = new ArrayList<>();
        OptionButton settingBtn = new OptionButton(R.drawable.dorlevio_group_icon, R.string.key_vbk_app_setting_37999__) {
            @Override
            public void onClick(final Context context, View view, final Conversation conversation) {
                // If the input bar intercepts the press, the click ends there and no settings page
                // opens.
                if (chatMessageInputBar.interceptBackPress()) {
                    return;
                }
                // Opens the settings page for the clicked conversation, then records a tracking
                // event for that conversation.
                SingleChatFragment.this.addFragment(SingleConSettingFragment.newInstance(conversation), SingleChatFragment.this);
                //data埋点
                ImLogTrace.logConversationEventD(conversation);
            }
        };
        btns.add(settingBtn);

        return btns;
    }
}
