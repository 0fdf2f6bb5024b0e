package com.lzy.okgo.model;

/*
 * Stand-in for OkGo 3.x's API, written for this project: form fields and file parts of a request,
 * in insertion order. A key put again replaces its value.
 */

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.LinkedHashMap;

import okhttp3.MediaType;

public class HttpParams implements Serializable {

    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    /** The part takes the file's name and a type guessed from it. */
    public void put(String key, File file) {
        if (file != null) {
            put(key, file, file.getName(), guessMimeType(file.getName()));
        }
    }

    public void put(String key, File file, String fileName, MediaType contentType) {
        if (key != null && file != null) {
            fileParamsMap.put(key, new FileWrapper(file, fileName, contentType));
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    private static MediaType guessMimeType(String fileName) {
        String type = fileName == null ? null : URLConnection.getFileNameMap().getContentTypeFor(fileName);
        return type == null ? MEDIA_TYPE_STREAM : MediaType.parse(type);
    }

    /** One file part. */
    public static class FileWrapper implements Serializable {
        public File file;
        public String fileName;
        public transient MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName == null ? file.getName() : fileName;
            this.contentType = contentType == null ? MEDIA_TYPE_STREAM : contentType;
        }
    }
}
