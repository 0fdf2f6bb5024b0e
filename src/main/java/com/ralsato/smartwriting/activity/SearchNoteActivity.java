/*
 * Lets the user search their notes by keyword, showing earlier searches as tags until results are
 * shown. searchNotes records the keyword in local history and posts a paged request (type 10248,
 * page size 25) with this activity as its listener. onClassSucess and onError then update noteList
 * and the adapter, and choose whether the history, list or empty layout is visible. refreshSearch
 * starts again at page 1 and loadNextPage asks for the following page. loadingMore,
 * loadMorePending and refreshPending make a refresh requested during a pending next-page request
 * run only after that request answers. Title-bar, tag and list events reach these methods directly
 * or through a WeakHandler.
 */
package com.ralsato.smartwriting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.TagView.TagContainerLayout;
import com.ralsato.commonlibrary.UI.TagView.TagView;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.net.core.HttpUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.smartbook.DB.SearchHistoryOP;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartbook.bean.SearchHistoryInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespNoteInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AbstractBindingHelper;
import unnamed.BaseItemAdapter;
import unnamed.BookApi;
import unnamed.HtmlUtils;
import unnamed.NoteAdapter;
import unnamed.UserInfoProvider;

/**
 * 搜索笔记页
 */
public class SearchNoteActivity extends UmengFBaseActivity implements IHttpListen{

    /**
     * leftIcon 点击
     */
    private static final int MSG_LEFTICON_CLICK = 1001;
    /**
     * 刷新搜索
     */
    private static final int MSG_LOAD_NEXT_PAGE = 101006;
    /**
     * 打开笔记详情页
     */
    private static final int MSG_OPEN_NOTE_DETAIL = 201001;

    /**
     * 搜索框获取焦点
     */
    private static final int MSG_SHOW_SUB_KEYBOARD = 301015;
    /**
     * 隐藏软键盘
     */
    private static final int MSG_HIDED_KEYBOARD = 301019;
    /**
     * Page size sent with each request. The more-pages check in onClassSucess uses a literal 25,
     * so the two values must change together.
     */
    private static final int IO_PAGE_SIZE = 25;

    /**
     * Returns true for every message, unknown ones included, so each message counts as handled.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int msg = message.what;
            switch (msg) {
                case MSG_LEFTICON_CLICK:
                    // 关闭进度框
                    dismissProgressDialog();
                    break;

                case MSG_HIDED_KEYBOARD:
                    // 隐藏软键盘
                    hideKeyboard(SearchNoteActivity.this);
                    break;

                case MSG_SHOW_SUB_KEYBOARD:
                    // 延时让搜索框获取焦点
                    mCommonTitleBar.getCenterSearchEditText().setSelected(true);
                    mCommonTitleBar.getCenterSearchEditText().requestFocus();
                    break;

                case MSG_OPEN_NOTE_DETAIL:
                    // 点击进入笔记详情页
                    openNoteDetail();
                    break;

                // This message starts a fresh search from page 1 through refreshSearch, not a
                // next-page load. The spinner is turned on here because refreshSearch does not do
                // it itself.
                case MSG_LOAD_NEXT_PAGE:
                    // 刷新搜索
                    mSwipeRefreshLayout.setRefreshing(true);
                    refreshSearch();
                    break;

                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Created in initRecyclerView over noteList.
     */
    public NoteAdapter adapter;
    /**
     * 笔记列表
     */
    public List<NoteInfo> noteList = new ArrayList<>();
    /**
     * 需要进行request的id
     */
    public List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * 历史搜索记录
     */
    public List<SearchHistoryInfo> historyList = null;
    /**
     * 存放历史搜索内容
     */
    public String[] historyKeywords = null;

    /**
     * 搜索当前页数
     */
    public int pageNo = 1;

    /**
     * 标题栏
     */
    @BindView(R.id.mCommonTitleBar)
    public CommonTitleBar mCommonTitleBar;

