/*
 * Lets the user pick one book template from a three-column grid and returns the chosen template's
 * URL to the caller. initData reads the book passed in the intent, builds the adapter and
 * pull-to-refresh, then requests templates. requestTemplates sends the book's printable aspect
 * ratio to BookApi under request id 10026, and the reply arrives in onClassSucess or onError.
 * Those callbacks fill bookTemplates, stop the spinner and switch between the grid and the empty
 * layout. toggleSelection keeps at most one item checked and mirrors it in templateUrl, which
 * setResultAndFinish hands back when the user leaves by the submit button, the title's left button
 * or the back key.
 */
package com.ralsato.smartwriting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.Assert;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.BookTemplateInfo;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqBookTemplates;
import com.ralsato.smartbook.bean.net.RespBookTemplates;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseItemAdapter;
import unnamed.BookApi;
import unnamed.Channel;
import unnamed.TemplateAdapter;
import unnamed.UserInfoProvider;

public class TemplateActivity extends UmengFBaseActivity implements IHttpListen {
    /**
     * Handles only message 1001, by stopping the refresh spinner, marking load-more as ended and
     * refreshing the empty view; every other message is consumed with no effect because true is
     * returned.
     */
    WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                adapter.setLoadMoreEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setLoadMoreEnd(true);
                updateEmptyView();
            }
            return true;
        }
    });
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新容器

    @BindView(R.id.ll_empty_layout)
    public LinearLayout mllEmptyLayout;
    @BindView(R.id.root_view)
    public LinearLayout mRootView;//主布局容器

    @BindView(R.id.rv_channel)
    public RecyclerView mRecycleView;


    @BindView(R.id.tv_submit)
    public TextView mtvSubmit;

    /**
     * Created in setupAdapter with bookTemplates; it must exist before refreshTemplates, loadMore
     * or any response callback runs, since each of them calls into it.
     */
    public TemplateAdapter adapter;
    /**
     * Changed in place by the response handler, which clears and refills it, and read by
     * toggleSelection and updateEmptyView.
     */
    public List<BookTemplateInfo> bookTemplates = new ArrayList<>();
    /**
     * URL of the checked template, or empty when none is checked; this is the value returned to
     * the caller.
     */
    public String templateUrl = "";
    /**
     * Book taken from the launching intent; its size and offset strings decide the aspect ratio
     * sent in requestTemplates.
     */
    public MyBookBean bookInfo;


    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_template;
    }

    /**
     * Wires the grid so the adapter's load-more callback calls loadMore, and both a cell tap and a
     * tap on its checkbox go through toggleSelection, which makes the two behave the same. Must
     * run before refreshTemplates, which touches the adapter.
     */
    public final void setupAdapter() {
        adapter = new TemplateAdapter(this, bookTemplates);
        adapter.setPreloadCount(5);
        adapter.setStartPage(1);
        adapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TemplateActivity.this.loadMore();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                toggleSelection(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cbCheckBox:
                        toggleSelection(position);
                        break;
                }
            }
        });
        mRecycleView.setAdapter(adapter);

    }

    /**
     * Single selection: the tapped item's old state is read first, every item is cleared, then the
     * tapped one gets the opposite state. With B checked, tapping B leaves nothing checked and
     * templateUrl empty, while tapping C checks only C and takes C's URL. An out-of-range position
     * throws from List.get.
     */
    public final void toggleSelection(int position) {
        boolean isChecked = bookTemplates.get(position).isChecked();
        for (BookTemplateInfo bookTemplate : bookTemplates) {
            bookTemplate.setChecked(false);
        }
        if (isChecked) {
            bookTemplates.get(position).setChecked(false);
            templateUrl = "";
        } else {
            bookTemplates.get(position).setChecked(true);
            templateUrl = bookTemplates.get(position).getTemplateurl();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Passes the incremented pageNo to requestTemplates, so from 1 the next call gets 2.
     */
    public final void loadMore() {
        pageNo = pageNo + 1;
        adapter.setLoadMoreEnabled(true);
        requestTemplates(pageNo, 10);
    }

    /**
     * The book is read first because requestTemplates dereferences it, and the adapter is built
     * before refreshTemplates because that method calls adapter.setLoadMoreEnabled. The spinner is
     * switched on here by hand, and one of the response callbacks switches it off.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        bookInfo = (MyBookBean) getIntent().getSerializableExtra("bookInfo");
        Assert.notNull(bookInfo);
        setupAdapter();
        setupRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
        refreshTemplates();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The title bar's left button returns the selection the same way as the submit button and
        // the back key.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                setResultAndFinish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }

    /**
     * With no items it shows the empty layout and hides both the grid and its refresh container,
     * so pull-to-refresh is unavailable in that state. Otherwise it shows the grid and redraws it
     * from bookTemplates.
     */
    public final void updateEmptyView() {
        if (bookTemplates.size() == 0) {
            mllEmptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mllEmptyLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取最新的模板.
     */
    public final void refreshTemplates() {
        // Resets to the first page and turns load-more off while the list is being replaced.
        pageNo = 1;
        adapter.setLoadMoreEnabled(false);
        requestTemplates(pageNo, 10);
    }


    /**
     * A swipe takes the same path as the first load, so it also resets pageNo to 1.
     */
    public final void setupRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTemplates();
            }
        });
    }

    /**
     * Always reports RESULT_OK, so the caller must check for an empty string to learn that no
     * template was chosen.
     */
    public final void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("template_drawable_id", templateUrl);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ---------------------------------------------------------

    @Override
    public void onSucess(int id, String message) {

    }

    @Override
    public void onClassSucess(int id, Object productIds) {
        // Only id 10026, the one requestTemplates sends, is handled; other ids are ignored.
        switch (id) {
            case 10026:
                // The reply can arrive after the screen has started closing, and in that case it
                // is dropped without touching the views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                RespBookTemplates respBookTemplates = (RespBookTemplates) productIds;
                Logger.json(JsonUtil.getGson().toJson(respBookTemplates));
                // Status "10000003" is treated as a reply with no templates: the list is emptied
                // and the empty layout shown.
                if (respBookTemplates.getStatus().equals("10000003")) {
                    bookTemplates.clear();
                    adapter.setLoadMoreEnabled(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setLoadMoreEnd(true);
                    updateEmptyView();
                } else if (respBookTemplates.getStatus().equals("200")) {
                    // Status "200" replaces the whole list rather than appending to it, so the
                    // grid holds exactly one reply's templates.
                    bookTemplates.clear();
                    bookTemplates.addAll(respBookTemplates.getData().getBooktemplatelist());
                    final int total = respBookTemplates.getData().getTotal();
                    // The server returns paths relative to its host, so the host is prefixed in
                    // place. For example, host "cdn/" and path "t/a.png" become "cdn/t/a.png".
                    for (int i = 0; i < bookTemplates.size(); i++) {
                        String bookLogoUrl = bookTemplates.get(i).getTemplateurl();
                        bookTemplates.get(i).setTemplateurl(respBookTemplates.getData().getHost() + bookLogoUrl);
                    }
                    // All three branches turn load-more off and mark it ended, so no further page
                    // is asked for after any reply.
                    adapter.setLoadMoreEnabled(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setLoadMoreEnd(true);
                    updateEmptyView();
                } else {
                    // Any other status keeps the current list and only stops the spinner.
                    adapter.setLoadMoreEnabled(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setLoadMoreEnd(true);
                    updateEmptyView();
                }
                break;
        }

    }

    @Override
    public void onFinished(int what) {

    }

    @Override
    public void onError(int what, String err) {
        // On failure the error text is toasted and the spinner stopped, while the list keeps its
        // previous items, so the grid or empty layout shows the last good reply.
        switch (what) {
            case 10026:
                ToastUtils.showToast(ApplicationUtils.getApp(), err);
                mSwipeRefreshLayout.setRefreshing(false);
                updateEmptyView();
                break;
        }
    }

    @Override
    public void onPrcess(int what, int rate) {

    }

    @Override
    public void onProcessStart(int what) {

    }

    @OnClick({
            R.id.tv_submit
    })
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                setResultAndFinish();
                break;
        }
    }

    /**
     * Starts at 1; refreshTemplates resets it and loadMore increments it.
     */
    public int pageNo = 1;

    /**
     * Builds the request from the signed-in user's id and token, the book's offsets, the channel
     * value and the printable aspect ratio.
     */
    public void requestTemplates(int pageNum, int pageSize) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        ReqBookTemplates reqBookTemplates = new ReqBookTemplates();
        reqBookTemplates.setUid(userInfo.getId());
        reqBookTemplates.setToken(userInfo.getToken());
        reqBookTemplates.setPageNO("1");
        reqBookTemplates.setPageSize("99");
        reqBookTemplates.setOffsetSizeX(bookInfo.getOffsetSizeX());
        reqBookTemplates.setOffsetSizeY(bookInfo.getOffsetSizeY());
        reqBookTemplates.setChannelid(Channel.CHANNEL_RALSATO.getValue());
        // Printable width and height are the code sizes minus the offsets; each string must parse
        // as a float, or parseFloat throws NumberFormatException.
        float width = (Float.parseFloat(bookInfo.getCodesizewidth()) - Float.parseFloat(bookInfo.getOffsetSizeX()));
        float height = (Float.parseFloat(bookInfo.getCodesizeheight()) - Float.parseFloat(bookInfo.getOffsetSizeY()));
        // Formats the ratio to two decimals with a dot whatever the device locale. For example,
        // width 210 minus offset 10 is 200, height 300 minus 0 is 300, and 200/300 gives "0.67". A
        // zero height yields an infinite or NaN ratio.
        String plane = String.format(Locale.US, "%.2f", width / height);
        reqBookTemplates.setProportion(plane);
        // Exceptions thrown while sending are only printed and are not shown to the user.
        try {
            BookApi.postBookTemplates(this, 10026, reqBookTemplates, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回键：带回所选模板并关闭.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true after finishing with a result, so the default back
        // handling does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResultAndFinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
