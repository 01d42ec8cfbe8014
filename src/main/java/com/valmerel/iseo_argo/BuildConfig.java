package com.valmerel.iseo_argo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valmerel.android.argo";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.3.3";
  public static final int VERSION_CODE = 2071;
}
