/*
 * Shows the signed-in user's notes for one stored notebook category as a paged list with
 * pull-to-refresh and load-more, and lets the user add, open, delete or pin notes. Every server
 * call goes through BookApi with this fragment as listener, and results come back in onClassSucess
 * or onError keyed by request code: 10241 for a note page, 10244 for the pin toggle, 10245 for
 * delete. The fields page, loadingMore, loadMorePending and refreshPending together keep a refresh
 * from mixing with a load-more page that is still in flight. Screens opened with request codes
 * 9003 and 9004 trigger a reload when they return OK.
 */
package com.ralsato.smartwriting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.UI.Title.ftitlebar.widget.CommonTitleBar;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.popmenu.DropPopMenu;
import com.ralsato.commonlibrary.UI.popmenu.MenuItem;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.JsonUtil;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.commonlibrary.utils.StringUtils;
import com.ralsato.smartbook.bean.NoteCategoryInfo;
import com.ralsato.smartbook.bean.NoteInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespNoteInfoList;
import com.ralsato.smartwriting.activity.NoteCategoryActivity;
import com.ralsato.smartwriting.activity.NoteDetailActivity;
import com.ralsato.smartwriting.activity.SearchNoteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractBindingHelper;
import unnamed.BaseItemAdapter;
import unnamed.BookApi;
import unnamed.ConfigStore;
import unnamed.HtmlUtils;
import unnamed.NoteListAdapter;
import unnamed.UserInfoProvider;

/**
 * Implements IHttpListen so BookApi can report each request back here; only onClassSucess and
 * onError act, and the other callbacks are empty.
 */
