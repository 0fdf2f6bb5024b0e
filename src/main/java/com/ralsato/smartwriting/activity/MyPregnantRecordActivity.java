/*
 * Lists a user's recordings in a one-column RecyclerView and lets them be played back or deleted.
 * refreshData loads the records from RecordDao, either all of the user's or only those of the book
 * passed in the "bookInfo" extra, and swaps in an empty-state layout when there are none. The
 * title bar's right button switches an edit mode that adds a bottom bar with select-all and
 * delete, and while it is on, taps toggle a row's check instead of opening playback. allDatas,
 * selectedDatas and showEdit are shared by every handler and must stay in step with each
 * RecordBean's checked and show flags.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.smartbook.DB.RecordDao;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.adapter.RecordAdapter;
import com.ralsato.smartbook.bean.MyBookBean;
import com.ralsato.smartbook.bean.RecordBean;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BookStorage;
import unnamed.RecyclerItemClickListener;
import unnamed.UserInfoProvider;

/**
 * Serves as the click listener for the edit bar's three controls and as the adapter's callback
 * when a row's checkbox changes.
 */
public class MyPregnantRecordActivity extends UmengFBaseActivity implements View.OnClickListener, RecordAdapter.OnShowItemClickListener {


    @BindView(R.id.rvRecord)
    public RecyclerView mRecordRecyclerView;
    @BindView(R.id.rlRecordRoot)
    public RelativeLayout mRootView;
    @BindView(R.id.llNoRecord)
    public LinearLayout mNotHaveData;

    /**
     * Null whenever the bottom bar is not attached; removeEditBar relies on this so that calling
     * it twice does nothing.
     */
    public LinearLayout editBar;
    /**
     * True while in edit mode, where item taps toggle selection instead of launching playback.
     */
    public boolean showEdit = false;
    public RecordAdapter adapter;
    /**
     * Records shown by the list; refreshData replaces the list and delete removes entries from it
     * in place.
     */
    public List<RecordBean> allDatas;
    public MyBookBean myBook;
    /**
     * Records ticked for deletion; refreshData creates it empty, so after initView it is never
     * null.
     */
    public List<RecordBean> selectedDatas;

    /**
     * Set only by addEditBar, so they exist only once edit mode has been entered; the selectAll
     * label text also encodes which action selectAll() takes next.
     */
    public TextView selectAll, delete;
    public CheckBox cbSelectAll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                MyPregnantRecordActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

