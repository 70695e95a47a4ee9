package com.cyrivio.calculator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyrivio.calculator";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.4";
  public static final String ABOUTUS_URL = "https://vendor.example/about";
  public static final String FEEDBACK_URL = "feedback.feedback-service.example/";
  public static final String IMPRINT_URL = "https://vendor.example/imprint";
  public static final String PRIVACY_POLICY_URL = "https://calculator.vendor.example/privacy-policy";
  public static final String SCHEMA = "http://";
}
