/*
 * Builds a fresh mutable map of client headers on each call, so callers may add to it.
 */
package com.ralsato.commonlibrary.net.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求头：系统类型、系统版本与 app 版本
 */
public class HeaderParamsManger {

    public static Map<String, String> getHeaderMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("ostype", "Android");
        map.put("osversion", Build.VERSION.RELEASE);
        // A null context gives only the ostype and osversion entries.
        if (context != null) {
            try {
                map.put("appversion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // The error is printed and the map is returned without appversion.
                e.printStackTrace();
            }
        }
        return map;
    }
}
