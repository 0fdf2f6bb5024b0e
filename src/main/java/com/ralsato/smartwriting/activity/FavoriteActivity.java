/*
 * Shows the signed-in user's saved favourites as a paged server list, lets the user select and
 * delete them in an edit mode, and offers to save a web link found in the clipboard. initData
 * builds the list and pull-to-refresh, then loadFirstPage calls fetchPage, which sends query
 * request 5032; onClassSucess and onError fill or roll back the favourites list and the adapter's
 * load-more state. On each resume, checkClipboardUrl splits the clipboard into clipTitle and
 * clipUrl, and showSaveUrlDialog starts a background thread running fetchFavouriteFromUrl. That
 * thread scrapes the page with Jsoup and posts the built item to the handler, which uploads it
 * (request 5030) and reloads page 1 after a successful reply. The adapter is built on the same
 * favourites list, and editMode, page, loadingMore, loadMorePending and refreshPending together
 * coordinate the edit mode and paging flows.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.UI.utils.ClipboardUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.activity.SampleWebViewACT;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqFavouriteDelete;
import com.ralsato.smartbook.bean.net.ReqFavouriteQuery;
import com.ralsato.smartbook.bean.net.ReqFavouriteUpload;
import com.ralsato.smartbook.bean.net.RespFavouriteQuery;
import com.ralsato.smartbook.pregnant_bean.FavouriteInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AbstractBindingHelper;
import unnamed.BaseItemAdapter;
import unnamed.BookApi;
import unnamed.FavouriteListAdapter;
import unnamed.UserInfoProvider;

public class FavoriteActivity extends UmengFBaseActivity implements View.OnClickListener, IHttpListen {

	@BindView(R.id.rv_list)
    public RecyclerView mRecycleView;
	@BindView(R.id.ll_root)
	public LinearLayout mRootView;
	@BindView(R.id.swipeLayout)
	public SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.rl_empty_container)
	public ScrollView mrlEmptyLayout;
	@BindView(R.id.ll_delete_container)
	public LinearLayout mllDelete;

	public FavouriteListAdapter adapter; 
    public List<FavouriteInfoBean> favourites = new ArrayList<FavouriteInfoBean>();
    public List<FavouriteInfoBean> selectedFavourites = new ArrayList<FavouriteInfoBean>();
    
    public TextView deleteButton;
    public TextView selectAllText;
    public CheckBox selectAllBox;
    
    public boolean editMode = false;
    
    public int page = 1;
    public boolean loadingMore =false;
    private boolean loadMorePending = false;
    private boolean refreshPending = false;
    
    public String clipUrl;
    public String clipTitle;
    
    /**
     * Receives messages posted by the scrape thread and by request callbacks and maps each message
     * code to a UI action on this activity.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback()
	{
		
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 101001:
				{
					promptSaveClipboardUrl(FavoriteActivity.this);
					break;
				}
				case 101002:
					refreshEmptyState(FavoriteActivity.this);
					break;
				// msg.obj carries the FavouriteInfoBean that fetchFavouriteFromUrl built, and it
				// is sent to the server here.
				case 101003:
				{
					uploadFavourite((FavouriteInfoBean)msg.obj);
					break;
				}
				// Arrives 100 ms after a successful upload; the spinner is shown and page 1 is
				// refetched so the new item appears.
				case 101005:
				{
					mSwipeRefreshLayout.setRefreshing(true);
					reloadFirstPage(FavoriteActivity.this);
					break;
				}
				// Closes the progress dialog opened when the save dialog's positive button was
				// pressed; it is sent on both scrape success and failure.
				case 100001:
				{
					dismissProgressDialog();
				
					break;
				}
			}
			
			// Returning true marks every message as handled, including codes with no case.
			return true;
		}
	});


	/**
	 * 全选或取消全选所有条目
	 */
	public final void toggleSelectAll() {
        // The current label text picks the direction: "select all" checks every item and flips the
        // label, while "select none" unchecks everything and empties the selection; a label
        // matching neither string does nothing.
        if (selectAllText.getText().toString().equals(getString(R.string.edit_select_all))) {
            for (FavouriteInfoBean deviceDatum : favourites) {
                if (!deviceDatum.isChecked()) {
                    deviceDatum.setChecked(true);
                    // Keeps selectedFavourites free of duplicates, because toggleSelection
                    // compares its size with favourites.size().
                    if (!selectedFavourites.contains(deviceDatum)) {
                        selectedFavourites.add(deviceDatum);
                    }
                }
            }

            selectAllBox.setChecked(true);
            adapter.refreshItems();
            selectAllText.setText(R.string.edit_select_no);
        } else if (selectAllText.getText().toString().equals(getString(R.string.edit_select_no))) {
            for (FavouriteInfoBean deviceDatum : favourites) {
                deviceDatum.setChecked(false);
            }
            selectedFavourites.clear();
            adapter.refreshItems();
            selectAllText.setText(R.string.edit_select_all);
            selectAllBox.setChecked(false);
        }
	}
	
	/**
	 * 弹出确认删除的alert窗口
	 */
	public final void showDeleteConfirm()
	{
		new AlertDialog.Builder(this).setTitle(R.string.dlg_tip).setMessage(R.string.favourite_delete_confirm)
				.setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						
						// Only the positive button deletes; cancel just closes the dialog.
						deleteSelected();
						dialog.dismiss();
					}
				}).show();
	}
		
	/**
	 * 执行删除操作，向服务上传删除的条目
	 */
	public final void deleteSelected()
	{
		// Items are removed locally before the server request is sent, so the list updates at
		// once; a failed delete only shows a toast in onError and the items are not put back.
		for (FavouriteInfoBean fivInfo : selectedFavourites) {
			if (favourites.contains(fivInfo)) {
				favourites.remove(fivInfo);
			}
		}
		
		// exitEditMode leaves selectedFavourites intact, and deleteFavourites below still needs
		// that list to build the id list.
		exitEditMode();
		
        refreshEmptyState();
        
        deleteFavourites(selectedFavourites);
	}
	
	/**
	 * 显示保存剪贴板url的窗口
	 */
	public final void showSaveUrlDialog()
	{
        // The dialog shows the parsed link, and clipTitle stays set for the scrape that follows.
        new AlertDialog.Builder(this).setTitle(R.string.favourite_confirm).setMessage(clipUrl)
				.setNegativeButton(R.string.dlg_ignore, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.dlg_sure, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						setProgressNumber(getString(R.string.favourite_processing));
					
						// Jsoup's network fetch runs off the main thread because Android forbids
						// network I/O on the UI thread; the result comes back through the handler.
						new Thread()
						{
							public void run()
							{
								// clipUrl is read when the thread runs, not when the dialog was
								// shown.
								fetchFavouriteFromUrl(clipUrl);
							}
						}.start();
					}
				}).show();
	}
	
	/**
	 * 应用编辑模式
	 */
	public final void applyEditMode()
	{
		// Entering edit mode always starts with nothing checked and an empty selection; a false
		// flag falls through to exitEditMode.
		if (editMode)
		{
		    adapter.setEditMode(true);
            mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.icon_cancel));
			for (int i =0; i<favourites.size(); i++) {
				FavouriteInfoBean fivInfo = favourites.get(i);
				fivInfo.setChecked(false);
			}
				
			selectedFavourites.clear();
			
		    adapter.refreshItems();
			// The bottom bar's views are looked up and their labels reset every time edit mode is
			// entered.
			showEditBar();
		}else 
		{
			exitEditMode();
		}
	}
	
	/**
	 * 退出编辑模式
	 */
	public final void exitEditMode()
	{
		// Item checked flags are left as they are; applyEditMode clears them the next time edit
		// mode is entered.
		editMode = false;
		mllDelete.setVisibility(View.GONE);
		adapter.setEditMode(false);
		 mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.icon_edit));
		adapter.refreshItems();
	}

	/**
	 * 显示底部的删除栏
	 */
	public final void showEditBar() {
	    mllDelete.setVisibility(View.VISIBLE);
	    // deleteButton, selectAllText and selectAllBox stay null until this first runs, so
	    // toggleSelection and toggleSelectAll rely on edit mode having been entered first.
	    deleteButton = findViewById(R.id.tv_delete);
	    selectAllText = findViewById(R.id.tv_selectall);
	    selectAllBox = findViewById(R.id.media_delete_selectall_checkbox);
	    selectAllText.setOnClickListener(this);
	    deleteButton.setOnClickListener(this);
	    selectAllBox.setOnClickListener(this);
        selectAllText.setText(R.string.edit_select_all);
        selectAllBox.setChecked(false);
	}
	
	/**
	 * 刷新空列表状态
	 */
	public final void refreshEmptyState()
	{
        // An empty list hides the list, the refresh container and the delete bar and shows the
        // empty view; a non-empty list reverses this and redraws the items.
        if (favourites.size() == 0) {
            mrlEmptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mllDelete.setVisibility(View.GONE);
        } else {
            mrlEmptyLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.VISIBLE);
            adapter.refreshItems();
        }
	}
		
	/**
	 * Flips the checked state of the item at position and keeps the select-all label and box in
	 * step: removing the last selection resets them to "select all", and selecting, for example,
	 * the third of 3 items makes the size 3 equal 3 and switches them to "select none".
	 */
	public final void toggleSelection(int position)
	{
		FavouriteInfoBean fivInfo = favourites.get(position);
		if (fivInfo.isChecked())
		{
			fivInfo.setChecked(false);
			selectedFavourites.remove(fivInfo);
			if (selectedFavourites.size() == 0)
			{
                selectAllText.setText(R.string.edit_select_all);
				selectAllBox.setChecked(false);
			}
		} else
		{
			fivInfo.setChecked(true);
			selectedFavourites.add(fivInfo);
			if (selectedFavourites.size() == favourites.size())
			{
                selectAllText.setText(R.string.edit_select_no);
				selectAllBox.setChecked(true);
			}
		}
		
		adapter.refreshItems();
	}
	
	/**
	 * 从服务器拉取第一页数据
	 */
	public final void loadFirstPage() {
		// While a next-page request is still outstanding, the refresh is only flagged; the 5032
		// callback drops that response and calls this method again, so a late page can't be
		// appended after the reset.
		if (loadMorePending) {
			refreshPending = true;
			return;
		}
		loadingMore = false;
		page = 1;
		// Load-more is turned off during a refresh so the footer can't request page 2 at the same
		// time; the callback turns it back on.
		adapter.setEnableLoadMore(false);
		// The page size of 10 must match the 10 used in onClassSucess for isHaveMore and the
		// short-first-page check.
		fetchPage(page, 10);
	}
	
	/**
	 * 从服务器拉取下一页加载
	 */
	public final void loadMore() {
		loadingMore = true;
		// page is raised before the request is sent, and onError steps it back on failure: page 1
		// becomes 2, then returns to 1 if the request fails.
		page++;
		adapter.setEnableLoadMore(true);
		fetchPage(page, 10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back while editing leaves edit mode instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode)
		{
			editMode = !editMode;
			applyEditMode();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 检查剪贴板中的字符串有没有符合自定义保存格式
	 */
	public final boolean checkClipboardUrl() {
		 CharSequence clipText=ClipboardUtils.getText(this);
	        if(clipText==null){
	            return false;
	        }
	        String xmlStrClip=null;
	        // Only the exact String class passes, so styled CharSequence types such as a
	        // SpannableString are rejected.
	        if(!clipText.getClass().equals(String.class)){
	            return false;
	        }
	        xmlStrClip=(String)clipText;
	        
	        // clipUrl and clipTitle are overwritten even on the paths that return false.
	        clipUrl = xmlStrClip;
	        clipTitle = "";
	        
	        
	        if (TextUtils.isEmpty(clipUrl)) {
				return false;
			}
	        
	        // Shorter text can't hold the "http" prefix, and substring(0, 4) would throw.
	        if (clipUrl.length() < 4) {
				return false;
			}
	        
	        String header = clipUrl.substring(0, 4);
			if (header.compareToIgnoreCase("http") != 0) {
				return false;
			}
			
			
			int pos = clipUrl.indexOf("http://");
			int securePos = clipUrl.indexOf("https://");
			if (pos == -1 || (securePos != -1 && securePos < pos)) {
				pos = securePos;
			}
			
			if (pos != -1) {
				if (pos == 0)
					clipUrl = clipUrl.substring(pos);
				else{
					clipTitle = clipUrl.substring(0, pos);
					clipUrl = clipUrl.substring(pos);
				}
			} else {
					ToastUtils.showToast(getApplicationContext(), R.string.favourite_invalid_url);
				return false;
			}
			
			if (clipUrl.length() < 15) {
				ToastUtils.showToast(getApplicationContext(), R.string.favourite_invalid_url);
				return false;
			}
	        
	        
	        return true;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The clipboard is checked on every resume, so the save prompt can come back each time the
		// user returns with a link copied.
		if (checkClipboardUrl()) {
			showSaveUrlDialog();
		}	
	}
	
	/**
	 * 初始化列表
	 */
	public final void setupRecycler() {
        // The adapter gets this activity's favourites list itself, so changes made here show up
        // after refreshItems().
        adapter = new FavouriteListAdapter(this, favourites);
		adapter.setPreLoadNumber(5);
		adapter.setLoadingViewPosition(1);
		// When the footer asks for more items, the next page is fetched.
		adapter.setOnLoadMoreListener(()->{
			loadMore();
		});
		mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.addOnItemTouchListener(new AbstractBindingHelper() {
            @Override
            public void bindView(BaseItemAdapter itemAdapter, View itemView, int position) {
                 // In edit mode a tap toggles the item's selection; otherwise the item's URL and
                 // title are passed to the web view screen.
                 if (editMode)
                           toggleSelection(position);
                       else
                       {
                       	   HashMap<String, String> params = new HashMap<>();
						   params.put("url", (favourites.get(position)).getFavouriteURL());
						   params.put("title", (favourites.get(position)).getFavouriteName());
                           IntentUtils.switchActivity(FavoriteActivity.this, SampleWebViewACT.class,params);
                       }
            }
        });
		
        mRecycleView.setAdapter(adapter);
		
		
	}
	
	public final void setupSwipeRefresh() {
		mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
		// Pull-to-refresh restarts from page 1 and is subject to the same deferral while a next
		// page is loading.
		mSwipeRefreshLayout.setOnRefreshListener(()->{
			loadFirstPage();
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pregnant_favourite;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setupRecycler();
		setupSwipeRefresh();
		// The spinner is shown before the first request; every 5032 outcome turns it off.
		mSwipeRefreshLayout.setRefreshing(true);
		loadFirstPage();
	}

	@Override
	public void initView(final Bundle savedInstanceState) {
		// 设置状态栏黑色字体
		StatusBarUtils.setStatusBarLightMode(this, true);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Edit mode can't be entered with an empty list; a toast is shown instead.
                if(getFavourites(FavoriteActivity.this).size() == 0) {
                    ToastUtils.showToast(getApplicationContext(), R.string.favourite_empty);
                    return;
                }
                editMode = !editMode;
                applyEditMode();
            }
        });
	}

	@Override
	public void preSetContentView() {
		TitleBar.initStyle(new TitleBarLightStyle());
	}

    /**
     * Sends query 5032 with the user's id, token, and page number and size as strings.
     * loadMorePending copies loadingMore only after the send returns without throwing, so a
     * first-page request never marks itself pending.
     */
    public void fetchPage(int page,int pageSize){
		UserInfo userInfo=UserInfoProvider.getUserInfo(this);
		ReqFavouriteQuery reqFavouriteQuery = new ReqFavouriteQuery();
		reqFavouriteQuery.setUid(userInfo.getId());
		reqFavouriteQuery.setToken(userInfo.getToken());
        reqFavouriteQuery.setPageNO(String.valueOf(page));
        reqFavouriteQuery.setPageSize(String.valueOf(pageSize));

        //执行请求
        try {
			BookApi.sendRequest(getApplicationContext(), reqFavouriteQuery, 5032, this);
			loadMorePending = loadingMore;
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

	/**
	 * Sends delete request 5031 with the platform ids of the given items, and the list itself is
	 * removed from favourites beforehand by deleteSelected.
	 */
	public void deleteFavourites(List<FavouriteInfoBean> favouriteInfoBeans){
		UserInfo userInfo=UserInfoProvider.getUserInfo(this);
		ReqFavouriteDelete reqFavouriteDelete=new ReqFavouriteDelete();
		reqFavouriteDelete.setUid(userInfo.getId());
		reqFavouriteDelete.setToken(userInfo.getToken());
		java.util.List<ReqFavouriteDelete.PlatformId> ids=new ArrayList<ReqFavouriteDelete.PlatformId>();
		for(FavouriteInfoBean favouriteInfoBean:favouriteInfoBeans){
			ids.add(new ReqFavouriteDelete.PlatformId(favouriteInfoBean.getId_platfrom()));
		}
        // deleteSelected passes selectedFavourites itself, so the ids must be copied out above
        // before this clear empties the same list.
        selectedFavourites.clear();
		ReqFavouriteDelete.FavouriteInfoBeans infoBeans=new ReqFavouriteDelete.FavouriteInfoBeans();
		infoBeans.setFavouriteIds(ids);
		reqFavouriteDelete.setData(infoBeans);

		//执行请求
        try {
			BookApi.sendRequest(getApplicationContext(), reqFavouriteDelete, 5031, this);
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	/**
	 * Wraps the single item in a one-element list and sends it as upload request 5030.
	 */
	public void uploadFavourite(FavouriteInfoBean favouriteInfoBean){
		UserInfo userInfo=UserInfoProvider.getUserInfo(this);
		ReqFavouriteUpload reqFavouriteUpload=new ReqFavouriteUpload();
		reqFavouriteUpload.setUid(userInfo.getId());
		reqFavouriteUpload.setToken(userInfo.getToken());
		List<FavouriteInfoBean> favouriteInfoBeans=new ArrayList<FavouriteInfoBean>();
		favouriteInfoBeans.add(favouriteInfoBean);
		ReqFavouriteUpload.FavouriteInfoBeans infoBeans=new ReqFavouriteUpload.FavouriteInfoBeans();
		infoBeans.setFavouriteInfoBeans(favouriteInfoBeans);
		reqFavouriteUpload.setData(infoBeans);

		//执行请求
        try {
			BookApi.sendRequest(getApplicationContext(), reqFavouriteUpload, 5030, this);
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	@Override
	public void onClick(View view) {
		// The "select all" label and checkbox run the same toggle, and delete with nothing
		// selected only shows a toast.
		if(view.getId()==R.id.tv_selectall){
			toggleSelectAll();
		}else if (view.getId() == R.id.media_delete_selectall_checkbox) {
			toggleSelectAll();
		}else if(view.getId()==R.id.tv_delete){
			if (selectedFavourites.size() == 0) {
				ToastUtils.showToast(getApplicationContext(), R.string.edit_del_record);
				return;
			}
			else {
				showDeleteConfirm();
			}
		}
	}

	@Override
	public String getUmengPageName() {
		return null;
	}

	@Override
	public void onFinished(int requestCode) {

	}

	@Override
	public void onSucess(int requestCode, String json) {

	}

	@Override
	public void onClassSucess(int requestCode, Object t) {
        switch (requestCode) {
            // 查询收藏
            case 5032: {
                // Clears the pending mark first; if a refresh was deferred meanwhile, this
                // response is dropped and page 1 is fetched.
                loadMorePending = false;
                if (refreshPending) {
                    refreshPending = false;
                    loadFirstPage();
                    break;
                }
                RespFavouriteQuery respFavouriteQuery = ((RespFavouriteQuery) t);
                // Status "10000003" is handled as "no favourites": load-more is ended and, unless
                // loading more, the list is cleared. "200" and "000000" are both treated as success.
                if (respFavouriteQuery.getStatus().equals("10000003")) {
                    if (!loadingMore) {
                        favourites.clear();
                    }
                    adapter.setEnableLoadMore(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd(true);

                  	refreshEmptyState();
                    return;
                } else if (respFavouriteQuery.getStatus().equals("200") || respFavouriteQuery.getStatus().equals("000000")) {
                    // A next page is appended and MoreDataUtil.isHaveMore decides from total, size
                    // 10 and page whether the footer stays active. A first page replaces the list,
                    // and fewer than 10 items, such as 7, ends load-more at once.
                    if (loadingMore) {
                        favourites.addAll(respFavouriteQuery.getData().getFavouriteInfoBeans());

                        //关闭刷新状态
                        mSwipeRefreshLayout.setRefreshing(false);
                        //判断是否为有更多信息
                        if (MoreDataUtil.isHaveMore(respFavouriteQuery.getData().getTotal(), 10, page)) {
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setEnableLoadMore(false);
                            adapter.loadMoreEnd(true);
                        }

                        refreshEmptyState();
                    } else {
                        favourites.clear();
                        //处理数据逻辑
                        favourites.addAll(respFavouriteQuery.getData().getFavouriteInfoBeans());
                        adapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (favourites.size() < 10) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }

                      	refreshEmptyState();
                    }
                } else {
                    ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.favourite_query_failed);
                    // Any other status goes through the same rollback as a network failure, so
                    // page and the spinner are restored.
                    onError(requestCode, null);
                }
                break;
            }
            // 上传收藏
            case 5030: {
                RespBase respBase = ((RespBase) t);
                // This status shows the favourite_exist toast and skips the reload.
                if (respBase.getStatus().equals("90000001")) {
                    ToastUtils.showToast(getApplicationContext(), R.string.favourite_exist);
                    return;
                } else if (respBase.getStatus().equals("200") || respBase.getStatus().equals("000000")) {
                    // Posts 101005 after 100 ms, which shows the spinner and reloads page 1
                    // through the handler.
                    MessageUtil.SendDelayedMSG(handler.getHandler(), 101005, 100);
                }
                break;
            }
            // 删除收藏
            case 5031: {
                RespBase respBase = ((RespBase) t);
                // Only "200" shows the success toast; the list was already updated locally before
                // the request.
                if (respBase.getStatus().equals("200")) {
                    ToastUtils.showToast(getApplicationContext(), R.string.favourite_delete_ok);
                }
                break;
            }
        }
	}	

	@Override
	public void onPrcess(int requestCode, int process) {
		
	}

	@Override
	public void onProcessStart(int requestCode) {
		
	}

	@Override
	public void onError(int requestCode, String error) {
		 switch (requestCode) {
	            // 查询收藏
	            case 5032: {
	                // Same deferred-refresh check as the success path, so a refresh asked for
	                // during a failed next page still runs.
	                loadMorePending = false;
	                if (refreshPending) {
	                    refreshPending = false;
	                    loadFirstPage();
	                    break;
	                }
	                // If a next page fails, page is stepped back and the load-more footer is told.
	                // If page 1 fails, load-more is re-enabled and the spinner is stopped.
	                if (loadingMore) {
	                    page--;
	                    adapter.loadMoreFail();
	                } else {
	                    adapter.setEnableLoadMore(true);
	                    mSwipeRefreshLayout.setRefreshing(false);
	                }
	                break;
	            }
	            // 删除收藏
	            case 5031: {
	                // The error text is put into the localized failure message.
	                ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.favourite_delete_failed), error));
	                break;
	            }
	            // 上传收藏
	            case 5030: {
	                ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.favourite_add_failed), error));
	                break;
	            }
	        }
		
	}

	/**
	 * Collects absolute image URLs, first from src attributes and then from data-src, each in
	 * document order; values not starting with "http" (relative paths) are skipped, and an image
	 * with both attributes can appear twice.
	 */
	public static List<String> extractImageUrls(Document document) {	
		List<String> urls = new ArrayList<String>();
		String src = "";
		
		for (Element image : document.select("img[src]")) {
			src = image.attr("src");
			if (!TextUtils.isEmpty(src)) {
				if (src.startsWith("http")) {
					urls.add(src);
				}
			}
		}
		
		for (Element image : document.select("img[data-src]")) {
			src = image.attr("data-src");
			if (!TextUtils.isEmpty(src)) {
				if (src.startsWith("http")) {
					urls.add(src);
				}
			}
		}	
		
		return urls;
	}
	
	/**
	 * Runs on a background thread. The built item goes to the UI thread through the handler, and
	 * only on success. An IOException is printed and only the progress dialog is closed.
	 */
	public final void fetchFavouriteFromUrl(String url) {
		Document doc = null;
		FavouriteInfoBean fivInfo = new FavouriteInfoBean();
		
		try {
			doc = Jsoup.connect(url).get();		
		
			// A title taken from the clipboard prefix is preferred; otherwise the page's <title>
			// is used.
			fivInfo.setFavouriteURL(url);
			if (!TextUtils.isEmpty(clipTitle)) {
				fivInfo.setFavouriteName(clipTitle);
			}else {
				fivInfo.setFavouriteName(doc.title());
			}
			
			// The save time is stored as epoch milliseconds in string form, and the description as
			// the whole body text.
			fivInfo.setFavouriteTime(String.valueOf(System.currentTimeMillis()));
			fivInfo.setFavouriteDesc(doc.body().text());
			
			List<String> imageUrls = extractImageUrls(doc);
			if (imageUrls != null) {
				int size = imageUrls.size();
				// At most the first three image URLs are kept; with, for example, 2 found, only
				// the first and second slots are filled.
				if (size > 2) {
					fivInfo.setImageFirstURL(imageUrls.get(0));
					fivInfo.setImageSecondURL(imageUrls.get(1));
					fivInfo.setImageThirdURL(imageUrls.get(2));
				}else if (size > 1) {
					fivInfo.setImageFirstURL(imageUrls.get(0));
					fivInfo.setImageSecondURL(imageUrls.get(1));	
				} else if (size > 0) {
					fivInfo.setImageFirstURL(imageUrls.get(0));
				}
			}
			
			// 100001 is queued before 101003, so the progress dialog closes before the upload
			// starts.
			MessageUtil.SendMSG(handler.getHandler(), 100001, null);
			MessageUtil.SendMSG(handler.getHandler(), 101003, fivInfo);
			
		} catch (IOException e) {
			e.printStackTrace();
			MessageUtil.SendMSG(handler.getHandler(), 100001, null);
		}

	}
	
	/**
	 * These static pass-throughs let the handler and the title bar listener reach instance members
	 * through an explicit activity argument; setEditMode returns the value it stored.
	 */
	public static List<FavouriteInfoBean> getFavourites(FavoriteActivity activity) {
		return activity.favourites;
	}
	
	public static boolean setEditMode(FavoriteActivity activity, boolean value) {
		activity.editMode = value;
		return value;
	}
	
	public static boolean isEditMode(FavoriteActivity activity) {
		return activity.editMode;
	}
	
	public static void refreshEditMode(FavoriteActivity activity) {
        activity.applyEditMode();
	}
	
	public static void toggleSelectionAt(FavoriteActivity activity, int position) {
        activity.toggleSelection(position);
	}
	
	public static void promptSaveClipboardUrl(FavoriteActivity activity) {
        activity.showSaveUrlDialog();
	}

	public static void refreshEmptyState(FavoriteActivity activity) {
        activity.refreshEmptyState();
	}
	
	public static void reloadFirstPage(FavoriteActivity activity) {
        activity.loadFirstPage();
	}
}
