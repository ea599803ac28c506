/*
 * Holds the custom JPush message permission name as a constant string.
 */
package com.rc.rcandroidapp;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.rc.rcandroidapp.permission.JPUSH_MESSAGE";
  }
}
