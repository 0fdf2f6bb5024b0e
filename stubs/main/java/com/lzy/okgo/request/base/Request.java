package com.lzy.okgo.request.base;

/*
 * Stand-in for OkGo 3.x's API, written for this project: one request with its tag, headers and
 * params. It starts with OkGo's common headers and params and retry count: a request that fails in
 * transport is sent again that many times. execute() sends it on the calling thread;
 * execute(callback) sends it on OkHttp's threads and delivers onStart, the progress, onSuccess or
 * onError, then onFinish on the main looper. A call cancelled by its tag delivers nothing more.
 */

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        retryCount = okGo.getRetryCount();
        headers.put(okGo.getCommonHeaders());
        params.put(okGo.getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** For the upload stand-in (okserver), which converts the answer with it. */
    public Converter<T> getConverter() {
        return converter;
    }

    /** The OkHttp request; a non-null listener is told how much of the body went out. */
    protected abstract okhttp3.Request generateRequest(Callback<T> uploadListener);

    protected okhttp3.Request.Builder requestBuilder(String requestUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(requestUrl).tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** The call that sends this request; a non-null listener hears how much of the body went out. */
    public Call getRawCall(Callback<T> uploadListener) {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(uploadListener));
    }

    /** Sends the request on this thread; the caller closes the answer. */
    public okhttp3.Response execute() throws IOException {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(null));
        for (int tries = 0; ; tries++) {
            try {
                return call.execute();
            } catch (IOException e) {
                if (call.isCanceled() || tries >= retryCount) {
                    throw e;
                }
                call = call.clone();
            }
        }
    }

    public void execute(final Callback<T> callback) {
        converter = callback;
        HttpUtils.runOnUiThread(() -> callback.onStart(this));
        send(OkGo.getInstance().getOkHttpClient().newCall(generateRequest(callback)), callback, 0);
    }

    private void send(Call call, final Callback<T> callback, final int tries) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (tries < retryCount) {
                    send(call.clone(), callback, tries + 1);
                    return;
                }
                deliver(callback, com.lzy.okgo.model.Response.error(call, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                com.lzy.okgo.model.Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        result = com.lzy.okgo.model.Response.error(call,
                                new IOException("HTTP " + response.code() + " " + response.message()));
                    } else {
                        result = com.lzy.okgo.model.Response.success(callback.convertResponse(response), call);
                    }
                } catch (Throwable t) {
                    result = com.lzy.okgo.model.Response.error(call, t);
                } finally {
                    response.close();
                }
                if (!call.isCanceled()) {
                    deliver(callback, result);
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final com.lzy.okgo.model.Response<T> result) {
        HttpUtils.runOnUiThread(() -> {
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }

    /** Wraps a body so that the listener hears, on the main looper, how much of it went out. */
    protected static <T> RequestBody countingBody(final RequestBody body, final Callback<T> listener) {
        if (listener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final Progress progress = new Progress();
                progress.status = Progress.LOADING;
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        if (progress.add(byteCount, total)) {
                            HttpUtils.runOnUiThread(() -> listener.uploadProgress(progress));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
