/*
 * Posts the update query through HttpUtils and turns the reply into a single Callback call:
 * callBack with the model and whether it is newer than the installed build, or callError. The
 * request runs under REQUEST_CODE, which UpdateUtil.cancel uses to abort it. Of the listener
 * methods, only onClassSucess and onError carry results; the others are empty.
 */
package com.ralsato.commonlibrary.update.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.update.bean.VersionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器查询最新版本（经 HttpUtils，走证书校验）。应答 {status, msg, data: VersionModel}；
 * 服务器版本号大于本机安装的版本号时为有更新。结果在主线程回调。
 */
public class CheckUpdateTask implements IHttpListen {

    /**
     * Shared with UpdateUtil.cancel, which cancels the request by this code.
     */
    public static final int REQUEST_CODE = 9101;

    public interface Callback {
        void callBack(VersionModel model, boolean hasUpdate);

        void callError(String error);
    }

    public static class RespVersion extends RespBase {
        public VersionModel data;
    }

    public final Context context;
    public final Callback callback;

    public CheckUpdateTask(Context context, Callback callback) {
        // Keeping only the application context stops a pending request from holding on to an
        // activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void execute(String url, Map<String, Object> params) {
        try {
            // A null params map is sent as an empty one; if HttpUtils throws CommonException, the
            // error goes to callError straight away on the caller's thread.
            HttpUtils.doPostJson(context, REQUEST_CODE, url, null, params != null ? params : new HashMap<String, Object>(),
                    null, this, RespVersion.class);
        } catch (CommonException e) {
            callback.callError(e.getMessage());
        }
    }

    /**
     * 服务器版本号大于本机安装的版本号
     */
    public static boolean isNewer(Context context, VersionModel model) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return model.getVersionCode() > info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the app's own package cannot be found, the server version is treated as not
            // newer.
            return false;
        }
    }

    @Override
    public void onClassSucess(int requestCode, Object response) {
        // The cast expects the response to be a RespVersion, the class handed to doPostJson.
        RespVersion resp = (RespVersion) response;
        // A missing reply, a status other than the string "200", or no data each count as an
        // error; a null reply gives callError(null).
        if (resp == null || !"200".equals(resp.getStatus()) || resp.data == null) {
            callback.callError(resp == null ? null : resp.getMsg());
            return;
        }
        callback.callBack(resp.data, isNewer(context, resp.data));
    }

    @Override
    public void onError(int requestCode, String message) {
        callback.callError(message);
    }

    @Override
    public void onProcessStart(int requestCode) {
    }

    @Override
    public void onFinished(int requestCode) {
    }

    @Override
    public void onPrcess(int requestCode, int process) {
    }

    @Override
    public void onSucess(int requestCode, String response) {
    }
}
