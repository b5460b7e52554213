package com.tg.cxzk.alarmsystem;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
