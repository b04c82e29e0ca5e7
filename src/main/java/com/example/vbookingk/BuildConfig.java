package com.example.vbookingk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.vbookingk";
  public static final String BUILD_TYPE = "release";
  public static final int CTRIP_GRAY_RELEASE_NUM = 1223;
  public static final String CTRIP_INNER_VERSION = "852.000";
  public static final String CTRIP_VERSION_NAME = "6.12.0";
}
