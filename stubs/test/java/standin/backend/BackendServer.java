/*
 * Stand-in for the app's backend (https://server.example:443/api.php/1_3/..., which can't be had
 * here): a small HTTPS server on the loopback address. Backend holds its state and computes every
 * answer from the requests it got; this class runs it: TLS, forms (url-encoded and multipart),
 * start and stop.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=standin.backend.BackendServer -Dexec.classpathScope=test
 * In-process (tests, the program's start): BackendServer.start() sets the app's setting, the
 * system property SETTING, and MUSIC (the reader's songs) before the app reads them; then port(),
 * lastSmsCode(phone), stop().
 *
 * Its certificate was made once with keytool (store password "standin", 100 years from 2020):
 *   keytool -genkeypair -alias ca -dname "CN=Stand-in Test CA" -ext bc:c -keyalg RSA -keystore ca.p12 ...
 *   keytool -exportcert -rfc -alias ca -keystore ca.p12 -file src/main/assets/standin-ca.cer
 *   keytool -genkeypair -alias server -dname "CN=localhost" -keyalg RSA -keystore server.p12 ...
 *   keytool -certreq -alias server -keystore server.p12 | keytool -gencert -alias ca -keystore ca.p12
 *       -ext san=dns:localhost,ip:127.0.0.1 -ext eku=serverAuth   (then imported into server.p12)
 * server.p12 (leaf key and chain) is in stubs/test/resources/standin/backend; ca.p12 was not kept.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /**
     * The app's one setting (read by unnamed.ApiUrls2.backend):
     * "<host url>|<server name>|<cert asset>|<cert subject>|<cert issuer>".
     */
    public static final String SETTING = "smartwriting.backend";
    /** The base URL of the reader's songs (read by ElementCmdCode.MUSIC_URL_BASE): this server's files/music/. */
    public static final String MUSIC = "smartwriting.music";

    /** A request: its form fields (and query parameters), its file parts, and the base URL it came to. */
    static final class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;

        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Backend backend = new Backend();

    private BackendServer(int port) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = BackendServer.class.getResourceAsStream("server.p12")) {
            store.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server with a fresh state and sets SETTING to it. Its port is the one SETTING
     * already names (so an app that read the setting earlier in this JVM still reaches it), else a
     * free one.
     */
    public static synchronized BackendServer start() {
        String setting = System.getProperty(SETTING);
        int port = setting == null ? 0 : URI.create(setting.split("\\|")[0]).getPort();
        try {
            BackendServer started = new BackendServer(Math.max(port, 0));
            System.setProperty(SETTING, started.setting());
            System.setProperty(MUSIC, "https://localhost:" + started.port() + "/files/music/");
            return started;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value of SETTING that points the app at this server. */
    public String setting() {
        return "https://localhost:" + port() + "/|localhost|standin-ca.cer|CN=localhost|CN=Stand-in Test CA";
    }

    /** The SMS stand-in's record: the last code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** The raw book id of the first catalogue book, the pen's paper when no reader shows a book. */
    public int firstRawBookId() {
        return backend.firstRawBookId();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer started = start();
        System.out.println("Stand-in backend on https://localhost:" + started.port() + "/ (CA: src/main/assets/standin-ca.cer)");
        System.out.println("App setting: -D" + SETTING + "=\"" + started.setting() + "\" -D" + MUSIC + "=" + System.getProperty(MUSIC));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Req req = new Req();
            String host = exchange.getRequestHeaders().getFirst("Host");
            req.base = "https://" + (host == null ? "localhost:" + port() : host) + "/";
            parseForm(exchange.getRequestURI().getRawQuery(), req);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && boundary.find()) {
                parseMultipart(body, boundary.group(1), req);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req);
            }
            Backend.Reply reply = backend.serve(exchange.getRequestURI().getPath(), req);
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        }
    }

    private static void parseForm(String text, Req req) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                req.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Each part: "--boundary CRLF headers CRLF CRLF content CRLF"; the last boundary ends in "--". */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blankLine, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                req.fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                req.files.put(name, content);
                req.fileNames.put(name, fileName);
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
