/*
 * Builds one tappable size label per SIZES entry in onCreate and wires the clear and close
 * buttons. A size tap reads the stored eraser setting, sets the width with isClear false, writes
 * it back and reports it. The clear tap reports the stored setting with isClear true but does not
 * write it back, so storage never holds a clear request. Each report calls the listener first and
 * then dismisses, and a null listener only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsato.smartbook.bean.ToolBean;
import com.ralsato.smartwriting.R;

/**
 * Eraser settings of the reader (top bar "eraser"): an eraser size, kept as the eraser setting, or
 * "clear this page". Either goes to the listener as the eraser setting, with isClear telling which.
 */
public class RecordDialog extends Dialog {

    public interface Listener {
        void handleEraserChange(ToolBean toolBean);
    }

    /**
     * Eraser widths offered, one label each, shown left to right in this order.
     */
    private static final int[] SIZES = {10, 20, 30, 40};

    private Listener listener;

    public RecordDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_pregnant_dialog);
        LinearLayout sizes = findViewById(R.id.ll_eraser_sizes);
        for (int size : SIZES) {
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(size));
            item.setGravity(Gravity.CENTER);
            item.setPadding(8, 16, 8, 16);
            // size is the loop value captured by each label's listener, so a tap on "30" stores
            // and reports width 30.
            item.setOnClickListener(v -> {
                ToolBean toolBean = ToolBean.getEraserToolBeanSetting(getContext());
                toolBean.setEraserWidth(size);
                toolBean.setClear(false);
                ToolBean.updateEraserToolBeanSetting(getContext(), toolBean);
                report(toolBean);
            });
            // Width 0 with weight 1 gives every size label an equal share of the row.
            sizes.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.tv_eraser_clear).setOnClickListener(v -> {
            ToolBean toolBean = ToolBean.getEraserToolBeanSetting(getContext());
            toolBean.setClear(true);
            report(toolBean);
        });
        findViewById(R.id.tv_dialog_close).setOnClickListener(v -> dismiss());
    }

    private void report(ToolBean toolBean) {
        if (listener != null) {
            listener.handleEraserChange(toolBean);
        }
        dismiss();
    }
}
