package ctrip.android.ctvideoUpload;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.ctvideoUpload";
  public static final boolean closeMCDCrashReport = Boolean.parseBoolean("false");
  public static final boolean closeBuglyReport = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final int CTRIP_VERSION_CODE = 2043;
  public static final String CTRIP_VERSION_NAME = "8.90.0";
  public static final String CTRIP_INNER_VERSION = "890.000";
}
