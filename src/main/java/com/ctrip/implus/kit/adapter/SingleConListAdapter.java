// Stand-in for the maker's com.ctrip.implus.kit.adapter.SingleConListAdapter (not in the first commit), written by this project.
package com.ctrip.implus.kit.adapter;

import android.content.Context;

import com.ctrip.dorlevio.kit.adapter.NotifyConListAdapter;
import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;

/** The single-chat list: one row per conversation (avatar, name, last message, time, unread). */
public class SingleConListAdapter extends NotifyConListAdapter {
    public SingleConListAdapter(int itemResId, Context context) {
        super(itemResId, context);
    }

    public void updateConversations(List<Conversation> conversations) {
        setDataList(conversations);
    }
}
