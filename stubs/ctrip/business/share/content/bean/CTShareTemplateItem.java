// Stand-in for the maker's share template entry (ctrip.business.share.content.bean.CTShareTemplateItem), not in the first commit.
package ctrip.business.share.content.bean;

import java.io.Serializable;

/** A share template shown in the share dialog: a title, a cover picture and the link it opens. */
public class CTShareTemplateItem implements Serializable {
    public String templateTitle;
    public String templateCoverUrl;
    public String templateLinkUrl;
    public String templateType;
}
