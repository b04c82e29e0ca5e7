// Stand-in for the maker's com.ctrip.implus.lib.callback.AudioPalyCallBack (not in the first commit), written by this project.
package com.ctrip.implus.lib.callback;

/** The player's callback (DorleVioPlayerManager takes a PlaybackCallback). */
public interface AudioPalyCallBack extends app.messaging.PlaybackCallback {
    void onPrepared();

    void onComplete();

    void onPause();

    void onResume();

    void onStop();

    void onError();
}
