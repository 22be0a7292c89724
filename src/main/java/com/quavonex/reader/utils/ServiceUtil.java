/*
 * Reports whether a service whose fully qualified class name equals className appears among
 * ActivityManager's running services.
 */
package com.quavonex.reader.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ServiceUtil {
  /**
   * 判断服务是否开启
   *
   * @return
   */
  public static boolean isServiceRunning(Context mContext, String className) {
    boolean isRunning = false;
    // A null or empty className returns false without querying the system.
    if (!TextUtils.isEmpty(className)) {
      ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
      // Integer.MAX_VALUE sets no cap on the list. The loop stops at the first match.
      List<RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
      for (RunningServiceInfo serviceListInfo : serviceList) {
        if (serviceListInfo.service.getClassName().equals(className)) {
          isRunning = true;
          break;
        }
      }
    }
    return isRunning;
  }
}
