/*
 * Stand-in for the outside handwriting recognition service that ParseNoteActivity posts to. It
 * recognises nothing: it checks the request (the signed "authorization" header names the posted
 * app_id and has not expired; an "image" part that decodes as a picture) and answers in the
 * service's format {code, message, data:{items:[{itemstring}]}}, with one line telling what picture
 * it received. Plain HTTP on the loopback address; start() sets the app's one setting for it, the
 * system property "smartwriting.ocr".
 */
package standin.ocr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class OcrServer {

    public static final String SETTING = "smartwriting.ocr";

    private final HttpServer server;

    private OcrServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ocr/handwriting", this::handle);
        server.start();
    }

    public static OcrServer start() {
        try {
            OcrServer started = new OcrServer();
            System.setProperty(SETTING, "http://localhost:" + started.server.getAddress().getPort() + "/ocr/handwriting");
            return started;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in OCR did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, byte[]> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            String answer = answer(exchange.getRequestHeaders().getFirst("authorization"), parts);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    private static String answer(String authorization, Map<String, byte[]> parts) throws IOException {
        String appId = parts.containsKey("app_id") ? new String(parts.get("app_id"), StandardCharsets.UTF_8) : "";
        Map<String, String> signed = signedFields(authorization);
        long now = System.currentTimeMillis() / 1000;
        // Only the app id and expiry time read from the header are compared here; the 20-byte HMAC
        // in front of them is skipped and never recomputed with a secret key, so any bytes there
        // pass, whereas a service that signs requests rejects a signature that does not match.
        if (!appId.equals(signed.get("a")) || Long.parseLong(signed.getOrDefault("e", "0")) < now) {
            return "{\"code\":-70,\"message\":\"签名错误或已过期\"}";
        }
        byte[] image = parts.get("image");
        BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            return "{\"code\":-1300,\"message\":\"图片为空或无法解码\"}";
        }
        return "{\"code\":0,\"message\":\"OK\",\"data\":{\"items\":[{\"itemstring\":\"识别服务替身：收到 "
                + picture.getWidth() + "×" + picture.getHeight() + " 的图片\"}]}}";
    }

    /** The text after the 20-byte HMAC-SHA1 in the Base64 header, split into its fields. */
    private static Map<String, String> signedFields(String authorization) {
        Map<String, String> fields = new HashMap<>();
        try {
            byte[] raw = Base64.getDecoder().decode(authorization);
            for (String pair : new String(raw, 20, raw.length - 20, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        } catch (RuntimeException ignored) {
            // not a signature: no fields
        }
        return fields;
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
                parts.put(key, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
