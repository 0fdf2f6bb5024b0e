/*
 * getUriForFile throws IllegalArgumentException unless the manifest declares a provider with that
 * authority whose paths cover the file.
 */
package com.ralsato.commonlibrary.AppInfo;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件的 content:// Uri，由应用的 FileProvider（authority 为 包名.fileprovider）提供
 */
public class FileProvider7 {

    public static Uri geturiForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
