/*
 * Shows a two-column, paged grid of goods under a clickable banner image; the goods come from the
 * server through BookApi and are reloaded by pull-to-refresh or extended when the list is scrolled
 * to its end. initData builds the adapter and the swipe listener, then calls refreshGoods. Both
 * refreshGoods and loadMore funnel into requestGoods, and the answer arrives in onClassSucess or
 * onError under request code 10141. The fields pageNo, loadingMore and totalCount are shared
 * between the request side and the callback side. loadingMore tells the callback whether to append
 * to goodsList or replace it, and pageNo is stepped back when a load-more fails.
 */
package com.ralsato.smartwriting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.GoodsInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqGoodList;
import com.ralsato.smartbook.bean.net.RespGoodList;
import com.ralsato.smartwriting.widget.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookApi;
import unnamed.Channel;
import unnamed.GoodsAdapter;
import unnamed.TaobaoLauncher;
import unnamed.UserInfoProvider;

public class ShopActivity extends UmengFBaseActivity implements IHttpListen {
    @BindView(R.id.deal_list_view)
    public RecyclerView mRecyclerView;

    /**
     * The same list object is passed to the adapter in initAdapter. After construction it is only
     * changed in place with clear and addAll, never reassigned.
     */
    public List<GoodsInfo> goodsList;

