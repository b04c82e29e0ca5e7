package ctrip.foundation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.foundation";
  public static final String BUILD_TYPE = "release";
  public static final int CTRIP_VERSION_CODE = 2043;
  public static final String CTRIP_VERSION_NAME = "8.90.0";
  public static final String CTRIP_INNER_VERSION = "890.000";
  public static final String encrypt_key = "YOUR_ENCRYPT_KEY";
  public static final String encrypt_key_vi = "YOUR_ENCRYPT_KEY_IV";
  public static final boolean closeBuglyReport = false;
  public static final boolean closeMCDCrashReport = false;
}