                // With no records there is nothing to manage, so no edit bar is added.
                if (allDatas.size() == 0) {
                    return;
                }
                // Entering edit mode: checkboxes appear on every row, starting with nothing
                // selected.
                if (showEdit == false) {
                    mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.btn_manage_fill));
                    addEditBar();
                    selectedDatas.clear();
                    for (RecordBean info : allDatas) {
                        info.setShow(true);
                    }
                    adapter.notifyDataSetChanged();
                    showEdit = true;
                } else {
                    // Leaving edit mode clears every check and hides the checkboxes before the bar
                    // goes, so the next entry starts clean.
                    mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.btn_manage));
                    selectedDatas.clear();
                    for (RecordBean info : allDatas) {
                        info.setChecked(false);
                        info.setShow(false);
                    }
                    adapter.notifyDataSetChanged();
                    removeEditBar();
                    showEdit = false;
                }
            }
        });

        // Must be read before refreshData, which picks its query by whether myBook is null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            myBook = (MyBookBean) extras.getSerializable("bookInfo");
        }
        refreshData();

        // One tap handler for both modes: in edit mode it toggles the row, otherwise it opens
        // playback for it.
        mRecordRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (showEdit) {
                    toggle(i);
                } else {
                    RecordBean recordInfo = allDatas.get(i);
                    String path = recordInfo.getPath();
                    // Playback needs a real file; an empty path or a path with no file both only
                    // show a toast.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showToast(MyPregnantRecordActivity.this, R.string.file_not_exit);
                        return;
                    }
                    if (!FileUtils.isFileExists(path)) {
                        ToastUtils.showToast(MyPregnantRecordActivity.this, R.string.file_not_exit);
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("recordPath", recordInfo.getPath());
                    params.put("penDotPath", recordInfo.getPenTrackName());
                    params.put("bookId", recordInfo.getBookId());
                    // The book size is stored as text and passed on as an int, so a non-numeric
                    // value throws NumberFormatException here.
                    params.put("book_size", Integer.parseInt(recordInfo.getBookSize()));
                    params.put("MY_BOOK_ID", recordInfo.getMyBookId());
                    params.put("MY_BOOK_HAS_BASELAYER", recordInfo.getHasBaseLayer());
                    IntentUtils.
                            switchActivity(MyPregnantRecordActivity.this, PregnantRecordPlayActivity.class, params);
                }
            }
        }));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getUmengPageName() {
        return "MyRecordActivity";
    }

    /**
     * Called with a record whose checked flag has just changed; mirrors that flag into
     * selectedDatas, and the contains checks keep the list free of duplicates.
     */
    @Override
    public void onShowItemClick(RecordBean recordInfo) {
        if (recordInfo.isChecked()) {
            if (!selectedDatas.contains(recordInfo)) {
                selectedDatas.add(recordInfo);
            }
        } else {
            if (selectedDatas.contains(recordInfo)) {
                selectedDatas.remove(recordInfo);
            }
        }
    }

    /**
     * Flips one row's checked flag and keeps the select-all label and checkbox in step, using
     * selectedDatas as it stands. For example, with 3 records and 2 selected, checking the third
     * matches 2 == 3 - 1 and the label switches to cancel-select-all.
     */
    public final void toggle(int pos) {
        RecordBean recordInfo = allDatas.get(pos);
        if (recordInfo.isChecked()) {
            recordInfo.setChecked(false);
            if (selectedDatas.size() == allDatas.size()) {
                selectAll.setText(R.string.select_all);
                cbSelectAll.setChecked(false);
            }
        } else {
            recordInfo.setChecked(true);
            if (selectedDatas.size() == allDatas.size() - 1) {
                selectAll.setText(R.string.cancel_select_all);
                cbSelectAll.setChecked(true);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 删除分栏
     */
    public final void removeEditBar() {
        // Both delete() and leaving edit mode call this; nulling the field marks the bar as gone.
        if (editBar != null) {
            mRootView.removeView(editBar);
            editBar = null;
        }
    }

    /**
     * 删除记录对话框
     */
    public final void showDeleteConfirmDialog() {
        // Only the positive button calls delete(); cancelling leaves the selection and edit mode
        // as they were.
        new AlertDialog.Builder(this).setTitle(R.string.title_tip)
                .setMessage(R.string.deleteTheRecord)
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * 添加底部删除分栏
     */
    public final void addEditBar() {
        // Full width, pinned to the bottom of the RelativeLayout root.
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and then added with p, so its layout params come from p.
        editBar = (LinearLayout) mInflater.inflate(R.layout.edit_book_bar, null);

        mRootView.addView(editBar, p);

        // Each entry into edit mode inflates a new bar, so these fields are refreshed each time
        // and toggle, selectAll and onClick act on the current bar.
        delete = (TextView) editBar.findViewById(R.id.tvDeleteBook);
        selectAll = (TextView) editBar.findViewById(R.id.tvSelectAll);
        cbSelectAll = (CheckBox) editBar.findViewById(R.id.cbSelectAll);

        selectAll.setOnClickListener(this);
        delete.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
    }

    public final void refreshData() {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        if (myBook == null) {
            // Without a book the query takes only the user id; with one it also filters by that
            // book's id.
            allDatas = RecordDao.queryRecordByMyBookId(userInfo.getId());
        } else {
            allDatas = RecordDao.queryRecordByMyBookId(userInfo.getId(), myBook.getMybookid());
        }
        selectedDatas = new ArrayList<RecordBean>();

        // With no records the method returns before any adapter is built, showing only the
        // empty-state layout.
        if (allDatas.size() <= 0) {
            mNotHaveData.setVisibility(View.VISIBLE);
            mRecordRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            mNotHaveData.setVisibility(View.GONE);
            mRecordRecyclerView.setVisibility(View.VISIBLE);
        }

        // Resets the row flags so the list opens unchecked and outside edit mode.
        for (RecordBean info : allDatas) {
            info.setIsChecked(false);
            info.setShow(false);
        }
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecordRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter(this, allDatas);
        adapter.setOnShowItemClickListener(this);
        mRecordRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void delete() {
        // For each selected record, deletes its database row and both of its files (the recording
        // and the pen track), then drops the records from allDatas.
        for (RecordBean recordInfo : selectedDatas) {
            RecordDao.deleteRecordInfo(recordInfo.getRecordId());
            BookStorage.deleteFile(recordInfo.getPath());
            BookStorage.deleteFile(recordInfo.getPenTrackName());
        }
        for (RecordBean recordInfo : selectedDatas) {
            allDatas.remove(recordInfo);
        }

        selectedDatas.clear();
        removeEditBar();
        // If everything was deleted, shows the empty view and leaves edit mode without refreshing
        // the adapter.
        if (allDatas.size() <= 0) {
            mNotHaveData.setVisibility(View.VISIBLE);
            mRecordRecyclerView.setVisibility(View.GONE);
            showEdit = false;
            mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.btn_manage));
            return;
        } else {
            mNotHaveData.setVisibility(View.GONE);
            mRecordRecyclerView.setVisibility(View.VISIBLE);
        }

        // Remaining rows go back to unchecked and hidden checkboxes, matching the exit from edit
        // mode.
        for (RecordBean info : allDatas) {
            info.setIsChecked(false);
            info.setShow(false);
        }
        adapter.notifyDataSetChanged();
        showEdit = false;
        mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.btn_manage));
    }

    public final void selectAll() {
        // The mode is chosen by the label text: "select all" checks every row and adds it to
        // selectedDatas, "cancel select all" unchecks every row and empties the list.
        if (getString(R.string.select_all).equals(selectAll.getText().toString())) {
            for (RecordBean recordInfo : allDatas) {
                if (!recordInfo.isChecked()) {
                    recordInfo.setChecked(true);
                    if (!selectedDatas.contains(recordInfo)) {
                        selectedDatas.add(recordInfo);
                    }
                }
            }
            cbSelectAll.setChecked(true);
            adapter.notifyDataSetChanged();
            selectAll.setText(R.string.cancel_select_all);
        } else if (getString(R.string.cancel_select_all).equals(selectAll.getText().toString())) {
            for (RecordBean recordInfo : allDatas) {
                recordInfo.setChecked(false);
            }
            selectedDatas.clear();
            adapter.notifyDataSetChanged();
            selectAll.setText(R.string.select_all);
            cbSelectAll.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The label and the checkbox both route to selectAll(), which reads only the label, so it
        // decides the result, not the checkbox's own click state.
        switch (v.getId()) {
            case R.id.tvSelectAll:
                selectAll();
                break;
            case R.id.cbSelectAll:
                selectAll();
                break;
            case R.id.tvDeleteBook:
                // At least one record must be selected before the confirm dialog is shown.
                if (selectedDatas.size() < 1) {
                    ToastUtils.showToast(MyPregnantRecordActivity.this, getString(R.string.title_select_one_book_at_least));
                    return;
                }
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }
}
