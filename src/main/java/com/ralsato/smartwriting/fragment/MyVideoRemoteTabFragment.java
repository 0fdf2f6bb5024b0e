/*
 * Shows a paged list of remote videos for the user from UserInfoProvider, with pull-to-refresh,
 * load-more, tap-to-play and share, fetched in pages of 16. initUI builds the adapter and refresh
 * layout, then reloadData resets to page 1 and requestMicroClassList posts request 10028 with this
 * fragment as listener, so onClassSucess and onError receive the reply. microClassList, pageNo,
 * total and isLoadingMore are shared by these methods and decide whether a reply replaces or
 * extends the list. switchState then picks which of the list, empty or no-network panels is
 * visible.
 */
package com.ralsato.smartwriting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.sharesdk.ShareSDKUtils;
import com.ralsato.sharesdk.entity.ShareResult;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.PlayVideoActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqMicroClassList;
import com.ralsato.smartbook.bean.net.RespMicroClassList;
import com.ralsato.smartwriting.SmartWritingApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.BookApi;
import unnamed.Channel;
import unnamed.UserInfoProvider;
import unnamed.VideoListAdapter;

/**
 * 远程数据视频列表
 */

public class MyVideoRemoteTabFragment extends BaseFragment implements IHttpListen {

    /**
     * Backing list handed to the adapter in initAdapter; new content is written into this same
     * object with clear and addAll, never by reassigning the field.
     */
    public List<MicroClassInfo> microClassList = new ArrayList<MicroClassInfo>();
    public VideoListAdapter mAdapter;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_empty)
    public LinearLayout mllEmpty;
    @BindView(R.id.ll_nonet)
    public LinearLayout mllNoNet;
    /**
     * total is the item count from the last usable reply and loadMore stops once the list size
     * equals it; pageNo is 1-based; isLoadingMore is set true by loadMore and false only by
     * reloadData, and it decides whether a reply is appended or replaces the list.
     */
    public int total = 0;
    public int pageNo = 1;
    public boolean isLoadingMore = false;

    /**
     * 上次点击时间
     */
    public long lastClickTime = 0;

    /** 分享结果回调的handler */
    public WeakHandler shareResultHandler = new WeakHandler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Failure reads a ShareResult from msg.obj and formats its description into the
            // share_failed string; success and cancel show fixed strings, and other codes are
            // ignored.
            switch (msg.what)
            {
                case ShareSDKUtils.MSG_SHARE_FAILED:
                {
                    ShareResult result = (ShareResult) msg.obj;
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(),String.format(ApplicationUtils.getApp().getResources().getString(R.string.share_failed), result.getDesc()));
                    break;
                }
                case ShareSDKUtils.MSG_SHARE_SUCESS:
                {
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.share_sucess);
                    break;
                }
                case ShareSDKUtils.MSG_SHARE_CANCEL:
                {
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.share_cancel);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Dismisses the progress dialog only for message code 100001, and reports every message as
     * handled.
     */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100001){
                dismissProgressDialog();
            }
            return true;
        }
    });
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // The adapter must exist before reloadData, which calls mAdapter.setLoadMoreEnabled; the
        // spinner is switched on by hand because setRefreshing(true) from code does not fire the
        // refresh listener.
        initAdapter();
        initRefreshLayout();
        mSwipeRefreshLayout.setRefreshing(true);
        reloadData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_my_remote_video;
    }


    /**
     * 判断是否是快速点击
     * @return 快速点击返回true，否则false
     */
    @Override
    public boolean isFastClick()
    {
        // Clicks less than 200 ms after the last accepted one count as fast, and only accepted
        // clicks move lastClickTime: clicks at 1000, 1150 and 1250 ms give accepted, fast,
        // accepted, since 1250 minus 1000 is 250.
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 200)
        {
            lastClickTime = now;

            return false;
        }

        return true;
    }

    /**
     * Starts again from page 1 and turns load more off until the reply switches it back on.
     */
    public final void reloadData() {
        isLoadingMore = false;
        pageNo = 1;
        mAdapter.setLoadMoreEnabled(false);
        requestMicroClassList(pageNo, 16);

    }

    /**
     * Same as a pull gesture but started from code, so it shows the spinner itself before
     * reloading.
     */
    public void refreshData(){
        mSwipeRefreshLayout.setRefreshing(true);
        reloadData();
    }


    /**
     * Each show method makes exactly one of the three panels visible and hides the other two.
     */
    public final void showEmptyView() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mllNoNet.setVisibility(View.GONE);
        mllEmpty.setVisibility(View.VISIBLE);
    }

    public final void showNoNetView() {
        mllEmpty.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mllNoNet.setVisibility(View.VISIBLE);
    }

    public final void showContentView() {
        // With no items this falls back to the empty panel; otherwise the adapter is told to
        // redraw from microClassList.
        if (microClassList.size() == 0) {
            showEmptyView();
        } else {
            mllNoNet.setVisibility(View.GONE);
            mllEmpty.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onClassSucess(int requestId, Object object) {
        // Replies for any other request id are ignored here. Checks run in order: status
        // "10000003", any status other than "200", missing data, missing or empty item list, and
        // only then are the items used.
        if (requestId == 10028){
            dismissProgressDialog();
            RespMicroClassList respMicroClassList = (RespMicroClassList) object;
            // This status ends both refresh and load more. Unless loading more, it sends the
            // screen to the empty view.
            if (respMicroClassList.getStatus().equals("10000003")){
                mAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setNoMoreData(true);
                if (!isLoadingMore) {
                    switchState(2);
                }
                return;
            }
            if (!respMicroClassList.getStatus().equals("200")){
                // Any other status that is not "200" shows the server message and ends the
                // refresh or load more the same way as a failed request.
                ToastUtils.showToast(PregnantApplication.instance,respMicroClassList.getMsg());
                onError(requestId, null);
                return;
            }
            // Missing data stops paging and calls switchState(3), which shows the empty panel only
            // if microClassList is still empty, so items already loaded stay on screen.
            if (respMicroClassList.getData() == null){
                mAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setNoMoreData(true);
                switchState(3);
                return;
            }
            List<MicroClassInfo> pageItems = respMicroClassList.getData().getMicroclassinfo();

            if (pageItems == null){
                mAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setNoMoreData(true);
                switchState(3);
                return;
            }
            // total is taken before the empty check below, so an empty page still updates it.
            total = respMicroClassList.getData().getTotal();


            if (pageItems == null || pageItems.size() == 0){
                mAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setNoMoreData(true);
                switchState(3);
                return;
            }
            // Each item's cover and content paths get the reply's host put in front, and
            // tap-to-play and share later read these combined strings.
            for (MicroClassInfo info : pageItems){
                info.setCoverUrl(respMicroClassList.getData().getHost() + info.getCoverUrl());
                info.setCourseContent(respMicroClassList.getData().getHost() + info.getCourseContent());
            }
            // Load more appends; MoreDataUtil.isHaveMore decides from total, the page size 16 and
            // the current pageNo whether to keep load more on or mark the end.
            if (isLoadingMore){
                microClassList.addAll(pageItems);
                mSwipeRefreshLayout.setRefreshing(false);
                boolean isHaveMore = MoreDataUtil.isHaveMore(respMicroClassList.getData().getTotal(), 16, pageNo);
                if (isHaveMore){
                    mAdapter.setLoadMoreEnabled(true);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setLoadMoreEnabled(false);
                    mAdapter.setNoMoreData(true);
                }
                switchState(3);
            } else {
                // First page replaces the contents; fewer than 16 items means it is the only page,
                // so 9 items mark no more data at once, while exactly 16 leave load more ready.
                microClassList.clear();
                microClassList.addAll(pageItems);
                mAdapter.setLoadMoreEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                if (microClassList.size() < 16) {
                    //如果size小于单页大小 直接禁掉加载更多
                    mAdapter.setNoMoreData(true);
                } else {
                    //否则重置状态
                    mAdapter.loadMoreComplete();
                }
                switchState(3);
            }


        }
    }

    @Override
    public void onProcessStart(int requestId) {

    }

    @Override
    public void onPrcess(int requestId, int process) {

    }

    @Override
    public void onError(int requestId, String error) {
        // For other request ids only the error text is toasted, when present. For 10028 it is also
        // reached from onClassSucess with a null error. A failed load more rolls pageNo back, so
        // if page 3 fails pageNo returns to 2 and the next loadMore asks for 3 again.
        if (requestId!=10028)
        {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(error)){
                ToastUtils.showToast(PregnantApplication.instance,error);
            }
        } else {
            dismissProgressDialog();
            if (isLoadingMore) {
                pageNo--;
                mAdapter.loadMoreFail();
            } else {
                mAdapter.setLoadMoreEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }


    }

    @Override
    public void onSucess(int requestId, String result) {

    }

    @Override
    public void onFinished(int requestId) {

    }

    public final void initAdapter() {
        // Wires the adapter to microClassList and its load-more callback to loadMore; the layout
        // manager left in place is the one-column GridLayoutManager set after the
        // LinearLayoutManager.
        mAdapter = new VideoListAdapter(getActivity(), microClassList);
        mAdapter.setLayoutType(3);
        mAdapter.setColumnCount(1);
        mAdapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                //播放视频
                HashMap<String,Object> hashMap = new HashMap<>();
                // Tapping a row opens PlayVideoActivity, passing the host-prefixed course content
                // as videoID and the title as videoName.
                hashMap.put("videoID",microClassList.get(position).getCourseContent());
                hashMap.put("videoName",microClassList.get(position).getTitle());
                IntentUtils.switchActivity(getActivity(), PlayVideoActivity.class,hashMap);
            }
        });
        //分享操作
        mAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view,int position)
            {
                switch (view.getId())
                {
                    // The share icon in a row opens the share panel unless isFastClick rejects the
                    // tap; the video address is given both as the content link and as the last
                    // argument of buildShareInfo, and results come back to shareResultHandler.
                    case R.id.iv_share:
                        // 防止快速点击
                        if (!isFastClick()) {
                            //视频播放地址
                            String videoUrl = microClassList.get(position).getCourseContent();
                            //视频封面地址
                            String imgUrl =microClassList.get(position).getCoverUrl();
                            //视频描述
                            String description = microClassList.get(position).getRemark();
                            //视频标题
                            String title = microClassList.get(position).getTitle();
                            // 显示分享面板
                            ShareSDKUtils.showShare(ApplicationUtils.getApp(),
                                    shareResultHandler.getHandler(),
                                    SmartWritingApplication.buildShareInfo(ApplicationUtils.getApp(), title, imgUrl, videoUrl, description,
                                            getResources().getString(R.string.product_desc), videoUrl), null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseItemAdapter.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(BaseItemAdapter adapter, View view,
                                           int position)
            {
                // Long press counts as handled only when the list has items; an empty list shows
                // my_videos_no_data and returns false.
                if (microClassList.size()==0){
                    ToastUtils.showToast(mContext, R.string.my_videos_no_data);
                    return false;
                }
                return true;
            }
        });

    }
    public final void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The pull gesture already shows the layout's spinner, so the listener only reloads.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reloadData());
    }

    public final void loadMore() {
        // Stops once every item counted by total is loaded, e.g. total 40 with 40 in the list;
        // otherwise the page is advanced before the request.
        if (total == microClassList.size()){
            return;
        }
        isLoadingMore = true;
        pageNo++;
        mAdapter.setLoadMoreEnabled(true);
        requestMicroClassList(pageNo, 16);
    }

    // 1: 无网络, 2: 空数据, 3: 显示列表
    public final void switchState(int state) {
        // States other than 1, 2 and 3 change nothing.
        switch (state) {
            case 1:
                showNoNetView();
                break;
            case 2:
                showEmptyView();
                break;
            case 3:
                showContentView();
                break;
        }
    }


    public void requestMicroClassList(int pageNo,int pageSize){
        // Builds the request from the stored user's token and id and the fixed channel. The page
        // sent comes from the pageNo field and the size is fixed at 16. It posts as request 10028
        // with this fragment as listener and then shows the progress dialog, which the reply
        // handlers dismiss.
        UserInfo userInfo = UserInfoProvider.getUserInfo(mContext);
        ReqMicroClassList listInfo = new ReqMicroClassList();
        listInfo.setChannelid(Channel.CHANNEL_RALSATO.getValue());
        listInfo.setToken(userInfo.getToken());
        listInfo.setUid(userInfo.getId());
        listInfo.setPageNo(String.valueOf(this.pageNo));
        listInfo.setPageSize(String.valueOf(16));
        // If posting throws, the stack trace is printed, no dialog is shown and the refresh state
        // is left as it was.
        try {
            BookApi.postMicroClass(mContext,10028,ReqMicroClassList.toMapParam(listInfo),null,this);
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
