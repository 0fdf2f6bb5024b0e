package start;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's WebView for the pages the app opens (Robolectric's fetches and draws nothing): the
 * URL of a loadUrl is fetched (http and https through the phone's trust, file and asset URLs from
 * the phone), and the view's clients hear the load as a phone's WebView tells them: onPageStarted,
 * onReceivedTitle, onProgressChanged to 100 and onPageFinished, or onReceivedError where the page
 * can't be had. getTitle() answers the page's title (getUrl() its URL, as Robolectric's does); the
 * screen print shows the title and the text. The note editor's page and javascript: URLs are
 * EditorPage's.
 */
@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {

    private String title;
    private String page;
    private final List<String> lines = new ArrayList<>();

    @Implementation
    @Override
    protected String getTitle() {
        return title == null ? super.getTitle() : title;
    }

    /** Loads what each shown WebView in the windows was last told to load, where it hasn't yet. */
    static void follow(List<View> windows) {
        for (View window : windows) {
            for (WebView view : EditorPage.webViews(window, new ArrayList<>())) {
                if (Shadow.extract(view) instanceof PhoneWebView) {
                    ((PhoneWebView) Shadow.extract(view)).load(view);
                }
            }
        }
    }

    /** The page's title, URL and text, under the WebView in the screen print. */
    static void print(View view, String indent) {
        if (view instanceof WebView && Shadow.extract(view) instanceof PhoneWebView && ((PhoneWebView) Shadow.extract(view)).title != null) {
            PhoneWebView web = Shadow.extract(view);
            System.out.println(indent + view.getClass().getSimpleName() + ": 《" + web.title + "》 " + web.page);
            web.lines.forEach(line -> System.out.println(indent + "  " + line));
        }
    }

    private void load(WebView view) {
        String url = getLastLoadedUrl();
        if (url == null || url.equals(page) || url.startsWith("javascript:") || url.equals("file:///android_asset/richEditor.html")) {
            return;
        }
        page = url;
        WebViewClient client = getWebViewClient() == null ? new WebViewClient() : getWebViewClient();
        WebChromeClient chrome = getWebChromeClient() == null ? new WebChromeClient() : getWebChromeClient();
        client.onPageStarted(view, url, null);
        lines.clear();
        try (InputStream in = open(url)) {
            Document document = Jsoup.parse(in, null, url);
            title = document.title().isEmpty() ? url : document.title();
            StringBuilder text = new StringBuilder();
            NodeTraversor.traverse((node, depth) -> {
                if (node instanceof TextNode) {
                    text.append(((TextNode) node).text());
                } else if (node instanceof Element && (((Element) node).isBlock() || ((Element) node).normalName().equals("br"))) {
                    text.append('\n');
                }
            }, document.body());
            for (String line : text.toString().split("\n")) {
                if (!line.isBlank()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            title = url;
            lines.add("网页无法打开: " + e);
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
        chrome.onReceivedTitle(view, title);
        chrome.onProgressChanged(view, 100);
        client.onPageFinished(view, url);
    }

    /** The page's bytes: an asset of the app, a file, or the server's answer (an error page too). */
    private static InputStream open(String url) throws IOException {
        if (url.startsWith("file:///android_asset/")) {
            return RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length()));
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400
                && ((HttpURLConnection) connection).getErrorStream() != null) {
            return ((HttpURLConnection) connection).getErrorStream();
        }
        return connection.getInputStream();
    }
}
