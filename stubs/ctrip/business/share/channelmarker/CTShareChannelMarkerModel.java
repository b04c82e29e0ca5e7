// Stand-in for the maker's share channel badge (ctrip.business.share.channelmarker.CTShareChannelMarkerModel), not in the first commit.
package ctrip.business.share.channelmarker;

import java.io.Serializable;

/** The badge text shown over a share channel (for example a red-packet hint). */
public class CTShareChannelMarkerModel implements Serializable {
    public String marker;
}
