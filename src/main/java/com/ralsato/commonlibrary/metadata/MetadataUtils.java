/*
 * Looks up one application meta-data value as text, falling back to the caller's default.
 */
package com.ralsato.commonlibrary.metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest application 节点下的 meta-data
 */
public class MetadataUtils {

    public static String getValue(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key that is absent or maps to null gives the default; non-string values such as
            // integers are turned into text.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package's own info cannot be found, the default is returned.
            e.printStackTrace();
        }
        return defaultValue;
    }
}
