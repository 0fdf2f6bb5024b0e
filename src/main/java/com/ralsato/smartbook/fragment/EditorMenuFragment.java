/*
 * Turns taps in the editor menu layout into EditorActionType events for a single
 * EditorActionListener. initUI builds a map from view id to action type. Plain buttons go through
 * onClickAction and that map. The font family, size and line-height handlers instead send the
 * current text of their TextView as the one parameter. Every path ends in report, which drops the
 * event when no listener has been set.
 */
package com.ralsato.smartbook.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.smartbook.widget.ColorPaletteView;
import com.ralsato.smartbooklib.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.EditorActionListener;
import unnamed.EditorActionType;

/**
 * The rich editor's full menu panel: font family, size and line height, colours, and one button
 * per formatting action. Each action button reports its action to the listener.
 */
public class EditorMenuFragment extends BaseFragment {

    public TextView tvFontSize;
    public TextView tvFontName;
    public TextView tvFontSpacing;
    public ColorPaletteView cpvFontTextColor;
    public ColorPaletteView cpvHighlightColor;
    public EditorActionListener actionListener;

    /**
     * Filled once in initUI and read only by onClickAction; ids absent from it produce no event.
     */
    private final Map<Integer, EditorActionType> actionMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_editor_menu;
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        // ids and types are parallel arrays: ids[i] pairs with types[i], so ids[10]
        // (iv_action_insert_numbers) maps to ORDERED. A new button must be added at the same index
        // in both arrays, or every later pair shifts.
        int[] ids = {R.id.iv_action_bold, R.id.iv_action_italic, R.id.iv_action_underline, R.id.iv_action_strikethrough,
                R.id.iv_action_justify_left, R.id.iv_action_justify_center, R.id.iv_action_justify_right,
                R.id.iv_action_justify_full, R.id.iv_action_subscript, R.id.iv_action_superscript,
                R.id.iv_action_insert_numbers, R.id.iv_action_insert_bullets, R.id.iv_action_indent, R.id.iv_action_outdent,
                R.id.iv_action_code_view, R.id.iv_action_blockquote, R.id.iv_action_code_block, R.id.ll_normal,
                R.id.ll_h1, R.id.ll_h2, R.id.ll_h3, R.id.ll_h4, R.id.ll_h5, R.id.ll_h6, R.id.iv_action_insert_image,
                R.id.iv_action_insert_link, R.id.iv_action_table, R.id.iv_action_line};
        EditorActionType[] types = {EditorActionType.BOLD, EditorActionType.ITALIC, EditorActionType.UNDERLINE,
                EditorActionType.STRIKETHROUGH, EditorActionType.JUSTIFY_LEFT, EditorActionType.JUSTIFY_CENTER,
                EditorActionType.JUSTIFY_RIGHT, EditorActionType.JUSTIFY_FULL, EditorActionType.SUBSCRIPT,
                EditorActionType.SUPERSCRIPT, EditorActionType.ORDERED, EditorActionType.UNORDERED, EditorActionType.INDENT,
                EditorActionType.OUTDENT, EditorActionType.CODE_VIEW, EditorActionType.BLOCK_QUOTE, EditorActionType.BLOCK_CODE,
                EditorActionType.NORMAL, EditorActionType.H1, EditorActionType.H2, EditorActionType.H3, EditorActionType.H4,
                EditorActionType.H5, EditorActionType.H6, EditorActionType.IMAGE, EditorActionType.LINK,
                EditorActionType.TABLE, EditorActionType.LINE};
        // The loop is bounded by ids.length. If types is shorter it throws
        // ArrayIndexOutOfBoundsException; if types is longer, its extra entries are never mapped.
        for (int i = 0; i < ids.length; i++) {
            actionMap.put(ids[i], types[i]);
        }
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setActionClickListener(EditorActionListener listener) {
        actionListener = listener;
    }

    public void onClickFontFamily() {
        // The action carries the font name exactly as shown in tvFontName, as a String; the size
        // and line-height handlers below pass their TextView text the same way.
        report(EditorActionType.FAMILY, tvFontName.getText().toString());
    }

    public void onClickFontSize() {
        report(EditorActionType.SIZE, tvFontSize.getText().toString());
    }

    public void onClickLineHeight() {
        report(EditorActionType.LINE_HEIGHT, tvFontSpacing.getText().toString());
    }

    /**
     * The clicked view's id selects the action. A view whose id was not registered in initUI is
     * ignored instead of raising an error.
     */
    public void onClickAction(View view) {
        EditorActionType type = actionMap.get(view.getId());
        if (type != null) {
            report(type);
        }
    }

    /**
     * With no listener set, the event is dropped. Plain actions pass no params, so the listener
     * receives an empty array, not null.
     */
    private void report(EditorActionType type, Object... params) {
        if (actionListener != null) {
            actionListener.onActionPerform(type, params);
        }
    }
}
