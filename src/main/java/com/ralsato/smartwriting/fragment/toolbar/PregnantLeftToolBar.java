/*
 * A left-side bar holding a single menu button. It inflates its layout, binds the button through
 * ButterKnife and reports taps as code 190001 to a StatusCallback set with setWhiteBoardAction.
 * setLeftMenuVisible shows or removes the button.
 */
package com.ralsato.smartwriting.fragment.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.smartwriting.R;

import unnamed.StatusCallback;

public class PregnantLeftToolBar extends FrameLayout {
    @BindView(R.id.left_menu)
    public ImageView mLeftMenu;

    public View rootView;
    public Context context;
    public StatusCallback whiteBoardAction;

    public PregnantLeftToolBar(Context context) {
        this(context, null);
    }

    public PregnantLeftToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PregnantLeftToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Attaches the layout to this view, and bind fills mLeftMenu and installs its click listener,
     * so this must finish before setLeftMenuVisible is used.
     */
    public final void initView() {
        int layoutId = getLayoutId();
        rootView = LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this, rootView);
    }

    // Consumes all touches so they do not reach views underneath
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's fields
     * are set.
     */
    public int getLayoutId() {
        return R.layout.item_pregnant_left_toolbar;
    }

    @OnClick(R.id.left_menu)
    public void onViewClicked() {
        // Nothing is sent while no callback has been set.
        if (whiteBoardAction != null)
            whiteBoardAction.onResult(190001,null);
    }

    public void setWhiteBoardAction(StatusCallback whiteBoardAction) {
        this.whiteBoardAction = whiteBoardAction;
    }

    /**
     * GONE, not INVISIBLE, so the hidden button also gives up its space in the layout.
     */
    public void setLeftMenuVisible(boolean visible){
        if (visible)
            mLeftMenu.setVisibility(View.VISIBLE);
        else
            mLeftMenu.setVisibility(View.GONE);
    }
}
