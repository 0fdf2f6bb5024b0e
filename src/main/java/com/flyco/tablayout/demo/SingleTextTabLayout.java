/*
 * Shows a row of equal-width text tabs and marks the selected one only by title color, with no
 * indicator. setTabData copies the entries and calls populateTabs, which inflates one tab per
 * entry and tags it with its index. This view is itself the click listener for every tab. A click
 * calls setCurrentTab to recolor the titles, then reports the event to the listener.
 */
package com.flyco.tablayout.demo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.R;

import java.util.ArrayList;

import unnamed.IntEventListener;
import unnamed.TabEntity;

public class SingleTextTabLayout extends FrameLayout implements View.OnClickListener {

    public Context context;

    public ArrayList<TabEntity> tabEntities = new ArrayList<>();

    public int selectedTextColor = Color.parseColor("#ffffff");
    /**
     * Color.parseColor reads #AARRGGBB, so the unselected color is white with partial alpha.
     */
    public int unselectedTextColor = Color.parseColor("#AAffffff");

    public int currentTab;
    public int tabCount;



    /**
     * 最常用的容器放置各个Tab
     */
    public LinearLayout tabContainer;
    /**
     * 指示器移动的对回调接口
     */
    public IntEventListener tabSelectListener;

    public SingleTextTabLayout(Context context) {
        this(context, null, 0);
    }

    public SingleTextTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        this.context = context;

        /**
         * 容器是必选项
         */
        tabContainer = new LinearLayout(context);
        addView(tabContainer);

    }

    /**
     * 为指定的Tab添加监听事件
     */
    public final void addTab(final int position, View tabView) {
        final TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        tv_tab_title.setText(tabEntities.get(position).getTabTitle());
        // This shared listener tells tabs apart only by their tag.
        tabView.setOnClickListener(this);
        /**
         * 宽度按权重平分，高度填充整个父容器
         */
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Inserting at index position keeps child order equal to the tag, which updateTabSelection
        // relies on.
        tabContainer.addView(tabView, position, lp);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in populateTabs.
        int position = (int) v.getTag();
        // A click on a new tab selects it and reports onStatusChanged. A click on the tab already
        // selected only reports onIndexChanged.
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

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
        invalidate();
    }



    public void setOnTabSelectListener(IntEventListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * The row is rebuilt from scratch. currentTab is not clamped here, so if it is past the new
     * count, no title gets the selected color.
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
        updateTabSelection(currentTab);
    }

    public void setTabData(ArrayList<TabEntity> tabEntities) {
        // Null or empty input is rejected before the current entries are cleared.
        if (tabEntities == null || tabEntities.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        populateTabs();
    }

    public final void updateTabSelection(int position) {
        // Every title is recolored, so only the one at position ends up with the selected color.
        for (int i = 0; i < tabCount; ++i) {
            View tabView = tabContainer.getChildAt(i);
            final boolean isSelect = i == position;
            TextView tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            tab_title.setTextColor(isSelect ? selectedTextColor : unselectedTextColor);
        }
    }
}
