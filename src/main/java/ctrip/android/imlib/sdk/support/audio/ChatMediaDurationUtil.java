// Stand-in for the maker's ctrip.android.imlib.sdk.support.audio.ChatMediaDurationUtil (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.support.audio;

/** Length of an audio message in whole seconds (rounded up, at least 1 for any sound). */
public class ChatMediaDurationUtil {
    public static int transformDuration(long millis) {
        if (millis <= 0) {
            return 0;
        }
        return (int) ((millis + 999) / 1000);
    }
}
