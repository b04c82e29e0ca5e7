/*
 * Binds a notice-style chat row. The constructor inflates a shared notice shell, fills its content
 * frame with the subclass layout and records the row's clickable, enabled and focus-in-touch
 * states. setDataForHolder disables the whole row when custom or custom-system content has a see
 * value of "2", restores the recorded states otherwise, and then calls the base binding.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class BaseNoticeMessageHolder<T extends MessageContent> extends BaseChatHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FrameLayout flContent;
    /**
     * Recorded before any bind, so a reused row can be returned to its inflated states.
     */
    private final boolean originClickState;
    private final boolean originEnableState;
    private final boolean originTouchState;

    public BaseNoticeMessageHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.dorlevio_recycle_item_chat_notices, null));
        flContent = itemView.findViewById(R.id.notices_content_layout);
        // contentResId runs during construction, before subclass fields are initialised.
        LayoutInflater.from(context).inflate(contentResId(), flContent);
        originClickState = itemView.isClickable();
        originEnableState = itemView.isEnabled();
        originTouchState = itemView.isFocusableInTouchMode();
    }

    public abstract int contentResId();


    @Override
    public void setDataForHolder(Message msg, T t, Conversation conversation, List<GroupMember> chatMembers) {
        if (PatchProxy.proxy(new Object[]{msg, t, conversation, chatMembers}, this, changeQuickRedirect, false, 608, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Null content skips the gate, leaving the row as the previous bind left it.
        if (t != null) {
            boolean see = false;
            if (t instanceof CustomSystemMessage) {
                see = TextUtils.equals("2", ((CustomSystemMessage) t).getSee());
            } else if (t instanceof CustomMessage) {
                see = TextUtils.equals("2", ((CustomMessage) t).getSee());
            }

            if (see) {
                itemView.setEnabled(false);
                itemView.setClickable(false);
                itemView.setFocusableInTouchMode(false);
            } else {
                itemView.setEnabled(originEnableState);
                itemView.setClickable(originClickState);
                itemView.setFocusableInTouchMode(originTouchState);
            }



        }
        super.setDataForHolder(msg, t, conversation, chatMembers);
    }
}
