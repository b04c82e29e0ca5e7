package ctrip.android.commoncomponent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.commoncomponent";
  public static final String BUILD_TYPE = "release";
  public static final boolean closeBuglyReport = false;
  public static final boolean closeMCDCrashReport = false;
  public static final String CTRIP_VERSION_NAME = "8.89.2";
  public static final String CTRIP_INNER_VERSION = "889.002";
  public static final int CTRIP_VERSION_CODE = 2034;
}
