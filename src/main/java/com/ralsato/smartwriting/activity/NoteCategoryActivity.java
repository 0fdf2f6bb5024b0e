/*
 * Shows the user's note categories in a paged, pull-to-refresh list and hands the tapped one back
 * to the caller through setResult. initData builds the adapter and the swipe listener, then
 * refresh asks loadCategories for page 1; the adapter's load-more callback calls loadNextPage for
 * later pages. Each server reply comes back through onClassSucess or onError, keyed by the request
 * code its sender passed, and those handlers rebuild categories, the list the adapter reads. The
 * item menu stores selectedPosition and then posts a message to handler, and the rename and delete
 * dialogs read that position; create, rename and delete each call refresh on success.
 */
package com.ralsato.smartwriting.activity;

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
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.popmenu.DropPopMenu;
import com.ralsato.commonlibrary.UI.popmenu.MenuItem;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.NoteCategoryInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.RespNoteCategoryList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractBindingHelper;
import unnamed.BaseItemAdapter;
import unnamed.BookApi;
import unnamed.Channel;
import unnamed.InputDialog;
import unnamed.NoteCategoryAdapter;
import unnamed.UserInfoProvider;

/**
 * 选择笔记本
 */

public class NoteCategoryActivity extends UmengFBaseActivity implements IHttpListen {

