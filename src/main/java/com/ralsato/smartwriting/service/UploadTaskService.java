/*
 * Bound service that runs multipart course-video uploads through the OkGo/OkUpload queue. A client
 * binds, gets this object through LocalBinder and calls initialize, which restores unfinished
 * uploads from the upload database, attaches the response converter and log listener to each, and
 * starts them all. addUploadTask turns a MicroClassInfo into a saved POST upload task, and
 * getUploadTaskNum counts pending uploads and broadcasts that count. Unbinding calls close, which
 * pauses every task and detaches its listeners.
 */
package com.ralsato.smartwriting.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.HttpConvert;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.net.ReqMicroClassUpload;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ApiUrls;
import unnamed.UploadLogListener;
import unnamed.UploadResponseConverter;

public class UploadTaskService extends Service {
    public OkUpload okUpload;
    private final Handler mHandle = new Handler(Looper.getMainLooper());

    public static final String uploadUrl = ApiUrls.knowledgeVideoUploadCourseUrl;

    /**
     * One binder instance is shared by all clients and hands back this service object directly, so
     * callers must run in the same process.
     */
    public final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Uploads are paused and listeners removed every time a client unbinds, not only when the
        // service is destroyed.
        close();
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
        public UploadTaskService getService() {
            return UploadTaskService.this;
        }
    }

    public final String getTag(UploadTask task) {
        return task.progress.tag;
    }

    /**
     * close does nothing until this has run, because it returns early while okUpload is null.
     * Restored tasks get the converter and log listener before startAll so their responses are
     * parsed and logged. The method always returns true.
     */
    public boolean initialize() {
        Logger.d("=======> UploadTaskService initialize");
        okUpload = OkUpload.getInstance();
        // Only uploads not yet finished are restored here, unlike getUploadTaskNum, which restores
        // all of them.
        List<UploadTask<?>> tasks = OkUpload.restore(UploadManager.getInstance().getUploading());
        for (UploadTask<?> task : tasks) {
            String tag = getTag(task);
            task.progress.request.converter(new UploadResponseConverter());
            task.register(new UploadLogListener<>());
        }
        okUpload.startAll();
        Logger.d("UploadTaskService initialize <=================");
        return true;
    }

    public void close() {
        Logger.d("=======> UploadTaskService close");
        // No queue exists to pause when initialize was never called.
        if (okUpload == null) return;
        okUpload.pauseAll();
        if (OkUpload.getInstance().getTaskMap() != null) {
            for (Map.Entry<String, UploadTask<?>> entry : OkUpload.getInstance().getTaskMap().entrySet()) {
                // Each task drops the listener registered under its own progress tag.
                entry.getValue().unRegister(entry.getValue().progress.tag);
            }
        }
        Logger.d("UploadTaskService close <=======");
    }

    //恢复任务列表，统计视频文件仍存在且未完成的任务数，并广播该数量
    public synchronized int getUploadTaskNum() {
        List<UploadTask<?>> tasks = OkUpload.restore(UploadManager.getInstance().getAll());
        String all = " UploadTaskService all num is " + tasks.size();
        int num = tasks.size();
        for (UploadTask<?> task : tasks) {
            // extra1 must hold a MicroClassInfo, as addUploadTask stores it; any other value makes
            // the cast throw.
            if (!FileUtils.isFileExists(((MicroClassInfo) task.progress.extra1).getVideoFileName()) || task.progress.status == Progress.FINISH) {
                num--;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("UPLAOD_COUNT", String.valueOf(num));
        // The count is sent as a string extra, so receivers must read it with getStringExtra and
        // parse it.
        sendBroadcastWithExtras("ACTION_UPLAOD_COUNT", map);
        Logger.d("  UploadTaskService all not finished num is " + num);
        Logger.d(" UploadTaskService getUploadTaskNum <=======");
        return num;
    }


    /**
     * A null map sends the bare action with no extras. The broadcast goes out through the
     * application instance rather than the service context.
     */
    public final void sendBroadcastWithExtras(String action, Map<String, String> map) {
        Intent intent = new Intent(action);
        if (map != null) {
            for (Map.Entry<String,String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        PregnantApplication.instance.sendBroadcast(intent);
    }

    /**
     * 根据授课任务添加到上传列队
     */
    public UploadTask addUploadTask(MicroClassInfo info, UploadListener uploadListener) {
        Logger.d("=======> UploadTaskService addUploadTask");
        UploadTask<?> task = null;
        if (info == null) {
            return null;
        }
        ReqMicroClassUpload upload = MicroClassInfo.convertReqMicroClassUpload(info);
        try {
            Random random = new Random();
            HttpParams httpParams = HttpConvert.convertMap2Params(ReqMicroClassUpload.toMapParam(upload), ReqMicroClassUpload.toMapFile(upload));
            // The request tag is the video file name, while the task tag below is the course
            // content file's path.
            PostRequest<Object> postRequest = OkGo.post(uploadUrl).tag(info.getVideoFileName());
            postRequest.params(httpParams).isMultipart(true).converter(new UploadResponseConverter());

            // The task is keyed by the absolute path of the course content file and given a random
            // priority from 0 to 99. extra1 carries the MicroClassInfo that getUploadTaskNum reads
            // later. save persists the task, but nothing here starts it; it runs when start or
            // startAll is called.
            UploadTask<Object> uploadTask = OkUpload.request(upload.getCoursecontent().getAbsolutePath(), postRequest).priority(random.nextInt(100)).extra1(info)
                    .save();
            // The converter is also set on the stored request, as initialize does for restored
            // tasks.
            uploadTask.progress.request.converter(new UploadResponseConverter());
            uploadTask.register(new UploadLogListener<>());
            if (uploadListener != null) {
                uploadTask.register(uploadListener);
            }
            task = uploadTask;
        } catch (Exception e) {
            Logger.d(" UploadTaskService addUploadTask could not create task: " + e);
        }
        Logger.d(" UploadTaskService addUploadTask <=======");
        return task;
    }
}
