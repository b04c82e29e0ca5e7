// Stand-in for the maker's com.ctrip.implus.kit.adapter.GroupConListAdapter (not in the first commit), written by this project.
package com.ctrip.implus.kit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.NotifyConListAdapter;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ContextHolder;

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

    /** The kit's row, and the agent's star on the group as a dot coloured as the kit's search rows colour it (hidden for none). */
    @Override
    public void initItemView(RecyclerView.ViewHolder holder, int position, Conversation conversation) {
        super.initItemView(holder, position, conversation);
        ImageView starTag = holder.itemView.findViewById(R.id.iv_star);
        if (conversation != null && conversation.getStar() > 0 && conversation.getStar() < Constants.starColors.length) {
            starTag.setVisibility(View.VISIBLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.parseColor(Constants.starColors[conversation.getStar()]));
            drawable.setSize(DensityUtils.dp2px(ContextHolder.getContext(), 10.0f), DensityUtils.dp2px(ContextHolder.getContext(), 10.0f));
            starTag.setImageDrawable(drawable);
        } else if (conversation != null) {
            starTag.setVisibility(View.GONE);
        }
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
