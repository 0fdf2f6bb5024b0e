/*
 * A bottom page-navigation bar that inflates its own layout and binds its child views through
 * ButterKnife. Clicks on the previous, next and confirm controls become integer codes sent to a
 * StatusCallback. The host sets that callback with setWhiteBoardAction and drives the shown page
 * numbers and arrow images through the setters. getPageNum reads back whatever was typed into the
 * page field.
 */
package com.ralsato.smartwriting.fragment.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.smartwriting.R;

import unnamed.StatusCallback;

public class PregnantBottomToolBar extends FrameLayout {

    @BindView(R.id.left_page)
    public RelativeLayout mLeftPage;
    @BindView(R.id.cur_page_no)
    public TextView mCurrentPage;
    @BindView(R.id.all_page_no)
    public TextView mAllPage;
    @BindView(R.id.right_page)
    public RelativeLayout mRightPage;
    @BindView(R.id.page_number)
    public EditText mPageNumber;
    @BindView(R.id.ll_submit)
    public LinearLayout mSubmit;
    @BindView(R.id.iv_left_page)
    public ImageView mivLeftPage;
    @BindView(R.id.iv_right_page)
    public ImageView mivRightPage;

    public View rootView;
    public Context context;
    /**
     * Null until setWhiteBoardAction is called; clicks made before then are dropped.
     */
    public StatusCallback whiteBoardAction;

    public PregnantBottomToolBar(Context context) {
        this(context, null);
    }

    public PregnantBottomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so every construction path inflates and
     * binds exactly once.
     */
    public PregnantBottomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout is attached to this FrameLayout (attachToRoot is true), so the returned rootView
     * is this view itself, and ButterKnife resolves ids among the inflated children.
     */
    public final void initView() {
        int layoutId = getLayoutId();
        rootView = LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Runs from the constructor through initView, so a subclass override executes before that
     * subclass's own fields are initialised and must not depend on them.
     */
    public int getLayoutId() {
        return R.layout.item_pregnant_bottom_toolbar;
    }

    @OnClick({R.id.left_page, R.id.right_page, R.id.ll_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The value stays 1 only for a view outside the three wired ids. For example, tapping
        // right_page matches R.id.right_page, so onResult(180002, null) is sent.
        int viewId = 1;
        if (id == R.id.left_page) {//前一页
            viewId = 180001;
        } else if (id == R.id.right_page) {//后一页
            viewId = 180002;
        } else if (id == R.id.ll_submit) {//确定
            viewId = 180003;
        }
        if (whiteBoardAction != null)
            whiteBoardAction.onResult(viewId, null);
    }

    /**
     * Returns the raw text, which may be empty or non-numeric; parsing is left to the caller.
     */
    public String getPageNum(){
        return mPageNumber.getText().toString();
    }
    public void setPageNum(int pageNum){
        mPageNumber.setText(String.valueOf(pageNum));
    }
    public void setCurPage(int pageNum){
        mCurrentPage.setText(String.valueOf(pageNum));
    }
    public void setAllPage(int allPageNum){
        mAllPage.setText(String.valueOf(allPageNum));
    }

    public void setPage2LeftImageResource(int resId) {
        mivLeftPage.setImageResource(resId);
    }

    public void setPage2RightImageResource(int resId) {
        mivRightPage.setImageResource(resId);
    }

    public void setWhiteBoardAction(StatusCallback whiteBoardAction) {
        this.whiteBoardAction = whiteBoardAction;
    }

}
