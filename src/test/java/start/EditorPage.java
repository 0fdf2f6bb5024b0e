package start;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The note editor's page (assets/richEditor.html) as the phone's WebView runs it; Robolectric's
 * WebView runs no script. A WebView that loads the page hears the load through its clients; what
 * the app runs on the page (RE.insertHtml, insertText, insertImage) becomes the content of the
 * page's #editor, and RE.getHtml() hands that content to the page's "MRichEditor" interface
 * (returnHtml). A "javascript:window.X.m(document.documentElement.outerHTML)" URL hands the whole
 * page to interface X. The style commands (RE.exec, setTextColor, ...) change no text here.
 * `page TEXT` is the user writing TEXT (HTML where styled) as the page's content.
 */
final class EditorPage {

    private static final String URL = "file:///android_asset/richEditor.html";
    private static final Pattern RE_CALL = Pattern.compile("RE\\.(\\w+)\\((.*)\\);?", Pattern.DOTALL);
    private static final Pattern SOURCE_CALL = Pattern.compile(
            "javascript:window\\.(\\w+)\\.(\\w+)\\(document\\.documentElement\\.outerHTML\\).*", Pattern.DOTALL);

    /** One loaded page: its document, and the last script and URL seen of its WebView. */
    private static final class Page {
        Document document;
        String script;
        String url;
    }

    private final Map<WebView, Page> pages = new WeakHashMap<>();

    /** Runs what the app asked of each editor page in the windows since the last look. */
    void follow(List<View> windows) throws Exception {
        for (View window : windows) {
            for (WebView view : webViews(window, new ArrayList<>())) {
                ShadowWebView web = shadowOf(view);
                Page page = pages.get(view);
                if (page == null && URL.equals(web.getLastLoadedUrl())) {
                    page = new Page();
                    pages.put(view, page);
                }
                if (page == null) {
                    continue;
                }
                String url = web.getLastLoadedUrl();
                if (url != page.url) {
                    page.url = url;
                    if (URL.equals(url)) {
                        load(view, page);
                    } else {
                        Matcher source = SOURCE_CALL.matcher(url);
                        if (source.matches()) {
                            call(view, source.group(1), source.group(2), page.document.outerHtml());
                        }
                    }
                }
                String script = web.getLastEvaluatedJavascript();
                if (script != null && script != page.script) {
                    page.script = script;
                    run(view, page, script);
                }
            }
        }
    }

    /** The user writes TEXT (styled text is HTML, as the tool bar makes it) as the content of the shown editor page. */
    void write(List<View> windows, String text) {
        for (View window : windows) {
            for (WebView view : webViews(window, new ArrayList<>())) {
                Page page = pages.get(view);
                if (page != null && page.document != null) {
                    editor(page).html(text);
                    System.out.println("  -- 编辑页: " + editor(page).html());
                    return;
                }
            }
        }
        System.out.println("no editor page on screen");
    }

    /** The shown WebViews in the view. */
    static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView && view.isShown()) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The page loads from the app's assets; the WebView tells its clients, as on a phone. */
    private static void load(WebView view, Page page) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("richEditor.html")) {
            page.document = Jsoup.parse(in, "UTF-8", URL);
        }
        page.document.outputSettings().prettyPrint(false);
        ShadowWebView web = shadowOf(view);
        if (web.getWebViewClient() != null) {
            web.getWebViewClient().onPageStarted(view, URL, null);
        }
        if (web.getWebChromeClient() != null) {
            web.getWebChromeClient().onReceivedTitle(view, page.document.title());
            web.getWebChromeClient().onProgressChanged(view, 100);
        }
        if (web.getWebViewClient() != null) {
            web.getWebViewClient().onPageFinished(view, URL);
        }
    }

    private static Element editor(Page page) {
        return page.document.getElementById("editor");
    }

    /** One RE.* call of the page (unnamed.RichEditorView's form: RE.name(JSON arguments);). */
    private static void run(WebView view, Page page, String script) throws Exception {
        Matcher call = RE_CALL.matcher(script.trim());
        if (!call.matches() || page.document == null) {
            return;
        }
        JSONArray args = new JSONArray("[" + call.group(2) + "]");
        Element editor = editor(page);
        switch (call.group(1)) {
            case "getHtml":
                call(view, "MRichEditor", "returnHtml", editor.html());
                return;
            case "insertHtml":
                editor.append(args.getString(0));
                break;
            case "insertText":
                editor.appendText(args.getString(0));
                break;
            case "insertImage":
                editor.appendElement("img").attr("src", args.getString(0));
                editor.appendElement("br");
                break;
            default:
                return;
        }
        System.out.println("  -- 编辑页: " + editor.html());
    }

    /** The page calls METHOD of the object the app registered under NAME (its @JavascriptInterface methods only). */
    private static void call(WebView view, String name, String method, String argument) throws Exception {
        Object target = shadowOf(view).getJavascriptInterface(name);
        if (target == null) {
            return;
        }
        Method m = target.getClass().getMethod(method, String.class);
        if (m.isAnnotationPresent(JavascriptInterface.class)) {
            m.invoke(target, argument);
        }
    }
}
