package com.lzy.okgo.db;

/*
 * Stand-in for OkGo 3.x's API, written for this project: the upload tasks' progress records, kept
 * in memory for the process's life. The upload stand-in (okserver) saves and deletes them.
 */

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    private final Map<String, Progress> records = new LinkedHashMap<>();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    /** The records not finished. */
    public synchronized List<Progress> getUploading() {
        List<Progress> result = new ArrayList<>();
        for (Progress progress : records.values()) {
            if (progress.status != Progress.FINISH) {
                result.add(progress);
            }
        }
        return result;
    }

    /** Adds the record, or replaces the one with its tag. */
    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }
}
