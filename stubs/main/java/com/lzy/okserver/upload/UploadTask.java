package com.lzy.okserver.upload;

/*
 * Stand-in for OkServer 2.x's API, written for this project: one upload. start() queues it in
 * OkUpload's pool (status WAITING); the pool sends the request with the OkGo stand-in (LOADING,
 * with the bytes sent), and the request's converter reads the answer: FINISH, or ERROR with the
 * exception when the send or the converter fails. pause() takes a queued task out of the pool or
 * cancels the sending (PAUSE). Every change is saved in OkGo's UploadManager, and the registered
 * listeners hear it on the main looper.
 */

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkUpload;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import okhttp3.Call;

public class UploadTask<T> implements Runnable, Comparable<UploadTask<?>> {

    public Progress progress;

    private int priority;
    private final Map<Object, UploadListener<T>> listeners = new ConcurrentHashMap<>();
    private Call call;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.request = request;
    }

    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    /** Higher goes first among the queued tasks. */
    public UploadTask<T> priority(int priority) {
        this.priority = priority;
        return this;
    }

    public UploadTask<T> extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public UploadTask<T> save() {
        UploadManager.getInstance().replace(progress);
        return this;
    }

    /** A listener replaces the one with the same tag. */
    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /** Queues a task that is new, paused or failed. */
    public synchronized void start() {
        int status = progress.status;
        if (status == Progress.NONE || status == Progress.PAUSE || status == Progress.ERROR) {
            progress.status = Progress.WAITING;
            save();
            post(listener -> listener.onStart(progress));
            OkUpload.getInstance().getThreadPool().execute(this);
        }
    }

    public synchronized void pause() {
        if (progress.status == Progress.WAITING) {
            OkUpload.getInstance().getThreadPool().remove(this);
        } else if (progress.status != Progress.LOADING) {
            return;
        }
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        if (call != null) {
            call.cancel();
        }
        save();
        post(listener -> listener.onProgress(progress));
    }

    /** Starts again from the first byte. */
    public void restart() {
        pause();
        synchronized (this) {
            progress.status = Progress.NONE;
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.speed = 0;
            progress.exception = null;
        }
        start();
    }

    /** Stops the task and forgets it and its record. */
    public void remove() {
        pause();
        OkUpload.getInstance().getTaskMap().remove(progress.tag);
        UploadManager.getInstance().delete(progress.tag);
        progress.status = Progress.NONE;
        post(listener -> listener.onRemove(progress));
        HttpUtils.runOnUiThread(listeners::clear);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Request<T, ? extends Request> request;
        Call sending;
        synchronized (this) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
            request = progress.request;
            sending = call = request.getRawCall(new AbsCallback<T>() {
                @Override
                public T convertResponse(okhttp3.Response response) {
                    return null;
                }

                @Override
                public void onSuccess(Response<T> response) {
                }

                @Override
                public void uploadProgress(Progress sent) {
                    onSent(sent);
                }
            });
        }
        save();
        post(listener -> listener.onProgress(progress));
        try (okhttp3.Response response = sending.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            T body = request.getConverter() == null ? null : request.getConverter().convertResponse(response);
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.status = Progress.FINISH;
                progress.fraction = 1;
                progress.currentSize = Math.max(progress.currentSize, progress.totalSize);
                progress.speed = 0;
            }
            save();
            post(listener -> listener.onFinish(body, progress));
        } catch (Throwable e) {
            // OkHttp 3.14 pools a connection whose request body failed half-sent (a missing
            // file); the next request on it would be read as the rest of that body
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            synchronized (this) {
                // a pause cancels the call: that is no error
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
                progress.speed = 0;
            }
            save();
            post(listener -> listener.onError(progress));
        } finally {
            synchronized (this) {
                call = null;
            }
        }
    }

    /** On the main looper, as the body goes out. */
    private void onSent(Progress sent) {
        if (progress.status != Progress.LOADING) {
            return;
        }
        progress.currentSize = sent.currentSize;
        progress.totalSize = sent.totalSize;
        progress.fraction = sent.fraction;
        progress.speed = sent.speed;
        for (UploadListener<T> listener : listeners.values()) {
            listener.onProgress(progress);
        }
    }

    private void post(Consumer<UploadListener<T>> event) {
        List<UploadListener<T>> now = new ArrayList<>(listeners.values());
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : now) {
                event.accept(listener);
            }
        });
    }

    @Override
    public int compareTo(UploadTask<?> other) {
        return Integer.compare(other.priority, priority);
    }
}
