/*
 * Sets up one shared OkGo/OkHttp client and wraps asynchronous GET and POST calls, a blocking POST
 * and a file download, passing OkGo callbacks on to IHttpListen or IHttpFileListener together with
 * the caller's int request code. init must run before any request. The six-argument init first
 * stores the server certificate settings in the static fields. getOkHttpClientBuilder reads those
 * fields to install SafeTrustManager and SafeHostnameVerifier, and the verifier reads SERVER_NAME
 * again at each handshake. Async requests are tagged with their request code so cancleRequest can
 * cancel them, while cacheConfig and httpsConfig only change a builder the caller passes in.
 */
package com.ralsato.commonlibrary.net.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.FApplication;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class HttpUtils {

    public static final String TAG = "HttpUtils";

    // 服务器证书部分配置
    public static String   SERVER_NAME = "";

    /**
     * Asset file name of the pinned server certificate; a non-empty value turns on pinning in
     * getOkHttpClientBuilder.
     */
    public static String   SERVER_CERT = "";

    /**
     * Exact subject DN string that SafeTrustManager demands of the leaf certificate.
     */
    public static String   SUBJECT_NAME = "";

    /**
     * Exact issuer DN string that SafeTrustManager demands of the leaf certificate.
     */
    public static String   ISSUE_NAME = "";


    public static void init(Application app, boolean isDebug)
    {
        try
        {
            // Caching is off (NO_CACHE, cache time -1) and failed calls are retried up to 3 times.
            // Common headers come from getCommonHead when init runs.
            OkGo.getInstance().init(app)
                    .setOkHttpClient(getOkHttpClientBuilder(app, isDebug).build())
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .addCommonHeaders(getCommonHead())                    //全局公共头
                    .addCommonParams(getCommonParam());
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any exception thrown while building or registering the client is rethrown as
            // IllegalStateException, so a setup failure stops the caller instead of leaving OkGo
            // half configured.
            throw new IllegalStateException("OkGo init failed", e);
        }

    }


    public static void init(Application app, String serverName, String certName, String subjectName, String issuerName, boolean isDebug)
    {
        // The settings are replaced only when all four values are non-empty. Otherwise earlier
        // values stay, and the starting empty strings mean no pinning.
        if(!StringUtils.isEmpty(serverName) && !StringUtils.isEmpty(certName) && !StringUtils.isEmpty(subjectName) && !StringUtils.isEmpty(issuerName))
        {
            SERVER_NAME = serverName;
            SERVER_CERT = certName;
            SUBJECT_NAME = subjectName;
            ISSUE_NAME = issuerName;
        }
        init(app, isDebug);
    }


    public static HttpHeaders getCommonHead()
    {
        // Uses FApplication.sApp rather than the Application passed to init, so that instance must
        // already be set.
        HttpHeaders headers = HttpConvert.convertMap2Header(HeaderParamsManger.getHeaderMap(FApplication.sApp));
        return headers;
    }

    public static HttpParams getCommonParam()
    {
        // Returns an empty set, so no global parameters are added to requests.
        HttpParams params = new HttpParams();
        return params;
    }


    // 配置了服务器证书时启用证书校验，证书配置失败时返回null
    public static OkHttpClient.Builder getOkHttpClientBuilder(Application app, boolean isDebug)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        setOkHttpClientLog(builder, isDebug);
        // Read, write and connect timeouts are 60 seconds each.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        try
        {
            // Without a certificate name the builder keeps the platform's default trust and
            // hostname checks.
            if(!StringUtils.isEmpty(SERVER_CERT))
            {
                // SafeTrustManager reads the asset only during a handshake, so a missing
                // certificate file makes requests fail, not init.
                HttpsUtils.SSLParams sslParams =  HttpsUtils.getSslSocketFactory(new SafeTrustManager(SERVER_CERT, SUBJECT_NAME, ISSUE_NAME));
                builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
                // From here on, only hosts equal to SERVER_NAME pass verification.
                builder.hostnameVerifier(new SafeHostnameVerifier());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return builder;
    }

    public static void setOkHttpClientLog(OkHttpClient.Builder builder, boolean isDebug)
    {
        // Release builds get no logging interceptor at all.
        if(!isDebug)
        {
            return;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(TAG);

        // BODY level logs complete request and response bodies.
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(interceptor);

    }


    /**
     * 取消掉
     * @param requestCode
     */
    public static void cancleRequest(Context context, int requestCode)
    {
        // Cancels every call tagged with this code. doPostSyn tags with the URL, so it is not
        // reached from here.
        OkGo.getInstance().cancelTag(requestCode);
    }

    /**
     * post
     * @param headerMap
     * @param paramMap
     * @param httpListener
     */
    public static void doPost(final Context context, final int requestCode, String url, Map<String, String> headerMap, Map<String, Object> paramMap, Map<String, File> fileMap,  final IHttpListen httpListener) throws NetException
    {

        // Input is checked before any network work, and the failure is reported as a NetException
        // with a localized message.
        if(context == null || TextUtils.isEmpty(url))
        {
            throw new NetException(ApplicationUtils.getApp().getResources().getString(R.string.err_invalid_param));
        }

        HttpHeaders headers = HttpConvert.convertMap2Header(headerMap);
        HttpParams params = HttpConvert.convertMap2Params(paramMap, fileMap);
        Logger.e("Http Url:" + url);
        Logger.d(HttpConvert.convert2URL("body:", paramMap));
        // The request code becomes the OkGo tag, which is what cancleRequest matches on.
        OkGo.<String>post(url)//
                .tag(requestCode)//
                .params(params)//
                .headers(headers)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Logger.e( "URL:" + response.getRawCall().request().url());
                        Logger.e("URL:" + response.getRawCall().request().body());
                        Logger.e(response.body());
                        if(httpListener != null)
                        {
                            // Passes the raw response string, with no parsing.
                            httpListener.onSucess(requestCode, response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(httpListener != null)
                        {
                            // The listener gets only the exception's message text.
                            httpListener.onError(requestCode, response.getException().getMessage());
                        }

                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if(httpListener != null)
                        {
                            // fraction runs from 0 to 1 and is cut to a whole percent, e.g. 0.456
                            // becomes 45. Upload and download progress both go to the same
                            // onPrcess.
                            httpListener.onPrcess(requestCode, (int) (progress.fraction * 100.0f));
                        }

                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        if(httpListener != null)
                        {
                            httpListener.onPrcess(requestCode, (int) (progress.fraction * 100.0f));
                        }

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if(httpListener != null)
                        {
                            httpListener.onProcessStart(requestCode);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(httpListener != null)
                        {
                            // OkGo calls onFinish when the request ends, so the listener hears
                            // about it after a success or an error alike.
                            httpListener.onFinished(requestCode);
                        }
                    }
                });
    }


    /**
     * doget 操作
     * @param requestCode
     * @param url
     * @param headerMap
     * @param paramMap
     * @param httpListener
     * @throws CommonException
     */
    public static void doGet(final Context context, final int requestCode, String url, Map<String, String> headerMap, Map<String, Object> paramMap,  final IHttpListen httpListener) throws CommonException
    {
        if(context == null || TextUtils.isEmpty(url))
        {
            // Unlike doPost, bad input here throws CommonException with a fixed message.
            throw new CommonException("参数错误");
        }
        HttpHeaders headers = HttpConvert.convertMap2Header(headerMap);
        // GET parameters are put into the URL query string rather than a body.
        String urlParams = HttpConvert.convert2URL(url, paramMap);
        // Only onSuccess and onError are passed on, so the listener gets no start, progress or
        // finish calls for GET.
        OkGo.<String>get(urlParams)//
                .tag(requestCode)//
                .headers(headers)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Logger.d(TAG, "URL:" + response.getRawCall().request().url());
                        Logger.d(TAG, "URL:" + response.getRawCall().request().body());
                        Logger.json(response.body());
                        if(httpListener != null)
                        {
                            httpListener.onSucess(requestCode, response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(httpListener != null)
                        {
                            httpListener.onError(requestCode, response.getException().getMessage());
                        }

                    }


                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                });
    }

    /**
     * post，上传字符串body，返回的json转换为cls对象
     * @param headerMap
     * @param body
     * @param httpListener
     * @param cls
     */
    public static void doPostString(final Context context, final int requestCode, String url, Map<String, String> headerMap, String body,
                                    final IHttpListen httpListener, final Class cls) throws CommonException
    {
        if(context == null || TextUtils.isEmpty(url))
        {
            throw new CommonException("参数错误");
        }
        HttpHeaders headers = HttpConvert.convertMap2Header(headerMap);

        Logger.e("xml:\n" + body);
        OkGo.<String>post(url)//
                .tag(requestCode)//
                .headers(headers)//
                .upString(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e( "URL:" + response.getRawCall().request().url());
                        Logger.e("URL:" + response.getRawCall().request().body());
                        Logger.json(response.body());
                        if(httpListener != null)
                        {
                            String json = response.body();
                            Object resp;
                            try
                            {
                                // Parsing runs only when a listener exists. A Gson failure becomes
                                // onError with err_platform_data, and onClassSucess is skipped.
                                resp = JsonUtil.getGson().fromJson(json, cls);
                            } catch (Exception e)
                            {
                                httpListener.onError(requestCode, context.getResources().getString(R.string.err_platform_data));
                                return;
                            }
                            httpListener.onClassSucess(requestCode, resp);
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        if(httpListener != null)
                        {
                            httpListener.onError(requestCode, response.getException().getMessage());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                });
    }


    /**
     * post表单，返回的json转换为cls对象
     * @param headerMap
     * @param paramMap
     * @param httpListener
     */
    public static void doPostJson(final Context context, final int requestCode, String url, Map<String, String> headerMap, Map<String, Object> paramMap, Map<String, File> fileMap,  final IHttpListen httpListener, final Class cls) throws CommonException
    {
        if(context == null || TextUtils.isEmpty(url))
        {
            throw new CommonException("参数错误");
        }
        HttpHeaders headers = HttpConvert.convertMap2Header(headerMap);
        HttpParams params = HttpConvert.convertMap2Params(paramMap, fileMap);
        Logger.e("Http Url:" + url);
        Logger.e(HttpConvert.convert2URL("body:", paramMap));
        OkGo.<String>post(url)//
                .tag(requestCode)//
                .params(params)//
                .headers(headers)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Logger.e( "request url:" + response.getRawCall().request().url());
                        Logger.e("request head:" + response.getRawCall().request().headers().toString());
                        Logger.e("request params:" + response.getRawCall().request().body());
                        Logger.e(response.body());
                        String json = response.body();
                        // The JSON check runs first, so malformed bodies are reported as
                        // err_platform_data before Gson sees them.
                        if(!JsonUtil.isGoodJson(json))
                        {
                            if(httpListener != null)
                            {
                                httpListener.onError(requestCode, context.getResources().getString(R.string.err_platform_data));
                            }
                            return;
                        }
                        if(httpListener != null)
                        {
                            // Parses into cls and hands the result to onClassSucess.
                            Object resp = JsonUtil.getGson().fromJson(json, cls);
                            httpListener.onClassSucess(requestCode, resp);
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        if(httpListener != null)
                        {
                            httpListener.onError(requestCode, response.getException().getMessage());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }

                });
    }


    /**
     * Blocks the calling thread until the response arrives. Android rejects network calls on the
     * main thread, so this must run on a worker.
     */
    public static String doPostSyn(final Context context, String url, Map<String, String> headerMap, Map<String, Object> paramMap, Map<String, File> fileMap) throws NetException
    {

        if(context == null || TextUtils.isEmpty(url))
        {
            throw new NetException(FApplication.sApp.getResources().getString(R.string.err_invalid_param));
        }

        HttpHeaders headers = HttpConvert.convertMap2Header(headerMap);
        HttpParams params = HttpConvert.convertMap2Params(paramMap, fileMap);


        try
        {
            // Tagged with the URL, not a request code. Returns the body text, or null when an
            // IOException occurs.
            return OkGo.<String>post(url)//
                    .tag(url)//
                    .params(params)//
                    .headers(headers)//
                    .execute().body().string();
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * http下载文件
     * @param context
     * @param httpListener
     * @param url
     * @param headerMap
     * @param paramMap
     */
    public static void doDownloadFile(final Context context, final int iRequestCode, String url, Map<String, String> headerMap, Map<String, Object> paramMap, final IHttpFileListener httpListener, final String destFileDir, final String destFileName)  throws NetException
    {
        if(context == null || TextUtils.isEmpty(url))
        {
            throw new NetException(FApplication.sApp.getResources().getString(R.string.err_invalid_param));
        }

        HttpHeaders headers = HttpConvert.convertMap2Header(headerMap);
        // A null file map is passed because downloads send only plain parameters.
        HttpParams params = HttpConvert.convertMap2Params(paramMap, null);
        Logger.e("Http Url:" + url);
        Logger.d(HttpConvert.convert2URL("body:", paramMap));
        OkGo.<File>get(url)//
                .tag(iRequestCode)//
                .params(params)//
                .headers(headers)//
                .execute(new FileCallback(destFileDir, destFileName) {


                    @Override
                    public void onSuccess(Response<File> response) {

                        Logger.d(TAG, "URL:" + response.getRawCall().request().url());
                        Logger.d(TAG, "URL:" + response.getRawCall().request().body());
                        Logger.d(response.body());
                        if(null != httpListener)
                        {
                            // Reports the directory and file name the caller supplied, not
                            // anything taken from the response.
                            httpListener.onSucess(iRequestCode, destFileDir, destFileName);
                        }

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if(null != httpListener)
                        {
                            httpListener.onError(iRequestCode, response.getException().getMessage());
                        }

                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if(null != httpListener)
                        {
                            httpListener.onPrcess(iRequestCode, (int) (progress.fraction * 100));
                        }

                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        if(null != httpListener)
                        {
                            httpListener.onPrcess(iRequestCode, (int) (progress.fraction * 100));
                        }
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        if(null != httpListener)
                        {
                            httpListener.onProcessStart(iRequestCode);

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(null != httpListener)
                        {
                            httpListener.onFinished(iRequestCode);
                        }
                    }

                });
    }


    public static void cacheConfig(Application app, OkHttpClient.Builder builder, int flag)
    {
        // Flag 1 keeps cookies in SharedPreferences, 2 in a database, and 3 in memory only. Any
        // other value leaves the builder's cookie jar as it was.
        switch (flag)
        {
            case 1:
                builder.cookieJar(new CookieJarImpl(new SPCookieStore(app)));
                break;
            case 2:
                builder.cookieJar(new CookieJarImpl(new DBCookieStore(app)));
                break;
            case 3:
                builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
                break;
            default:break;
        }
    }


    /**
     * 客户端证书配置
     * @param app
     * @param builder
     * @param flag              1 为信任所有，2为信任证书使用者和颁发者2个信息，3为信任assets中的服务器证书，4为双向证书
     * @param clientCert
     * @param clientPwd
     * @param serverCert
     */
    public static void httpsConfig(Application app, OkHttpClient.Builder builder, int flag, String clientCert, String clientPwd, String serverCert)
    {
        HttpsUtils.SSLParams sslParams = null;
        try
        {
            switch (flag)
            {
                case 1:
                    sslParams = HttpsUtils.getSslSocketFactory();
                    break;
                case 3:
                    sslParams = HttpsUtils.getSslSocketFactory(app.getResources().getAssets().open(serverCert));
                    break;
                case 2:
                    // Here serverCert is an asset name, checked together with the static
                    // SUBJECT_NAME and ISSUE_NAME.
                    sslParams = HttpsUtils.getSslSocketFactory(new SafeTrustManager(serverCert, SUBJECT_NAME, ISSUE_NAME));
                    break;

                case 4:
                    // Two-way TLS: the client certificate is unlocked with clientPwd and the
                    // server certificate is taken from assets.
                    sslParams =  HttpsUtils.getSslSocketFactory(
                            app.getAssets().open(clientCert),
                            clientPwd,
                            app.getAssets().open(serverCert)
                    );
                    break;
                default:break;

            }
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            // The hostname verifier is set whatever the flag, so SERVER_NAME must also be set or
            // every host is rejected.
            builder.hostnameVerifier(new SafeHostnameVerifier());
        } catch (IOException e)
        {
            // When an asset cannot be opened the error is only printed, and the builder keeps its
            // earlier SSL settings.
            e.printStackTrace();
        }

    }
}
