// Stand-in for Google Play Feature Delivery (com.google.android.play:feature-delivery, Google Maven only). Outside
// Play no split can be installed: installs fail, so the app falls back to its own language pack download.
package com.google.android.play.core.splitinstall.model;

public class SplitInstallErrorCode {
    public static final int NO_ERROR = 0;
    public static final int API_NOT_AVAILABLE = -5;
    public static final int NETWORK_ERROR = -6;
    public static final int PLAY_STORE_NOT_FOUND = -14;
}
