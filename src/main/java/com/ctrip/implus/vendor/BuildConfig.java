package com.ctrip.implus.vendor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ctrip.implus.vendor";
  @Deprecated
  public static final String APPLICATION_ID = "com.ctrip.implus.vendor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1010;
  public static final String VERSION_NAME = "5.3.0";
  public static final String CTRIP_INNER_VERSION = "835.002";
  public static final int CTRIP_GRAY_RELEASE_NUM = 1192;
}