    /**
     * These views are assigned by NoteCategoryActivity_ViewBinding from the layout ids and set
     * back to null by its unbind.
     */
    @BindView(R.id.mtvAddNoteCategory)
    public ImageView mtvAddNoteCategory;
    @BindView(R.id.mllSelectNoteCategory)
    public LinearLayout mllSelectNoteCategory;
    @BindView(R.id.mllEmpty)
    public LinearLayout mllEmpty;
    @BindView(R.id.mllNetError)
    public LinearLayout mllNetError;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.mtvAllInfo)
    public TextView mtvAllInfo;

    /**
     * The page that is being requested or was last loaded, counted from 1. loadNextPage increments
     * it before it sends the request, and the failure paths step it back, so a failed load of page
     * 3 leaves it at 2.
     */
    public int pageNo = 1;
    /**
     * True while the outstanding list request is a next-page load rather than a refresh; the reply
     * handlers read it to decide whether to append to categories or replace it.
     */
    public boolean loadingMore = false;
    /**
     * Set from loadingMore after loadCategories has sent its request, so it is true only while a
     * next-page request is in flight. It is cleared as soon as that request's reply or error
     * arrives.
     */
    private boolean loadMorePending = false;
    /**
     * Records a refresh that was asked for while a next-page request was in flight. The handlers
     * for request 10242 then run that refresh instead of applying the page they received.
     */
    private boolean refreshPending = false;
    public NoteCategoryAdapter adapter;
    /**
     * Index into categories of the row whose menu was opened; it stays -1 until a menu button is
     * tapped. The rename and delete paths index categories with it rather than being passed a
     * position.
     */
    public int selectedPosition = -1;
    /**
     * The backing list shared with the adapter. After a successful refresh, slot 0 holds a
     * synthetic all-notes entry and the server's categories follow it.
     */
    public List<NoteCategoryInfo> categories = new ArrayList();
    /**
     * Runs the rename or delete dialog from a message posted by the menu's click callback, instead
     * of inside that callback.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 12018: 删除笔记本, 12020: 重命名笔记本
            switch (msg.what) {
                case 12018:
                    showDeleteDialog();
                    break;
                case 12020:
                    showRenameDialog();
                    break;

            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_category;
    }

    @Override
    public void preSetContentView() {
        // 设置titlebar
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Order matters here: the adapter must exist before refresh calls adapter.setLoadMoreEnabled.
     * The spinner is switched on by hand because calling setRefreshing(true) from code does not
     * fire onRefresh.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setupRecyclerView();
        setupSwipeRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();

    }

    public final void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull gesture reloads the list from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    public final void setupRecyclerView() {
        adapter = new NoteCategoryAdapter(this, categories);
        adapter.setLoadMoreStyle(3);
        adapter.setLoadingStyle(1);
        adapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();

            }

        });
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // Only the row's menu button opens the menu. The position is stored first because
                // the dialogs that follow read selectedPosition later.
                if (view.getId() == R.id.mtvNoteListMenu) {
                    selectedPosition = position;
                    showItemMenu(view, position);

                }
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row returns that category to the caller under the extra select_note with
        // RESULT_OK and closes the screen. The cast needs NoteCategoryInfo to be Serializable at
        // runtime, and row 0 after a refresh is the synthetic all-notes entry.
        mRecycleView.addOnItemTouchListener(new AbstractBindingHelper() {

            @Override
            public void bindView(BaseItemAdapter adapter, View view, int position) {
                Intent data = new Intent();
                data.putExtra("select_note", (Serializable) categories.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();

            }
        });
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Reloads from page 1 and replaces the list when the reply succeeds. If a next-page request is
     * still in flight, it only sets refreshPending and returns; the 10242 handlers run the refresh
     * when that request finishes, so the late page cannot overwrite the new list.
     */
    public final void refresh() {
        if (loadMorePending) {
            refreshPending = true;
            return;
        }
        loadingMore = false;
        this.pageNo = 1;
        // Load-more stays off until the page-1 reply decides whether more pages exist.
        adapter.setLoadMoreEnabled(false);
        loadCategories(pageNo, 10);
    }

    /**
     * Chooses between the empty view and the list by the size of categories alone, and hides the
     * network-error view in both cases. After a successful refresh the list holds at least the
     * synthetic entry, so the empty view appears when the end-of-data status has cleared the list.
     */
    public final void updateEmptyState() {

        if (categories.size() == 0) {
            mllEmpty.setVisibility(View.VISIBLE);
            mllNetError.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);

        } else {
            mllEmpty.setVisibility(View.GONE);
            mllNetError.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            adapter.hideEmptyView();

        }
    }

    /**
     * Called from the adapter's load-more callback. pageNo is raised before the send, so after
     * page 1 this asks for page 2 with page size 10; the failure paths in onClassSucess and
     * onError roll it back.
     */
    public final void loadNextPage() {
        loadingMore = true;
        this.pageNo++;
        adapter.setLoadMoreEnabled(true);
        loadCategories(pageNo, 10);
    }

    /**
     * Handles successful replies by request code: 10242 comes from loadCategories, 10243 from
     * createCategory, 10246 from deleteCategory and 10247 from renameCategory. Replies that arrive
     * after the activity is finishing or destroyed are dropped, so no views are touched.
     */
    @Override
    public void onClassSucess(int requestCode, Object data) {
        if (NoteCategoryActivity.this.isDestroyed() || NoteCategoryActivity.this.isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 10242:
                // The list request is no longer in flight, so the flag is cleared before any early
                // exit.
                loadMorePending = false;
                // A refresh requested during the load wins: the page just received is discarded
                // and page 1 is requested instead.
                if (refreshPending) {
                    refreshPending = false;
                    refresh();
                    break;
                }
                RespNoteCategoryList resp = (RespNoteCategoryList) data;
                // This status ends paging. Unless loading more, it also clears the list and leaves
                // the empty view showing.
                if (resp.getStatus().equals("10000003")) {
                    if (!loadingMore) {
                        categories.clear();
                    }
                    adapter.setLoadMoreEnabled(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setLoadEnd(true);
                    updateEmptyState();
                } else if (resp.getStatus().equals("200") || resp.getStatus().equals("000000")) {
                    if (loadingMore) {
                        // The new page is appended after the existing rows, and the synthetic
                        // entry stays first.
                        categories.addAll(resp.getData().getList());
                        mSwipeRefreshLayout.setRefreshing(false);
                        // isHaveMore takes the total, the page size 10 and the current pageNo.
                        // When it reports no more pages, load-more is turned off and the adapter
                        // is marked as ended.
                        if (MoreDataUtil.isHaveMore(resp.getData().getTotal(), 10, pageNo)) {
                            adapter.setLoadMoreEnabled(true);
                            adapter.finishLoadMore();
                        } else {
                            adapter.setLoadMoreEnabled(false);
                            adapter.setLoadEnd(true);
                        }
                        updateEmptyState();
                    } else {
                        // On a refresh the list is rebuilt: a synthetic first entry with an empty
                        // id, the localized all-notes name and the count from getNotetotal goes
                        // ahead of the server's categories.
                        categories.clear();
                        NoteCategoryInfo allInfo = new NoteCategoryInfo();
                        allInfo.setId("");
                        allInfo.setNotename(getString(R.string.note_all_note));
                        allInfo.setCount(resp.getData().getNotetotal());
                        categories.add(allInfo);
                        categories.addAll(resp.getData().getList());
                        adapter.setLoadMoreEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The size includes the synthetic entry. With 9 server items the list has
                        // 10 rows and load-more stays open; with 8 items it has 9 rows and is
                        // marked ended.
                        if (categories.size() < 10) {
                            adapter.setLoadEnd(true);
                        } else {
                            adapter.finishLoadMore();
                        }
                        updateEmptyState();

                    }
                    // The summary line is filled from getTotal with the note_all_info format after
                    // every successful page, whether it was a refresh or an append.
                    mtvAllInfo.setText(String.format(ApplicationUtils.getApp().getString(R.string.note_all_info), resp.getData().getTotal()));

                } else {
                    // For any other status the code shows a toast and stops the spinner. For a
                    // next-page load it also steps pageNo back, so a retry asks for the same page
                    // again.
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_query_failed);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (loadingMore) {
                        pageNo--;
                        adapter.failLoadMore();
                    }
                }
                break;
            // Create, delete and rename count as done only on status 200, and then reload from
            // page 1; any other status only shows a toast and leaves the list as it is.
            case 10243:
                RespBase rb = (RespBase) data;
                if (!rb.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.note_add_failed);
                } else {
                    refresh();
                }
                break;
            case 10246:
                RespBase rbp = (RespBase) data;
                if (!rbp.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.item_delete_category_failed);

                } else {
                    refresh();
                }
                break;
            case 10247:
                RespBase rbu = (RespBase) data;
                if (!rbu.getStatus().equals("200")) {
                    ToastUtils.showToast(ApplicationUtils.getApp(), R.string.item_modify_category_failed);
                } else {
                    refresh();
                }
                break;
        }

    }

    @Override
    public void onSucess(int requestCode, String code) {

    }


    /**
     * Handles request failures for the same request codes. For the list request it first runs a
     * pending refresh, just as onClassSucess does. A failed next-page load steps pageNo back and
     * marks the adapter's load as failed; a failed refresh stops the spinner and turns load-more
     * back on. Each case then shows its failure text with the error appended.
     */
    @Override
    public void onError(int requestCode, String error) {
        switch (requestCode) {
            case 10242:
                loadMorePending = false;
                if (refreshPending) {
                    refreshPending = false;
                    refresh();
                    break;
                }
                if (loadingMore) {
                    pageNo--;
                    adapter.failLoadMore();
                } else {
                    adapter.setLoadMoreEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.note_query_failed) + error);

                break;
            case 10243:
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.note_add_failed) + error);
                break;
            case 10246:
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_delete_category_failed) + error);
                break;
            case 10247:
                ToastUtils.showToast(ApplicationUtils.getApp(), getString(R.string.item_modify_category_failed) + error);
                break;
        }
    }

    @Override
    public void onProcessStart(int code) {

    }

    @Override
    public void onFinished(int code) {

    }

    @Override
    public void onPrcess(int code, int p) {

    }

    /**
     * Bound by NoteCategoryActivity_ViewBinding. Tapping the empty view retries the refresh; the
     * add button opens an input dialog, and the confirmed text is passed to createCategory as the
     * name.
     */
    @OnClick({R.id.mllEmpty, R.id.mtvAddNoteCategory})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.mllEmpty) {
            refresh();
        } else if (id == R.id.mtvAddNoteCategory) {
            InputDialog dialog = new InputDialog(this);
            dialog.setHint(getString(R.string.note_category_add_hint));
            dialog.setOnConfirmListener(inputDialog -> {
                createCategory(inputDialog, null);
            });
            dialog.show();
        }
    }

    /**
     * Posts the list request with the stored user's id and token, the channel id and the paging
     * values. The reply comes back to this activity's IHttpListen callbacks with request code
     * 10242.
     */
    public void loadCategories(int pageIndex, int pageSize) {

        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("channelid", Channel.CHANNEL_RALSATO.getValue());
        params.put("pageSize", pageSize);
        params.put("pageNo", pageIndex);
        try {
            BookApi.postWithCode(ApplicationUtils.getApp(), 10242, params, null, null, RespNoteCategoryList.class, this);
            // The flag is updated only after a send that does not throw. If postWithCode throws,
            // the exception is printed and loadMorePending keeps its earlier value.
            loadMorePending = loadingMore;
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a drop-down menu anchored to the row's menu button. Choosing item id 1 posts the
     * rename message and id 2 posts the delete message, matching the ids set in buildMenuItems.
     */
    public final void showItemMenu(View anchorView, int position) {

        DropPopMenu menu = new DropPopMenu(this);
        menu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id, MenuItem cMenuItem) {
                int itemId = cMenuItem.getItemId();
                if (itemId == 1) {
                    handler.sendEmptyMessage(12020);
                } else if (itemId == 2) {
                    handler.sendEmptyMessage(12018);
                }
            }
        });
        menu.setTriangleIndicatorViewColor(Color.argb(160, 0, 0, 0));
        // 设置背景
        menu.setBackgroundResource(R.drawable.bg_drop_menu);
        menu.setItemTextColor(Color.WHITE);
        menu.setIsShowIcon(true);
        menu.setMenuList(buildMenuItems(categories.get(position)));
        menu.show(anchorView);
    }

    /**
     * Every category gets the same two entries: rename with id 1 and delete with id 2, the ids
     * that showItemMenu dispatches on.
     */
    public final List<MenuItem> buildMenuItems(NoteCategoryInfo category) {
        category.toString();
        List<MenuItem> list = new ArrayList<MenuItem>();
        list.add(new MenuItem(R.mipmap.ic_item_rename, 1, getString(R.string.item_edit_modify_name)));
        list.add(new MenuItem(R.mipmap.ic_item_delete, 2, getString(R.string.item_edit_delete)));
        return list;
    }

    /**
     * Fills the dialog with the selected category's current name; the confirmed text goes to
     * renameCategory.
     */
    public final void showRenameDialog() {
        InputDialog dialog = new InputDialog(this);
        dialog.setText(categories.get(selectedPosition).getNotename());
        dialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String newText) {
                renameCategory(newText);
            }
        });
        dialog.show();
    }

    /**
     * Sends request 10247 with the id of the category at selectedPosition and the new name;
     * onClassSucess refreshes the list when the status is 200.
     */
    public final void renameCategory(String name) {
        try {
            UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", userInfo.getId());// 用户id
            params.put("token", userInfo.getToken());// 用户token
            NoteCategoryInfo category = categories.get(selectedPosition);
            params.put("noteid", category.getId());// 笔记id
            params.put("notename", name);// 笔记本名称
            BookApi.postWithCode(ApplicationUtils.getApp(), 10247, params, null, null, RespBase.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first; only the positive button calls deleteCategory, and the negative
     * button's handler is empty.
     */
    public final void showDeleteDialog() {
        AlertDialog.Builder builder = AlertDialog.newBuilder(this);
        builder.setMessage(R.string.item_note_category_delete_confirm).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCategory();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Sends request 10246 with the id of the category at selectedPosition. A failure shows up as a
     * toast from onClassSucess or onError.
     */
    public final void deleteCategory() {
        try {
            UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", userInfo.getId());// 用户id
            params.put("token", userInfo.getToken());// 用户token
            NoteCategoryInfo category = categories.get(selectedPosition);
            params.put("noteid", category.getId());// 笔记id
            BookApi.postWithCode(ApplicationUtils.getApp(), 10246, params, null, null, RespBase.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends request 10243 with the user's id and token, the channel id and the new name; on
     * success the list reloads from page 1.
     */
    public final void createCategory(String name, Object de) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("channelid", Channel.CHANNEL_RALSATO.getValue());
        params.put("notename", name);
        try {
            BookApi.postWithCode(ApplicationUtils.getApp(), 10243, params, null, null, RespBase.class, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
