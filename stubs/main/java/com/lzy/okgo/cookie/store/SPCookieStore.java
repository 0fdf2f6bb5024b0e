package com.lzy.okgo.cookie.store;

/*
 * Stand-in for OkGo 3.x's API, written for this project: kept in memory like MemoryCookieStore.
 */

import android.content.Context;

public class SPCookieStore extends MemoryCookieStore {

    public SPCookieStore(Context context) {
    }
}
