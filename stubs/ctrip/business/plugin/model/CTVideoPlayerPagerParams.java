// Stand-in for the maker's video-player plugin model (ctrip.business.plugin.model): what the player page shows.
package ctrip.business.plugin.model;

import java.io.Serializable;

public class CTVideoPlayerPagerParams implements Serializable {
    public String videoUrl;
    public String coverImageUrl;
    public boolean isNotLooping;
}
