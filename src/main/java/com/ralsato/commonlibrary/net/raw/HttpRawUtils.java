/*
 * Sends a multipart/form-data POST on a new thread using HttpURLConnection. Text fields are
 * written first, then each file in chunks, then the closing boundary. Progress is reported per
 * chunk, and then the response or the failure is reported. Every listener call is posted through a
 * Handler on the main looper, so callers may touch views in them.
 */
package com.ralsato.commonlibrary.net.raw;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 不经 OkGo 的 multipart 上传（HttpURLConnection），在后台线程发送，结果回到主线程
 */
public class HttpRawUtils {

    /**
     * Each listener method runs on the main thread, and each upload ends with exactly one of
     * onFinish or onFaileure.
     */
    public interface FileUploadListener {
        /** 收到应答，code 为 http 状态码 */
        void onFinish(int code, String result, Map<String, List<String>> headers);

        /** 文件已发送 pro 字节，占该文件的 precent% */
        void onProgress(String fileKey, long pro, double precent);

        /** 未能收到应答 */
        void onFaileure(int code, Exception e);
    }

    public static void doPostFile(final String url, final Map<String, String> headers, final Map<String, Object> params,
                                  final Map<String, File> files, final FileUploadListener listener) {
        // Bound to the main looper whatever thread doPostFile is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                // A random boundary makes it unlikely to appear inside field values or file bytes.
                String boundary = "----" + UUID.randomUUID();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Chunked streaming sends the body as it is written, without knowing its total
                // length up front.
                connection.setChunkedStreamingMode(8192);
                // Set before the caller's headers, so a Content-Type in headers replaces it and
                // the boundary is lost.
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            // Values are concatenated into the part body, so null becomes "null"
                            // and objects use toString.
                            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                    + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                        }
                    }
                    if (files != null) {
                        for (Map.Entry<String, File> entry : files.entrySet()) {
                            // Files go after all text fields, in the map's iteration order.
                            writeFile(out, boundary, entry.getKey(), entry.getValue(), listener, main);
                        }
                    }
                    // The boundary followed by "--" closes the multipart body.
                    write(out, "--" + boundary + "--\r\n");
                }
                // Blocks until the server answers; codes of 400 and above are read from the error
                // stream.
                final int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                // getErrorStream can be null when there is no error body, so the result is "" in
                // that case.
                final String result = in == null ? "" : read(in);
                final Map<String, List<String>> answerHeaders = connection.getHeaderFields();
                // onFinish runs for any status, including 4xx and 5xx, with the response headers.
                main.post(() -> listener.onFinish(code, result, answerHeaders));
            } catch (final Exception e) {
                // Any failure, such as a bad URL, a network error or an unreadable file, is
                // reported with code -1.
                main.post(() -> listener.onFaileure(-1, e));
            } finally {
                if (connection != null) {
                    // The connection is disconnected on success and on failure alike.
                    connection.disconnect();
                }
            }
        }).start();
    }

    private static void writeFile(OutputStream out, String boundary, final String key, File file,
                                  final FileUploadListener listener, Handler main) throws IOException {
        // Each file part carries its file name and is sent as application/octet-stream.
        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        final long length = file.length();
        long sent = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sent += n;
                // A final copy is needed so the posted lambda sees this chunk's count.
                final long done = sent;
                // One progress event is posted per 8192-byte chunk. A 20000-byte file reports 8192
                // (40.96%), 16384 (81.92%) and 20000 (100%); an empty file reports none.
                main.post(() -> listener.onProgress(key, done, length == 0 ? 100 : done * 100.0 / length));
            }
        }
        // CRLF ends the file's bytes before the next boundary line.
        write(out, "\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        // The stream passed in is closed here.
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // The response is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        }
    }
}
