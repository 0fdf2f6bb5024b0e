/*
 * Shows a row of equal-width text tabs with a short fixed-width bar drawn along the bottom,
 * centered under the selected tab. setTabData copies the entries and calls populateTabs, which
 * inflates one tab per entry, tags each tab with its index and colors the titles. A tab click goes
 * through setCurrentTab, which stores the previous index in lastTab, recolors the titles and
 * either animates the bar or only invalidates. While the animator runs, onAnimationUpdate places
 * the bar from the animated left edge. At any other time, onDraw recomputes the bar from the
 * selected tab's layout.
 */
package com.flyco.tablayout.demo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.R;

import java.util.ArrayList;

import unnamed.IntEventListener;
import unnamed.PointCoords;
import unnamed.PointEvaluator;
import unnamed.TabEntity;

public class SingleRectTabLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    public Context context;

    public ArrayList<TabEntity> tabEntities = new ArrayList<>();

    /**
     * 非常重要的两个参数，分别定义了幻灯片指示器的在各个Tab中的坐标值
     */
    public Rect indicatorRect = new Rect();
    /**
     * The one drawable is reused for every frame, and drawIndicator resets its color and bounds
     * before each draw.
     */
    public GradientDrawable indicatorDrawable = new GradientDrawable();
    /**
     * 一些必须的属性参数设置
     */
    public int indicatorColor = Color.WHITE;
    /**
     * Both sizes are used directly as pixel offsets, with no dp conversion.
     */
    public float indicatorHeight = 5;
    public float indicatorWidth = 20;
    public boolean animationEnabled = true;
    public boolean interpolatorEnabled = true;
    /**
     * Color.parseColor reads #AARRGGBB, so the unselected color is the same white with partial
     * alpha.
     */
    public int selectedTextColor = Color.parseColor("#ffffff");
    public int unselectedTextColor = Color.parseColor("#AAffffff");

    /**
     * 幻灯片的移动过程增加了“过冲”效果
     */
    public OvershootInterpolator overshootInterpolator = new OvershootInterpolator(1.5f);
    /**
     * currentTab - 当前点击的tab位置<br>
     * lastTab - 上一个tab的位置 <br>
     * tabCount - tab的总数 <br>
     * interpolatorEnabled - 是否启用插值
     */
    public int currentTab;
    /**
     * Only setCurrentTab writes this, and animateIndicator reads it as the tab the bar starts
     * from.
     */
    public int lastTab;
    public int tabCount;
    /**
     * 滑标的移动动画
     */
    public ValueAnimator indicatorAnimator;
    /**
     * posX holds a tab's left edge and posY its right edge. These objects are changed in place and
     * handed to the animator as its start and end values.
     */
    public PointCoords currentBounds = new PointCoords();
    public PointCoords lastBounds = new PointCoords();

    /**
     * 最常用的容器放置各个Tab
     */
    public LinearLayout tabContainer;
    /**
     * 指示器移动的对回调接口
     */
    public IntEventListener tabSelectListener;

    public SingleRectTabLayout(Context context) {
        this(context, null, 0);
    }

    public SingleRectTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleRectTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, and the indicator is painted in onDraw, so drawing
        // must be enabled.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        this.context = context;

        /**
         * 容器是必选项
         */
        tabContainer = new LinearLayout(context);
        addView(tabContainer);

        /**
         * 属性动画的初始化
         */
        indicatorAnimator = ValueAnimator.ofObject(new PointEvaluator(), lastBounds, currentBounds);
        // Every animation frame calls onAnimationUpdate on this view.
        indicatorAnimator.addUpdateListener(this);
    }

    /**
     * 为指定的Tab添加监听事件
     */
    public final void addTab(final int position, View tabView) {
        // The inflated layout must contain tv_tab_title, and tabEntities must already hold an
        // entry at position.
        final TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        tv_tab_title.setText(tabEntities.get(position).getTabTitle());
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the view's tag, which populateTabs sets as an Integer, not
                // from the captured parameter; a view without an integer tag fails this cast.
                int position = (int) v.getTag();
                // Clicking a different tab selects it and then reports onStatusChanged. Clicking
                // the tab that is already selected changes nothing and reports onIndexChanged.
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (tabSelectListener != null) {
                        tabSelectListener.onStatusChanged(position);
                    }
                } else {
                    if (tabSelectListener != null) {
                        tabSelectListener.onIndexChanged(position);
                    }
                }
            }
        });
        /**
         * 宽度按权重平分，高度填充整个父容器
         */
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Inserting at index position keeps child order equal to the tag, and
        // getChildAt(currentTab) elsewhere depends on that.
        tabContainer.addView(tabView, position, lp);
    }

    /**
     * Stays true until the first draw has placed the bar from layout, even if the animator happens
     * to be running then.
     */
    public boolean needInit = true;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only posX, the animated left edge, is used. It is centered using the width of the target
        // tab.
        View rightTab = tabContainer.getChildAt(currentTab);
        PointCoords lp = (PointCoords) animation.getAnimatedValue();
        calcIndicatorRect(lp.posX, rightTab.getWidth());
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount <= 0) {
            return;
        }
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        // When animating, the rect is set by the animator while it runs and taken from layout
        // otherwise. Without animation it is recomputed from currentTab on every draw.
        if (animationEnabled) {
            if(needInit || !indicatorAnimator.isRunning()) {
                needInit=false;
                updateIndicator();
            }
        } else {
            updateIndicator();
        }
        drawIndicator(canvas, height, paddingLeft);
    }

    public void setCurrentTab(int currentTab) {
        // The old index must be saved before it is overwritten, because animateIndicator animates
        // from lastTab to currentTab.
        this.lastTab = this.currentTab;
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
        if (animationEnabled) {
            animateIndicator();
        } else {
            invalidate();
        }
    }
    public void setOnTabSelectListener(IntEventListener listener) {
        this.tabSelectListener = listener;
    }
    /**
     * Any existing tabs are removed first, so calling this again rebuilds the row instead of
     * adding to it.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        this.tabCount = tabEntities.size();
        View tabView;
        for (int i = 0; i < tabCount; i++) {
            tabView = View.inflate(context, R.layout.layout_text_tab, null);
            tabView.setTag(i);
            addTab(i, tabView);
        }
        // An index past the new list falls back to the first tab.
        if (currentTab >= tabCount) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }
    public void setTabData(ArrayList<TabEntity> tabEntities) {
        // Rejects null or empty input before touching the current data. Otherwise it copies the
        // entries into this view's own list.
        if (tabEntities == null || tabEntities.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        populateTabs();
    }
    /**
     * Before layout every child reports left 0 and width 0, so the bar then sits at the start of
     * the row.
     */
    public final void updateIndicator() {
        View rightTab = tabContainer.getChildAt(currentTab);
        calcIndicatorRect(rightTab.getLeft(), rightTab.getWidth());
    }
    public final void calcIndicatorRect(float left, int width){
        // The bar is centered in the tab. For example, a tab at left 400 with width 200 and
        // indicatorWidth 20 gives a margin of 90, so the bar runs from 490 to 510.
        float whiteSpaceW = (width - indicatorWidth) / 2;
        indicatorRect.left = (int) (left + whiteSpaceW);
        indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);
    }
    public final void animateIndicator() {
        View rightTab = tabContainer.getChildAt(currentTab);
        currentBounds.posX = rightTab.getLeft();
        currentBounds.posY = rightTab.getRight();

        View leftTab = tabContainer.getChildAt(lastTab);
        lastBounds.posX = leftTab.getLeft();
        lastBounds.posY = leftTab.getRight();

        // Equal bounds happen when a tab is clicked again or before layout, when all children are
        // at 0. Nothing moves in that case, so the view only redraws.
        if (lastBounds.posX == currentBounds.posX && lastBounds.posY == currentBounds.posY) {
            invalidate();
        } else {
            indicatorAnimator.setObjectValues(lastBounds, currentBounds);
            if (interpolatorEnabled) {
                indicatorAnimator.setInterpolator(overshootInterpolator);
            }
            // The animation lasts 500 ms. With the overshoot interpolator, the bar passes its
            // target and settles back.
            indicatorAnimator.setDuration(500);
            indicatorAnimator.start();
        }
    }
    public final void updateTabSelection(int position) {
        for (int i = 0; i < tabCount; ++i) {
            View tabView = tabContainer.getChildAt(i);
            final boolean isSelect = i == position;
            TextView tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            tab_title.setTextColor(isSelect ? selectedTextColor : unselectedTextColor);
        }
    }
    public final void drawIndicator(Canvas canvas, int height, int paddingLeft) {
        if (indicatorHeight > 0) {
            indicatorDrawable.setColor(indicatorColor);
            // The bar fills the bottom indicatorHeight pixels; for example, a height of 100 gives
            // a top of 95. paddingLeft is added because tab positions are measured inside the
            // container, which sits inside this view's padding.
            indicatorDrawable.setBounds(paddingLeft + indicatorRect.left, height - (int) indicatorHeight,
                    paddingLeft + indicatorRect.right, height);
            indicatorDrawable.draw(canvas);
        }
    }
}
