package com.lzy.okgo.convert;

/*
 * Stand-in for OkGo 3.x's API, written for this project: turns a raw answer into the body that the
 * callback receives. Runs on OkHttp's thread.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
