/*
 * Reports the device's connection as an int code: 0 for none, 1 for Wi-Fi and 2 for mobile data.
 * It gets this by asking ConnectivityManager about both network types. isWifi and isNetConnect
 * each take a fresh reading and reduce it to a boolean.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describe: 网络相关
 */

public class NetworkUtil {
    /*
     * 获得网络连接状态
     * @param context 上下文对象
     */
    public static int getNetworkState(Context context) {
        //获取手机所有连接管理对象（包括wifi,net）
        int netstate= 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取网络连接管理的对象
            NetworkInfo infoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo infoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The connected checks run only when the Wi-Fi info object exists and at least one of
            // the two networks is available; otherwise the code stays 0. Wi-Fi is tested first, so
            // with both connected the result is 1.
            if (infoWifi != null && (infoWifi.isAvailable() || (infoMobile != null && infoMobile.isAvailable()))) {
            //判断获取当前网络状态是否为连接状态
                if (infoWifi.isConnected()) {
                    netstate = 1;
                } else if (infoMobile != null && infoMobile.isConnected()) {
                    netstate = 2;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null context, leaves the result at 0, so callers see no
            // connection.
            e.printStackTrace();
        }

        return netstate;
    }

    // 判断WiFi是否连接
    public static boolean isWifi(Context context) {
        int netState = getNetworkState(context);
        return netState == 1;
    }

    // 判断网络是否连接
    public static boolean isNetConnect(Context context) {
        int netState = getNetworkState(context);
        return netState != 0;
    }
}
