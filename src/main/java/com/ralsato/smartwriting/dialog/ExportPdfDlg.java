/*
 * Collects a file name and a page choice (current page, all pages, or custom pages) for a PDF
 * export and reports them through ExportListener. The constructor inflates and binds the layout,
 * then listens on the radio group so that the custom-pages box is enabled only for the custom
 * choice. Checking the current-page button last gives the dialog its starting selection. submit
 * checks the name and, for custom pages, the page text against maxPages, then calls onExport and
 * dismisses. Each show sizes the window to the screen's width and orientation.
 */
package com.ralsato.smartwriting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.widget.editview.FEditText;
import com.ralsato.smartbook.widget.MyRadioGroup;
import com.ralsato.smartwriting.R;

public class ExportPdfDlg extends Dialog {

    public Context context;
    public ExportListener listener;

    @BindView(R.id.et_file_name)
    public FEditText metFileName;
    @BindView(R.id.rl_close_dlg)
    public RelativeLayout mrlCloseDlg;
    @BindView(R.id.tv_submit)
    public TextView mtvSubmit;
    @BindView(R.id.et_custom_pages)
    public FEditText metCustomPages;
    @BindView(R.id.radioGroup)
    public MyRadioGroup mRadioGroup;
    @BindView(R.id.rb_cur_page)
    public RadioButton mrbCurPage;
    /**
     * Holds the id last reported by the radio group; it stays -1 until the group reports a check.
     */
    public int selectedRadioId = -1;

    /**
     * Upper page bound for custom pages; setMaxPages must be called before submit for a new bound
     * to apply.
     */
    public int maxPages = 192;


    public void setMaxPages(int pages) {
        this.maxPages = pages;
    }

    public ExportPdfDlg(Context context) {
        this(context, 0);
    }

    public ExportPdfDlg(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View contentView = createContentView();
        setContentView(contentView);
        getWindow().setContentView(contentView);
        // This bind fills mRadioGroup and the other fields, so it must come before the listener
        // setup below.
        ButterKnife.bind(this, contentView);

        mRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkId) {
                selectedRadioId = checkId;
                if (selectedRadioId == R.id.rb_cur_page || selectedRadioId == R.id.rb_all) {
                    metCustomPages.setEnabled(false);
                } else {
                    metCustomPages.setEnabled(true);
                }
            }
        });

        // The button is checked after the listener is registered, so the listener can record the
        // selection and the custom field's enabled state.
        mrbCurPage.setChecked(true);
    }

    public final View createContentView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dlg_export_pdf, null);
        ButterKnife.bind(rootView);
        return rootView;
    }

    @OnClick({R.id.tv_submit, R.id.rl_close_dlg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_close_dlg:
                // The listener may be null; the dialog closes either way.
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        adjustDialogSize();
    }

    public final void adjustDialogSize() {

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Orientation is read from the application's resources, not from the dialog's context.
        int orientation = ApplicationUtils.getApp().getResources().getConfiguration().orientation;


        // For example, a portrait width of 1080 gives 864 by (int)(864*1.35) = 1166, and a
        // landscape width of 1920 gives 960 by 1296. Any other orientation keeps the current
        // window size.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = (int) (ScreenUtils.getScreenWidth(context) * 0.5);
            params.width = width;
            params.height = (int) (width * 1.35);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            params.width = width;
            params.height = (int) (width * 1.35);
        }

        window.setAttributes(params);
    }

    public final void submit() {
        if (TextUtils.isEmpty(metFileName.getText().toString())) {
            ToastUtils.showToast(context, R.string.file_name_not_empty);
            return;
        }

        // The page text is checked only for the custom choice; the other choices ignore that
        // field.
        if (selectedRadioId == R.id.rb_custom_pages) {
            if (!isValidPageRange(metCustomPages.getText().toString())) {
                ToastUtils.showToast(context, R.string.invalid_page_num);
                return;
            }
        }

        // Range codes are 1 for the current page, 2 for all pages and 3 for custom pages with the
        // raw text. If no known button is selected, or the listener is null, the dialog closes
        // without a callback. Earlier failures return and keep the dialog open.
        if (null != listener) {
            if (selectedRadioId == R.id.rb_cur_page) {
                listener.onExport(1, null, metFileName.getText().toString());
            } else if (selectedRadioId == R.id.rb_all) {
                listener.onExport(2, null, metFileName.getText().toString());
            } else if (selectedRadioId == R.id.rb_custom_pages) {
                listener.onExport(3, metCustomPages.getText().toString(), metFileName.getText().toString());
            }
        }
        dismiss();
    }

    public interface ExportListener {
        void onExport(int range, String customRange, String fileName);

        void onCancel();

    }


    public void setListener(ExportListener listener) {
        this.listener = listener;
    }


    // Accepts a comma-separated list of pages ("3") and ranges ("2-5"), all within 1..maxPages.
    public final boolean isValidPageRange(String customPages) {
        // Each comma piece is checked on its own, and the first bad piece returns false.
        // String.split drops trailing empty pieces, so "1," is checked as just "1", while "1,,3"
        // keeps an empty middle piece that fails below, and "" fails as one empty piece.
        int[] exitPage = new int[maxPages];
        String[] ranges = customPages.split(",");
        for (String range : ranges) {

            if (TextUtils.isEmpty(range)) {
                return false;
            }

            // "2-" splits to ["2"] and is caught by the contains check, "-2" gives an empty first
            // part, and "1-2-3" has three parts and reaches the final else.
            String[] splitRange = range.split("-");
            if (splitRange.length == 1) {
                if (range.contains("-")) {
                    return false;
                }

                // Text that is not a plain integer, such as " 3" or "a", parses to -1 and is
                // rejected by the bounds check.
                int number = parsePage(range);
                if (number > maxPages || number < 1) {
                    return false;
                }
                // Parsing again cannot throw here, because parsePage already succeeded for this
                // text and the value is within bounds.
                exitPage[Integer.parseInt(range) - 1] = Integer.parseInt(range);
            } else if (splitRange.length == 2) {
                if (TextUtils.isEmpty(splitRange[0]) || TextUtils.isEmpty(splitRange[1])) {
                    return false;
                }
                int start = parsePage(splitRange[0]);
                int end = parsePage(splitRange[1]);
                // The XOR swap accepts reversed ranges, so with maxPages 192, "5-3" is treated as
                // 3 through 5. A failed parse (-1) ends up as start after the swap and fails the
                // start < 1 check.
                if (start > end) {
                    start ^= end;
                    end ^= start;
                    start ^= end;
                }

                if (start < 1 || end > maxPages) {
                    return false;
                }
                for (int i = start; i <= end; i++) {
                    exitPage[i - 1] = i;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, including values outside int, and -1
     * always fails the lower-bound checks.
     */
    private static int parsePage(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
