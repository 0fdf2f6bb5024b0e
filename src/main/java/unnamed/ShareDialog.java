/*
 * Builds, in onCreate, one label per COLOR_NAMES entry and one per line width from
 * ToolBean.DEFAULT_MIN_PEN_SIZE to DEFAULT_MAX_PEN_SIZE inclusive. A tap reads the stored pen
 * setting, changes only the colour number or only the line width, and hands the result to the
 * callback before dismissing. The change is not written back to storage here. Close only
 * dismisses.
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
 * Pen settings of the reader (top bar "pen"): the ten printed pen colours (colour numbers 2030 to
 * 2039, as the paper codes 31 to 40 set them) and the line widths 1 to 6. Each choice goes to the
 * callback as the changed pen setting.
 */
public class ShareDialog extends Dialog {

    public interface Callback {
        void onToolChanged(ToolBean toolBean);
    }

    /** Labels of colour numbers 2030 to 2039, in that order. */
    private static final int[] COLOR_NAMES = {R.string.note_tag_color_black, R.string.note_tag_color_skyblue,
            R.string.note_tag_color_red, R.string.note_tag_color_yellow, R.string.note_tag_color_blue,
            R.string.note_tag_color_green, R.string.note_tag_color_puple, R.string.note_tag_color_orange,
            R.string.note_tag_color_white, R.string.note_tag_color_gray};

    private Callback callback;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pen_color_pregnant_dialog);
        LinearLayout colors = findViewById(R.id.ll_pen_colors);
        for (int i = 0; i < COLOR_NAMES.length; i++) {
            // The colour number comes from the label's index: index 0 (black) gives 2030 and index
            // 2 (red) gives 2032, so reordering COLOR_NAMES changes the numbers sent.
            final int colorNum = 2030 + i;
            TextView item = newItem(COLOR_NAMES[i]);
            item.setOnClickListener(v -> {
                ToolBean toolBean = ToolBean.getToolBeanSetting(getContext());
                toolBean.setColorNum(colorNum);
                report(toolBean);
            });
            // Colour labels are added with default layout params, unlike the weighted width
            // labels.
            colors.addView(item);
        }
        LinearLayout widths = findViewById(R.id.ll_pen_widths);
        for (int width = ToolBean.DEFAULT_MIN_PEN_SIZE; width <= ToolBean.DEFAULT_MAX_PEN_SIZE; width++) {
            // Copied into a final local so each label's listener keeps its own width instead of
            // the loop variable.
            final int lineWidth = width;
            // 0 means no string resource; the width digits are set as plain text on the next line.
            TextView item = newItem(0);
            item.setText(String.valueOf(width));
            item.setOnClickListener(v -> {
                ToolBean toolBean = ToolBean.getToolBeanSetting(getContext());
                toolBean.setLineWidth(lineWidth);
                report(toolBean);
            });
            // Width 0 with weight 1 splits the row equally among the width labels.
            widths.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.tv_dialog_close).setOnClickListener(v -> dismiss());
    }

    private TextView newItem(int text) {
        TextView item = new TextView(getContext());
        // Android resource ids are never 0, so 0 works as the no-text marker.
        if (text != 0) {
            item.setText(text);
        }
        item.setGravity(Gravity.CENTER);
        item.setPadding(8, 16, 8, 16);
        return item;
    }

    /**
     * The callback sees the setting before dismissal; with a null callback the tap just closes the
     * dialog.
     */
    private void report(ToolBean toolBean) {
        if (callback != null) {
            callback.onToolChanged(toolBean);
        }
        dismiss();
    }
}
