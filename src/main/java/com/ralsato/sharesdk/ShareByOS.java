/*
 * Opens the system share chooser for a local file, exposing it through the app's FileProvider with
 * a read grant, and deletes a file together with its video entry in MediaStore.
 */
package com.ralsato.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用系统分享面板分享本地文件（经 FileProvider 授权读取），以及删除分享用的临时副本
 */
public class ShareByOS {

    public static void sharePdfFile(Activity activity, String path) {
        share(activity, path, "application/pdf");
    }

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/mp4");
    }

    /**
     * 删除文件和媒体库里指向它的记录；删不掉时继续（调用方随后重新生成副本）
     */
    public static void deleteFileAndMedia(Context context, String path) {
        // The delete result is ignored; the media row is removed whether or not the file was
        // deleted.
        new File(path).delete();
        try {
            // Matches rows whose DATA column equals the exact path.
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (RuntimeException e) {
            // A RuntimeException from the provider, such as a SecurityException, is logged and the
            // method still returns normally.
            Log.w("ShareByOS", "media entry of " + path, e);
        }
    }

    private static void share(Context context, String path, String type) {
        // getUriForFile throws IllegalArgumentException if the path is not under the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(type);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant on the inner send intent lets the chosen app read the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