    @BindView(R.id.mll_empty_layout)
    public LinearLayout mllEmptyLayout;
    /**
     * 笔记列表
     */
    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;
    /**
     * 下拉刷新容器
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 清除历史
     */
    @BindView(R.id.miv_clear_history)
    public ImageView mivClearHistory;
    /**
     * 历史标签容器
     */
    @BindView(R.id.mTagGroup)
    public TagContainerLayout mTagGroup;
    /**
     * 历史记录+tagView
     */
    @BindView(R.id.mll_tag_view)
    public LinearLayout mllTagView;
    /**
     * 历史记录头部
     */
    @BindView(R.id.mll_histroy)
    public LinearLayout mllHistory;

    @BindView(R.id.mBtnAdd)
    public Button mBtnAdd;
    @BindView(R.id.mBtnClean)
    public Button mBtnClean;
    @BindView(R.id.met_tag)
    public EditText metTag;

    /**
     * True while the current request is a next-page request. The reply handlers use it to decide
     * whether results are appended or replace the list.
     */
    public boolean loadingMore = false;
    /**
     * Set once a next-page request has been posted, and cleared when its 10248 reply or error
     * arrives. While it is set, refreshSearch waits.
     */
    private boolean loadMorePending = false;
    /**
     * Set when refreshSearch is called while a next-page request is pending. The reply handler
     * then discards that reply and runs the refresh.
     */
    private boolean refreshPending = false;
    /**
     * Index into noteList of the touched row, -1 until a row is touched. openNoteDetail needs a
     * valid index.
     */
    public int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before the refresh layout and history can trigger searches whose
        // replies use it.
        initRecyclerView();
        initRefreshLayout();
        initTagGroup();
        showHistoryLayout();
    }

    /**
     * 初始化RecycleView
     */
    public final void initRecyclerView() {
        adapter = new NoteAdapter(SearchNoteActivity.this, noteList);
        adapter.setLoadMoreType(3);
        adapter.setStartPage(1);
        // The adapter asks for more through loadNextPage.
        adapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        /// 给 mRecycleView 绑定监听处理类
        mRecycleView.addOnItemTouchListener(new AbstractBindingHelper() {
            @Override
            public void bindView(final BaseItemAdapter baseAdapter, View view, int position) {
                selectedPosition = position;
                openNoteDetail();
            }
        });
        mRecycleView.setAdapter(adapter);
    }

    /**
     * 初始化下拉刷新布局
     */
    public final void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pulling down runs the search again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSearch();
            }
        });
    }

    /**
     * 加载下一页
     */
    public final void loadNextPage() {
        // pageNo is raised before the request is sent. onError lowers it again on failure, so a
        // retry asks for the same page.
        loadingMore = true;
        pageNo++;
        adapter.setLoadMoreEnabled(true);
        searchNotes(mCommonTitleBar.getSearchKey(), pageNo, IO_PAGE_SIZE, null);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 设置状态栏黑色字体
        StatusBarUtils.setStatusBarLightMode(this, true);
        mCommonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                Logger.d("mCommonTitleBar action=" + action);
                // Title-bar action codes: 1 or 2 close the screen, 3, 4 or 6 start a fresh search
                // through the handler, and 7 or 8 show the history layout again. Any other code is
                // ignored.
                if (action == 2 || action == 1) {
                    finish();
                } else if (action == 4 || action == 3) {
                    handler.sendEmptyMessage(MSG_LOAD_NEXT_PAGE);
                } else if (action == 8 || action == 7) {
                    showHistoryLayout();
                } else if (action == 6) {
                    handler.sendEmptyMessage(MSG_LOAD_NEXT_PAGE);
                }
            }
        });

        mCommonTitleBar.setSearchClickListener(new CommonTitleBar.OnSearchClickListener() {
            @Override
            public void onSearchClick() {

            }
        });

        mCommonTitleBar.getCenterSearchEditText().setHint(R.string.search_hit);
        mCommonTitleBar.getCenterSearchEditText().setCursorVisible(true); // 设置游标可现实

    }

    /**
     * 显示空列表布局
     */
    public final void showEmptyLayout() {
        mllTagView.setVisibility(View.GONE);
        mllHistory.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mllEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载历史记录
     */
    public final void loadHistoryTags() {
        // Reads up to historyLimit rows of search type 1 for the current user. If there are none,
        // it returns early and leaves historyKeywords and any tags already shown unchanged.
        historyList = SearchHistoryOP.queryAllWithTimestamp(UserInfoProvider.getUserInfo(SearchNoteActivity.this).getId(), 1, historyLimit);
        int historySize = historyList.size();
        if (historySize == 0) {
            return;
        }
        // Keywords are copied in query order, so tag position i matches historyList index i.
        // removeHistoryAt relies on this.
        historyKeywords = new String[historySize];
        for (int i = 0; i < historySize; i++) {
            historyKeywords[i] = historyList.get(i).getKeyWord();
        }
        mTagGroup.setTags(historyKeywords);
    }

    /**
     * 显示历史相关布局
     */
    public final void showHistoryLayout() {
        // History is read again each time this layout is shown, so keywords recorded by recent
        // searches appear.
        loadHistoryTags();
        mllTagView.setVisibility(View.VISIBLE);
        mllHistory.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mllEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * 显示列表布局
     */
    public final void showListLayout() {
        mllTagView.setVisibility(View.GONE);
        mllHistory.setVisibility(View.GONE);
        mllEmptyLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClassSucess(int requestType, Object data) {
        switch (requestType) {
            // Only replies for request type 10248, the search posted by searchNotes, are handled;
            // other types are ignored.
            case 10248:
                // The pending next-page request has now answered. If a refresh was requested in
                // the meantime, this reply is dropped and the refresh runs instead.
                loadMorePending = false;
                if (refreshPending) {
                    refreshPending = false;
                    refreshSearch();
                    break;
                }
                RespNoteInfoList respNoteInfoList = (RespNoteInfoList) data;
                // Status "10000003" is the no-data reply. Unless loading more, the list is emptied
                // and the empty layout shown.
                if (respNoteInfoList.getStatus().equals("10000003")) {
                    // 无数据时
                    if (!loadingMore) {
                        noteList.clear();
                    }
                    adapter.setLoadMoreEnabled(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setNoMoreData(true);
                    updateListVisibility();
                } else if (respNoteInfoList.getStatus().equals("200") || respNoteInfoList.getStatus().equals("00000000")) {
                    // Next-page reply: HtmlUtils fills in the new notes, which are then appended
                    // after the existing ones.
                    if (loadingMore) {
                        HtmlUtils.fillNoteInfo(respNoteInfoList.getData().getList());
                        noteList.addAll(respNoteInfoList.getData().getList());
                        mSwipeRefreshLayout.setRefreshing(false);
                        // 判断是否有下一页，如果有的话继续加载
                        if (MoreDataUtil.isHaveMore(respNoteInfoList.getData().getTotal(), 25, pageNo)) {
                            adapter.setLoadMoreEnabled(true); // 还有更多数据未加载
                            adapter.loadMoreData();
                        } else {
                            adapter.setLoadMoreEnabled(false);
                            adapter.setNoMoreData(true);
                        }
                        updateListVisibility();
                    } else {
                        // Fresh-search reply: the list contents are replaced, not appended to.
                        noteList.clear();
                        HtmlUtils.fillNoteInfo(respNoteInfoList.getData().getList());
                        noteList.addAll(respNoteInfoList.getData().getList());
                        adapter.setLoadMoreEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // 判断是否有下一页，如果有的话继续加载
                        if (MoreDataUtil.isHaveMore(respNoteInfoList.getData().getTotal(), 25, pageNo)) {
                            adapter.setLoadMoreEnabled(true); // 还有更多数据未加载
                            adapter.loadMoreData();
                        } else {
                            adapter.setLoadMoreEnabled(false);
                            adapter.setNoMoreData(true);
                        }
                        updateListVisibility();
                    }
                } else {
                    // 未识别返回码
                    onSearchFailed();
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each recorded request id and removes queued handler messages, such as the
        // delayed focus request, so that none of them run after destroy.
        for (Integer requestId : requestIds) {
            HttpUtils.cancleRequest(SearchNoteActivity.this, requestId);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(int requestType, String errorCode) {
        switch (requestType) {
            case 10248:
                loadMorePending = false;
                if (refreshPending) {
                    refreshPending = false;
                    refreshSearch();
                    break;
                }
                // A failed next-page request steps pageNo back and reports the failure to the
                // adapter. A failed fresh search only stops the spinner and enables loading more
                // again.
                if (loadingMore) {
                    pageNo--;
                    adapter.loadMoreFailed();
                } else {
                    adapter.setLoadMoreEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;

            default:
                // For other request types, an error only dismisses the progress dialog.
                dismissProgressDialog();
                break;
        }
    }

    @Override
    public void onFinished(int requestType) {

    }

    @Override
    public void onPrcess(int requestType, int current) {

    }

    @Override
    public void onProcessStart(int requestType) {

    }

    @Override
    public void onSucess(int requestType, String text) {

    }


    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes to the search box through the handler 100 ms after resume, not at once.
        handler.sendEmptyMessageDelayed(MSG_SHOW_SUB_KEYBOARD, 100);
    }

    /**
     * 打开笔记详情页
     */
    public final void openNoteDetail() {
        HashMap<String, Object> map = new HashMap<>();
        // The whole NoteInfo is passed under the key "noteInfo".
        map.put("noteInfo", noteList.get(selectedPosition));
        IntentUtils.switchActivity(SearchNoteActivity.this, NoteDetailActivity.class, map);
    }

    /**
     * 根据列表数据变化，更新控件显示
     */
    public final void updateListVisibility() {
        // An empty noteList shows the empty layout. Otherwise the list is shown and the adapter is
        // told to refresh.
        if (noteList.size() == 0) {
            showEmptyLayout();
        } else {
            showListLayout();
            adapter.refreshData();
        }
    }

    /**
     * 刷新笔记搜索
     */
    public final void refreshSearch() {
        // While a next-page request is pending, the refresh is only recorded. For example, if page
        // 2 is loading and the user pulls down, refreshPending becomes true. When page 2's reply
        // or error arrives, it is ignored and page 1 is requested.
        if (loadMorePending) {
            refreshPending = true;
            return;
        }
        loadingMore = false;
        pageNo = 1;
        // Loading more is off while page 1 is being fetched, and the reply turns it back on if
        // more pages exist.
        adapter.setLoadMoreEnabled(false);
        searchNotes(mCommonTitleBar.getSearchKey(), pageNo, IO_PAGE_SIZE, null);
    }

    /**
     * 删除所有历史记录
     */
    public final void clearAllHistory() {
        // Clears the shown tags, the stored type-1 rows for this user, and the in-memory list.
        mTagGroup.removeAllTags();
        SearchHistoryOP.deleteAllByUserId(UserInfoProvider.getUserInfo(this).getId(), 1);
        historyList.clear();
    }

    /**
     * Largest number of history rows loaded into tags.
     */
    public int historyLimit = 20;

    public void searchNotes(String keyword, int pageNo, int ioPageSize, String markId) {
        // An empty keyword sends no request and records no history. It only shows a tip and stops
        // the spinner.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(this, R.string.search_empty_tip);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            UserInfo userInfo = UserInfoProvider.getUserInfo(this);
            // The keyword is recorded before the request is sent. An existing row for this user,
            // type and keyword gets only a new update time; otherwise a new row is created with
            // both times set to now.
            SearchHistoryInfo searchHistoryInfo = SearchHistoryOP.queryWithKeyword(userInfo.getId(), 1, keyword);
            if (searchHistoryInfo != null) {
                searchHistoryInfo.setUpdateTime(System.currentTimeMillis());
            } else {
                searchHistoryInfo = new SearchHistoryInfo();
                searchHistoryInfo.setKeyWord(keyword);
                searchHistoryInfo.setUserId(userInfo.getId());
                searchHistoryInfo.setCreateTime(System.currentTimeMillis());
                searchHistoryInfo.setUpdateTime(System.currentTimeMillis());
                searchHistoryInfo.setSearchType(1);
            }
            SearchHistoryOP.addOrUpdate(searchHistoryInfo);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", userInfo.getId());
            map.put("token", userInfo.getToken());
            map.put("pageSize", ioPageSize);
            map.put("pageNo", pageNo);
            map.put("keywords", keyword);
            map.put("noteid", "");
            try {
                BookApi.postWithCode(ApplicationUtils.getApp(), 10248, map, null, null, RespNoteInfoList.class, this);
                // Set only after postWithCode returns without throwing, and true only for
                // next-page requests.
                loadMorePending = loadingMore;
            } catch (CommonException e) {
                e.printStackTrace();
                onSearchFailed();
            } catch (NetException e) {
                e.printStackTrace();
                onSearchFailed();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                onSearchFailed();
            }
        }
    }

    /**
     * Shows a retry toast, then runs the same handling as an error for request type 10248,
     * including the page rollback when loading more.
     */
    private void onSearchFailed() {
        ToastUtils.showToast(getApplicationContext(), "搜索失败，请重试!");
        onError(10248, null);
    }

    @OnClick(R.id.miv_clear_history)
    public void onViewClick(View v) {
        int id = v.getId();
        // Clearing all history waits for confirmation in a dialog.
        if (id == R.id.miv_clear_history) {
            // 弹出确认框
            new AlertDialog.Builder(SearchNoteActivity.this)
                    .setTitle(R.string.search_del_tip)
                    .setMessage(R.string.search_del_all_confirm)
                    .setPositiveButton(R.string.search_del_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 删除所有历史记录
                            clearAllHistory();
                        }
                    }).setNegativeButton(R.string.search_del_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    public final void initTagGroup() {
        //添加标签
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            // One Random is created for this listener and reused on every click.
            Random random = new Random();

            @Override
            public void onClick(View v) {
                if (historyKeywords == null) {
                    return;
                }
                // Adds one keyword chosen at random from historyKeywords, so the same keyword can
                // be added more than once.
                mTagGroup.addTag(historyKeywords[random.nextInt(historyKeywords.length)]);
            }
        });

        //移除所有标签
        mBtnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTagGroup.removeAllTags();
            }
        });

        //点击tag事件的处理
        mTagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The tag's text becomes the search text, and a fresh search from page 1 is
                // queued.
                mCommonTitleBar.getCenterSearchEditText().setText(text);
                // 执行搜索
                handler.sendEmptyMessage(MSG_LOAD_NEXT_PAGE);
            }

            @Override
            public void onTagLongClick(final int position, String text) {
                //弹出删除弹框
                new AlertDialog.Builder(SearchNoteActivity.this)
                        .setTitle(R.string.search_del_tip)
                        .setMessage(R.string.search_del_confirm)
                        .setPositiveButton(R.string.search_del_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 删除历史搜索记录
                                removeHistoryAt(position);
                            }
                        }).setNegativeButton(R.string.search_del_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            // The cross deletes the entry at once, unlike a long press, which asks for
            // confirmation first.
            @Override
            public void onTagCrossClick(int position) {
                //点击叉叉的触发
                removeHistoryAt(position);
            }
        });

        mTagGroup.setTheme(Color.WHITE);

        mTagGroup.setBackgroundColor(Color.rgb(255, 255, 255));
        mTagGroup.setTagBackgroundColor(Color.rgb(242, 242, 242));
    }

    /**
     * 删除某个位置的历史记录
     *
     * @param position
     */
    public final void removeHistoryAt(int position) {
        // A tag is removed only if one exists at that position. The stored row and the historyList
        // entry are removed when historyList has that position, so positions must line up with historyList.
        if (position < mTagGroup.getChildCount()) {
            mTagGroup.removeTag(position);
        }
        if (position < historyList.size()) {
            SearchHistoryOP.deleteById(historyList.get(position).getHistoryId());
            historyList.remove(position);
        }
    }

    public final void hideKeyboard(Context context) {
        // Hides the soft keyboard using the window token of the view that currently has focus.
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            inputmanger.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
