/*
 * Shows the user's notebooks as pages of a ViewPager shelf, loaded from the server, and turns a
 * tap on a page into a download, a page sync and then the reader. Network replies come back
 * through the IHttpListen callbacks and are told apart by request code: 5033 for the list, 5018
 * for the sync, 10009 for a delete and 5006. A WeakHandler chains the steps by message code:
 * 211002 records status, 211006 syncs, 211007 saves the sync time and 201001 opens the reader. The
 * adapter, the name line and every callback share bookList, which ends with a placeholder whose id
 * is "-1" after a successful list load.
 */
package com.ralsato.smartwriting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralsato.commonlibrary.Exception.CommonException;
import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Dialog.AlertDialog;
import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.smartbook.DB.BookDao;
import com.ralsato.smartbook.DB.BookNoteNameOP;
import com.ralsato.smartbook.DB.BookStatusOP;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.activity.Base.SmartPenActivity;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqBookListSupplement;
import com.ralsato.smartbook.bean.net.ReqDeleteMyBook;
import com.ralsato.smartbook.bean.net.ReqSyncDownloadBookPage;
import com.ralsato.smartbook.bean.net.RespMyBookList;
import com.ralsato.smartbook.bean.net.RespSyncDownloadBookPage;
import com.ralsato.smartbook.pregnant_bean.BookStatus;
import com.ralsato.smartwriting.activity.PregnantBookReadActivity;
import com.ralsato.smartwriting.activity.StartActivity;
import com.ralsato.smartwriting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UploadServiceConnector;
import unnamed.BluetoothUtils;
import unnamed.RalsatoDot;
import unnamed.ValueListener;
import unnamed.BookPagerAdapter;
import unnamed.BookApi;
import unnamed.BookPaths;
import unnamed.BackgroundTask;
import unnamed.BookUtils;
import unnamed.BookType;
import unnamed.Channel;
import unnamed.DrawableLoader;
import unnamed.BookCoverLoader;
import unnamed.BookDownloadTask;
import unnamed.UserInfoProvider;

/**
 * The fragment passes itself as the listener to each BookApi call, so every reply reaches onError
 * or onClassSucess with the request code it was sent with.
 */
public class IntelligentWritingFragment extends BaseFragment implements IHttpListen {
    /**
     * mViewPager中切换显示笔记名
     */
    @BindView(R.id.tv_book_name)
    public TextView mNoteName;
    /**
     * mViewPager中切换显示笔记最后编辑时间
     */
    @BindView(R.id.tv_last_edit_time)
    public TextView mNoteTime;
    /**
     * 书架
     */
    @BindView(R.id.vp_bookshelf)
    public ViewPager mViewpager;
    /**
     * 右上角图标
     */
    @BindView(R.id.iv_right)
    public ImageView mIvRight;

    /**
     * Built over the same bookList object, so changes to bookList show after notifyDataSetChanged.
     */
    public BookPagerAdapter pagerAdapter;
    public List<MyBookBean> bookList = new ArrayList<>();
    /**
     * Holds the books a confirmed delete acts on. showDeleteDialog resets it to one entry, and
     * deleteSelectedBooks uses it only after the server accepts the delete.
     */
    public List<MyBookBean> deleteList = new ArrayList<>();
    // viewpager当前所指向的item的下标
    public int currentIndex = 0;
    /**
     * Read once from BookStatusOP in initData; case 211002 adds the requested book's status to
     * this list.
     */
    public List<BookStatus> bookStatuses;
    /**
     * Replaced by a new task for each download; the task reports through handler.
     */
    public BookDownloadTask downloadTask;
    /**
     * Null until initData creates it, which is after setupPager has already run.
     */
    public WeakHandler handler;
    public boolean refreshPending = false;
    // The book last tapped; the sync and download chain acts on it.
    private MyBookBean activeBook;
    // The book whose details screen was opened last; its result (9002) renames this book.
    private MyBookBean detailBook;


    /**
     * May be null; it is called only after the Bluetooth checks in initUI pass.
     */
    public RightClickListener rightClickListener;

