package com.jalnetor.cybertrasher;

public final class BuildConfig {
  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnetor.cybertrasher";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.0";
}
