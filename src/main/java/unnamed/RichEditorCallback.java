package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The Java side of assets/richEditor.html, registered on the WebView as "MRichEditor". The page
 * calls returnHtml(html) when RichEditorView.getHtml asked for the content, and
 * notifyStyle(action, value) when the style at the caret changes (action is an EditorActionType
 * name, e.g. "BOLD" with "true"). Both arrive on the WebView's thread and are handed to the main
 * thread.
 */
public class RichEditorCallback {

    /** Receives the editor's HTML once it is asked for. */
    public interface RichEditorSaveListener {
        void onSave(String html);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private RichEditorSaveListener saveListener;

    void setSaveListener(RichEditorSaveListener listener) {
        this.saveListener = listener;
    }

    @JavascriptInterface
    public void returnHtml(final String html) {
        final RichEditorSaveListener listener = saveListener;
        saveListener = null;
        if (listener != null) {
            main.post(() -> listener.onSave(html));
        }
    }

    @JavascriptInterface
    public void notifyStyle(String action, final String value) {
        final EditorActionType type;
        try {
            type = EditorActionType.valueOf(action);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        main.post(() -> notifyFontStyleChange(type, value));
    }

    /** The style at the caret changed; subclasses update their tool bar. */
    public void notifyFontStyleChange(EditorActionType actionType, String data) {
    }
}
