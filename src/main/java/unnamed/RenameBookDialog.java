package unnamed;

import android.app.Activity;

/**
 * Asks for a book's new name, filled with its current one.
 */
public class RenameBookDialog extends InputDialog {

    public interface OnConfirmListener extends InputDialog.OnConfirmListener {
    }

    public RenameBookDialog(Activity activity) {
        super(activity);
    }

    public void setBookName(String name) {
        setText(name);
    }
}