    public GoodsAdapter adapter;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ll_empty_layout)
    public LinearLayout mllEmptyLayout;

    public ShopActivity() {
        super();
        goodsList = new ArrayList<>();
    }

    /**
     * totalCount is the server's total from the last successful page, and loadMore stops once
     * goodsList.size() equals it. pageNo is the 1-based page last requested. loadingMore records
     * whether the request in flight is an append (true) or a full refresh (false).
     */
    public int totalCount = 0;
    public int pageNo = 1;
    public boolean loadingMore = false;

    /**
     * Builds the adapter over goodsList with a banner header image that opens the shop, places it
     * in a two-column grid, and sends item clicks to openGoodsDetail with the adapter's position.
     * This must run before any request, because refreshGoods and the callbacks dereference
     * adapter.
     */
    public final void initAdapter() {
        adapter = new GoodsAdapter(this, goodsList);
        adapter.setAnimationType(3);
        adapter.setLoadMoreMode(1);
        // Reaching the end of the list triggers loadMore, which asks for the next page.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        });

        ResizableImageView imageView = new ResizableImageView(this);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.shop));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaobaoLauncher.openShop(ShopActivity.this, "438876588", 109);
            }
        });
        adapter.addHeaderView(imageView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((itemAdapter, view, i) -> openGoodsDetail(i));
        adapter.setOnItemChildClickListener((itemAdapter, view, i) -> {

        });
    }

    public final void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh always restarts from page 1 through refreshGoods.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshGoods());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();
        // Shows the spinner before the first request. Every callback branch for request 10141
        // turns it off, except the load-more path of onError.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshGoods();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
    }


    /**
     * Requests the next page unless every item counted by totalCount is already held. For example,
     * with totalCount 150 and 99 items held, pageNo goes from 1 to 2 and page 2 is requested; with
     * 150 held, it returns without a request. On failure the callbacks decrement pageNo again, so
     * the same page is asked for next time.
     */
    public final void loadMore() {
        if (totalCount == goodsList.size()) {
            return;
        }
        loadingMore = true;
        pageNo = pageNo + 1;
        adapter.setLoadMoreEnabled(true);
        requestGoods(pageNo, INCREASE_SIZE);
    }

    /**
     * With no items, shows the empty layout and hides both the list and the swipe container.
     * Otherwise it shows them and tells the adapter its data changed.
     */
    public final void updateEmptyView() {
        if (goodsList.size() == 0) {
            mllEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mllEmptyLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataChanged();
        }
    }

    /**
     * Page size sent with every request; it is also used to decide whether another page may exist.
     */
    private static final int INCREASE_SIZE = 99;

    /**
     * Resets to page 1 in replace mode. Load-more stays disabled until the response handler turns
     * it back on.
     */
    public final void refreshGoods() {
        loadingMore = false;
        pageNo = 1;
        adapter.setLoadMoreEnabled(false);
        requestGoods(pageNo, INCREASE_SIZE);
    }

    /**
     * Builds the page request from the stored user's token and id plus the channel value, and
     * posts it under request code 10141 with this activity as the listener. The progress dialog is
     * shown only after the post call returns without throwing. If posting throws, the exception is
     * only printed.
     */
    public void requestGoods(int pageNo, int size) {
        UserInfo mUserInfo = UserInfoProvider.getUserInfo(this);
        final ReqGoodList reqGoodList = new ReqGoodList();
        reqGoodList.setPageNO(String.valueOf(pageNo));
        reqGoodList.setPageSize(String.valueOf(size));
        reqGoodList.setToken(mUserInfo.getToken());
        reqGoodList.setUid(mUserInfo.getId());
        reqGoodList.setChannelid(Channel.CHANNEL_RALSATO.getValue());
        try {
            BookApi.postGoodList(this, 10141, reqGoodList, this);
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public String getUmengPageName() {
        return "ShopActivity";
    }

    @Override
    public void onPrcess(int nRequestCode, int progress) {

    }

    @Override
    public void onProcessStart(int nRequestCode) {

    }

    @Override
    public void onClassSucess(int nRequestCode, Object obj) {
        if (nRequestCode == 10141) {
            dismissProgressDialog();
            RespGoodList resp = (RespGoodList) obj;
            final String status = resp.getStatus();
            // A non-200 status shows the server's message and leaves goodsList as it was. On a
            // load-more it also rolls back the page counter and tells the adapter the load failed.
            if (!status.equals("200")) {
                ToastUtils.showToast(this, resp.getMsg());
                mSwipeRefreshLayout.setRefreshing(false);
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    adapter.failLoadMore();
                }
                return;
            }
            // A missing data object or goods list ends paging and refreshes the empty view with
            // whatever goodsList already holds.
            if (resp.getData() == null) {
                adapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.endLoadMore(true);
                updateEmptyView();
                return;
            }
            List<GoodsInfo> goodsInfoList = resp.getData().getGoodsInfoList();
            if (goodsInfoList == null) {
                adapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.endLoadMore(true);
                updateEmptyView();
                return;
            }

            totalCount = resp.getData().getTotal();
            // goodsInfoList is non-null by this point, so this branch handles an empty page:
            // paging ends and the current list is kept.
            if (goodsInfoList == null || goodsInfoList.size() == 0) {
                //加载完毕
                adapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.endLoadMore(true);
                updateEmptyView();
            } else {
                // Append mode adds the page after the existing items. isHaveMore then decides from
                // the total, the page size and the current page whether load-more stays on.
                if (loadingMore) {
                    goodsList.addAll(goodsInfoList);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (MoreDataUtil.isHaveMore(resp.getData().getTotal(), INCREASE_SIZE, pageNo)) {//假定能否加载更多
                        adapter.setLoadMoreEnabled(true);
                        adapter.finishLoadMore();
                    } else {
                        adapter.setLoadMoreEnabled(false);
                        adapter.endLoadMore(true);
                    }
                    updateEmptyView();
                } else {
                    // Replace mode rebuilds the list from page 1. A first page shorter than
                    // INCREASE_SIZE means everything fit: 40 items end paging at once, while
                    // exactly 99 leave load-more open for page 2.
                    goodsList.clear();
                    goodsList.addAll(goodsInfoList);
                    adapter.setLoadMoreEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (goodsList.size() < INCREASE_SIZE) {
                        adapter.endLoadMore(true);
                    } else {
                        adapter.finishLoadMore();
                    }
                    updateEmptyView();
                }

            }
        }
    }

    @Override
    public void onError(int nRequestCode, String error) {
        // For the goods request, a failed load-more undoes the page increment, so the next scroll
        // retries that page. A failed refresh stops the spinner and keeps the existing list. For
        // any other code, the message is only shown when it is non-empty.
        if (nRequestCode == 10141) {
            dismissProgressDialog();
            if (loadingMore) {
                pageNo = pageNo - 1;
                adapter.failLoadMore();
            } else {
                adapter.setLoadMoreEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(error)) {
                ToastUtils.showToast(getApplicationContext(), error);
            }
        }
    }

    @Override
    public void onFinished(int nRequestCode) {

    }

    @Override
    public void onSucess(int nRequestCode, String msg) {

    }

    /**
     * Takes the item at position in goodsList and opens its app item URL through the launcher
     * helper. Nothing happens when that URL is empty.
     */
    public final void openGoodsDetail(int position) {
        GoodsInfo goodsinfo = goodsList.get(position);
        String appItemUrl = goodsinfo.getAppItemUrl();
        if (!StringUtils.isEmpty(appItemUrl)) {
            TaobaoLauncher.openItem(this, goodsinfo.getAppItemUrl(), 109);
        }

    }
}
