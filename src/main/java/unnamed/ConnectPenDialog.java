/*
 * A plain dialog whose content comes only from the pen-connect layout; it sets no buttons or
 * listeners of its own, so callers show and dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralsato.smartbooklib.R;

/**
 * "Connecting the pen" dialog of the pen test screen.
 */
public class ConnectPenDialog extends Dialog {
    public ConnectPenDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_pen_connect);
    }
}
