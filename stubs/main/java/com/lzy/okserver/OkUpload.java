package com.lzy.okserver;

/*
 * Stand-in for OkServer 2.x's API, written for this project: the upload tasks by tag, over the
 * OkGo stand-in. Tasks keep their progress records in OkGo's UploadManager, so restore() brings
 * back the tasks whose records are there.
 */

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.task.XExecutor;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkUpload {

    private static final OkUpload INSTANCE = new OkUpload();

    private final XExecutor threadPool = new XExecutor();
    private final Map<String, UploadTask<?>> taskMap = new ConcurrentHashMap<>();

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    /** The task under the tag, or a new one that sends the request. */
    @SuppressWarnings("unchecked")
    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        Map<String, UploadTask<?>> tasks = INSTANCE.taskMap;
        UploadTask<T> task = (UploadTask<T>) tasks.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag, request);
            tasks.put(tag, task);
        }
        return task;
    }

    /** The tasks of the records, made again where they are no longer in the map. */
    public static List<UploadTask<?>> restore(List<Progress> progressList) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            UploadTask<?> task = INSTANCE.taskMap.get(progress.tag);
            if (task == null) {
                task = new UploadTask<>(progress);
                INSTANCE.taskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public Map<String, UploadTask<?>> getTaskMap() {
        return taskMap;
    }

    public void startAll() {
        for (UploadTask<?> task : taskMap.values()) {
            task.start();
        }
    }

    public void pauseAll() {
        for (UploadTask<?> task : taskMap.values()) {
            task.pause();
        }
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }
}
