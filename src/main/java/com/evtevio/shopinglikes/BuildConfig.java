package com.evtevio.shopinglikes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtevio.shopinglikes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.46";
  // The shop's server and site addresses are settings: -Dshop.base_url=... -Dshop.site_url=... and -Dshop.payment_url=...
  public static final String Base_URL = System.getProperty("shop.base_url", "https://api.example/Appapi/");
  public static final String Site_URL = System.getProperty("shop.site_url", "https://shop.example/");
  public static final String Payment_URL = System.getProperty("shop.payment_url", "https://secure.ccavenue.com/transaction/initTrans");
  public static final String SMS_Base_URL = "https://backend.example/Appapi/";
}
