// Stand-in for Google Play Feature Delivery (com.google.android.play:feature-delivery, Google Maven only). Outside
// Play no split can be installed: installs fail, so the app falls back to its own language pack download.
package com.google.android.play.core.splitinstall.model;

public class SplitInstallSessionStatus {
    public static final int UNKNOWN = 0;
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;
    public static final int INSTALLING = 4;
    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
    public static final int CANCELED = 7;
    public static final int REQUIRES_USER_CONFIRMATION = 8;
    public static final int CANCELING = 9;
}
