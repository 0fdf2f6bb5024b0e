package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 3.x's API, written for this project: a POST. Its body is the given string, or
 * a multipart form when there are files or isMultipart(true) was asked, else a url-encoded form.
 */

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private boolean isMultipart;
    private String string;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** The string is the whole body, as plain text. */
    public PostRequest<T> upString(String string) {
        this.string = string;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest(Callback<T> uploadListener) {
        return requestBuilder(url).post(countingBody(body(), uploadListener)).build();
    }

    private RequestBody body() {
        if (string != null) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, string);
        }
        if (!isMultipart && params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, HttpParams.FileWrapper> entry : params.fileParamsMap.entrySet()) {
            HttpParams.FileWrapper part = entry.getValue();
            multipart.addFormDataPart(entry.getKey(), part.fileName, RequestBody.create(part.contentType, part.file));
        }
        return multipart.build();
    }
}
