// Replacement for the information-flow SDK's device details; hands on to the banner SDK's GetUserInfo.
package com.adsmogo.informationflow.util;

import android.content.Context;

import com.adsmogo.util.GetUserInfo;

public class i_2 {
    public static String a(Context context) {
        return GetUserInfo.getDeviceID(context);
    }

    public static String g(Context context) {
        return GetUserInfo.getPackageName(context);
    }

    public static String h(Context context) {
        return GetUserInfo.getVersionName(context);
    }

    public static int i(Context context) {
        return GetUserInfo.getVersionCode(context);
    }

    public static String c(Context context) {
        return GetUserInfo.getNetworkType(context);
    }

    public static String e(Context context) {
        return GetUserInfo.getOperators(context);
    }

    public static String j(Context context) {
        return GetUserInfo.getScreenSize(context);
    }

    public static String a() {
        return GetUserInfo.GetxCxPxUxIxnxfxox();
    }

    public static String f(Context context) {
        return GetUserInfo.getMemoryInfo(context);
    }
}
