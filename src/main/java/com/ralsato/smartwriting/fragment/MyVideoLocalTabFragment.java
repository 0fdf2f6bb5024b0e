/*
 * Shows the current user's locally recorded videos in a RecyclerView backed by a lazily loaded
 * database list, and lets the user play, share, delete or queue them for upload. Tapping a row
 * opens the player unless edit mode is on; a long press flips edit mode, which shows the bottom
 * bar and turns taps into selection toggles collected in selectedList. Delete and upload each go
 * through a confirmation dialog and end in refreshList, which re-queries the list, clears the
 * selection and leaves edit mode. The header line reports the total count and the count whose
 * upload status is not 5, and is rebuilt whenever the list or a status changes, including through
 * updateUploadStatus.
 */
package com.ralsato.smartwriting.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralsato.commonlibrary.SPWrap.SharedPreferencesUtils;
import com.ralsato.commonlibrary.UI.Frament.BaseFragment;
import com.ralsato.commonlibrary.UI.handler.WeakHandler;
import com.ralsato.commonlibrary.logger.Logger;
import com.ralsato.commonlibrary.system.IntentUtils;
import com.ralsato.commonlibrary.system.ToastUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.sharesdk.ShareByOS;
import com.ralsato.smartbook.DB.MicroClassDao;
import com.ralsato.smartbook.PregnantApplication;
import com.ralsato.smartbook.R;
import com.ralsato.smartbook.activity.PlayVideoActivity;
import com.ralsato.smartbook.bean.MicroClassInfo;
import com.ralsato.smartbook.bean.MyBookBean;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseItemAdapter;
import org.greenrobot.greendao.query.LazyList;
import unnamed.MicroClassAdapter;
import unnamed.UploadLogListener;
import unnamed.UploadServiceConnector;
import unnamed.UserInfoProvider;

/**
 * 我的录像界面
 */
