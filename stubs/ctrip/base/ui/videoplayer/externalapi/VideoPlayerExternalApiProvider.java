// Stand-in for the maker's video player host accessors (ctrip.base.ui.videoplayer.externalapi), not in the first commit: called members only.
package ctrip.base.ui.videoplayer.externalapi;

/** The host installs no hooks: text follows the system font scale. */
public class VideoPlayerExternalApiProvider {
    public static boolean userDynamicTextSize() {
        return true;
    }
}
