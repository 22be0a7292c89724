/*
 * Exposes two custom permission names, namespaced by the app package, as constants for receiving
 * and processing push messages.
 */
package com.quavonex.reader;

public final class Manifest { 
  public static final class permission {
    /**
     * 接收小米推送的权限
     */
    public static final String MIPUSH_RECEIVE = "com.quavonex.reader.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.quavonex.reader.permission.PROCESS_PUSH_MSG";
  }
}
