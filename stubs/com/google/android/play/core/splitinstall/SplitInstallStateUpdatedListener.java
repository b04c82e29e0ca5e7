// Stand-in for Google Play Feature Delivery (com.google.android.play:feature-delivery, Google Maven only). Outside
// Play no split can be installed: installs fail, so the app falls back to its own language pack download.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
