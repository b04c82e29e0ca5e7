// Stand-in for the maker's share dialog IM contact row (ctrip.business.share.content.imlist.CTShareIMListWidget), not in the first commit.
package ctrip.business.share.content.imlist;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.share.content.bean.CTShareIMUserItem;

/** A row with one entry per recent IM contact; a tap hands the contact to the listener. */
public class CTShareIMListWidget extends LinearLayout {
    private final List<CTShareIMUserItem> items = new ArrayList<>();
    private CTShareIMListAdapter.IMItemClickListener listener;

    public CTShareIMListWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setIMListData(List<CTShareIMUserItem> users, CTShareIMListAdapter.IMItemClickListener clickListener) {
        items.clear();
        if (users != null) items.addAll(users);
        listener = clickListener;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (final CTShareIMUserItem item : items) {
            TextView name = new TextView(getContext());
            name.setText(item.nickName != null ? item.nickName : item.imID);
            name.setPadding(16, 16, 16, 16);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onIMUserClick(item);
                }
            });
            addView(name);
        }
    }
}
