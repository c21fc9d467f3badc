package com.meishu.sdk.platform.uniad;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.meishu.sdk.platform.uniad";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final long VERSION_CODE = 2000002L;
  public static final String VERSION_NAME = "2.0.0.2";
}
