package com.lzy.okgo.cookie.store;

/*
 * Stand-in for OkGo 3.x's API, written for this project: where a cookie jar keeps its cookies.
 */

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that match the URL. */
    List<Cookie> loadCookie(HttpUrl url);
}
