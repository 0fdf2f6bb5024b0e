package unnamed;

/**
 * Receives the rich editor's actions with their values. The font panel reports a single string
 * value through onEditAction, which hands on to onActionPerform.
 */
public interface EditorActionListener {

    void onActionPerform(EditorActionType actionType, Object... params);

    default void onEditAction(EditorActionType actionType, String value) {
        onActionPerform(actionType, value);
    }
}
