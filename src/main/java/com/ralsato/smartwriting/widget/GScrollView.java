/*
 * ScrollView with over-scroll effects turned off that passes each scroll position change to one
 * optional listener after the base class has handled it.
 */
package com.ralsato.smartwriting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class GScrollView extends ScrollView {

    /**
     * Only one listener is held. Setting another replaces it, and null stops the callbacks.
     */
    public OnScrollChangeListener scrollListener;

    public GScrollView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public GScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl,  oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.scrollListener = onScrollChangeListener;
    }

    //自定义滚动监听接口
    public interface OnScrollChangeListener {
        //滚动发生时的回调函数
        void onScrollChanged2(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
