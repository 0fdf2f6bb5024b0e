/*
 * Shows one book's details from a MyBookBean passed in the launching intent under "bookInfo", and
 * lets the user rename it with the title bar's right button. initData relies on myBookBean, which
 * initView sets, so initView must run first. A rename posts a modify request with code 5034. The
 * bean and the label change as soon as the post is issued. bookModified is set only when the
 * server answers with status "200". Leaving by the back key or the left title button goes through
 * finishWithResult. That method returns RESULT_OK with the new name and cover path only when
 * bookModified is true.
 */
package com.ralsato.smartwriting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.commonlibrary.net.core.IHttpListen;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.time.TimeUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartbook.bean.net.ReqModifyBook;
import com.ralsato.smartwriting.R;

import java.io.File;

import unnamed.BookApi;
import unnamed.BookType;
import com.bumptech.glide.Glide;
import unnamed.PaperSizes;
import unnamed.RenameBookDialog;
import unnamed.UserInfoProvider;

public class BookDetailNoOutlineActivity extends UmengFBaseActivity implements IHttpListen{


    @BindView(R.id.img_book_icon)
    public ImageView mBookCover;
    @BindView(R.id.tv_book_name)
    public TextView mBookName;

    @BindView(R.id.tv_book_author)
    public TextView mBookAuthorName;

    @BindView(R.id.tv_book_time)
    public TextView mBookPublishDate;

    @BindView(R.id.tv_book_pages)
    public TextView mBookPageNumber;

    @BindView(R.id.tv_book_size)
    public TextView mBookPriceMoney;

    @BindView(R.id.tv_introduce_detail)
    public TextView mtvIntroduceDetail;
    /**
     * Read from the intent extras in initView. Every later method assumes it is non-null.
     */
    public MyBookBean myBookBean;
    /**
     * Becomes true only after a modify reply with status "200". It decides whether
     * finishWithResult sets a result at all.
     */
    public boolean bookModified = false;
    /**
     * The latest requested name and cover path. finishWithResult sends them back as extras.
     */
    public String newBookName,newCoverFileName;

    public static void handleLeftClick(BookDetailNoOutlineActivity activity) {
        activity.finishWithResult();
    }

    public static void handleRightClick(BookDetailNoOutlineActivity activity) {
        activity.showRenameDialog();
    }

