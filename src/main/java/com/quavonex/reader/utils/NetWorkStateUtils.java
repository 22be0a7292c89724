/*
 * Reports the device's connection type from ConnectivityManager and finds a local IPv4 address by
 * walking the network interfaces; the two methods share no state.
 */
package com.quavonex.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 *  获取本机网络状态
 */
public class NetWorkStateUtils {

    /**
     * 监测当前网络状态
     *
     * @return 0 无网络，1 Wi-Fi，2 移动网络
     */
    public static int isNetworkAvailable(Context context) {
        // A network that is absent, not available, or of any type other than Wi-Fi or mobile (for
        // example Ethernet) yields 0.
        int NETSTATE = 0;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivity.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo.isAvailable()) {
                int netWorkType = mNetworkInfo.getType();
                if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                    NETSTATE = 1;
                } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                    NETSTATE = 2;
                }
                return NETSTATE;
            }
        }
        return NETSTATE;
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, so with
            // several active interfaces the result depends on that order. It returns null if none
            // is found or if enumeration throws, in which case the exception is printed.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


}
