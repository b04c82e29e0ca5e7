// Stand-in for the maker's com.ctrip.dorlevio.kit.adapter.ShareListAdapter (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;

import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;

/** The conversations a message can be shared into. */
public class ShareListAdapter extends NotifyConListAdapter {
    public ShareListAdapter(int itemResId, Context context) {
        super(itemResId, context);
    }

    public void updateConversations(List<Conversation> conversations) {
        setDataList(conversations);
    }
}
