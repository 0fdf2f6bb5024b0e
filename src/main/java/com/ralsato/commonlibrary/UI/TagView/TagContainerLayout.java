/*
 * onMeasure walks the tags left to right and starts a new row when the next would pass the width.
 * onLayout repeats the same walk to place them, so the two wrap tests must stay alike. addTag
 * wires each tag's clicks to the one listener.
 */
package com.ralsato.commonlibrary.UI.TagView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签容器：子视图是 TagView，按行排列，一行放不下就换行。
 * 标签的位置即它在容器中的下标。
 */
public class TagContainerLayout extends ViewGroup {

    private TagView.OnTagClickListener onTagClickListener;
    private int tagBackgroundColor = Color.rgb(242, 242, 242);
    private int tagTextColor = Color.rgb(51, 51, 51);
    /** 预设配色，-1 表示不用预设、用这里设置的颜色（只用到 -1）。 */
    private int theme = -1;
    /**
     * 8dp rounded to pixels, e.g. 16 at density 2 (16.5 truncated), used between tags and between
     * rows.
     */
    private final int spacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTags(String[] tags) {
        removeAllTags();
        if (tags != null) {
            for (String tag : tags) {
                addTag(tag);
            }
        }
    }

    /**
     * Colours are read now, so setTagBackgroundColor affects only tags added later.
     */
    public void addTag(String text) {
        final TagView tag = new TagView(getContext(), text, tagBackgroundColor, tagTextColor);
        tag.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                // The index is looked up at click time, so it stays right after earlier tags are
                // removed.
                onTagClickListener.onTagClick(indexOfChild(v), tag.getText().toString());
            }
        });
        tag.setOnLongClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagLongClick(indexOfChild(v), tag.getText().toString());
            }
            // Returning true consumes the long press, so no click follows.
            return true;
        });
        addView(tag);
    }

    public void removeTag(int position) {
        removeViewAt(position);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTagBackgroundColor(int color) {
        this.tagBackgroundColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clamped to 0 when measuring children, since padding can exceed the given size; with
        // UNSPECIFIED width all tags go on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A row wraps only if it already holds a tag; e.g. limit 300, spacing 16, widths 120,
            // 150, 100: x reaches 302, and 302 + 100 > 300 wraps the third.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // Dropping the trailing gap makes widest the longest row's right edge, 286 in that
            // example.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same available width as onMeasure, measured from the padded left edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
