package com.lzy.okserver.upload;

/*
 * Stand-in for OkServer 2.x's API, written for this project: what an upload task tells the
 * listeners registered under their tag, on the main looper.
 */

import com.lzy.okgo.model.Progress;

public abstract class UploadListener<T> {

    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }

    /** The task is queued. */
    public abstract void onStart(Progress progress);

    /** Bytes went out, or the status changed. */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    /** The server's answer, as the request's converter made it. */
    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
