package unnamed;

/**
 * The rich editor's actions. The order matters: NoteDetailActivity switches on the ordinal of the
 * tool bar's action (27 IMAGE, 34 FONT_EDIT, 35 OCR, 36 VOICE_CONVERT_TEXT, 37 KEYBOARD).
 */
public enum EditorActionType {
    NONE, FAMILY, SIZE, LINE_HEIGHT, FORE_COLOR, BACK_COLOR,
    BOLD, ITALIC, UNDERLINE, SUBSCRIPT, SUPERSCRIPT, STRIKETHROUGH,
    JUSTIFY_LEFT, JUSTIFY_CENTER, JUSTIFY_RIGHT, JUSTIFY_FULL,
    NORMAL, H1, H2, H3, H4, H5, H6,
    ORDERED, UNORDERED, INDENT, OUTDENT,
    IMAGE, LINK, TABLE, LINE, BLOCK_QUOTE, BLOCK_CODE, CODE_VIEW,
    FONT_EDIT, OCR, VOICE_CONVERT_TEXT, KEYBOARD;

    /** The action at this index; NONE for an index out of range. */
    public static EditorActionType fromIndex(int index) {
        EditorActionType[] values = values();
        return index >= 0 && index < values.length ? values[index] : NONE;
    }
}
