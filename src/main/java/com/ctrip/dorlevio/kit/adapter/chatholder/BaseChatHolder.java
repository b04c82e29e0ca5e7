/*
 * Base view holder for chat rows, generic in the message content type it shows. Callers bind
 * through setDataForHolder, which forwards to setData. setData does nothing here, so each subclass
 * overrides it to fill its views. A presenter can be injected and is kept for subclasses.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;

import java.util.List;

public abstract class BaseChatHolder<T extends MessageContent> extends RecyclerView.ViewHolder {
    protected Presenter presenter;

    public BaseChatHolder(View view) {
        super(view);

        // Replaces any inflated layout params, so every row spans the full screen width in pixels
        // and wraps its content height.
        view.setLayoutParams(new ViewGroup.LayoutParams(view.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDataForHolder(Message message, T messageContent, Conversation targetInfo, List<GroupMember> groupMemberList) {
        setData(message, messageContent, targetInfo, groupMemberList);
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Empty by default, so a subclass that does not override it shows unbound views.
     */
    public void setData(Message message, T messageContent, Conversation targetInfo, List<GroupMember> groupMemberList) {
    }

}
