package com.lzy.okgo.cache;

/*
 * Stand-in for OkGo 3.x's API, written for this project: the one cache mode the project sets.
 */
public enum CacheMode {
    /** No cache: every request goes to the network. */
    NO_CACHE
}
