// Stand-in for the maker's share SDK IM contact entry (ctrip.business.share.content.bean.CTShareIMUserItem), not in the first commit.
package ctrip.business.share.content.bean;

import java.io.Serializable;

/** One recent IM contact offered in the share dialog. */
public class CTShareIMUserItem implements Serializable {
    public String imID;
    public String nickName;
    public String avatarUrl;
}
