/*
 * Builds a horizontal bar once, in the constructor, from XML attributes: optional left text, a
 * centre that is a search box, an inflated layout or a title, and optional right text or layout.
 * The centre has zero width and weight 1, so it takes what the sides leave. Listeners are read at
 * event time, so they can be set after construction.
 */
package com.ralsato.commonlibrary.UI.Title.ftitlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsato.commonlibrary.R;

/**
 * 标题栏：左侧（文字或返回按钮）、中间（标题或搜索框）、右侧（文字、按钮或自定义布局）。
 * 布局属性 leftType/leftText、centerType/centerText/centerSearchEditable/centerCustomView、
 * rightType/rightText/rightCustomView。点击通过 OnTitleBarListener 报告动作号：
 * 1 左侧文字、2 左侧按钮、3 右侧文字、4 右侧按钮、6 搜索框提交、8 搜索框清除、9 中间标题；
 * 不可编辑的搜索框点击时调用 OnSearchClickListener。
 */
public class CommonTitleBar extends LinearLayout {

    /**
     * In the centre any value but TYPE_SEARCH or TYPE_CUSTOM gives a title; on the sides
     * TYPE_BUTTON differs from TYPE_TEXT only in the action number reported.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_BUTTON = 2;
    public static final int TYPE_SEARCH = 3;
    public static final int TYPE_CUSTOM = 4;

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_DELETE = 8;
    public static final int ACTION_CENTER_TEXT = 9;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public interface OnSearchClickListener {
        void onSearchClick();
    }

    private OnTitleBarListener listener;
    private OnSearchClickListener searchClickListener;
    private EditText searchEditText;
    private View rightCustomView;
    private View centerCustomView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);

        // All attributes are read before the array is recycled, since views are added afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        int leftType = a.getInt(R.styleable.CommonTitleBar_leftType, TYPE_NONE);
        String leftText = a.getString(R.styleable.CommonTitleBar_leftText);
        int centerType = a.getInt(R.styleable.CommonTitleBar_centerType, TYPE_NONE);
        String centerText = a.getString(R.styleable.CommonTitleBar_centerText);
        // The search box is editable unless the attribute is false.
        boolean searchEditable = a.getBoolean(R.styleable.CommonTitleBar_centerSearchEditable, true);
        // 0 means no layout was given, and the custom branch is then skipped.
        int centerLayout = a.getResourceId(R.styleable.CommonTitleBar_centerCustomView, 0);
        int rightType = a.getInt(R.styleable.CommonTitleBar_rightType, TYPE_NONE);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        int rightLayout = a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0);
        a.recycle();

        if (leftType != TYPE_NONE) {
            // A left part without leftText shows the back label.
            if (leftText == null) {
                leftText = context.getString(R.string.title_bar_back);
            }
            addView(newText(leftText, leftType == TYPE_TEXT ? ACTION_LEFT_TEXT : ACTION_LEFT_BUTTON));
        }

        if (centerType == TYPE_SEARCH) {
            addView(newSearchBox(searchEditable), new LayoutParams(0, dp(34), 1f));
        } else if (centerType == TYPE_CUSTOM && centerLayout != 0) {
            centerCustomView = LayoutInflater.from(context).inflate(centerLayout, this, false);
            addView(centerCustomView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        } else {
            TextView title = newText(centerText, ACTION_CENTER_TEXT);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        if (rightType == TYPE_CUSTOM && rightLayout != 0) {
            // Inflating against this without attaching gives the view LinearLayout parameters from
            // its XML, which addView keeps.
            rightCustomView = LayoutInflater.from(context).inflate(rightLayout, this, false);
            addView(rightCustomView);
        } else if (rightType != TYPE_NONE) {
            addView(newText(rightText, rightType == TYPE_TEXT ? ACTION_RIGHT_TEXT : ACTION_RIGHT_BUTTON));
        }
    }

    /**
     * Returns the grey box holding searchEditText; read-only boxes get no delete button or editor
     * action.
     */
    private View newSearchBox(boolean editable) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        searchEditText = new EditText(getContext());
        searchEditText.setBackground(null);
        searchEditText.setSingleLine(true);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEditText.setTextColor(Color.parseColor("#FF333333"));
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        box.addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (!editable) {
            // Not focusable, so a tap opens no keyboard and reaches the click listener; the box
            // shares it, so taps around the field count too.
            searchEditText.setFocusable(false);
            OnClickListener open = v -> {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick();
                }
            };
            searchEditText.setOnClickListener(open);
            box.setOnClickListener(open);
            return box;
        }
        // Only the IME search action reports a submit, with the trimmed text as extra.
        searchEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                listener.onClicked(v, ACTION_SEARCH_SUBMIT, getSearchKey());
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
        // newText's click listener is replaced below, so a tap clears the field first, then
        // reports ACTION_SEARCH_DELETE.
        final TextView delete = newText("×", ACTION_SEARCH_DELETE);
        delete.setVisibility(GONE);
        delete.setOnClickListener(v -> {
            searchEditText.setText("");
            if (listener != null) {
                listener.onClicked(v, ACTION_SEARCH_DELETE, null);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown only while there is text, so clearing hides it again.
                delete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        box.addView(delete);
        return box;
    }

    /**
     * The action is captured in the lambda and listener read at click time; with no listener taps
     * are ignored.
     */
    private TextView newText(String text, final int action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#FF333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(12), dp(8), dp(12), dp(8));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, action, null);
            }
        });
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 12dp at density 2.625 is 31.5 + 0.5, giving 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setSearchClickListener(OnSearchClickListener listener) {
        this.searchClickListener = listener;
    }

    /** The search box, or null when the center is not a search box. */
    public EditText getCenterSearchEditText() {
        return searchEditText;
    }

    /** The view inflated from centerCustomView, or null. */
    public View getCenterCustomView() {
        return centerCustomView;
    }

    /** The view inflated from rightCustomView, or null. */
    public View getRightCustomView() {
        return rightCustomView;
    }

    public String getSearchKey() {
        // Empty with no search box; otherwise the text without leading or trailing whitespace.
        return searchEditText == null ? "" : searchEditText.getText().toString().trim();
    }
}
