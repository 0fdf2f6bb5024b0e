package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralsato.smartwriting.R;

/**
 * The reader's first-run guide: how the pen, the tool bars and page turning work.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_dialog);
        findViewById(R.id.tv_guide_ok).setOnClickListener(v -> dismiss());
    }
}
