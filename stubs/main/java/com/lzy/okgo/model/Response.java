package com.lzy.okgo.model;

/*
 * Stand-in for OkGo 3.x's API, written for this project: what a callback receives.
 */

import okhttp3.Call;

/**
 * Unlike OkGo's Response, this one keeps no raw okhttp3.Response, so it has no code, headers or
 * isSuccessful().
 */
public final class Response<T> {

    private T body;
    private Throwable throwable;
    private Call rawCall;

    public static <T> Response<T> success(T body, Call rawCall) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawCall = rawCall;
        return response;
    }

    public static <T> Response<T> error(Call rawCall, Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawCall = rawCall;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public Call getRawCall() {
        return rawCall;
    }
}
