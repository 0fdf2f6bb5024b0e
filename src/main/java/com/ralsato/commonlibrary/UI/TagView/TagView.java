/*
 * A single-line, centred 14sp label on a rounded GradientDrawable filled with the given colour; dp
 * sizes become pixels once, in the constructor.
 */
package com.ralsato.commonlibrary.UI.TagView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;

import android.widget.TextView;

/**
 * 一个标签：圆角背景上的单行文字。点击、长按交给 TagContainerLayout 的 OnTagClickListener。
 */
public class TagView extends TextView {

    /**
     * TagContainerLayout calls onTagClick and onTagLongClick with the tag's current index and
     * text.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text, int backgroundColor, int textColor) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(textColor);
        int padH = dp(12);
        int padV = dp(6);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(dp(15));
        setBackground(background);
    }

    /**
     * Rounds to the nearest pixel, e.g. 15dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