    public final void showRenameDialog(){
        // On confirm, the bean and label change once the request is posted, before the server replies.
        RenameBookDialog   changeHeadIconDialog = new RenameBookDialog(this);
        // The dialog is pre-filled with the user's current custom name for the book.
        changeHeadIconDialog.setBookName(myBookBean.getBooknameforuser());
        changeHeadIconDialog.setOnConfirmListener(new RenameBookDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String s) {
                // This is a name-only change. The cover is null, so newCoverFileName keeps
                // whatever value it had.
                updateBook(s,null);
            }
        });
        changeHeadIconDialog.show();


    }

    public final void finishWithResult(){
        // If no modification succeeded, no result is set, so the caller gets Android's default of
        // RESULT_CANCELED.
        if (bookModified){
            Intent intent = new Intent();
            // Empty or null values are left out, so the caller only finds the keys that were
            // actually set.
            if (TextUtils.isEmpty(newBookName)){

            }else{
                intent.putExtra("bookNewName",newBookName);
            }

            if (TextUtils.isEmpty(newCoverFileName)){

            }else{
                intent.putExtra("bookNewCoverFileName",newCoverFileName);
            }

            setResult(Activity.RESULT_OK,intent);
        }
        finish();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        bindBookInfo(myBookBean);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarHelper.setStatusBarLightMode(this, Color.WHITE);//设置白色

        Bundle b = getIntent().getExtras();
        // Without extras or a bean, the screen closes before anything tries to use myBookBean.
        if (b == null) {
            finish();
            return;
        }

        myBookBean = (MyBookBean) b.getSerializable("bookInfo");
        if (myBookBean == null) {
            finish();
            return;
        }
        // Books of type BOOK_TYPE_BOOK_2 have the right button hidden, so they cannot be renamed
        // from this screen.
        if (myBookBean.getRawBookType()== BookType.BOOK_TYPE_BOOK_2.getValue()){
            mTitleBar.getRightView().setVisibility(View.GONE);
        }


        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

                handleLeftClick(BookDetailNoOutlineActivity.this);

            }

            @Override
            public void onTitleClick(View v) {


            }

            @Override
            public void onRightClick(View v) {

                handleRightClick(BookDetailNoOutlineActivity.this);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_no_outline_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Only errors from the modify request close the progress dialog. Other codes are ignored.
        if (code == 5034){
            dismissProgressDialog();
        }

    }

    @Override
    public void onFinished(int code) {

    }

    @Override
    public void onClassSucess(int code, Object resultobj) {
        if (code == 5034){
            dismissProgressDialog();

            RespBase info = (RespBase) resultobj;
            // A non-"200" status shows the server message and leaves bookModified as it was.
            if (!info.getStatus().equals("200")) {
                ToastUtils.showToast(this, info.getMsg());
                return;
            }

            bookModified = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishWithResult so a result can be set. Returning true consumes the
        // key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public final void updateBook(String newName, File coverFile){
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);

        ReqModifyBook reqModifyBook = new ReqModifyBook();
        reqModifyBook.setBookId(myBookBean.getId());
        reqModifyBook.setMybookId(myBookBean.getMybookid());
        reqModifyBook.setToken(userInfo.getToken());
        reqModifyBook.setUid(userInfo.getId());
        reqModifyBook.setCoverUrlForusercoverUrlForuser(coverFile);
        reqModifyBook.setBooknameForUser(newName);
        // The earlier values are kept so the catch block can restore them if posting throws.
        String previousBookName = newBookName;
        String previousCoverFileName = newCoverFileName;
        newBookName = newName;
        // A null cover keeps the earlier cover path, so a cover change from a previous call is
        // still reported.
        if (coverFile != null) {
            newCoverFileName = coverFile.getAbsolutePath();
        }

        try {
            // The progress dialog and the new label come after the post. If the post throws,
            // neither happens and the saved name and cover are restored.
            BookApi.postModifyBook(this, 5034, reqModifyBook, this);
            showProgressDialog();
            if (newName != null) {
                myBookBean.setBooknameforuser(newName);
                mBookName.setText(newName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            newBookName = previousBookName;
            newCoverFileName = previousCoverFileName;
            ToastUtils.showToast(this, "修改失败");
        }

    }

    public final void bindBookInfo(MyBookBean saleBookInfo){
        Glide.with(this).load(saleBookInfo.getPicture())
                .into(mBookCover);

        // BOOK_TYPE_BOOK_2 books always show the catalogue name. Other books show the user's name
        // when it is not empty and fall back to the catalogue name otherwise.
        if(myBookBean.getRawBookType()== BookType.BOOK_TYPE_BOOK_2.getValue()){

            mBookName.setText(saleBookInfo.getName());
        }else{

            if (TextUtils.isEmpty(saleBookInfo.getBooknameforuser())){
                mBookName.setText(saleBookInfo.getName());
            }else{
                mBookName.setText(saleBookInfo.getBooknameforuser());
            }
        }



        mBookAuthorName.setText(saleBookInfo.getAuthor());
        // activetime is in seconds. Appending "000" turns it into the millisecond string TimeUtils
        // expects; for example "12" becomes "12000".
        mBookPublishDate.setText(TimeUtils.getDateTime(saleBookInfo.getActivetime()+"000","yyyy年MM月dd日"));

        mBookPageNumber.setText(String.format(getResources().getString(R.string.book_page),saleBookInfo.getPages()));
        // getSize must be an integer string, or parseInt throws NumberFormatException. The number
        // is mapped to a paper name, which fills the view bound to tv_book_size.
        String bookSizeName = PaperSizes.getPaperName(Integer.parseInt(saleBookInfo.getSize()));
        mBookPriceMoney.setText(bookSizeName);

        if(TextUtils.isEmpty(saleBookInfo.getRemark())){
            mtvIntroduceDetail.setText(R.string.book_no_desc);
        }else{

            // In remarks, "###" marks a line break. Each occurrence becomes a newline before
            // display.
            String newRemark = saleBookInfo.getRemark().replaceAll("###","\n");
            mtvIntroduceDetail.setText(newRemark);
        }




    }

    @Override
    public String getUmengPageName() {
        return null;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }
}
