/*
 * Turns plain Java maps into OkGo request headers and parameters and sends them as one POST.
 * postMultipart calls buildHeaders and buildParams, then decides multipart mode from which maps
 * were supplied. It then hands the request to OkGo, which reports the response body as a string to
 * the StringCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralsato.smartbook.bean.FileInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import okhttp3.MediaType;

public class HttpRequests {

    /**
     * A null map yields an empty HttpHeaders; otherwise every entry is copied in the map's
     * iteration order.
     */
    public static HttpHeaders buildHeaders(Map<String, String> headers) {
        HttpHeaders httpHeaders = new HttpHeaders();

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpHeaders.put(entry.getKey(), entry.getValue());
            }
        }

        return httpHeaders;
    }

    /**
     * Values are matched by exact class, so only Long, Integer, String, Boolean, Float and Double
     * are sent, and any other type is skipped without notice. Each value must be non-null, because
     * getClass() is called on it.
     */
    public static HttpParams buildParams(Map<String, Object> params, Map<String, FileInfo> files) {
        HttpParams httpParams = new HttpParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue().getClass().equals(Long.class)) {
                    httpParams.put(entry.getKey(), (Long) entry.getValue());
                }else if(entry.getValue().getClass().equals(Integer.class)){
                    httpParams.put(entry.getKey(),(Integer)entry.getValue());
                }else if(entry.getValue().getClass().equals(String.class)){
                    httpParams.put(entry.getKey(), (String) entry.getValue());
                }else if(entry.getValue().getClass().equals(Boolean.class)){
                    httpParams.put(entry.getKey(), (Boolean) entry.getValue());
                }else if(entry.getValue().getClass().equals(Float.class)){
                    httpParams.put(entry.getKey(), (Float) entry.getValue());
                }else if(entry.getValue().getClass().equals(Double.class)){
                    httpParams.put(entry.getKey(), (Double) entry.getValue());
                }
            }
        }

        if (files != null) {
            for (Map.Entry<String, FileInfo> entry : files.entrySet()) {
                // With a media type, the file is sent with its file name and parsed type. With a
                // null or empty type, only the file itself is added.
                if (!TextUtils.isEmpty(entry.getValue().getFileMediaType())) {
                    httpParams.put(entry.getKey(), entry.getValue().getFile(), entry.getValue().getFileName(), MediaType.parse(entry.getValue().getFileMediaType()));
                } else {
                    httpParams.put(entry.getKey(), entry.getValue().getFile());
                }
            }
        }

        return httpParams;
    }

    public static void postMultipart(Context context, int tag, String url, Map<String, String> headers, Map<String, Object> params, Map<String, FileInfo> files, StringCallback callback) {
        HttpHeaders httpHeaders = buildHeaders(headers);
        HttpParams httpParams = buildParams(params, files);

        boolean isMultipart = false;

        // Multipart is chosen only when both maps are non-null, so a files map with a null params
        // map gives isMultipart false.
        if (params != null && files != null) {
            isMultipart = true;
        } else {
            isMultipart = false;
        }

        // The int tag is attached to the request so OkGo can match it by tag later.
        OkGo.<String>post(url)
                .isMultipart(isMultipart)
                .tag(tag)
                .params(httpParams)
                .headers(httpHeaders)
                .execute(callback);

    }
}
