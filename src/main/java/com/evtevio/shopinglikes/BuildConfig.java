package com.evtevio.shopinglikes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtevio.shopinglikes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.46";
  public static final String Base_URL = "https://backend.example/Appapi/";
  public static final String SMS_Base_URL = "https://backend.example/Appapi/";
}
