package com.rc.rcandroidapp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