    /**
     * Resolves the drawable id through DrawableLoader with mContext rather than setting the
     * resource id directly.
     */
    public void setRightIcon(int id) {
        mIvRight.setImageDrawable(DrawableLoader.getDrawable(mContext, id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intelligent_writing;
    }


    @Override
    public void initData() {
        bookStatuses = BookStatusOP.queryAll();


        // handler is still null during this call, which is why onShow checks it before opening the
        // dialog.
        setupPager();


        // Cases 211006, 211007 and 201001 chain the sync, the saving of the sync time and the
        // opening of the reader. Every case reads the book last tapped, or the book at
        // currentIndex when none has been tapped.
        handler = new WeakHandler(msg -> {
            switch (msg.what) {
                case 1001:
                    dismissProgressDialog();
                    break;
                // Sent from onActivityResult after the book shop returns a book name; it reloads
                // the whole list.
                case 12003:
                    loadBookList();
                    break;
                case 201001:
                    openBookReader();
                    break;
                case 211002:
                    // 记录书籍状态后开始同步
                    BookDownloadTask.addBookStatus(bookStatuses, requestBook());
                    handler.sendMessage(211006, 100);
                    break;
                case 211003:
                    // msg.obj must be a String here, or the cast throws ClassCastException.
                    ToastUtils.showToast(getContext().getApplicationContext(), (String) msg.obj);
                    break;
                case 211006:
                    // The reply arrives in onClassSucess or onError as request code 5018.
                    syncDownloadPage(requestBook().getId(),
                            requestBook().getMybookid());
                    break;
                case 211007:
                    // 保存同步时间后打开书本
                    String bookIds = requestBook().getId();
                    String mybookids = requestBook().getMybookid();
                    // String.valueOf leaves a non-null id unchanged, but a null id is saved as the
                    // text "null".
                    PregnantApplication.saveSyncTime(String.valueOf(bookIds), String.valueOf(mybookids));
                    handler.sendMessage(201001, 100);
                    break;
                case 211009:
                    ToastUtils.showToast(getContext().getApplicationContext(), (String) msg.obj);
                    break;
                case 211010:   //删除笔记本
                    // msg.obj is the mybookid that showDeleteDialog sends with this code.
                    deleteMyBook((String) msg.obj);
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        });
        // Started with the same handler, so any message it posts is dispatched by the switch
        // above.
        new BackgroundTask(getContext(),handler).start();
        // Opens the progress dialog; the 5033 reply or an exception in loadBookList closes it.
        loadBookList();
        UploadServiceConnector.getInstance().bindService2();
    }

    public final void setupPager() {
        pagerAdapter = new BookPagerAdapter(getActivity(), bookList);
        pagerAdapter.setValueListener(new ValueListener() {
            @Override
            public void onShow(int position) {


                // Deletion is blocked when the pressed page is the add item. The dialog itself
                // receives the tapped position.
                if (bookList.get(position).getId().equals("-1")) {
                    return;
                }

                if (handler != null) {
                    showDeleteDialog(position);
                }
            }

            // Opens the details screen for result 9002. The book is kept in detailBook so the
            // result renames that book even if the pager has moved on.
            @Override
            public void onHide(int position) {
                // Drops repeated taps that arrive too quickly, so only one details screen opens.
                if (isFastClick()) {
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                detailBook = bookList.get(position);
                param.put("bookInfo", detailBook);
                IntentUtils.switchActivityForResult(getActivity(), com.ralsato.smartwriting.activity.BookDetailNoOutlineActivity.class, 9002, param);
            }

            // A tap on a real book either syncs it directly, syncs it after checking the stored
            // download status, or starts a first download.
            @Override
            public void onChange(int position) {
                if (isFastClick()) {
                    return;
                }
                // The placeholder page opens the book shop for result 9001 instead of a book.
                if (bookList.get(position).getId().equals("-1")) {
                    //点击添加笔记本
                    IntentUtils.switchActivityForResult(getActivity(), com.ralsato.smartwriting.activity.BookShopActivity.class, 9001, null);
                    return;
                }
                // Stored before any request, so the handler cases and the 5018 reply all act on
                // this book even after the user pages away.
                activeBook = bookList.get(position);
                //转换为int类型
                int book_id = Integer.parseInt(bookList.get(position).getId());
                // When BookUtils reports that no download is needed, the book goes straight to the
                // 5018 sync.
                if (!BookUtils.needsDownload(bookList.get(position))) {
                    syncDownloadPage(bookList.get(position).getId(), bookList.get(position).getMybookid());
                } else {
                    UserInfo info = UserInfoProvider.getUserInfo(getActivity());
                    BookStatus bookStatus = queryBookStatus(info.getId(), bookList.get(position).getId(), bookList.get(position).getMybookid());
                    // An ordered book counts as fully downloaded only when both the raw id and the
                    // size are stored. An ordered book missing either does nothing on tap.
                    if (bookStatus != null && bookStatus.getIsOrdered()) {
                        if (bookStatus != null && !TextUtils.isEmpty(bookStatus.getBookRawId()) && !TextUtils.isEmpty(bookStatus.getBookSize())) {
                            // 已下载完整，直接同步
                            syncDownloadPage(bookList.get(position).getId(), bookList.get(position).getMybookid());

                        } else {
                            return;
                        }
                    } else {
                        //第一次，没有下载成功
                        downloadTask = null;
                        // The download is built from the book's own files list. The zip URL from a
                        // sync is used only in the 5018 path.
                        downloadTask = new BookDownloadTask(getContext(), handler, info.getId(), String.valueOf(book_id), bookList.get(position).getMybookid(), bookList.get(position).getFiles());
                        downloadTask.startDownload();
                    }
                }


            }
        });
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The name and time shown follow this page; requests act on the book tapped.
                currentIndex = position;
                updateNoteInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Refreshes the name and time lines for the page at currentIndex. It returns early on an empty
     * list, so it is safe to call before the first load.
     */
    public final void updateNoteInfo() {
        if (bookList == null || bookList.size() == 0) {
            return;
        }
        // The placeholder page clears both lines.
        if (bookList.get(currentIndex).getId().equals("-1")) {
            mNoteName.setText("");
            mNoteTime.setText("");
            return;
        }
        // Books of type BOOK_2 always show the catalogue name. Other books show the user's name
        // when it is set, and the catalogue name otherwise.
        if (bookList.get(currentIndex).getRawBookType() == BookType.BOOK_TYPE_BOOK_2.getValue())
            mNoteName.setText(bookList.get(currentIndex).getName());
        else if (TextUtils.isEmpty(bookList.get(currentIndex).getBooknameforuser())) {
            mNoteName.setText(bookList.get(currentIndex).getName());
        } else {
            mNoteName.setText(bookList.get(currentIndex).getBooknameforuser());
        }
        UserInfo info = UserInfoProvider.getUserInfo(getContext());
        // Reads the status from the database on each call rather than from the cached bookStatuses
        // list.
        BookStatus bookStatus = getBookStatus(info.getId(), bookList.get(currentIndex).getId(), bookList.get(currentIndex).getMybookid());
        String lastUpdateTimeStamp = "";
        if (bookStatus != null) {
            lastUpdateTimeStamp = bookStatus.getLastEditTime();
        }
        if (TextUtils.isEmpty(lastUpdateTimeStamp)) {
            // With no stored status or an empty edit time, the hint string is shown instead of a
            // date.
            mNoteTime.setText(R.string.home_book_item_tip);
        } else {
            // The stored time is in seconds; appending "000" makes milliseconds, so "1600000000"
            // becomes "1600000000000" before formatting.
            String dateString = TimeUtils.getDateTime(lastUpdateTimeStamp + "000", "yyyy-MM-dd HH:mm:ss");
            mNoteTime.setText(dateString);
        }
    }


    /**
     * 显示选择笔记删除的提示
     */
    public final void showDeleteDialog(int pos) {
        AlertDialog.newBuilder(getActivity())
                .setTitle(R.string.dlg_tip)
                .setMessage(getActivity().getString(R.string.del_book_confirm))
                .setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared first so that only the book on the pressed page is removed when
                        // the reply arrives.
                        deleteList.clear();
                        deleteList.add(bookList.get(pos));
                        // Passes the mybookid as msg.obj, which case 211010 hands to deleteMyBook.
                        handler.sendMessage(211010, bookList.get(pos).getMybookid());
                    }
                }).show();
    }

    /**
     * Sends delete request 10009 under a progress dialog. The reply closes the dialog, or this
     * method closes it when sending throws.
     */
    public final void deleteMyBook(String id) {
        setProgressNumber(getResources().getString(R.string.process_delete_book));
        UserInfo info = UserInfoProvider.getUserInfo(getActivity());
        String userId = info.getId();
        String token = info.getToken();
        ReqDeleteMyBook req = new ReqDeleteMyBook();
        req.setToken(token);
        req.setUid(userId);
        req.setMybookid(id);
        try {
            BookApi.postDeleteMyBook(getContext(), 10009, req, this);
        } catch (Exception se) {
            se.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * 删除选中的笔记本
     */
    public final void deleteSelectedBooks() {
        UserInfo info = UserInfoProvider.getUserInfo(getContext());
        for (MyBookBean mSelected : deleteList) {
            BookNoteNameOP.deleteAllByUserIdAndMyBookId(info.getId(), mSelected.getMybookid());
            FileUtils.deleteDir(BookPaths.getPennoteDir(getContext(), info.getId(), mSelected.getMybookid(), Integer.parseInt(mSelected.getId())));
            FileUtils.deleteDir(BookPaths.getPictureDir(getActivity(), info.getId(), mSelected.getMybookid(), Integer.parseInt(mSelected.getId())));
        }
        for (MyBookBean mSelected : deleteList) {
            // Removes the same instances that showDeleteDialog took from bookList.
            bookList.remove(mSelected);
        }
        pagerAdapter.notifyDataSetChanged();
        updateNoteInfo();
        // Uses the application context for the toast.
        ToastUtils.showToast(PregnantApplication.instance.getApplicationContext(), R.string.delete_book_sucess);
    }

    /**
     * Stores oldDot under its own noteId and pageId.
     */
    public void savePageData(RalsatoDot oldDot, RalsatoDot newDot){
        PregnantApplication.addPageDot(oldDot.noteId, oldDot.pageId, oldDot);
    }



    /**
     * Failures are handled by request code. Requests that opened a progress dialog close it here,
     * and most show the server's message when it is not empty.
     */
    @Override
    public void onError(int requestCode, String errMsg) {
        switch (requestCode) {
            // 5008 only closes the progress dialog, with no toast.
            case 5008:
                dismissProgressDialog();
                break;
            case 5018:
                // 同步失败时仍打开书本
                openBookReader();
                break;
            case 5033:
            // 5033 and 10009 opened a progress dialog in loadBookList and deleteMyBook, so both
            // close it here after the toast.
            case 10009:
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(getContext(), errMsg);
                }
                dismissProgressDialog();
                break;
            default:
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(getContext(), errMsg);
                }
                break;
        }
    }

    @Override
    public void onClassSucess(int requestCode, Object result) {
        switch (requestCode) {
            // The saved login keys are removed only when the status is "200", but the start screen
            // opens in either case.
            case 5006:
                // 清除登录信息后返回启动页
                if (((RespBase) result).getStatus().equals("200")) {
                    SharedPreferencesUtils.removeString(getContext(), "userInfo");
                    SharedPreferencesUtils.removeString(getContext(), "userHead");
                    SharedPreferencesUtils.removeString(getContext(), "firstClick");
                }
                IntentUtils.switchActivity(getContext(), StartActivity.class, null);
                break;
            case 5018:
                RespSyncDownloadBookPage respSyncDownloadBookPage = (RespSyncDownloadBookPage) result;
                // A null reply stops the chain, so the reader does not open.
                if (respSyncDownloadBookPage == null) {
                    return;
                }
                // Status "10000003" skips the download and goes straight to opening the reader.
                if (respSyncDownloadBookPage.getStatus().equals("10000003")) {
                    handler.sendMessage(201001, 100);
                    return;
                }
                // Any status other than "200" stops here with a toast; only "200" goes on to the
                // update download.
                if (!respSyncDownloadBookPage.getStatus().equals("200")) {
                    ToastUtils.showToast(getContext(), String.format(getActivity().getString(R.string.net_error_detail), respSyncDownloadBookPage.getMsg()));
                    return;
                }
                // The update download uses the zip URL from this reply for the book returned by
                // requestBook.
                downloadTask = null;
                UserInfo info = UserInfoProvider.getUserInfo(getContext());
                //下载数据
                downloadTask = new BookDownloadTask(getContext(),
                        handler, info.getId(), requestBook().getId(), requestBook().getMybookid(),
                        respSyncDownloadBookPage.getData().getZipurl());
                downloadTask.startUpdateDownload();
                break;
            case 5033:
                dismissProgressDialog();
                RespMyBookList respMyBookList = (RespMyBookList) result;
                if (!respMyBookList.getStatus().equals("200")) {
                    ToastUtils.showToast(getContext(), respMyBookList.getMsg());
                    return;
                }
                // The list is replaced rather than merged, so books the server no longer returns
                // disappear.
                bookList.clear();
                bookList.addAll(respMyBookList.getData().getBookInfos());
                //数据存入数据库
                BookDao.insertBookInfos(respMyBookList.getData().getBookInfos());
                // 额外增加一个item
                MyBookBean b = new MyBookBean();
                b.setName(getResources().getString(R.string.home_add_book));
                b.setId("-1");
                // The placeholder is appended last, so the add page is always the final page.
                bookList.add(b);
                pagerAdapter.notifyDataSetChanged();
                updateNoteInfo();

                // Cover images download only when BookCoverLoader allows it.
                if (BookCoverLoader.isDownloadAllowed(getContext())) {
                    //下载书籍封面
                    downloadBooks(bookList);
                }
                break;
            case 10009:
                //删除笔记本
                dismissProgressDialog();
                RespBase respBase = (RespBase) result;
                // Both "200" and "00000000" count as a successful delete.
                if (respBase.getStatus().equals("200")
                        || respBase.getStatus().equals("00000000")) {

                    deleteSelectedBooks();
                } else {
                    ToastUtils.showToast(getContext(), R.string.delete_mybook_failed);

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPrcess(int requestCode, int process) {

    }

    @Override
    public void onProcessStart(int requestCode) {

    }

    @Override
    public void onSucess(int requestCode, String result) {

    }

    @Override
    public void onFinished(int requestCode) {

    }

    @Override
    public void initUI(View v, Bundle arguments) {

        // The listener fires only when the device supports BLE and Bluetooth is already enabled or
        // the enable request returns true.
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BluetoothUtils.isBleSupported(getContext())) {
                    return;
                }


                if (!BluetoothUtils.requestBluetoothEnable(getActivity())) {
                    return;
                }


                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A book shop result reloads the list only with RESULT_OK and a non-empty bookName.
        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK){ // bookshop
                String bookName = data.getStringExtra("bookName");
                if (TextUtils.isEmpty(bookName)) {
                    return;
                }
                handler.sendEmptyMessage(12003);
            }
        } else if(requestCode == 9002){
           if(resultCode == Activity.RESULT_OK){ // book details no outline
               String bookNewName = data.getStringExtra("bookNewName");
               String bookNewCoverFileName = data.getStringExtra("bookNewCoverFileName");
               if (!TextUtils.isEmpty(bookNewName)) {
                   // Only the display name of the book whose details were opened changes locally;
                   // the adapter and the name line are refreshed to show it.
                   (detailBook != null ? detailBook : bookList.get(currentIndex)).setBooknameforuser(bookNewName);
                   pagerAdapter.notifyDataSetChanged();
                   updateNoteInfo();
               }
               TextUtils.isEmpty(bookNewCoverFileName);
           }
        }
    }

    /**
     * 下载书籍封面
     */
    public void downloadBooks(List<MyBookBean> bookList) {
        if (bookList == null) {
            return;
        }
        setProgressNumber(getActivity().getString(R.string.app_update_book));
        BookCoverLoader.download(getContext(), bookList, handler);

    }


    /**
     * 获取笔记数据
     * 输入:①uid用户id
     * 2、token
     */
    public final void loadBookList() {
        // Asks for page "1" with size "99", so at most 99 books come back in this request.
        showProgressDialog();
        UserInfo info = UserInfoProvider.getUserInfo(getContext());
        ReqBookListSupplement req = new ReqBookListSupplement();
        req.setPageNO("1");
        req.setPageSize("99");
        req.setToken(info.getToken());
        req.setUid(info.getId());
        req.setChannelId(Channel.CHANNEL_RALSATO.getValue());
        try {
            // Reply code 5033. Either caught exception closes the progress dialog opened above.
            BookApi.postBookListSupplement(getContext(), 5033, req, IntelligentWritingFragment.this);
        } catch (CommonException e) {
            e.printStackTrace();
            dismissProgressDialog();
        } catch (NetException e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }


    /**
     * Sends the sync request 5018 with the sync time saved by case 211007 for this book.
     * Exceptions are only printed, and no progress dialog is involved.
     */
    public final void syncDownloadPage(String bookId, String mybookid) {
        UserInfo info = UserInfoProvider.getUserInfo(getContext());
        String syncTime = PregnantApplication.getSyncValue(bookId, mybookid);

        ReqSyncDownloadBookPage req = new ReqSyncDownloadBookPage();
        req.setUid(info.getId());
        req.setToken(info.getToken());
        req.setBookid(bookId);
        req.setTimestamp(syncTime);
        req.setMybookid(mybookid);
        try {

            BookApi.postSyncDownloadBookPage(getContext(), req, 5018, this);
        } catch (CommonException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the reader for requestBook(). The starting page comes from preferences keyed by its
     * mybookid, defaulting to 0.
     */
    public final void openBookReader() {
        Map<String, Object> param = new HashMap<>();
        param.put("bookInfo", requestBook());
        param.put("pageId", SharedPreferencesUtils.getParam(getContext(), requestBook().getMybookid(), 0));
        IntentUtils.switchActivity(getActivity(), PregnantBookReadActivity.class, param);
    }

    /**
     * Falls back to the current page when no book has been tapped yet.
     */
    private MyBookBean requestBook() {
        return activeBook != null ? activeBook : bookList.get(currentIndex);
    }

    public final BookStatus queryBookStatus(String userId, String bookId, String mybookid) {
        return BookStatusOP.queryByMyBookId(userId, bookId, mybookid);
    }

    /**
     * Same result as queryBookStatus.
     */
    public final BookStatus getBookStatus(String userId, String bookId, String myBookId) {
        return queryBookStatus(userId, bookId, myBookId);
    }

    public void setRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * While connected, a stored battery value below 20 shows the low-battery icon; 19 is low, 20
     * is not. A missing value shows the connected icon. The stored value must be an Integer for
     * the cast to succeed.
     */
    public void updateRightIcon(boolean connecting) {
        if (connecting) {
            // 电量低于20时显示低电量图标
            if (SmartPenActivity.penInfo.get("penBatteryNumber") != null &&
                    (Integer) SmartPenActivity.penInfo.get("penBatteryNumber") < 20) {
                mIvRight.setImageResource(R.mipmap.ic_pen_low_battery);
            } else {
                mIvRight.setImageResource(R.mipmap.ic_pen_connected);
            }
        } else {
            mIvRight.setImageResource(R.mipmap.ic_pen_disconnected);
        }
    }

    /**
     * Set through setRightClickListener and called from the right icon's click handler.
     */
    public interface RightClickListener {
        void onRightClick();
    }
}
