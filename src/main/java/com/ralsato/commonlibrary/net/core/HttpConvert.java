/*
 * Converts plain maps into OkGo header and parameter objects, or into a query string. Field values
 * are turned into text by toText, the same way for form parameters and URLs.
 */
package com.ralsato.commonlibrary.net.core;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.ralsato.commonlibrary.utils.JsonUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Map 转请求头、表单参数与 URL
 */
public class HttpConvert {

    /**
     * null 的 map 得到空的请求头
     */
    public static HttpHeaders convertMap2Header(Map<String, String> headerMap) {
        HttpHeaders headers = new HttpHeaders();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // Entries are copied one by one in the map's iteration order.
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * 字段转表单参数，文件转文件部分。null 的值被跳过；字符串、数字与布尔值按文本发送，
     * 其它对象（如 ReqFavouriteUpload 的 data）按 json 文本发送
     */
    public static HttpParams convertMap2Params(Map<String, Object> paramMap, Map<String, File> fileMap) {
        HttpParams params = new HttpParams();
        if (paramMap != null) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // Each value goes through toText before it is added as a form field.
                params.put(entry.getKey(), toText(entry.getValue()));
            }
        }
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                // Each file is added under its key as a file part after all text fields.
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    /**
     * url 后加上编码后的参数，如 convert2URL("a?x=1", {b=2}) 为 "a?x=1&b=2"
     */
    public static String convert2URL(String url, Map<String, Object> paramMap) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (paramMap == null) {
            return sb.toString();
        }
        // The separator is chosen once: '&' if the URL already has a '?', else '?'. After the
        // first appended pair it becomes '&'.
        char separator = sb.indexOf("?") >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                String value = toText(entry.getValue());
                if (value == null) {
                    // Null values leave no key in the URL.
                    continue;
                }
                // Keys and values are form-encoded, so a space becomes '+'; for example, {q="a b"}
                // appends "q=a+b".
                sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String toText(Object value) {
        if (value == null) {
            return null;
        }
        // Strings, numbers and booleans keep their toString text. Anything else, such as a list,
        // becomes Gson JSON text like "[1,2]".
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JsonUtil.getGson().toJson(value);
    }
}
