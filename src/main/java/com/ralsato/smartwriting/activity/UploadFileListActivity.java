/*
 * Shows the upload tasks restored from OkUpload in a RecyclerView. Each row's button can pause,
 * resume or restart its task. An edit mode lets the user check several tasks and delete them
 * together. The list data backs the adapter, and each task's checked flag lives in the
 * MicroClassInfo stored in its progress.extra1. mCheckedData mirrors the tasks whose flag is set.
 * Later changes come from the finished-upload broadcast, the all-tasks-ended callback and the
 * delete dialog, and each path ends in updateEmptyState so the empty layout and the list stay
 * consistent.
 */
package com.ralsato.smartwriting.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralsato.commonlibrary.AppManager;
import com.ralsato.commonlibrary.UI.Title.OnTitleBarListener;
import com.ralsato.commonlibrary.UI.Title.TitleBar;
import com.ralsato.commonlibrary.UI.Title.style.TitleBarLightStyle;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.UI.statusBar.StatusBarUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.smartbook.activity.Base.UmengFBaseActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartwriting.R;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.task.XExecutor;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.UploadTaskAdapter;

public class UploadFileListActivity extends UmengFBaseActivity implements View.OnClickListener, XExecutor.OnAllTaskEndListener {


    @BindView(R.id.mll_empty_layout)
    LinearLayout mllEmptyLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.ll_delete)
    LinearLayout mllDelete;


    /**
     * Tasks shown by the adapter. This field is replaced once in initList by the restored tasks,
     * and after that it is only shrunk in place by the broadcast receiver and the delete dialog.
     */
    private List<UploadTask<?>> data = new ArrayList<>();
    /**
     * Tasks checked in edit mode, kept in step with each task's MicroClassInfo flag. Comparing its
     * size with data.size() decides whether the bottom bar offers select all or cancel.
     */
    private List<UploadTask<?>> mCheckedData = new ArrayList<>();

    private boolean mEditMode = false;

    /**
     * Guards onResume, which runs on every return to the foreground, so the receiver is registered
     * only once.
     */
    private boolean mReceiverRegistered = false;


    @Override
    public String getUmengPageName() {
        return "UPLOAD-UFLACT";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_file_list;
    }

    @Override
    public void preSetContentView() {
        TitleBarLightStyle titleStyle = new TitleBarLightStyle();
        TitleBar.initStyle(titleStyle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarUtils.setStatusBarLightMode(this, true);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                AppManager.getAppManager().finishAndRemoveActivity(UploadFileListActivity.this);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // Edit mode is refused on an empty list because there would be nothing to select.
                int size = data.size();

                if (size == 0) {
                    ToastUtils.showToast(getApplicationContext(), R.string.show_installments_history_null);
                    return;
                }

                // Flips the mode. updateEditMode then either clears all checks and shows the
                // bottom bar, or restores the normal view.
                mEditMode = !mEditMode;

                updateEditMode();
            }
        });

    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Sets the flag itself, so the delete dialog can leave edit mode directly without toggling
        // mEditMode first.
        mEditMode = false;
        mTitleBar.setRightIcon(getResources().getDrawable(R.drawable.edit_selector));
        mllDelete.setVisibility(View.GONE);
        mAdapter.setEditMode(false);

        mAdapter.refresh();
    }

    /**
     * 全选按钮和checkbox的点击处理
     */
    private void toggleSelectAll() {
        // The current label text decides the direction. The select-all string checks every task,
        // and the cancel string unchecks all. The label is swapped afterwards so the next tap goes
        // the other way.
        String selectAll = getString(R.string.bt_select_all);
        String cancelSelect = getString(R.string.bt_cancel_all);

        // 全选
        if (tvSelectAll.getText().toString().equals(selectAll)) {
            // Only unchecked tasks are added, and contains() keeps mCheckedData free of duplicates
            // when some rows were already checked one by one.
            for (UploadTask task : data) {
                MicroClassInfo microClassInfo = (MicroClassInfo) task.progress.extra1;
                if (!microClassInfo.isChecked()) {
                    microClassInfo.setChecked(true);
                    if (!mCheckedData.contains(task)) {
                        mCheckedData.add(task);
                    }
                }
            }
            // Both the text and the checkbox route here from onClick, so the checkbox state is set
            // to match the label instead of following its own click.
            cbSelectAll.setChecked(true);
            // 刷新适配器
            mAdapter.refresh();
            // 此时要把全选修改为取消全选
            tvSelectAll.setText(R.string.bt_cancel_all);
        }
        // 取消全选
        else if (tvSelectAll.getText().toString().equals(cancelSelect)) {
            for (UploadTask task : data) {
                MicroClassInfo microClassInfo = (MicroClassInfo) task.progress.extra1;
                microClassInfo.setChecked(false);
            }

            // Clearing the whole list at once is enough here, because every flag was just reset in
            // the loop above.
            mCheckedData.clear();
            // 刷新适配器
            mAdapter.refresh();
            // 此时要把取消全选修改为全选
            tvSelectAll.setText(R.string.bt_select_all);

            cbSelectAll.setChecked(false);
        }

    }


    /**
     * Chooses between the empty layout and the list by data size. When the list is empty, the
     * delete bar is hidden too. When it is not empty, the adapter is refreshed so that in-place
     * removals from data show up.
     */
    private void updateEmptyState() {
        if (data.size() == 0) {
            mllEmptyLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mllDelete.setVisibility(View.GONE);
        } else {
            mllEmptyLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            mAdapter.refresh();
        }
    }

    /**
     * 开启编辑模式后底部操作栏
     */
    private void initBottomViews() {
        // Runs each time edit mode is entered. It looks the views up again and resets the label
        // and checkbox to the unselected state, matching the flags updateEditMode has just
        // cleared.
        mllDelete.setVisibility(View.VISIBLE);

        ivDelete = findViewById(R.id.iv_delete);
        tvSelectAll = findViewById(R.id.tv_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);

        tvSelectAll.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);

        tvSelectAll.setText(R.string.bt_select_all);
        cbSelectAll.setChecked(false);
    }

    private OkUpload mDokUpload;
    private UploadTaskAdapter mAdapter;
    /**
     * These three views are assigned only in initBottomViews, so they stay null until edit mode is
     * first entered. toggleSelectAll and toggleItemChecked are reached only from edit mode.
     */
    private TextView ivDelete;
    private TextView tvSelectAll;
    private CheckBox cbSelectAll;

    private void initList() {

        // OkUpload.getInstance returns the shared upload manager, so the pool size set below
        // applies to all uploads it runs, not only to tasks shown here.
        mDokUpload = OkUpload.getInstance();
        //设置同时只可以上传几个文件
        mDokUpload.getThreadPool().setCorePoolSize(1);

        //添加之前已经保存的任务
        data = UploadTaskAdapter.restoreTasks();

        // The adapter is built from the restored list. Later changes to data are shown by calling
        // mAdapter.refresh().
        mAdapter = new UploadTaskAdapter(data);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // Outside edit mode a row tap does nothing. Inside edit mode it toggles that row's
                // check.
                if (mEditMode) {
                    toggleItemChecked(position);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // Child buttons are ignored in edit mode, so a tap meant for selection cannot also
                // pause or restart a task.
                if (mEditMode) {
                    return;
                }
                if (view.getId() == R.id.tv_success_button) {
                    if (!isFastClick()) {

                        // The current status picks the action. LOADING pauses the task. ERROR
                        // resets the progress and restarts it. PAUSE restarts it as it is. Any
                        // other status does nothing.
                        long statusCurrent = data.get(position).progress.status;
                        if (statusCurrent == Progress.LOADING) {
                            ToastUtils.showToast(UploadFileListActivity.this, R.string.tv_uploading_to_zhanting);

                            data.get(position).pause();
                        } else if (statusCurrent == Progress.ERROR) {

                            ToastUtils.showToast(UploadFileListActivity.this, R.string.tv_paused_to_start);

                            // Status, current size, fraction and speed are zeroed before restart,
                            // so the row shows a fresh start rather than the failed attempt's
                            // figures. The refresh redraws it right away.
                            data.get(position).progress.status = Progress.NONE;
                            data.get(position).progress.currentSize = 0;
                            data.get(position).progress.fraction = 0;
                            data.get(position).progress.speed = 0;
                            data.get(position).restart();

                            mAdapter.refresh();

                        } else if (statusCurrent == Progress.PAUSE) {

                            ToastUtils.showToast(UploadFileListActivity.this, R.string.tv_none_to_restart);

                            data.get(position).restart();
                        }
                    }

                }
            }
        });

        // Added here and removed in onDestroy. Through onAllTaskEnd, the empty state is
        // re-evaluated when OkUpload reports that its tasks have ended.
        mDokUpload.addOnAllTaskEndListener(this);

        updateEmptyState();
    }

    private void updateEditMode() {
        // 编辑模式下开启多选功能，并显示全选、批量删除按钮
        if (mEditMode) {
            // Entering edit mode always starts with nothing checked. Every flag is cleared and
            // mCheckedData is emptied before the bottom bar is reset.
            mAdapter.setEditMode(true);
            mTitleBar.setRightIcon(getResources().getDrawable(R.drawable.edit_unclick));
            for (UploadTask task : data) {
                MicroClassInfo microClassInfo = (MicroClassInfo) task.progress.extra1;
                microClassInfo.setChecked(false);
            }
            mCheckedData.clear();
            mAdapter.refresh();
            initBottomViews();
        } else {
            exitEditMode();
        }
    }

    /**
     * Receives the two actions listed in buildIntentFilter. Registered in onResume and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver i = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_UPLAOD_COUNT")) {
                String count = intent.getStringExtra("UPLAOD_COUNT");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (intent.getAction().equals("ACTION_UPLAOD_FINISHED")) {
                // Removes the first task whose progress tag equals the broadcast tag. The loop
                // stops right after the removal, because continuing a for-each over data after
                // removing from it would throw ConcurrentModificationException.
                String uploadTag = intent.getStringExtra("UPLAOD_TAG");
                List<UploadTask<?>> uploadingTasks = data;
                for (UploadTask task : uploadingTasks) {
                    Progress progress = task.progress;
                    String tag = progress.tag;
                    if (tag.equals(uploadTag)) {
                        data.remove(task);
                        break;
                    }
                }


                // registerReceiver without a Handler delivers onReceive on the main thread, so
                // this view update runs on the UI thread.
                updateEmptyState();
            }
        }
    };

    /**
     * Returns true for every message, so each message counts as handled whether or not its code
     * matches a case.
     */
    private final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                // 刷新列表
                case 101002:
                    updateEmptyState();
                    break;
                // 关闭进度对话框
                case 100001:
                    dismissProgressDialog();
                    break;
            }

            return true;
        }
    });


    /**
     * Static, so the filter can be built without an instance. onResume passes it to
     * registerReceiver.
     */
    public static IntentFilter buildIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPLAOD_COUNT");
        filter.addAction("ACTION_UPLAOD_FINISHED");
        return filter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without this check, every resume would register the same receiver again.
        if (!mReceiverRegistered) {
            registerReceiver(i, buildIntentFilter());
            mReceiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops the OkUpload instance from calling onAllTaskEnd on this
        // finished activity. The adapter is then released.
        unregisterReceiver(i);
        mDokUpload.removeOnAllTaskEndListener(this);
        mAdapter.release();
    }

    @Override
    public void onAllTaskEnd() {
        // Invoked by OkUpload through the listener added in initList.
        updateEmptyState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果当前已经处于编辑模式，则返回是退出编辑模式
            if (mEditMode) {
                // Back in edit mode leaves edit mode and consumes the key by returning true, so
                // the screen stays open. Otherwise the key goes to the default handling.
                mEditMode = !mEditMode;
                updateEditMode();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toggleItemChecked(int position) {
        // 更新数据源
        UploadTask task = data.get(position);
        MicroClassInfo microClassInfo = (MicroClassInfo) (task.progress.extra1);
        // Flips the row's flag and mirrors the change in mCheckedData. Removing the last check
        // returns the controls to select all, and reaching data.size() switches them to cancel.
        // For example, with 3 tasks, checking the third gives 3 == 3 and shows the cancel label.
        boolean selected = microClassInfo.isChecked();
        if (selected) {
            microClassInfo.setChecked(false);
            mCheckedData.remove(task);

            if (mCheckedData.size() == 0) {
                tvSelectAll.setText(R.string.bt_select_all);
                cbSelectAll.setChecked(false);
            }

        } else {
            microClassInfo.setChecked(true);
            mCheckedData.add(task);

            if (mCheckedData.size() == data.size()) {
                tvSelectAll.setText(R.string.bt_cancel_all);

                cbSelectAll.setChecked(true);
            }
        }

        // 刷新列表
        mAdapter.refresh();
    }

    private void showDelConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.delete_uploading_task_tip)
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    // Iterates mCheckedData, not data, so removing from data inside the loop is
                    // allowed. task.remove() drops each checked task from OkUpload before its row
                    // leaves the list.
                    for (UploadTask task : mCheckedData) {
                        if (data.contains(task)) {
                            task.remove();
                            data.remove(task);
                        }
                    }

                    // exitEditMode clears the flag and hides the bar first. updateEmptyState then
                    // picks the layout for the shortened list.
                    exitEditMode();

                    updateEmptyState();
                    dialog.dismiss();
                })
                .show();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The text and the checkbox share one handler, since toggleSelectAll decides the direction
        // from the label alone.
        if (i == R.id.tv_select_all) {
            toggleSelectAll();

        } else if (i == R.id.cb_select_all) {
            toggleSelectAll();

        } else if (i == R.id.iv_delete) {
            // With nothing checked, a hint is shown instead of the confirmation dialog.
            int size = mCheckedData.size();
            if (size == 0) {
                ToastUtils.showToast(getApplicationContext(), R.string.bt_select_zero_hint);
                return;
            }
            showDelConfirmDialog();

        }
    }

}
