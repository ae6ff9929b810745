/*
 * Exposes the app's JPush message permission name as a string constant.
 */
package com.bralaren.direktwetter;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.bralaren.direktwetter.permission.JPUSH_MESSAGE";
  }
}
