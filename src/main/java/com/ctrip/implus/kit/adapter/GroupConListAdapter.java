// Stand-in for the maker's com.ctrip.implus.kit.adapter.GroupConListAdapter (not in the first commit), written by this project.
package com.ctrip.implus.kit.adapter;

import android.content.Context;

import com.ctrip.dorlevio.kit.adapter.NotifyConListAdapter;
import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** The group-chat list: one row per group conversation. */
public class GroupConListAdapter extends NotifyConListAdapter {
    public GroupConListAdapter(int itemResId, Context context) {
        super(itemResId, context);
    }

    /** Its header is the status filter with the search entry (the fragment listens to both). */
    @Override
    public boolean isConvStatusFilterHeader() {
        return true;
    }

    public void updateConversations(List<Conversation> conversations) {
        setDataList(conversations);
    }

    /** Drops the row of that conversation (conversations are equal by partner). */
    @SuppressWarnings("unchecked")
    public void removeConversation(Conversation conversation) {
        List<Conversation> list = new ArrayList<>(getDataList());
        if (list.remove(conversation)) {
            setDataList(list);
        }
    }
}
