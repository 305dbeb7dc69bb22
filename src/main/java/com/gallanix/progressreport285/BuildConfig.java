package com.gallanix.progressreport285;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nursery2career.progressreport3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "progressreport";
  public static final int VERSION_CODE = 1106;
  public static final String VERSION_NAME = "2.9.1";

  public static final int informationId  = 1;
}
