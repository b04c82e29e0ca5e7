// Stand-in for the maker's share dialog IM contact list adapter (ctrip.business.share.content.imlist.CTShareIMListAdapter), not in the first commit.
package ctrip.business.share.content.imlist;

import ctrip.business.share.content.bean.CTShareIMUserItem;

/** Only the click callback of the IM contact row is used. */
public class CTShareIMListAdapter {
    public interface IMItemClickListener {
        void onIMUserClick(CTShareIMUserItem imUserItem);
    }
}
