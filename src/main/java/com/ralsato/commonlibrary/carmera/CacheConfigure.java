/*
 * Builds camera folder paths on external storage, under a folder named after the last
 * dot-separated segment of the app's package name.
 */
package com.ralsato.commonlibrary.carmera;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheConfigure {

    public static final String CACHE = "cache/";
    public static final String CACHE_CAMERA = "cache/cache_camera/";
    public static final String ANSWER = "/anwser/";
    public static final String ANSWER_CAMERA = "/anwser/answer_camera/";


    public static String getAnswerCamera(Context context) {
        String packageName = context.getPackageName();
        // For example, "com.example.demo" splits into three parts and "demo" becomes the folder,
        // giving a double separator before "anwser" because ANSWER_CAMERA starts with a slash.
        String[] packages = packageName.split("\\.");
        return Environment.getExternalStorageDirectory() + File.separator + packages[packages.length - 1] + File.separator + ANSWER_CAMERA;
    }


    public static String getCacheCamera(Context context) {
        String packageName = context.getPackageName();
        String[] packages = packageName.split("\\.");
        return Environment.getExternalStorageDirectory() + File.separator + packages[packages.length - 1] + File.separator + CACHE_CAMERA;
    }
}
