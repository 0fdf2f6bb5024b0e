/*
 * Runs an app update through two calls that share this object's fields. checkCustoms stores the
 * context, icon and an optional MD5 override, then update downloads the package to the cache
 * directory, checks its MD5 and opens the system installer. Once doBackground sets background,
 * progress and failures are also shown in one notification under NOTIFICATION_ID. cancel aborts
 * both the check and the download by their request codes.
 */
package com.ralsato.commonlibrary.update.newupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpFileListener;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.update.IUpdateListener;
import com.ralsato.commonlibrary.update.bean.VersionModel;
import com.ralsato.commonlibrary.update.net.CheckUpdateTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 应用升级：查询新版本（CheckUpdateTask），下载安装包（HttpUtils，事件在主线程），校验 MD5 后交给系统
 * 安装器。下载中可转入后台，进度改在通知栏显示。
 */
public class UpdateUtil {

    public static final int DOWNLOAD_CODE = 9102;
    /**
     * Every update notification uses this id, so each progress step replaces the last one and
     * cancelNotification removes it.
     */
    public static final int NOTIFICATION_ID = 9103;
    public static final String CHANNEL_ID = "app_update";

    public Context context;
    public int iconRes;
    /**
     * Set by checkCustoms and, when not null, used by update instead of the model's MD5; it stays
     * set for later updates on this object.
     */
    public String md5;
    /**
     * volatile so that a change made by doBackground on one thread is seen by download callbacks
     * running on another.
     */
    public volatile boolean background = false;

    /**
     * @param params 附加的请求参数，可为 null
     * @param md5    安装包的 MD5，为 null 时用服务器给的
     */
    public void checkCustoms(Context context, String url, Map<String, Object> params, String md5, int iconRes, CheckUpdateTask.Callback callback) {
        this.context = context.getApplicationContext();
        this.md5 = md5;
        this.iconRes = iconRes;
        new CheckUpdateTask(context, callback).execute(url, params);
    }

    /**
     * 下载 model 的安装包到缓存目录，完成后安装；可在任何线程调用
     */
    public void update(Context context, final VersionModel model, int iconRes, final IUpdateListener listener) {
        this.context = context.getApplicationContext();
        this.iconRes = iconRes;
        // Each download starts in the foreground; doBackground must be called again to move this
        // download to the notification.
        background = false;
        // Falls back to the internal cache when external storage is unavailable.
        File dir = this.context.getExternalCacheDir() != null ? this.context.getExternalCacheDir() : this.context.getCacheDir();
        // The name comes from the version code, so versionCode 42 gives update-42.apk and a repeat
        // download of the same version writes to the same file name.
        final String fileName = "update-" + model.getVersionCode() + ".apk";
        // Fixed once here, so a later checkCustoms cannot change what this download is checked
        // against; when both values are null, no MD5 check is done.
        final String expectedMd5 = md5 != null ? md5 : model.getMd5();
        try {
            HttpUtils.doDownloadFile(this.context, DOWNLOAD_CODE, model.getApkUrl(), null, null, new IHttpFileListener() {
                @Override
                public void onProcessStart(int requestCode) {
                    listener.startDownLoad();
                }

                @Override
                public void onPrcess(int requestCode, int process) {
                    // Byte counts are estimated from the advertised size: apkSize 2,000,000 at 50
                    // percent reports 1,000,000 of 2,000,000.
                    listener.downLoadProcess(process, model.getApkSize() * process / 100, model.getApkSize());
                    if (background) {
                        showNotification(UpdateUtil.this.context.getString(R.string.update_lib_file_downloading), process);
                    }
                }

                @Override
                public void onSucess(int requestCode, String dirName, String filename) {
                    File apk = new File(dirName, filename);
                    // Compared without case because fileMd5 returns lowercase hex; an unreadable
                    // file gives null, which never matches, so the package is deleted and reported
                    // as failed.
                    if (expectedMd5 != null && !expectedMd5.equalsIgnoreCase(fileMd5(apk))) {
                        apk.delete();
                        fail(listener, UpdateUtil.this.context.getString(R.string.update_lib_download_failed));
                        return;
                    }
                    // The progress notification is removed before the listener and installer run,
                    // so it does not linger after success.
                    cancelNotification();
                    listener.finishDownLoad();
                    install(apk);
                }

                @Override
                public void onError(int requestCode, String massage) {
                    fail(listener, massage);
                }

                @Override
                public void onFinished(int requestCode) {
                }
            }, dir.getAbsolutePath(), fileName);
        } catch (NetException e) {
            // Errors raised while starting the request reach the listener the same way as download
            // errors, but on the calling thread.
            fail(listener, e.getMessage());
        }
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * 转入后台下载：进度改在通知栏显示
     */
    public void doBackground() {
        background = true;
        showNotification(context.getString(R.string.update_lib_download_in_background), 0);
    }

    public void cancel() {
        // Until checkCustoms or update has run there is no context and nothing to cancel.
        if (context == null) {
            return;
        }
        HttpUtils.cancleRequest(context, CheckUpdateTask.REQUEST_CODE);
        HttpUtils.cancleRequest(context, DOWNLOAD_CODE);
        cancelNotification();
    }

    /**
     * 交给系统安装器
     */
    public void install(File apk) {
        // The authority packageName.fileprovider must match a FileProvider declared by the app,
        // and the file must lie under its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because context is the application context rather than an activity;
        // the read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void fail(IUpdateListener listener, String error) {
        if (background) {
            // Progress -1 shows the failure text with no progress bar and no ongoing flag, so the
            // user can dismiss it.
            showNotification(context.getString(R.string.update_lib_download_failed), -1);
        }
        listener.onError(error);
    }

    private void showNotification(String text, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no further effect, so this runs on every
            // call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update_lib_update), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce stops repeated progress updates from alerting the user again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getString(R.string.update_lib_update))
                .setContentText(text)
                .setOnlyAlertOnce(true);
        if (progress >= 0) {
            // Ongoing keeps the progress notification from being swiped away while the download
            // runs.
            builder.setProgress(100, progress, false).setOngoing(true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * 文件的 MD5（小写十六进制），读不出时为 null
     */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as
                // "ff" and each byte becomes exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing file, a read error or a missing MD5 provider each give null.
            return null;
        }
    }
}
