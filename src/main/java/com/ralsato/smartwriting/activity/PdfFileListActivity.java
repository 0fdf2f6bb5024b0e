/*
 * Lists the signed-in user's stored PDFs, all of them or only those of the book id in the
 * "MY_BOOK_ID" extra, from a lazy database list shown in a RecyclerView. Outside edit mode a tap
 * opens PdfViewActivity and the share button shares a copy of the file. The title bar's right
 * button toggles edit mode and Back leaves it; in edit mode taps toggle selection and a bottom bar
 * offers select-all and delete. Selection lives in two places updated together: each PdfFileInfo's
 * checked flag, which the adapter draws, and selectedFiles, which deletion walks. After a
 * confirmed delete the list is queried again and edit mode ends.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarHelper;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.sharesdk.ShareByOS;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.DB.PdfFileDao;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.PdfFileInfo;
import com.ralsato.smartbook.bean.UserInfo;
import com.ralsato.smartwriting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BookPaths;
import unnamed.BaseItemAdapter;
import org.greenrobot.greendao.query.LazyList;
import unnamed.PdfFileAdapter;
import unnamed.UserInfoProvider;

/**
 * PDF列表界面
 */
public class PdfFileListActivity extends UmengFBaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_empty_layout)
    public LinearLayout mrlEmptyLayout;
    @BindView(R.id.rv_recycleview)
    public RecyclerView mRecycleView;
    @BindView(R.id.ll_Root)
    public LinearLayout mRootView;
    @BindView(R.id.ll_delete)
    public LinearLayout mllDelete;

    //要删除的文件列表
    public List<PdfFileInfo> selectedFiles = new ArrayList<>();
    /**
     * Backs the adapter; it is closed and replaced after deletion and closed again in onDestroy.
     */
    public LazyList<PdfFileInfo> fileList;
    public PdfFileAdapter adapter;
    public String bookId;
    /**
     * Each place that flips this calls updateEditMode right after, which keeps the adapter, title
     * icon and bottom bar in line with it.
     */
    public boolean isEditMode = false;
    /**
     * The three selection views are looked up in initSelectViews, so they are null until edit mode
     * is first entered; toggleItemSelection and toggleSelectAll only run after that.
     */
    public CheckBox selectAllCheckBox;
    public TextView selectAllText;
    public TextView deleteButton;

    public PdfFileListActivity() {
        new WeakHandler(msg -> {
            switch (msg.what) {
                case 101002:
                    updateEmptyView();
                    break;

                case 100001:
                    dismissProgressDialog();
                    break;

                case 101005:
                    resetAdapterState();
                    break;
            }
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_file_list;
    }

    @Override
    public void preSetContentView() {
        TitleBar.initStyle(new TitleBarLightStyle());
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarHelper.setStatusBarLightMode(this, Color.WHITE);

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
                //如果，文件列表为空，则禁止编辑
                if (fileList.size() == 0) {
                    ToastUtils.showToast(getApplicationContext(), R.string.str_no_files_deletion);
                    return;
                }
                // Each press flips the mode, so the same button enters and leaves edit mode;
                // updateEditMode swaps its icon between edit and cancel.
                isEditMode = !isEditMode;
                updateEditMode();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UserInfo userInfo = UserInfoProvider.getUserInfo(this);
        bookId = getIntent().getStringExtra("MY_BOOK_ID");
        // An empty or missing book id lists every PDF of the user; otherwise only that book's
        // PDFs.
        if (TextUtils.isEmpty(bookId)) {
            fileList = PdfFileDao.queryAllLazyByUid(userInfo.getId());
        } else {
            fileList = PdfFileDao.queryAllLazyByUid(userInfo.getId(), bookId);
        }

        initRecyclerView();
        setupPlaceholder();
        updateEmptyView();
    }

    public final void setupPlaceholder() {
    }

    public final void initRecyclerView() {
        adapter = new PdfFileAdapter(this, fileList);
        adapter.setDisplayMode(5);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        // In edit mode a row tap toggles its selection; otherwise it opens PdfViewActivity with
        // the "pdfFullPath" and "pdfFileName" extras that PdfViewActivity reads.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isEditMode) {
                toggleItemSelection(position);
            } else {
                HashMap<String, Object> kv = new HashMap<>();
                kv.put("pdfFullPath", fileList.get(position).getFileFullPath());
                kv.put("pdfFileName", fileList.get(position).getPdfFileName());
                IntentUtils.switchActivity(this, PdfViewActivity.class, kv);
            }
        });
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                if (isEditMode) {
                    toggleItemSelection(position);
                } else if (view.getId() == R.id.btn_share && !isFastClick()) {
                    UserInfo userInfo = UserInfoProvider.getUserInfo(PdfFileListActivity.this);
                    String PdfSrcPath = fileList.get(position).getFileFullPath();
                    // The share directory depends on the user and the entry's book id, which must
                    // parse as an int or Integer.parseInt throws; clearing it first leaves only
                    // the file about to be shared.
                    String shareDirPath = BookPaths.getPdfShareDir(PdfFileListActivity.this,
                            userInfo.getId(), Integer.parseInt(fileList.get(position).getBookId()));
                    FileUtils.deleteFilesInDir(shareDirPath);

                    // The copy is named from the PDF name plus ".pdf", e.g. name "week1" gives
                    // shareDirPath + "week1.pdf"; if copying fails a toast shows and nothing is
                    // shared.
                    String shareFilePath = shareDirPath + fileList.get(position).getPdfFileName() + ".pdf";
                    if (!FileUtils.copyFile(PdfSrcPath, shareFilePath)) {
                        ToastUtils.showToast(PdfFileListActivity.this, R.string.str_microcl_share_failed);
                        return;
                    }
                    ShareByOS.sharePdfFile(PdfFileListActivity.this, shareFilePath);
                }
            }
        });
    }

    /**
     * Flips one entry's checked flag and adds or removes it from selectedFiles to match. The
     * select-all label and box change only at the ends: with 3 files, checking the third makes 3
     * of 3 and shows the select-none label checked, and unchecking the last selected one makes 0
     * and shows the select-all label unchecked.
     */
    public final void toggleItemSelection(int position) {
        PdfFileInfo fileInfo = fileList.get(position);
        if (fileInfo.isChecked()) {
            fileInfo.setChecked(false);
            selectedFiles.remove(fileInfo);
            if (selectedFiles.size() == 0) {
                selectAllText.setText(R.string.str_select_all);
                selectAllCheckBox.setChecked(false);
            }
        } else {
            fileInfo.setChecked(true);
            selectedFiles.add(fileInfo);
            if (selectedFiles.size() == fileList.size()) {
                selectAllText.setText(R.string.str_select_none);
                selectAllCheckBox.setChecked(true);
            }
        }
        adapter.refresh();
    }

    /**
     * The label text is the state: reading the select-all string, every unchecked entry is checked
     * and added; reading the select-none string, all are unchecked and the list cleared. The label
     * then shows the opposite action, and the label and checkbox both route here.
     */
    public final void toggleSelectAll() {
        if (selectAllText.getText().toString().equals(getString(R.string.str_select_all))) {
            for (PdfFileInfo fileInfo : fileList) {
                if (!fileInfo.isChecked()) {
                    fileInfo.setChecked(true);
                    if (!selectedFiles.contains(fileInfo)) {
                        selectedFiles.add(fileInfo);
                    }
                }
            }
            selectAllCheckBox.setChecked(true);
            adapter.refresh();
            selectAllText.setText(R.string.str_select_none);
            return;
        }

        if (selectAllText.getText().toString().equals(getString(R.string.str_select_none))) {
            for (PdfFileInfo fileInfo : fileList) {
                fileInfo.setChecked(false);
            }
            selectedFiles.clear();
            adapter.refresh();
            selectAllText.setText(R.string.str_select_all);
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * 隐藏删除的布局
     */
    public final void hideDeleteLayout() {
        mllDelete.setVisibility(View.GONE);
    }

    /**
     * 显示删除的布局
     */
    public final void initSelectViews() {
        // Runs on each entry into edit mode, registering this activity as click listener of the
        // bar's views and resetting them to the select-all state to match the cleared selection.
        mllDelete.setVisibility(View.VISIBLE);
        deleteButton = findViewById(R.id.tv_delete);
        selectAllText = findViewById(R.id.tv_SelectAll);
        selectAllCheckBox = findViewById(R.id.cb_selectAll);
        selectAllText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        selectAllText.setText(R.string.str_select_all);
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_SelectAll:
                toggleSelectAll();
                break;
            case R.id.cb_selectAll:
                toggleSelectAll();
                break;
            case R.id.tv_delete:
                // With nothing selected a toast is shown instead of the dialog, so deletion never
                // runs on an empty selection.
                if (selectedFiles.size() == 0) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.str_no_files_chosen));
                    return;
                }
                showDeleteConfirmDialog();
                break;
        }
    }

    /**
     * 编辑模式改变时,更新UI
     */
    public final void updateEditMode() {
        // Entering clears every checked flag and selectedFiles so each session starts empty;
        // leaving hides the bar but leaves the flags until the next entry clears them.
        if (isEditMode) {
            adapter.setEditMode(true);
            mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.icon_cancel));
            //清空选中
            for (PdfFileInfo fileInfo : fileList) {
                fileInfo.setChecked(false);
            }
            selectedFiles.clear();
            adapter.refresh();
            initSelectViews();
        } else {
            adapter.setEditMode(false);
            mTitleBar.setRightIcon(getResources().getDrawable(R.mipmap.icon_edit));
            hideDeleteLayout();
            adapter.refresh();
        }
    }

    public final void updateEmptyView() {
        // An empty list also hides the delete bar; the adapter is refreshed only when there is
        // something to show.
        if (fileList.size() == 0) {
            mrlEmptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mllDelete.setVisibility(View.GONE);
        } else {
            mrlEmptyLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            adapter.refresh();
        }
    }

    /**
     * 显示删除确认对话框
     */
    public final void showDeleteConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_lecture_dialog_title)
                .setMessage(R.string.delete_pdf_dialog_content)
                .setNegativeButton(R.string.str_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.str_sure, (dialog, which) -> {
                    deleteSelectedFiles();
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Removes each selected entry's database row and then its file, closes the old lazy list,
     * queries a fresh one with the same user and book filter and hands it to the adapter. Edit
     * mode then ends and updateEmptyView shows the empty view if nothing is left. selectedFiles
     * keeps the removed entries until edit mode is entered again.
     */
    public final void deleteSelectedFiles() {
        for (PdfFileInfo file : selectedFiles) {
            PdfFileDao.deleteData(file.getPdfId());
            FileUtils.deleteFile(file.getFileFullPath());
        }

        PdfFileDao.closeLazeList(fileList);
        String uid = UserInfoProvider.getUserInfo(this).getId();
        fileList = TextUtils.isEmpty(bookId) ? PdfFileDao.queryAllLazyByUid(uid) : PdfFileDao.queryAllLazyByUid(uid, bookId);
        adapter.updateData(fileList);
        //隐藏删除布局
        hideDeleteLayout();
        //退出编辑模式
        isEditMode = false;
        updateEditMode();
        updateEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lazy list when the screen is destroyed.
        MicroClassDao.closeLazeList(fileList);
    }

    /**
     * 编辑模式下按返回键退出编辑模式
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode Back leaves edit mode and consumes the key instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            isEditMode = !isEditMode;
            updateEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置adapter状态
     */
    public final void resetAdapterState() {
        adapter.setOpenState(false);
    }

    @Override
    public String getUmengPageName() {
        return null;
    }
}
