package com.lzy.okgo.model;

/*
 * Stand-in for OkGo 3.x's API, written for this project: the state of one transfer.
 */

import android.os.SystemClock;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    /** Done part, 0 to 1. */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    /** Bytes a second. */
    public long speed;
    public int status = NONE;
    public Request request;
    public Serializable extra1;
    public Throwable exception;

    private transient long lastReport;
    private transient long lastSize;

    /**
     * Adds written bytes and tells whether the change is worth a report: the first bytes, the end,
     * and at most one report each 100 ms in between.
     */
    public boolean add(long bytes, long total) {
        currentSize += bytes;
        totalSize = total;
        fraction = total > 0 ? (float) currentSize / total : 0;
        long now = SystemClock.elapsedRealtime();
        boolean done = total > 0 && currentSize >= total;
        if (lastReport != 0 && now - lastReport < 100 && !done) {
            return false;
        }
        if (lastReport != 0 && now > lastReport) {
            speed = (currentSize - lastSize) * 1000 / (now - lastReport);
        }
        lastReport = now;
        lastSize = currentSize;
        return true;
    }

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fraction=" + fraction + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", speed=" + speed + ", status=" + status + "}";
    }
}
