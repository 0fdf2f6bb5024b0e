package com.ralsato.mricheditor.ui;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.EditorActionType;
import unnamed.RichEditorView;

/**
 * A button of the editor's tool bar. command() runs its style on the editor (bold, italic, ...)
 * and shows it as on or off; any other action (font panel, picture, OCR, voice) goes to the
 * ActionCallback with the action's index (its EditorActionType ordinal). The page's style reports
 * (notifyFontStyleChange) keep the on/off picture in step with the caret.
 */
public class ActionImageView extends AppCompatImageView {

    public interface ActionCallback {
        void onActionSelected(int index);
    }

    private EditorActionType actionType = EditorActionType.NONE;
    private RichEditorView richEditor;
    private ActionCallback actionCallback;
    private int normalResId;
    private int selectedResId;
    private boolean selected;

    public ActionImageView(Context context) {
        super(context);
    }

    public void setActionType(EditorActionType actionType) {
        this.actionType = actionType;
    }

    public void setRichEditorAction(RichEditorView richEditor) {
        this.richEditor = richEditor;
    }

    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setImageResources(int normalResId, int selectedResId) {
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;
    }

    /** Shows the selected or the normal picture. */
    public void setImageFilter(boolean selected) {
        this.selected = selected;
        setImageResource(selected ? selectedResId : normalResId);
    }

    private boolean isStyle() {
        switch (actionType) {
            case BOLD: case ITALIC: case UNDERLINE: case STRIKETHROUGH: case SUBSCRIPT: case SUPERSCRIPT:
            case JUSTIFY_LEFT: case JUSTIFY_CENTER: case JUSTIFY_RIGHT: case JUSTIFY_FULL:
            case ORDERED: case UNORDERED: case INDENT: case OUTDENT:
            case NORMAL: case H1: case H2: case H3: case H4: case H5: case H6:
            case BLOCK_QUOTE: case BLOCK_CODE: case CODE_VIEW: case LINE:
                return true;
            default:
                return false;
        }
    }

    public void command() {
        if (isStyle() && richEditor != null) {
            richEditor.exec(actionType);
            setImageFilter(!selected);
        } else if (actionCallback != null) {
            actionCallback.onActionSelected(actionType.ordinal());
        }
    }

    /** The page reports "true"/"false" for the style at the caret. */
    public void notifyFontStyleChange(EditorActionType type, String value) {
        if (type == actionType && isStyle()) {
            setImageFilter(Boolean.parseBoolean(value));
        }
    }
}
