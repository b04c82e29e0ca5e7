// Stand-in for the maker's ctrip.business.share.CTTopRightModel (not in the first commit), written by this project.
package ctrip.business.share;

import java.io.Serializable;

/** The share dialog's top-right report ("tipoff") entry, parsed from the caller's JSON. */
public class CTTopRightModel implements Serializable {
    /** 1 shows the entry. */
    public int needShow;
    public String title;
    public String url;
}