public class MyVideoLocalTabFragment extends BaseFragment
        implements View.OnClickListener {
    @BindView(R.id.my_microclass_info)
    TextView mtvLocalVideoInfo;
    @BindView(R.id.microclass_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.not_have_data)
    LinearLayout mNotHaveData;
    @BindView(R.id.myvideo_layout)
    LinearLayout mRootView;


    @BindView(R.id.ll_delete)
    LinearLayout mllDelete;
    @BindView(R.id.record_checkbox)
    CheckBox mRecordCheck;
    @BindView(R.id.record_selectall)
    TextView mRecordSelect;
    @BindView(R.id.record_cancel)
    TextView mRecordCancel;
    @BindView(R.id.record_upload)
    TextView mRecordUpload;
    @BindView(R.id.record_delete)
    TextView mRecordDelete;

    /**
     * While true, row taps and child-view taps toggle selection instead of playing or sharing, and
     * the bottom edit bar is visible.
     */
    private boolean isEditMode = false;
    /**
     * Holds the same MicroClassInfo objects as microClassList whose checked flag is set;
     * toggleItem, toggleSelectAll and updateEditUi keep the two in step.
     */
    private List<MicroClassInfo> selectedList = new ArrayList<MicroClassInfo>();
    /**
     * Lazy list shared with the adapter; it is replaced in refreshList and must be closed before
     * being dropped, as refreshList and onDestroyView do.
     */
    private LazyList<MicroClassInfo> microClassList;
    private MicroClassAdapter adapter;

    //限制请求间隔时间 防止重复请求
    private long lastClickTime = 0;

    /**
     * Path of the most recent copy handed to the system share sheet.
     */
    private String sharedVideoPath;

    // 处理消息：关闭进度框或刷新空数据视图
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        // Every message code, including ones not listed, returns true so it is treated as handled.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101002:
                    updateEmptyView();
                    break;
                case 100001:
                    dismissProgressDialog();
                    break;


            }
            return true;
        }
    });

    // 初始化UI
    @Override
    public void initUI(View view, Bundle savedInstantState) {
        // initRecyclerView must run first because updateEmptyView and updateInfoText both read
        // microClassList and the adapter it creates.
        Intent intent = getActivity().getIntent(); // 获取已有

        Bundle bundle = intent.getExtras();
        MyBookBean myBook = null;
        if (bundle != null) {
            myBook = (MyBookBean) bundle.getSerializable("bookInfo");
        }
        initRecyclerView();
        updateEmptyView();
        updateInfoText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_video_local_tab;
    }

    // 关闭懒加载列表
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MicroClassDao.closeLazeList(microClassList);
    }


    /**
     * Queries all rows for the logged-in user's id and wires three listeners: tap to play or
     * select, child tap to share or select, long press to flip edit mode.
     */
    private void initRecyclerView() {
        microClassList = MicroClassDao
                .queryAllLazyByUid(UserInfoProvider.getUserInfo(PregnantApplication
                        .instance.getApplicationContext()).getId());

        adapter = new MicroClassAdapter(getActivity(), microClassList);
        adapter.setShowType(3);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {

            // Outside edit mode the row's video file name and title are passed to
            // PlayVideoActivity as the "videoID" and "videoName" extras.
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                //转到详情 或者selected
                if (MyVideoLocalTabFragment.this.isEditMode) {
                    toggleItem(position);
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("videoID", microClassList.get(position).getVideoFileName());
                    // 获取微课名称信息
                    map.put("videoName", microClassList.get(position).getTitle());
                    IntentUtils.switchActivity(getActivity(), PlayVideoActivity.class, map); // 跳到播放界面
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                if (MyVideoLocalTabFragment.this.isEditMode) {
                    toggleItem(position);
                } else {
                    switch (view.getId()) {
                        case R.id.microclass_share:
                            // Copies the video to a share folder derived from its directory, named
                            // after its title, then shares the copy; the previous copy's path is
                            // kept in the "ShareVideoTemp" preference so it can be removed before
                            // the next share, and a failed copy shows a toast and stops.
                            if (!isFastClick()) {
                                // 获取当前视频文件地址.
                                String fileName = microClassList.get(position).getVideoFileName();
                                String sharePath = FileUtils.getDirName(fileName) + "video/share/";
                                String videoShared = (String) SharedPreferencesUtils.getParam(mContext, "ShareVideoTemp", "");
                                if (!TextUtils.isEmpty(videoShared)) {
                                    // 删除旧的分享文件，失败时继续
                                    FileUtils.deleteFilesInDir(sharePath);
                                    ShareByOS.deleteFileAndMedia(mContext, videoShared);
                                }
                                String newFileName = sharePath + microClassList.get(position).getTitle() + ".mp4";
                                boolean ret = FileUtils.copyFile(fileName, newFileName);
                                if (!ret) {
                                    ToastUtils.showToast(mContext, R.string.main_save_screens_failed);
                                    return;
                                }

                                boolean isExist = FileUtils.isFileExists(newFileName);
                                if (!isExist) {
                                    return;
                                }
                                sharedVideoPath = newFileName;
                                SharedPreferencesUtils.setParam(mContext, "ShareVideoTemp", newFileName);
                                ShareByOS.shareVideo(mContext, newFileName);
                            }
                            break;
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseItemAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseItemAdapter adapter, View view, int position) {

                // An empty list refuses edit mode and returns false so the long press is not
                // consumed.
                if (microClassList.size() == 0) {
                    ToastUtils.showToast(mContext, R.string.there_have_not_any_data);
                    return false;
                }
                isEditMode = !isEditMode;
                updateEditUi();
                Logger.d("onItemLongClick mIsEditMode = " + isEditMode);
                return true;
            }
        });

    }

    /**
     * Entering edit mode unchecks every row and empties selectedList so an earlier selection never
     * carries over; leaving only hides the bar and redraws.
     */
    private void updateEditUi() {
        if (isEditMode) {
            adapter.setEditMode(true);

            for (MicroClassInfo info : microClassList) {
                info.setChecked(false);
            }
            selectedList.clear();
            adapter.refreshData();
            showEditBar();
        } else {
            adapter.setEditMode(false);
            hideEditBar();
            adapter.refreshData();
        }
    }

    private void hideEditBar() {
        mllDelete.setVisibility(View.GONE);
    }

    private void showEditBar() {
        mllDelete.setVisibility(View.VISIBLE);
        mRecordSelect.setOnClickListener(this);

        mRecordDelete.setOnClickListener(this);
        mRecordCheck.setOnClickListener(this);
        mRecordCancel.setOnClickListener(this);
        mRecordUpload.setOnClickListener(this);

        mRecordSelect.setText(R.string.main_record_selectall);
        mRecordCheck.setChecked(false);
    }

    /**
     * 判断是否为快速点击  单位:毫秒
     */
    @Override
    public boolean isFastClick() {
        // A click within 200 ms of the last accepted one is reported as fast and does not move
        // lastClickTime; e.g. accepted at 1000, a click at 1150 is fast, one at 1250 is accepted
        // and stored.
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 200) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }


    /**
     * Keeps the select-all label and checkbox in step: the last unchecked row resets them to
     * "select all", and checking the final row, e.g. the third of three, switches them to
     * "unselect".
     */
    private void toggleItem(int position) {
        MicroClassInfo changedInfo = microClassList.get(position);
        if (changedInfo.isChecked()) {
            changedInfo.setChecked(false);
            selectedList.remove(changedInfo);

            if (selectedList.size() == 0) {
                mRecordSelect.setText(R.string.main_record_selectall);
                mRecordCheck.setChecked(false);
            }

        } else {
            changedInfo.setChecked(true);
            selectedList.add(changedInfo);

            if (selectedList.size() == microClassList.size()) {
                mRecordSelect.setText(R.string.main_record_unselect);
                mRecordCheck.setChecked(true);
            }
        }
        adapter.refreshData();
    }


    // 按钮点击事件
    @Override
    public void onClick(View view) {
        // The checkbox and its label share one action, and delete is only offered once something
        // is selected.
        switch (view.getId()) {
            case R.id.record_selectall:
                toggleSelectAll();
                break;
            case R.id.record_checkbox:
                toggleSelectAll();
                break;
            case R.id.record_delete:
                if (selectedList.size() == 0) {
                    ToastUtils.showToast(PregnantApplication.instance, getString(R.string.select_is_null));
                } else {
                    showDeleteDialog();
                }
                break;
            case R.id.record_cancel:
                toggleEditMode();
                break;
            case R.id.record_upload:
                onUploadClicked();
                break;
        }
    }

    // 删除选中的视频
    private void deleteSelected() {
        // Removes the database row, the video file and the cover file of each selected entry, then
        // rebuilds the list from the database.
        for (MicroClassInfo deleteClass : selectedList) {
            MicroClassDao.deleteMicroClassInfo(deleteClass.getId());
            FileUtils.deleteFile(deleteClass.getVideoFileName());
            FileUtils.deleteFile(deleteClass.getLocalCoverFileName());

        }
        refreshList();
    }

    // 刷新列表
    private void refreshList() {
        // Closes the old lazy list before querying again, then resets selection and edit mode so
        // the UI matches the fresh data.
        MicroClassDao.closeLazeList(microClassList);
        selectedList.clear();
        microClassList = MicroClassDao.queryAllLazyByUid(UserInfoProvider
                .getUserInfo(ApplicationUtils.getApp()).getId());
        adapter.updateList(microClassList);
        hideEditBar();
        isEditMode = false;
        adapter.setEditMode(false);
        Logger.d("shouleCloseActivity mIsEditMode=" + isEditMode);
        updateEmptyView();
        updateInfoText();
        if (UploadServiceConnector.getInstance().isBound()) {
            UploadServiceConnector.getInstance().getService().getUploadTaskNum();
        }
    }

    // 上载点击事件
    private void onUploadClicked() {
        // Upload only proceeds when at least one selected entry has status -1 or 0, the same test
        // uploadVideos applies per entry.
        if (selectedList.size() == 0) {
            ToastUtils.showToast(PregnantApplication.instance, getString(R.string.select_upload_no_video));
        } else {

            //如果没有可以上传的
            int upload = 0;
            for (MicroClassInfo microClassInfo : selectedList) {
                if (microClassInfo.getUploadNewStatus() == -1 || microClassInfo.getUploadNewStatus() == 0) {
                    upload++;
                }
            }
            if (upload == 0) {
                ToastUtils.showToast(PregnantApplication.instance, getString(R.string.select_upload_no_video));
            } else {
                int is0 = 0;
                int is1 = 0;
                int is_1 = 0;
                for (MicroClassInfo microClassInfo : selectedList) {
                    long status = microClassInfo.getUploadNewStatus();
                    if (status == -1) {
                        is_1++;
                    } else if (status == 0) {
                        is0++;
                    } else {
                        is1++;
                    }
                }
                showUploadDialog();
            }

        }
    }

    private void toggleSelectAll() {
        // The current label text decides the direction; if it matches neither string resource
        // nothing changes.
        if (mRecordSelect.getText().toString().equals(getResources().getString(R.string.main_record_selectall))) {
            for (MicroClassInfo microClassInfo : microClassList) {
                if (!microClassInfo.isChecked()) {
                    microClassInfo.setChecked(true);
                    if (!selectedList.contains(microClassInfo))
                        selectedList.add(microClassInfo);
                }
            }
            mRecordCheck.setChecked(true);
            adapter.refreshData();
            mRecordSelect.setText(R.string.main_record_unselect);
        } else if (mRecordSelect.getText().toString().equals(getResources().getString(R.string.main_record_unselect))) {
            for (MicroClassInfo microClassInfo : microClassList) {
                microClassInfo.setChecked(false);
            }
            selectedList.clear();
            adapter.refreshData();
            mRecordSelect.setText(R.string.main_record_selectall);
            mRecordCheck.setChecked(false);
        }
    }

    /**
     * Both branches call updateEditUi, which reads the flag already flipped above.
     */
    private void toggleEditMode() {
        isEditMode = !isEditMode;
        if (isEditMode) {
            updateEditUi();
        } else {
            updateEditUi();
        }
        Logger.d("shouleCloseActivity mIsEditMode=" + isEditMode);
    }

    /**
     * Deletion runs only from the positive button; cancel just closes the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_main_tip)
                .setMessage(R.string.delete_hint)
                .setNegativeButton(R.string.common_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelected();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns false after leaving edit mode on a back key, and true in every other case.
     */
    public boolean handleBackKey(int keyCode) {
        Logger.d("shouleCloseActivity mIsEditMode=" + isEditMode);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isEditMode) {
            Logger.d("is Edit mode and receive the key down event");
            isEditMode = !isEditMode;
            updateEditUi();
            return false;
        }
        return true;
    }

    /**
     * Confirming calls uploadVideos; cancel leaves the selection and edit mode as they are.
     */
    private void showUploadDialog() {
        AlertDialog dialog = new
                AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_main_tip)
                .setMessage(R.string.main_record_only_in_wlan)
                .setNegativeButton(R.string.common_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.common_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadVideos();
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * An empty list also hides the edit bar; a non-empty one redraws rows.
     */
    private void updateEmptyView() {
        if (microClassList.size() == 0) {
            mNotHaveData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mllDelete.setVisibility(View.GONE);
        } else {
            mNotHaveData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            adapter.refreshData();
        }
    }

    private void updateInfoText() {
        // A null list shows zero totals instead of failing.
        if (microClassList == null) {
            mtvLocalVideoInfo.setText(buildInfoText(0, 0));
            return;
        }

        int total = microClassList.size();
        int nonUpload = countNotUploaded(microClassList);
        mtvLocalVideoInfo.setText(buildInfoText(total, nonUpload));
    }

    private int countNotUploaded(LazyList<MicroClassInfo> data) {
        int cnt = 0;
        // Iterates the field rather than the argument; any status other than 5 counts as not
        // uploaded.
        for (MicroClassInfo info : microClassList) {
            if (info.getUploadNewStatus() != 5)
                cnt++;
        }
        return cnt;
    }

    /**
     * For total 12 and nonUpload 3, "您共有12" has length 5, so red covers indices 3 to 5 ("12"); the
     * cyan span starts at 5 + 6 = 11, skipping the six characters "个微视频，有", and covers "3".
     */
    private SpannableStringBuilder buildInfoText(int total, int nonUpload) {
        String msg1 = String.format("您共有%d", total);
        String msg2 = String.format("个微视频，有%d", nonUpload);
        String msg3 = "个未上传。";

        int len1 = msg1.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(msg1);

        ssb.setSpan(new ForegroundColorSpan(Color.RED), 3, len1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(msg2);
        // The span ends at the current length before msg3 is appended, so the trailing text keeps
        // the default color.
        ssb.setSpan(new ForegroundColorSpan(Color.CYAN), len1 + 6, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(msg3);
        return ssb;
    }

    private void uploadVideos() {
        //将线程池的核心线程数设置为1,表示同一时间只有一个线程在工作
        OkUpload.getInstance().getThreadPool().setCorePoolSize(1);
        UploadTask<MicroClassInfo> task = null;
        for (MicroClassInfo info : selectedList) {
            if (info.getUploadNewStatus() == -1 || info.getUploadNewStatus() == 0) {
                // Each eligible entry is marked with status 0 before and after queuing, whether or
                // not the upload service is bound.
                MicroClassDao.updateMicroClassInfoByTag(info.getVideoFileName(), 0);
                // A task is only created and started while the upload service is bound.
                if (UploadServiceConnector.getInstance().isBound()) {
                    task = UploadServiceConnector.getInstance().getService().addUploadTask(info, new UploadLogListener());
                    if (task != null) {
                        task.start();
                    }
                }
                MicroClassDao.updateMicroClassInfoByTag(info.getVideoFileName(), 0);
            }
        }
        refreshList();
        ToastUtils.showToast(PregnantApplication.instance, R.string.record_add_to_upload);

    }

    /**
     * Updates only the first entry whose file name matches case-insensitively, in memory, then
     * refreshes the empty view and header counts.
     */
    public void updateUploadStatus(String fileName, int status) {

        for (MicroClassInfo info : microClassList) {
            if (info.getVideoFileName().equalsIgnoreCase(fileName)) {
                info.setUploadNewStatus(status);
                break;
            }
        }


        updateEmptyView();
        updateInfoText();

    }

}
