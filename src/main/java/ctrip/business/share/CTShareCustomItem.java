// Stand-in for the maker's ctrip.business.share.CTShareCustomItem (not in the first commit), written by this project.
package ctrip.business.share;

import java.io.Serializable;

import ctrip.business.share.channelmarker.CTShareChannelMarkerModel;

/** A business-defined entry in the share panel: icon, title, type and the link it opens. */
public class CTShareCustomItem implements Serializable {
    public String customType;
    public String customLink;
    public String customIcon;
    public String customTitle;
    public CTShareChannelMarkerModel channelMarker;
}
