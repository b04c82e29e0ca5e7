/*
 * Chat fragment that reuses BaseChatFragment's chat flow with a ChatInfoPresenter, no toolbar
 * option buttons and an options menu enabled. Its two factory methods put either a Conversation
 * (PARAM_TYPE 1) or a partner id string (PARAM_TYPE 2) into the arguments bundle. showMessages
 * switches between the no-data layout and the hidden loading layout on the UI thread, then hands
 * the messages to the base class unchanged.
 */
package com.ctrip.dorlevio.kit.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ctrip.implus.kit.contract.ChatContact;
import com.ctrip.implus.kit.presenter.ChatInfoPresenter;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.view.widget.toolbar.OptionButton;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import com.ctrip.implus.kit.view.fragment.BaseChatFragment;

public class NotifyChatFragment extends BaseChatFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static NotifyChatFragment newInstance(Conversation conversation) {
        // A static method, so PatchProxy gets null as the target and true for the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 2783, new Class[]{Conversation.class});
        if (result.isSupported) { return (NotifyChatFragment) result.result; }
        Bundle bundle = new Bundle();
        // Type 1 tells the reader of these arguments to look under CONVERSATION for a Parcelable
        // conversation.
        bundle.putInt("PARAM_TYPE", 1);
        bundle.putParcelable("CONVERSATION", conversation);

        NotifyChatFragment fragment = new NotifyChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NotifyChatFragment newInstance(String partnerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{partnerId}, null, changeQuickRedirect, true, 2785, new Class[]{String.class});
        if (result.isSupported) { return (NotifyChatFragment) result.result; }
        Bundle bundle = new Bundle();
        // Type 2 means only PARTNER_ID is set and no CONVERSATION entry exists.
        bundle.putInt("PARAM_TYPE", 2);
        bundle.putString("PARTNER_ID", partnerId);

        NotifyChatFragment fragment = new NotifyChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public List<OptionButton> getOptionsButton() {
        // Returns null for no option buttons; what the base class does with null is up to it.
        return null;
    }

    @Override
    public ChatContact.IChatPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2789, new Class[0]);
        if (result.isSupported) { return (ChatContact.IChatPresenter) result.result; }
        // Delegates so a subclass can swap the presenter by overriding createChatPresenter alone.
        return createChatPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2787, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Called after super.onCreate; it makes Android deliver options-menu callbacks to this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2788, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) { return (View) result.result; }

        // Adds nothing but the patch hook; the layout comes entirely from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showMessages(final List<Message> messages, boolean hasMore, List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{messages, new Byte(hasMore ? (byte) 1 : (byte) 0), groupMembers}, this, changeQuickRedirect, false, 2784, new Class[]{List.class, boolean.class, List.class}).isSupported) {
            return;
        }
        // messages must be non-null, since isEmpty is called on it; for an empty list the no-data
        // layout shows, for any other list the loading layout is hidden.
        ThreadUtils.runOnUiThread(() -> {
            // Inside the lambda this is the fragment, so the fragment's redirect field is
            // consulted, with messages as the only argument.
            if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 2790, new Class[]{List.class})
                    .isSupported) {
                return;
            }
            if (messages.isEmpty()) {
                showLoadingLayoutNoData();
            } else {
                hideLoadingLayout();
            }
        });

        // Runs at once on the calling thread without waiting for the posted UI toggle, so which
        // finishes first depends on the thread showMessages is called from.
        super.showMessages(messages, hasMore, groupMembers);
    }

    public ChatContact.IChatPresenter createChatPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2786, new Class[0]);
        if (result.isSupported) { return (ChatContact.IChatPresenter) result.result; }
        return new ChatInfoPresenter();
    }
}
