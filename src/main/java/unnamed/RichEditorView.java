package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Drives the editor page (assets/richEditor.html) in a WebView: each call runs one function of
 * the page's RE object. The page answers through RichEditorCallback.
 */
public class RichEditorView {

    private final WebView webView;

    public RichEditorView(WebView webView) {
        this.webView = webView;
    }

    private void run(String function, Object... args) {
        StringBuilder js = new StringBuilder("RE.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.evaluateJavascript(js.append(");").toString(), null);
    }

    /** Asks the page for its HTML; it comes back to listener through callback. */
    public void getHtml(RichEditorCallback callback, RichEditorCallback.RichEditorSaveListener listener) {
        callback.setSaveListener(listener);
        run("getHtml");
    }

    /** Runs a style command on the selection: BOLD, ITALIC, H1, JUSTIFY_LEFT, ORDERED, ... */
    public void exec(EditorActionType action) {
        run("exec", action.name());
    }

    public void insertImage(String url) {
        run("insertImage", url);
    }

    public void insertText(String text) {
        run("insertText", text);
    }

    public void insertHtml(String html) {
        run("insertHtml", html);
    }

    public void setLineHeight(double lineHeight) {
        run("setLineHeight", lineHeight);
    }

    public void setTextColor(String color) {
        run("setTextColor", color);
    }

    public void setBackColor(String color) {
        run("setBackColor", color);
    }

    public void setFontSize(double size) {
        run("setFontSize", size);
    }

    public void setFontName(String name) {
        run("setFontName", name);
    }
}
