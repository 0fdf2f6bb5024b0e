/*
 * Builds a FrameLayout holding three TextViews at start, centre and end, each coloured from the
 * shared style and filled from XML attributes. All three clicks go through onClick to one
 * OnTitleBarListener, which is read at click time.
 */
package com.ralsato.commonlibrary.UI.Title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.style.ITitleBarStyle;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;

/**
 * 标题栏：左侧返回、居中标题、右侧文字或图标。
 * 布局属性 title、leftTitle、rightTitle、rightIcon；颜色取自 initStyle 设置的样式。
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /**
     * Shared by every TitleBar; defaults to the light style.
     */
    private static ITitleBarStyle sStyle = new TitleBarLightStyle();

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    /**
     * 设置之后创建的标题栏的样式
     */
    public static void initStyle(ITitleBarStyle style) {
        sStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        // In a FrameLayout the views are placed only by their layout gravity, so they can overlap.
        mLeftView = newText(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mTitleView = newText(Gravity.CENTER, 0);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mRightView = newText(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        setBackgroundColor(sStyle.getBackgroundColor());
        setMinimumHeight(dp(48));

        // Read after the child views exist because the values are applied to them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String left = a.getString(R.styleable.TitleBar_leftTitle);
        // With no leftTitle the back label string is shown.
        mLeftView.setText(left != null ? left : context.getString(R.string.title_bar_back));
        mTitleView.setText(a.getString(R.styleable.TitleBar_title));
        mRightView.setText(a.getString(R.styleable.TitleBar_rightTitle));
        setRightIcon(a.getDrawable(R.styleable.TitleBar_rightIcon));
        a.recycle();

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private TextView newText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        // Each view fills the bar's height, so all of that height is clickable.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * Truncates instead of rounding, e.g. 12dp at density 2.625 is 31.5, giving 31.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightIcon(Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds it is given, so they are set to 24dp
            // square first.
            drawable.setBounds(0, 0, dp(24), dp(24));
        }
        // The icon sits in the start slot, before any right text; null removes it.
        mRightView.setCompoundDrawables(drawable, null, null, null);
    }

    public View getRightView() {
        return mRightView;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }
}
