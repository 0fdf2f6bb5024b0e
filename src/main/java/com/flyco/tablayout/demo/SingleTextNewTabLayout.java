/*
 * Builds a row of tabs by handing each index to a TabAdapter. setAdapter stores the adapter and
 * calls populateTabs, which clears the container and asks the adapter to add tabs 0 through
 * getTabCount() minus 1.
 */
package com.flyco.tablayout.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.TabAdapter;

public class SingleTextNewTabLayout extends FrameLayout {

    public TabAdapter adapter;
    /**
     * 最常用的容器放置各个Tab
     */
    public LinearLayout tabContainer;

    public SingleTextNewTabLayout(Context context) {
        this(context, null, 0);
    }

    public SingleTextNewTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTextNewTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        /**
         * 容器是必选项
         */
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
    }

    /**
     * The adapter must be set before this is called. A count of zero or less leaves the container
     * empty.
     */
    public final void populateTabs() {
        tabContainer.removeAllViews();
        int tabCount = adapter.getTabCount();
        if(tabCount<=0){
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            // The adapter receives the container itself, so it decides what view to add and how to
            // lay it out.
            adapter.addTab(tabContainer,i);
        }
    }
    public void setAdapter(TabAdapter adapter) {
        if (adapter == null) {
            throw new IllegalStateException("adapter is null!!");
        }
        this.adapter = adapter;
        populateTabs();
    }

}
