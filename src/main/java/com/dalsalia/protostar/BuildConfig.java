package com.dalsalia.protostar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixianlai.gouji";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2006080000;
  public static final String VERSION_NAME = "2.24.1";
  public static final String SDK_TYPE = "com.protostar.libxiaomisdk.XiaomiSdk";
  public static final String PROTOSTAR_DOMAIN = "https://api.gameservice.example";
  public static final String PROTOSTAR_DOMAIN_OAUTH = "https://visitor.gameservice.example";
  public static final String PROTOSTAR_DOMAIN_VERIFY = "https://visitor.gameservice.example";
  public static final String PROTOSTAR_DOMAIN_LOG = "https://log.gameservice.example";
  public static final String PROTOSTAR_DOMAIN_THIRD_PARTY = "http://third-party-api.gameservice.example";
  public static final String PROTOSTAR_DOMAIN_BINDIP = "https://active.gameservice.example";
  public static final String H5_GAME_DOMAIN = "https://api.gameservice.example";
  public static final String PROTOSTAR_PUSH = "https://push.pushservice.example";
  public static final String PROTOSTAR_DOMAIN_H5 = "https://h5-pdk.gameservice.example";
  public static final String isHuaFei = "false";
  public static final String isXiongMaoTiShen = "false";
  public static final boolean SHOW_TIME = false;
}
