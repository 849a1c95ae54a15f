package com.selnotor.lungpassport;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selnotor.lungpassport";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor_release";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "1.3.23";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String BASE_URL = "https://mobile.service.example/api";
  public static final long BUILD_TIME = 1714643105296L;
}