public class NotesCopiedFragment extends BaseFragment implements IHttpListen {
    @BindView(R.id.commontitlebar)
    public CommonTitleBar mCommonTitleBar;
    @BindView(R.id.mtvCategoryName)
    public TextView mtvCategoryName;
    @BindView(R.id.mtvAddNote)
    public TextView mtvAddNote;//添加按钮
    @BindView(R.id.mllSelectNoteCategory)
    public LinearLayout mllSelectNoteCategory;//选中的笔记本
    @BindView(R.id.rvList)
    public RecyclerView mRecycleView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mtvAddNoteRightnow)
    public TextView mtvAddNoteRightnow;
    @BindView(R.id.mllEmpty)
    public LinearLayout mllEmpty;
    @BindView(R.id.mllNetError)
    public LinearLayout mllNetError;
    @BindView(R.id.mIvAddNote)
    public ImageView mIvAddNote;
    public NoteListAdapter adapter;
    /**
     * 1-based page number sent as pageNo. refreshNotes resets it to 1 and loadMore raises it. A
     * failed load-more page steps it back, so the next attempt asks for the same page again.
     */
    public int page = 1;
    /**
     * True while the current 10241 request is a load-more page rather than a first-page refresh;
     * the response handlers use it to choose between appending and replacing.
     */
    public boolean loadingMore = false;
    /**
     * Set by requestNotes only after a load-more request was dispatched without throwing, and
     * cleared when its 10241 response or error arrives.
     */
    private boolean loadMorePending = false;
    /**
     * Records a refresh asked for while a load-more page was in flight; the next 10241 result is
     * then dropped and refreshNotes runs instead.
     */
    private boolean refreshPending = false;
    public List<NoteInfo> notes = new ArrayList<>();
    /**
     * Index into notes of the row whose menu was opened; delete and pin read it, and it is reset
     * to -1 after either succeeds.
     */
    public int selectedPosition = -1;
    /**
     * Notebook whose notes are listed; an empty id stands for the all-notes entry and hides
     * mtvAddNote.
     */
    public NoteCategoryInfo category;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_notes_copied;
    }

    @Override
    public void initUI(View mRoot, Bundle savedInstanceState) {
        // Order matters: loadCategory must set category before requestNotes reads its id, and
        // initAdapter must create adapter before refreshNotes calls it.
        initTitleBar();
        loadCategory();
        initAdapter();
        initSwipeRefresh();
        // The spinner is shown by hand because the first load is not started by a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshNotes();
    }

    /**
     * Reloads from page 1. Load-more is switched off until the response arrives, so the adapter
     * cannot ask for page 2 while page 1 is still being replaced.
     */
    public final void refreshNotes() {
        // A load-more page is in flight, so the refresh is deferred; otherwise that page's late
        // result could be appended after the list was replaced.
        if (loadMorePending) {
            refreshPending = true;
            return;
        }
        loadingMore = false;
        page = 1;
        adapter.setLoadMoreEnabled(false);
        requestNotes(page, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act; a cancelled picker or detail screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9003) {
                // Request 9003 is the category picker started from mllSelectNoteCategory.
                NoteCategoryInfo info = (NoteCategoryInfo) data.getSerializableExtra("select_note");
                if (info != null) {
                    setCategory(info);
                    refreshNotes();
                    // Saved under the same key that loadCategory reads, so the chosen notebook is
                    // restored on the next start.
                    ConfigStore.putString2(ApplicationUtils.getApp(), "note_category", JsonUtil.getGson().toJson(info));
                }
            } else if (requestCode == 9004) {
                refreshNotes();
            }
        }
    }

    @Override
    public void onFinished(int whichRequest) {

    }

    @Override
    public void onProcessStart(int whichRequest) {

    }

    @Override
    public void onSucess(int whichRequest, String result) {

    }

    @Override
    public void onClassSucess(int whichRequest, Object rep) {
        switch (whichRequest) {
            case 10241:
                // Whatever the outcome, the load-more request is no longer outstanding.
                loadMorePending = false;
                // A refresh was asked for during load-more, so this page is discarded and page 1
                // is fetched instead.
                if (refreshPending) {
                    refreshPending = false;
                    refreshNotes();
                    break;
                }

                RespNoteInfoList resp = (RespNoteInfoList) rep;
                // Either status string counts as success; anything else is handled like a network
                // error.
                if (!resp.getStatus().equals("200") && !resp.getStatus().equals("000000")) {
                    if (loadingMore) {
                        // Undoes loadMore's increment so the retry requests the same page: if page
                        // 3 fails, page goes back to 2 and the next loadMore asks for 3 again.
                        page--;
                        adapter.loadMoreFail();
                    } else {
                        adapter.setLoadMoreEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_query_failed);
                    return;
                }
                // Appending: the new page goes through HtmlUtils before it is added, so earlier
                // items are not processed twice.
                if (loadingMore) {
                    HtmlUtils.fillNoteInfo(resp.getData().getList());
                    notes.addAll(resp.getData().getList());
                    mSwipeRefreshLayout.setRefreshing(false);
                    // MoreDataUtil is given the total, the page size 10 and the page just loaded;
                    // its answer decides whether the adapter keeps offering load-more or shows the
                    // end.
                    if (MoreDataUtil.isHaveMore(resp.getData().getTotal(), 10, page)) {
                        adapter.setLoadMoreEnabled(true);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.setLoadMoreEnabled(false);
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // The first page replaces the list. A short page ends paging at once: 7 notes
                    // give loadMoreEnd, while exactly 10 leave load-more open for page 2.
                    notes.clear();
                    notes.addAll(resp.getData().getList());
                    HtmlUtils.fillNoteInfo(notes);
                    adapter.setLoadMoreEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (notes.size() < 10) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Runs on both the append and replace paths, to toggle the empty view and notify
                // the adapter.
                updateEmptyView();
                break;
            case 10244:
                RespBase response = (RespBase) rep;
                // The toast text follows the row's state before the request: top_state 1 means the
                // user tried to unpin.
                if (!response.getStatus().equals("200")) {

                    if (notes.get(selectedPosition).getTop_state() == 1) {
                        ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_top_cancel_failed));
                    } else {
                        ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_top_failed));

                    }
                    return;
                }
                // notes has not been reloaded yet, so top_state still holds the old value and
                // picks the right message.
                if (notes.get(selectedPosition).getTop_state() == 1) {

                    ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_top_cancel_sucess));
                } else {

                    ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_top_sucess));
                }
                // The selection is cleared before reloading, because the reload replaces the rows
                // the index referred to.
                selectedPosition = -1;
                refreshNotes();
                break;
            case 10245:
                RespBase response2 = (RespBase) rep;
                // Delete checks only for status 200.
                if (!response2.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_delete_failed));
                    return;
                }


                ToastUtils.showToast(ApplicationUtils.getApp(),  getString(R.string.item_delete_sucess));
                selectedPosition = -1;
                refreshNotes();
                break;

        }

    }

    @Override
    public void onError(int whichRequest, String error) {
        // Mirrors the failure handling in onClassSucess, with the error text appended to each
        // toast.
        switch (whichRequest) {
            case 10241:
                loadMorePending = false;
                if (refreshPending) {
                    refreshPending = false;
                    refreshNotes();
                    break;
                }
                if (loadingMore) {
                    // Same step back as for a failed load-more response, so the page is retried.
                    page--;
                    adapter.loadMoreFail();
                } else {
                    adapter.setLoadMoreEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.note_query_failed) + error);
                break;
            case 10245:

                // A failed delete leaves selectedPosition set and does not reload the list.
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_delete_failed) + error);
                break;
            case 10244:
                if (notes.get(selectedPosition).getTop_state() == 1) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_top_cancel_failed) + error);
                } else {
                    ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_top_failed) + error);

                }
                break;

        }

    }

    @Override
    public void onPrcess(int whichRequest, int per) {

    }

    @OnClick({R.id.mllEmpty, R.id.mtvAddNote, R.id.mllSelectNoteCategory, R.id.mtvAddNoteRightnow, R.id.mIvAddNote})
    public void onViewClick(View v) {
        // All five views are wired to this one handler by NotesCopiedFragment_ViewBinding.
        switch (v.getId()) {
            case R.id.mllEmpty:
                // Tapping the empty placeholder retries the first page.
                refreshNotes();
                break;
            case R.id.mtvAddNoteRightnow:
            case R.id.mtvAddNote:
                HashMap<String, Object> params2 = new HashMap<>();
                NoteInfo note2 = new NoteInfo();
                // A new NoteInfo is prefilled with the current notebook id, or an empty string for
                // the all-notes entry. It is opened with 9004, so an OK return refreshes the list.
                if (!StringUtils.isEmpty(category.getId())) {
                    note2.setNotebook_id(category.getId());
                } else {
                    note2.setNotebook_id("");
                }
                params2.put("noteInfo", note2);
                IntentUtils.switchActivityForResult(getActivity(), NoteDetailActivity.class, 9004, params2);
                break;
            case R.id.mllSelectNoteCategory:
                // The result comes back to onActivityResult as request 9003.
                IntentUtils.switchActivityForResult(getActivity(), NoteCategoryActivity.class, 9003, null);
                break;
            // Same new-note flow as the two text buttons, reached from the image button, which
            // stays visible when mtvAddNote is hidden.
            case R.id.mIvAddNote:
                HashMap<String, Object> params = new HashMap<>();
                NoteInfo note = new NoteInfo();
                if (!StringUtils.isEmpty(category.getId())) {
                    note.setNotebook_id(category.getId());
                } else {
                    note.setNotebook_id("");
                }
                params.put("noteInfo", note);
                IntentUtils.switchActivityForResult(getActivity(), NoteDetailActivity.class, 9004, params);
                break;
        }
    }


    /**
     * 加载本地的笔记分类
     */
    public final void loadCategory() {
        // With nothing stored, a synthetic all-notes category with an empty id is built; that
        // empty id is what requestNotes then sends as noteid.
        String categoryJson = ConfigStore.getString(ApplicationUtils.getApp(), "note_category", "");
        if (StringUtils.isEmpty(categoryJson)) {
            category = new NoteCategoryInfo();
            category.setNotename(getString(R.string.note_all_list));
            category.setId("");
        } else {
            category = JsonUtil.getGson().fromJson(categoryJson, NoteCategoryInfo.class);
        }
        mtvCategoryName.setText(category.getNotename());
        // Adding from the header is offered only inside a real notebook, that is, one with a
        // non-empty id.
        if (StringUtils.isEmpty(category.getId())) {
            mtvAddNote.setVisibility(View.GONE);
        } else {
            mtvAddNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化下拉刷新
     */
    public final void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refreshNotes, so it too waits for a load-more page
                // that is in flight.
                refreshNotes();
            }
        });
    }

    public final void initTitleBar() {
        mCommonTitleBar.setSearchClickListener(new CommonTitleBar.OnSearchClickListener() {
            @Override
            public void onSearchClick() {
                IntentUtils.switchActivity(mContext, SearchNoteActivity.class, null);
            }
        });
        // Title bar actions are ignored; only search is handled.
        mCommonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {

            }
        });

        mCommonTitleBar.getCenterSearchEditText().setHint(R.string.search_hit);

    }

    /**
     * Same view update as loadCategory, but for a category picked at runtime. It neither saves nor
     * reloads; onActivityResult does both.
     */
    public final void setCategory(NoteCategoryInfo info) {
        category = info;
        mtvCategoryName.setText(info.getNotename());
        if (StringUtils.isEmpty(category.getId())) {
            mtvAddNote.setVisibility(View.GONE);
        } else {
            mtvAddNote.setVisibility(View.VISIBLE);
        }
    }

    public final void initAdapter() {
        adapter = new NoteListAdapter(mContext, notes);
        adapter.setPreloadCount(3);
        adapter.setAnimationType(1);
        // When the adapter reaches the bottom it calls loadMore, which increments page and
        // requests it.
        adapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View childView, int position) {


                // Only the row's more icon opens the menu. The position is stored first because
                // the menu actions run later, through handler.
                if (childView.getId() == R.id.iv_more) {
                    selectedPosition = position;
                    showPopMenu(childView, position);
                }
            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        // Tapping a row opens its note with request 9004, so an OK return reloads the list.
        mRecycleView.addOnItemTouchListener(new AbstractBindingHelper() {
            @Override
            public void bindView(BaseItemAdapter adapter, View v, int position) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("noteInfo", notes.get(position));
                // mContext must be an Activity here for the cast to succeed.
                IntentUtils.switchActivityForResult((Activity) mContext, NoteDetailActivity.class, 9004, params);
            }
        });

        mRecycleView.setAdapter(adapter);
    }

    /**
     * 显示弹出菜单栏
     */
    public final void showPopMenu(View v, final int position) {
        // Menu item id 1 is delete and 2 toggles pinning; each is posted to handler rather than
        // run inside the click callback.
        DropPopMenu dropPopMenu = new DropPopMenu(mContext);
        dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPos, long id, MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == 1) {
                    handler.sendEmptyMessage(12018);
                } else if (itemId == 2) {
                    handler.sendEmptyMessage(12019);
                }


            }
        });
        dropPopMenu.setTriangleIndicatorViewColor(Color.argb(160, 0, 0, 0));// 指示器三角形颜色
        dropPopMenu.setBackgroundResource(R.drawable.bg_drop_menu);// 背景颜色
        dropPopMenu.setItemTextColor(Color.WHITE);
        dropPopMenu.setIsShowIcon(true);// 是否显示图标
        // The menu labels depend on the row's current top_state.
        dropPopMenu.setMenuList(buildMenuItems(notes.get(position)));
        dropPopMenu.show(v);
    }

    /**
     * Receives the menu messages: 12018 asks for delete confirmation and 12019 sends the pin
     * toggle. Returning false leaves the message unclaimed by the callback.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12018:
                    showDeleteDialog();
                    break;
                case 12019:
                    changeTopState();
                    break;
            }
            return false;
        }
    });

    public final List<MenuItem> buildMenuItems(NoteInfo info) {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.ic_item_delete, 1, getString(R.string.item_edit_delete)));
        // top_state 1 means pinned, so the second entry offers to unpin.
        if (info.getTop_state() == 1) {
            menuItems.add(new MenuItem(R.mipmap.ic_item_top, 2, getString(R.string.item_edit_top_cancel)));
        } else {
            menuItems.add(new MenuItem(R.mipmap.ic_item_top, 2, getString(R.string.item_edit_top)));
        }
        return menuItems;
    }

    /**
     * 删除前确认
     */
    public final void showDeleteDialog() {
        AlertDialog.newBuilder(mContext).setMessage(R.string.item_note_delete_confirm)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes; cancel just closes the dialog.
                        deleteNote();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 设置是否置顶
     */
    public final void changeTopState() {
        try {
            UserInfo mCurrentUser = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
            Map<String, Object> params = new HashMap<>();
            params.put("uid", mCurrentUser.getId());
            params.put("token", mCurrentUser.getToken());
            params.put("notepageid", notes.get(selectedPosition).getId());
            // Sends the opposite of the row's state: top_state 1 gives topstate 0, and anything
            // else gives 1. Thrown exceptions are only printed, so no callback or toast follows.
            if (notes.get(selectedPosition).getTop_state() == 1) {
                params.put("topstate", "0");
            } else {
                params.put("topstate", "1");
            }
            BookApi.postWithCode(ApplicationUtils.getApp(), 10244, params, null, null, RespBase.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public final void deleteNote() {
        try {
            UserInfo mCurrentUser = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
            Map<String, Object> params = new HashMap<>();
            params.put("uid", mCurrentUser.getId());
            params.put("token", mCurrentUser.getToken());
            params.put("notepageid", notes.get(selectedPosition).getId());//要删除的笔记ID
            // The result arrives as request 10245; on success the list is reloaded from page 1.
            BookApi.postWithCode(ApplicationUtils.getApp(), 10245, params, null, null, RespBase.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public void requestNotes(int page, int pageSize) {
        // Builds the page request for the current category with the user's uid and token; the
        // result returns as 10241.
        UserInfo mCurrentUser = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", mCurrentUser.getId());
        params.put("token", mCurrentUser.getToken());
        params.put("pageSize", pageSize);//每页条数
        params.put("pageNo", page);//当前页
        params.put("noteid", category.getId());//笔记本ID
        try {
            BookApi.postWithCode(ApplicationUtils.getApp(), 10241, params, null, null, RespNoteInfoList.class, this);
            // Set only after dispatch succeeds. A refresh leaves it false because refreshNotes
            // cleared loadingMore.
            loadMorePending = loadingMore;
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public final void loadMore() {
        // Marks the next 10241 result as an append and advances to the next page.
        loadingMore = true;
        page++;
        adapter.setLoadMoreEnabled(true);
        requestNotes(page, 10);
    }

    public final void updateEmptyView() {
        // mllNetError is hidden in both cases; the list and the empty placeholder swap depending
        // on whether notes has any entries.
        if (notes.size() == 0) {
            mllEmpty.setVisibility(View.VISIBLE);
            mllNetError.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            mllEmpty.setVisibility(View.GONE);
            mllNetError.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }
        adapter.notifyListChanged();
    }

}
