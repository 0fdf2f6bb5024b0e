/*
 * Lists catalogue books in pages of 99 with pull-to-refresh and load-more, lets the user check at
 * most one, and posts an add request for the checked book. List requests use code 5008 and the add
 * request uses 10008. Both answers come back through onClassSucess or onError, which branch on
 * that code. pageNo, loadingMore and totalCount link the request side to the reply side. A refresh
 * resets them to page 1, load-more moves to the next page, and a failed load-more steps back.
 * After a successful add, the chosen name goes back to the caller as the "bookName" extra with
 * RESULT_OK.
 */
package com.ralsato.smartwriting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralsato.commonlibrary.R;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.MoreDataUtil;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.BookListBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqAddBook;
import com.ralsato.smartbook.bean.net.ReqBookListSupplement;
import com.ralsato.smartbook.bean.net.RespBookListInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookApi;
import unnamed.BookListAdapter;
import unnamed.BookType;
import unnamed.Channel;
import unnamed.RenameBookDialog;
import unnamed.UserInfoProvider;

public class BookShopActivity extends UmengFBaseActivity implements IHttpListen {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_book_shop)
    public RecyclerView mBookRecycleView;


    @BindView(R.id.img_empty)
    public ImageView mivEmptyView;


    /**
     * Shared with the adapter. Replies change it in place and then notify the adapter.
     */
    public List<BookListBean> bookList = new ArrayList<>();
    public BookListAdapter bookAdapter;
    /**
     * The total from the latest list reply. loadMore stops once the list size equals it.
     */
    public int totalCount = 0;
    public int pageNo = 1;
    /**
     * Tells the reply handlers whether to append a page (true) or replace the list (false).
     */
    public boolean loadingMore = false;

    @BindView(R.id.ll_shop_root)
    public LinearLayout mRootView;

    @BindView(R.id.tv_submit)
    public TextView mSubmit;
    /**
     * Set by submitSelectedBook. The rename dialog may replace selectedBookName, and that value is
     * used in both the add request and the returned result.
     */
    public String selectedBookName,selectedBookId;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initSwipeRefresh();

        // The spinner is turned on by hand because setRefreshing does not call the refresh
        // listener.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshBookList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_shop;
    }

    @Override
    public String getUmengPageName() {
        return null;
    }

    public final void initAdapter() {
        bookAdapter = new BookListAdapter(this, bookList);
        bookAdapter.setEmptyViewType(5);
        bookAdapter.setFooterStatus(1);
        bookAdapter.setOnLoadMoreListener(() -> loadMore());

        mBookRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mBookRecycleView.setAdapter(bookAdapter);

        // A row click and a click on the row layout or checkbox all toggle the same item, so any
        // of these targets works.
        bookAdapter.setOnItemClickListener((adapter, view, position) -> toggleItemChecked(position));

        bookAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.layout_item_book || view.getId() == R.id.cbCheckBox){
                toggleItemChecked(position);
            }
        });


    }

    public final void initSwipeRefresh() {

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBookList();
            }
        });

    }
    public final void loadMore(){
        // Example: with totalCount 150 and 150 rows loaded, no request is made; with 99 rows
        // loaded, page 2 is requested. Before the first reply both values are 0, so nothing loads.
        if (totalCount == bookList.size()) {
            return;
        }
        // loadingMore is set before the request so the reply appends instead of replacing.
        loadingMore = true;
        pageNo++;
        bookAdapter.setLoadMoreEnabled(true);
        // The page size 99 must match the 99 used in onClassSucess for isHaveMore and for the
        // first-page size check.
        requestBookList(pageNo,99);

    }

    public final void updateEmptyView(){
        // An empty list hides the refresh layout too, so pull-to-refresh cannot be used while the
        // empty image is showing.
        if (bookList.size() == 0) {
            mivEmptyView.setVisibility(View.VISIBLE);
            mBookRecycleView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mivEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mBookRecycleView.setVisibility(View.VISIBLE);
            bookAdapter.notifyDataChanged();
        }
    }
    public final void refreshBookList(){

        // A refresh resets paging and turns load-more off while the first page loads.
        loadingMore = false;
        pageNo = 1;
        bookAdapter.setLoadMoreEnabled(false);

        requestBookList(pageNo,99);


    }


    public void requestBookList(int pageNo, int pageSize){
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);

        ReqBookListSupplement reqBookList = new ReqBookListSupplement();
        reqBookList.setPageNO(String.valueOf(pageNo));
        reqBookList.setPageSize(String.valueOf(pageSize));
        reqBookList.setToken(userInfo.getToken());
        reqBookList.setUid(userInfo.getId());
        reqBookList.setChannelId(Channel.CHANNEL_RALSATO.getValue());

        try {
            // The progress dialog shows only if posting did not throw. An exception is only
            // printed, and no reply handler runs for it.
            BookApi.postBookListInfo(this, 5008, reqBookList, this);
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            submitSelectedBook();
        }
    }

    public final void submitSelectedBook(){

        BookListBean selectedBook = null;
        // The first checked book is taken. toggleItemChecked keeps at most one row checked.
        for (BookListBean book : bookList){
            if (book.isChecked()){
                selectedBook = book;
                break;
            }
        }

        if (selectedBook==null){
            ToastUtils.showToast(getApplicationContext(),R.string.book_shop_nobook_select);
            return;
        }
        selectedBookName = selectedBook.getName();
        selectedBookId = selectedBook.getId();
        // BOOK_TYPE_BOOK_2 books are added under their catalogue name right away. Other types
        // first open a rename dialog pre-filled with that name. In both cases selectedBookId must
        // parse as an int.
        if (selectedBook.getRawBookType()==BookType.BOOK_TYPE_BOOK_2.getValue()){

            addBook(Integer.parseInt(selectedBookId),selectedBookName);
        }else{

            RenameBookDialog renameBookDialog = new RenameBookDialog(this);
            renameBookDialog.setBookName(selectedBookName);
            renameBookDialog.setOnConfirmListener(new RenameBookDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String s) {
                    selectedBookName = s;
                    addBook(Integer.parseInt(selectedBookId),selectedBookName);
                }
            });
            renameBookDialog.show();

            // This is called after show, and from then on a touch outside does not close the
            // dialog.
            renameBookDialog.setCanceledOnTouchOutside(false);
        }



    }
    public final void toggleItemChecked(int position){
        // Tapping a checked row unchecks it and leaves none checked. Checking a row first unchecks
        // every row, so at most one is ever checked.
        BookListBean innerBookList = bookList.get(position);
        if (innerBookList.isChecked()){
            innerBookList.setChecked(false);
        }else{
            for (BookListBean book : bookList){
                book.setChecked(false);
            }
            innerBookList.setChecked(true);
        }
        bookAdapter.notifyDataChanged();

    }

    @Override
    public void onProcessStart(int code) {

    }

    @Override
    public void onPrcess(int code, int myprogress) {

    }

    @Override
    public void onSucess(int code, String result) {

    }

    @Override
    public void onError(int code, String result) {
        // For any code other than 5008, which here is the add request, the server text is shown
        // when there is some.
        if (code != 5008){
            dismissProgressDialog();
            if (!TextUtils.isEmpty(result)){
                ToastUtils.showToast(getApplicationContext(),result);
            }

        }else{
            dismissProgressDialog();


            // A failed load-more steps pageNo back so the same page is asked for again. Example:
            // page 2 fails, pageNo goes back to 1, and the next loadMore asks for page 2 again.
            if (loadingMore) {
                pageNo--;
                bookAdapter.loadMoreFail();
            } else {
                // A failed refresh stops the spinner and leaves load-more enabled.
                bookAdapter.setLoadMoreEnabled(true);

                mSwipeRefreshLayout.setRefreshing(false);

            }


        }
    }

    @Override
    public void onFinished(int code) {

    }

    @Override
    public void onClassSucess(int code, Object resultobj) {
        if (code == 5008) {
            dismissProgressDialog();
            RespBookListInfo info = (RespBookListInfo) resultobj;
            // A non-"200" status goes through onError with the same code. This reuses its rollback
            // of pageNo and its spinner handling. The null result adds no second toast.
            if (!info.getStatus().equals("200")) {
                ToastUtils.showToast(this, info.getMsg());
                onError(code, null);

                return;
            }

            // Missing data ends load-more. It does not clear the list, so rows from earlier pages
            // stay when a load-more gets nothing back.
            if (info.getData()==null){

                bookAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                bookAdapter.loadMoreEnd(true);
                updateEmptyView();

                return;
            }

            List<BookListBean> myBooklist = info.getData().getBooklist();

            if (myBooklist==null){

                bookAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                bookAdapter.loadMoreEnd(true);
                updateEmptyView();

                return;
            }
            // The total must be a numeric string, or parseInt throws.
            totalCount = Integer.parseInt(info.getData().getTotal());

            // An empty page is handled as the end of the data.
            if (myBooklist == null || myBooklist.size() == 0) {

                bookAdapter.setLoadMoreEnabled(false);
                mSwipeRefreshLayout.setRefreshing(false);
                bookAdapter.loadMoreEnd(true);

                updateEmptyView();

            } else {
                if (loadingMore) {
                    bookList.addAll(myBooklist);
                    mSwipeRefreshLayout.setRefreshing(false);

                    // MoreDataUtil decides from the reported total, the page size 99 and the
                    // current pageNo whether another page remains.
                    if (MoreDataUtil.isHaveMore(Integer.parseInt(info.getData().getTotal()), 99, pageNo)) {
                        bookAdapter.setLoadMoreEnabled(true);
                        bookAdapter.loadMoreComplete();
                    } else {
                        bookAdapter.setLoadMoreEnabled(false);
                        bookAdapter.loadMoreEnd(true);
                    }

                    updateEmptyView();

                } else {
                    // A refresh replaces the whole list, so rows loaded earlier and their checked
                    // state are dropped.
                    bookList.clear();
                    bookList.addAll(myBooklist);
                    bookAdapter.setLoadMoreEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);


                    // A first page under 99 rows means all books fit on one page; for example, 40
                    // rows ends load-more. Exactly 99 rows leaves load-more available.
                    if (bookList.size()<99){
                        bookAdapter.loadMoreEnd(true);
                    }else{
                        bookAdapter.loadMoreComplete();
                    }

                    updateEmptyView();



                }

            }


        }
        // Reply to the add request started in addBook.
        if (code == 10008) {
            dismissProgressDialog();
            RespBase info = (RespBase) resultobj;
            if (!info.getStatus().equals("200")) {
                ToastUtils.showToast(this, info.getMsg());
                return;
            }
            ToastUtils.showToast(this,R.string.book_shop_addbook_sucess);
            // The returned value is the name the user confirmed, not the book id.
            returnBookName(selectedBookName);
        }
    }
    public final void returnBookName(String bookName){

        Intent intent = new Intent();
        intent.putExtra("bookName",bookName);

        setResult(RESULT_OK,intent);

        finish();
    }


    public void addBook(int bookID,String bookName) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        ReqAddBook reqAddBook = new ReqAddBook();

        reqAddBook.setToken(userInfo.getToken());
        reqAddBook.setUid(userInfo.getId());
        reqAddBook.setBookId(String.valueOf(bookID));
        // The active time is sent in whole seconds, from milliseconds divided by 1000.
        reqAddBook.setActiveTime(String.valueOf(System.currentTimeMillis() / 1000));
        reqAddBook.setBooknameForUser(bookName);

        try {
            BookApi.postAddBook(this, 10008, reqAddBook, this);
            showProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }
}
