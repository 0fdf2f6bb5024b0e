/*
 * Accepts a TLS host name only when it exactly equals HttpUtils.SERVER_NAME, read again at each
 * check, and rejects every host while that field is empty. HttpUtils installs it with certificate
 * pinning and in httpsConfig.
 */
package com.ralsato.commonlibrary.net.core;

import com.ralsato.commonlibrary.utils.StringUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 主机信息过滤
 */

public class SafeHostnameVerifier implements HostnameVerifier {


    public static final String TAG = "SafeHostnameVerifier";
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        String msg = "hostname = " + hostname;

        if(!StringUtils.isEmpty(HttpUtils.SERVER_NAME))
        {
            // String.equals is case-sensitive, so "API.HOST" does not match "api.host".
            return hostname.equals(HttpUtils.SERVER_NAME);
        }
        return false;
    }
}
