// Stand-in for the maker's video player SDK (ctrip.base.ui.videoplayer.player.CTVideoPlayerModel), not in the first commit: called members only.
package ctrip.base.ui.videoplayer.player;

public class CTVideoPlayerModel {
    /** How a media description shows: a fixed block or one that expands on tap. */
    public enum DescribeStyleEnum {
        NOMAL, EXPANDABLE
    }
}
