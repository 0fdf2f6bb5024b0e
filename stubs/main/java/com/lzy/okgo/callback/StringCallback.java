package com.lzy.okgo.callback;

/*
 * Stand-in for OkGo 3.x's API, written for this project: the answer's body as text.
 */

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
